/*
 * Shows the about screen. It writes the app version, prefixed with "V", into two text views and
 * routes taps on back, phone and the two agreement links. The layout comes from @ContentView.
 * xUtils injects the views before super.onCreate, because BaseAtivity.onCreate calls initView, and
 * initView needs those fields filled. The agreement links open AgreementActivity with an assets
 * file name, and the phone link opens the system dialer.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于页面
 */

@ContentView(R.layout.about_us_layout)
public class AboutActivity extends BaseAtivity {

    private final int GET_ORDERLIST_CODE = 0,
            GETPAYINFO = 1;

    /**
     * Builds an intent addressed only by its action string, with an empty extras bundle, so it
     * starts whichever activity matches that action.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.aboutactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @ViewInject(R.id.version_a)
    TextView version_a;

    @ViewInject(R.id.version_b)
    TextView version_b;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection must come first: super.onCreate runs initView, which writes to version_a and
        // version_b, and these would still be null without it.
        x.view().inject(this);

        super.onCreate(savedInstanceState);

    }

    /**
     * xUtils binds this private method to the four ids listed; any other view id falls through the
     * switch and does nothing.
     */
    @Event({R.id.back_btn, R.id.tel_phone, R.id.register_agreement, R.id.private_agreement})
    @SuppressLint("NewApi")
    private void clicks(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.private_agreement:
                startActivity(AgreementActivity.newInstance("zhidian_private_agreement.html"));
                break;
            case R.id.register_agreement:
                startActivity(AgreementActivity.newInstance("zhidian_register_agreement.html"));
                break;
            case R.id.tel_phone:
                Intent intent = new Intent();
                // ACTION_DIAL only fills the number into the dialer, so the user still has to
                // place the call.
                intent.setAction(Intent.ACTION_DIAL);// 拨打电话界面
                intent.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent);
        }
    }


    @Override
    protected void initView() {
        super.initView();

        // Fills the inherited userInfo field from the cache each time the screen is created.
        userInfo = UserCache.getUserCache(mContext);

        // Both views get the same text; for example, a version name of 1.2 shows as "V1.2".
        version_a.setText("V"+ ClassApplication.getInstace().getAppVersionName());
        version_b.setText("V"+ClassApplication.getInstace().getAppVersionName());

    }

}
