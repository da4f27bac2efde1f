/*
 * Shows the signed-in user's profile (head picture, nickname, phone, sex and birthday), read from
 * UserCache, and opens dialogs to change the picture, nickname or sex, or to log out. The birthday
 * is edited here: a date picker writes the chosen date into its text view and sends it through
 * HomePageRequest.userModify. On a zero result code the cache is re-read and stored again with
 * that birthday. A receiver registered in onCreate and released in onDestroy redraws every field
 * from the cache when a pay-result broadcast arrives.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.RequestResultBaseBean;
import car.power.zhidianwulian.util.request.connect.Xutils;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.CustomTimePickerView;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.InputUserNickNameDialog;
import car.power.zhidianwulian.view.LoginOutDialog;
import car.power.zhidianwulian.view.SelectPictureDialog;
import car.power.zhidianwulian.view.SelectSixDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mine_center_layout)
public class MineCenterActivity extends BaseAtivity {


    @ViewInject(R.id.hear_img)
    ImageView hear_img;

    @ViewInject(R.id.nick_txt)
    private TextView nick_txt;

    @ViewInject(R.id.mobile_txt)
    private TextView mobile_txt;

    @ViewInject(R.id.sex_txt)
    private TextView sex_txt;

    @ViewInject(R.id.brithdy_txt)
    private TextView brithdy_txt;

    @ViewInject(R.id.mail_txt)
    private TextView mail_txt;

    /**
     * Request code given to userModify and checked in callBack; a reply under any other code is
     * not parsed.
     */
    private final int USER_MODIFY_CODE = 0;

    private final int GETPAYINFO = 1;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.minecenteractivity");
        intent.putExtras(new Bundle());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // xUtils sets the @ContentView layout and fills the @ViewInject fields and @Event handler
        // here, before super.onCreate runs.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        // Must stay paired with unregisterPayResultReceiver in onDestroy, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerPayResultReceiver();
    }

    @Override
    protected void initView() {
        super.initView();
        // The cache is read on every call, so a redraw from the receiver shows whatever was stored
        // last.
        userInfo = UserCache.getUserCache(mContext);
        Xutils.getInstance().bindCircularImage(hear_img, userInfo.getHeadpic(), true, 150, R.mipmap.oval, R.mipmap.oval);
        nick_txt.setText(userInfo.getNickname());
        mobile_txt.setText(userInfo.getPhone());
        // Sex code 2 shows the female label; every other value, including 0 or an unset code,
        // shows the male label.
        sex_txt.setText(userInfo.getUsersex() == 2 ? "女" : "男");
        // This string is the same text that timePicke parses with the yyyy-MM-dd pattern to preset
        // the picker.
        brithdy_txt.setText(userInfo.getBirthday().toString());
    }

    @SuppressLint("NewApi")
    @Event(value = {R.id.back_btn, R.id.head_view, R.id.login_out, R.id.hear_img, R.id.sex_view, R.id.brithdy_view, R.id.mobile_view, R.id.chagne_nick_btn})
    private void clicks(View view) {
        // head_view and hear_img share one case, so both open the same picture dialog.
        switch (view.getId()) {
            case R.id.back_btn: {
                finish();
            }
            break;
            case R.id.head_view:
            case R.id.hear_img: {
                new SelectPictureDialog(mActivity).show();
            }
            break;
            case R.id.chagne_nick_btn: {
                new InputUserNickNameDialog(mActivity).show();
            }
            break;
            case R.id.login_out: {
                new LoginOutDialog(this).show();
            }
            break;
            case R.id.brithdy_view: {
                timePicke();
            }
            break;
            case R.id.sex_view: {
                new SelectSixDialog(mActivity).show();
            }
            break;

        }
    }

    /**
     * Presets the picker from the stored birthday. For example, "1990-05-17" opens on 17 May 1990,
     * while text the pattern cannot read, such as "abc", throws ParseException and the picker
     * opens on today's date.
     */
    private void timePicke() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date old_syrq;
        try {
            old_syrq = simpleDateFormat.parse(userInfo.getBirthday().toString());
        } catch (ParseException e) {
            old_syrq = new Date();
        }
        CustomTimePickerView timeSelectPicker = new CustomTimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        timeSelectPicker.setTime(old_syrq);
        //设置是否循环滚动
        timeSelectPicker.setCyclic(true);
        //设置是否可以取消
        timeSelectPicker.setCancelable(true);
        //时间选择后回调
        timeSelectPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted with the same pattern timePicke parses, so the
                // value stored later reads back into the picker unchanged.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The text view is set before the request because requestSuccess takes the
                // birthday back out of this view. Changing this order would cache the old date.
                brithdy_txt.setText(simpleDateFormat.format(date));
                changeUserInfo(simpleDateFormat.format(date));
            }
        });
        timeSelectPicker.show();
    }

    private void changeUserInfo(String birthday) {
        // Only the birthday argument is filled, and the request is built from a freshly read
        // cached user.
        HomePageRequest.userModify(callBack, USER_MODIFY_CODE, null, null, birthday, UserCache.getUserCache(mContext));
    }

    Gson gson = new Gson();
    /**
     * Shared handler for profile changes. Success is judged by the parsed result code, and every
     * failure reply shows the retry toast whatever its request code.
     */
    RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int requestCode, Object data) {
            if (requestCode == USER_MODIFY_CODE) {
                RequestResultBaseBean requestResultBaseBean = gson.fromJson(data.toString(), RequestResultBaseBean.class);
                // A result code of 0 counts as success; any other code leaves the cache untouched.
                if (requestResultBaseBean.getResultCode() == 0) {
                    IToast.show("信息修改成功");
                    // Re-reads the cache, which the nickname and sex dialogs may have changed, and
                    // writes it back with the new birthday.
                    userInfo = UserCache.getUserCache(mContext);
                    userInfo.setBirthday(brithdy_txt.getText().toString());
                    UserCache.cacheUser(mContext, userInfo);
                } else {
                    IToast.show("信息修改失败，请重试");
                }

            }
        }

        @Override
        public void requestFiald(int requestCode, Object data) {
            Log.e("charges_充电", "订单结果失败：" + data.toString());
            IToast.show("信息修改失败，请重试");
        }

    };


    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, matching the registration made in onCreate.
        unregisterPayResultReceiver();
        super.onDestroy();
    }


    /**
     * One instance is created with the activity, so register and unregister act on the same
     * receiver object.
     */
    PayResultReceiver receiver = new PayResultReceiver();
    //添加接收广播
    public void registerPayResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("car.power.zhidianwulian.receiver.payresult");
        filter.addAction("car.power.zhidianwulian.receiver.open_group_info");
        registerReceiver(receiver, filter);
    }

    //服务停止时取消广播
    public void unregisterPayResultReceiver() {
        unregisterReceiver(receiver);
    }

    /**
     * 接收广播，刷新用户信息
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the pay-result action triggers a redraw; the other registered action reaches
            // this method without effect.
            if ("car.power.zhidianwulian.receiver.payresult".equals(intent.getAction())) {
                userInfo = UserCache.getUserCache(mContext);
                // initView re-reads the cache and rebinds every field, including the head picture.
                initView();
            }
        }
    }
}
