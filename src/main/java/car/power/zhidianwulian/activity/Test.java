/*
 * Shows an arc view filled to 56 on a 0 to 100 scale with the label "56%", sized as a square at
 * 80% of the screen width. At start-up it also reads and logs this package's signing signatures.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.view.ArcView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.aaaaaaaaa)
public class Test extends BaseAtivity {
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.test");
        intent.putExtras(new Bundle());
        return intent;
    }

    @ViewInject(R.id.yuanhu)
    ArcView yuanhu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        yuanhu.setValues(0,100,56,"56%");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is truncated to an int, e.g. 1080 px gives 864, and is used for both sides so
        // the arc stays square.
        int screenWidth = (int) (dm.widthPixels*0.8);
        Log.e("TAG","宽度是："+screenWidth);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        yuanhu.setLayoutParams(params1);

        // Reads this app's own signatures; the result may be null, and the log line handles that
        // case.
        Signature[] signatures = getRawSignature(this, "car.power.zhidianwulian");

        Log.e("TAG","---------------->"+signatures);



    }

    /**
     * Returns the signatures recorded for the package, or null when the name is null or empty, the
     * package is not found, or no package info comes back.
     */
    private Signature[] getRawSignature(Context context, String packageName)
    {
        if ((packageName == null) || (packageName.length() == 0)) {
            Log.e("TAG", "获取签名失败，包名为 null");
            return null;
        }
        PackageManager pkgMgr = context.getPackageManager();
        PackageInfo info;
        try {
            info = pkgMgr.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TAG", "包名没有找到...");
            return null;
        }
        if (info == null) {
            Log.e("TAG", "信息为 null, 包名 = " + packageName);
            return null;
        }
        return info.signatures;
    }

    @Event(value={R.id.back_btn})
    @SuppressLint({"NewApi"})
    private void clicks(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        userInfo = UserCache.getUserCache(mContext);
    }
}
