/*
 * Settings screen that shows the cached user's avatar, nickname and rank. Taps lead to the about,
 * messages, agreement and personal-center screens, to a logout confirmation, or back.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.connect.Xutils;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.LoginOutDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.setting_layout)
public class SettingActivity extends BaseAtivity {


    /**
     * Request codes matched in callBack, which only logs the replies for this screen.
     */
    private final int GET_ORDERLIST_CODE = 0;
    private final int GETPAYINFO = 1;

    @ViewInject(R.id.nick_txt)
    TextView nick_txt;
    @ViewInject(R.id.rank_txt)
    TextView rank_txt;
    @ViewInject(R.id.hear_img)
    ImageView hear_img;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.settingactivity");
        intent.putExtras(new Bundle());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        userInfo = UserCache.getUserCache(mContext);
        Xutils.getInstance().bindCircularImage(hear_img, userInfo.getHeadpic(), true, 150, R.mipmap.oval, R.mipmap.oval);
        nick_txt.setText(userInfo.getNickname());
        rank_txt.setText(userInfo.getRankName());
    }

    @Event(value={R.id.about_btn,R.id.login_out,R.id.go_mine_center_btn,R.id.back_btn,R.id.message_btn,R.id.user_xieyi})
    @SuppressLint({"NewApi"})
    private void clicks(View view) {
        switch (view.getId()){
            case R.id.about_btn:
                startActivity(AboutActivity.newInstance());
                break;
            case R.id.message_btn:
                startActivity(MessageActivity.newInstance());
                // Opening messages also closes settings, so going back from there does not return
                // here; the other targets keep settings on the stack.
                finish();
                break;
            case R.id.login_out:
                // Logging out is left to the dialog.
                new LoginOutDialog(this).show();
                break;
            case R.id.user_xieyi:
                startActivity(AgreementActivity.newInstance("zhidian_register_agreement.html"));
                break;

            case R.id.back_btn:
                finish();
                break;
            case R.id.go_mine_center_btn:
                startActivity(MineCenterActivity.newInstance());
                break;
            default:
                break;
        }
    }

    private void loadOrderList() {

    }

    /**
     * Logs replies and failures by request code and changes no state.
     */
    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int resultCode, Object response) {
            if (resultCode == GET_ORDERLIST_CODE) {
                Log.e("charges_充电", "订单结果受：" + response.toString());
            } else if (resultCode == GETPAYINFO) {
                Log.e("charges_充电", "获取支付宝和微信支付KEY：" + response.toString());
            }
        }

        @Override
        public void requestFiald(int resultCode, Object response) {
            Log.e("charges_充电", "订单结果失败：" + response.toString());
        }
    };

}
