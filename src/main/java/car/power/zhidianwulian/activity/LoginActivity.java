/*
 * Runs the sign-in screen, where a user logs in with a phone number and an SMS code. getSmsCode
 * and doLogin check the input fields and build a JSON body, then hand it to doRequest. doRequest
 * posts the body and sends the reply, by request code, to getMsgCodeCallBack or doLoginCallBack.
 * When a code is sent, the 60-second TimeCount starts and locks the resend button. A successful
 * login copies the returned data into a UserInfo, caches it through UserCache, opens HomeActivity
 * and closes this screen.
 */
package car.power.zhidianwulian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.Utils;
import car.power.zhidianwulian.util.request.bean.GetMsgCodeBean;
import car.power.zhidianwulian.util.request.bean.LoginResultBean;
import car.power.zhidianwulian.util.request.connect.RequestUtils;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.AgreementDialog;
import car.power.zhidianwulian.view.IToast;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseAtivity {

    /**
     * Request codes given to RequestUtils.sendPost; each comes back as requestcode in the callback
     * and picks which handler parses the reply.
     */
    private final int GETMSGCODE = 0;
    private final int LOGINCODE = 1;
    /**
     * Created in onCreate and started only after a code request succeeds. onDestroy cancels it so
     * that its ticks stop changing the button once the screen is gone.
     */
    private TimeCount timeCount;

    @ViewInject(R.id.agree_btn)
    private CheckBox agree_btn;

    @ViewInject(R.id.getsms_code_btn)
    private TextView getSmsCodeBtn;

    @ViewInject(R.id.sms_code_id)
    private EditText smsCode;

    @ViewInject(R.id.login_name_id)
    private EditText loginName;

    /**
     * The intent carries only an action string; the attached bundle is empty, so callers pass no
     * data to this screen.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.loginactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // xUtils sets the layout named in ContentView and fills the ViewInject fields here, so the
        // view fields may only be used after this call.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        // 60,000 ms in total with a tick about every 1,000 ms, so the button label counts down
        // from about 59 to 0 before onFinish re-enables it.
        timeCount = new TimeCount(60 * 1000, 1000);
        // The dialog appears on every creation of this screen for as long as UserCache reports the
        // agreement as unread.
        if (!UserCache.hasReadAgreement(this)) {
            new AgreementDialog(this).show();
        }
    }

    /**
     * xUtils sends clicks on these four views here. Only the login button is gated by the
     * agreement checkbox; asking for a code is not.
     */
    @Event({R.id.getsms_code_btn, R.id.fuwuxieyi, R.id.yinsixieyi, R.id.login_btn})
    private void click(View v) {
        int id = v.getId();
        switch (id) {
            // 获取验证码
            case R.id.getsms_code_btn:
                getSmsCode();
                break;

            // 注册服务协议
            case R.id.fuwuxieyi:
                startActivity(AgreementActivity.newInstance("zhidian_register_agreement.html"));
                break;

            // 隐私协议
            case R.id.yinsixieyi:
                startActivity(AgreementActivity.newInstance("zhidian_private_agreement.html"));
                break;

            // 登入
            case R.id.login_btn:
                if (!agree_btn.isChecked()) {
                    IToast.show(getResources().getString(R.string.no_agree_xieyi));
                    return;
                }
                doLogin();
                break;
        }
    }

    /**
     * 登入
     */
    private void doLogin() {
        // Login checks only that each field is non-empty after trimming; unlike getSmsCode, it
        // does not check the phone number's format.
        if (TextUtils.isEmpty(loginName.getText().toString().trim())) {
            IToast.show(getResources().getString(R.string.please_input_login_name));
            return;
        } else if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
            IToast.show(getResources().getString(R.string.please_input_sms_code));
            return;
        }
        // Without READ_PHONE_STATE the method asks for it and returns without sending. The login
        // goes out only on a later call made after the permission is granted.
        if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_CODE);
            return;
        }

        // The version code and mac are read from the ClassApplication singleton each time a login
        // is sent.
        int versionCode = ClassApplication.getInstace().getAppVersionCode();
        String mac = ClassApplication.getInstace().getNewMac();
        JsonObject json = new JsonObject();
        // Both values are trimmed the same way as in the emptiness checks, so the server gets
        // exactly what was validated.
        json.addProperty("phoneNumber", loginName.getText().toString().trim());
        json.addProperty("smscode", smsCode.getText().toString().trim());
        json.addProperty("versionCode", versionCode);
        json.addProperty("mac", mac);
        doRequest(json, "https://app.charging.example/phone/sysapi/user/login.p", LOGINCODE);
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        if (TextUtils.isEmpty(loginName.getText().toString().trim())) {
            IToast.show(getResources().getString(R.string.please_input_login_name));
            return;
        } else if (!Utils.isMobileNO(loginName.getText().toString().trim())) {
            IToast.show(getResources().getString(R.string.phone_num_error));
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("phoneNumber", loginName.getText().toString().trim());
        doRequest(json, "https://app.charging.example/phone/sysapi/user/smscode.p", GETMSGCODE);
    }

    /**
     * A new callback is built for each request. The requestCode given to sendPost is the one
     * matched in requestSuccess, and codes other than the two known ones are ignored.
     */
    private void doRequest(JsonObject json, String url, final int requestCode) {
        String param = json.toString();
        RequestCallBack call = new RequestCallBack() {
            @Override
            public void requestSuccess(int requestcode, Object response) {
                if (requestcode == GETMSGCODE) {
                    getMsgCodeCallBack(response.toString());
                } else if (requestcode == LOGINCODE) {
                    doLoginCallBack(response.toString());
                }
            }

            @Override
            public void requestFiald(int requestcode, Object response) {
                // On failure only a generic toast appears. The timer does not start, so the code
                // button stays usable for another try.
                Log.e("失败", response.toString());
                IToast.show(getResources().getString(R.string.action_error_plase_try_agin));
            }
        };
        RequestUtils.sendPost(call, null, param, url, requestCode);
    }

    /**
     * 获取验证码结果返回
     *
     * @param result
     */
    private void getMsgCodeCallBack(String result) {
        Log.e("charges_充电", "获取验证码结果：     " + result);
        try {
            GetMsgCodeBean resultBean = gson.fromJson(result, GetMsgCodeBean.class);
            // A resultCode of 0 means the code was sent. Gson returns null for an empty reply,
            // which is caught by the null check, and a malformed reply throws into the catch
            // below; both show the same error toast.
            if (resultBean != null && resultBean.getResultCode() == 0) {
                timeCount.start();
            } else {
                IToast.show(getResources().getString(R.string.getsms_code_error));
            }
        } catch (Exception e) {
            IToast.show(getResources().getString(R.string.getsms_code_error));
        }
    }

    /**
     * 登入请求返回
     *
     * @param result
     */
    private void doLoginCallBack(String result) {
        Log.e("charges_充电", "登录结果：     ");
        try {
            // The reply is parsed twice: org.json reads resultCode and msg, then Gson maps the
            // full body into LoginResultBean for the user fields.
            JSONObject object = new JSONObject(result);
            if (object.has("resultCode")) {
                if (object.getInt("resultCode") == 0) {
                    // 保存用户信息
                    Type type = new TypeToken<LoginResultBean>() {
                    }.getType();
                    LoginResultBean bean = gson.fromJson(result, type);
                    // If the bean has no data object, getData() returns null and the next call
                    // throws. That lands in the catch and shows the generic retry toast.
                    if (bean != null && bean.getResultCode() == 0) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIconUrl(bean.getData().getIconUrl());
                        userInfo.setIsNew(bean.getData().getIsNew());
                        userInfo.setToken(bean.getData().getToken());
                        userInfo.setUserId(bean.getData().getUserId());
                        userInfo.setUserStatus(bean.getData().getUserStatus());
                        userInfo.setUserType(bean.getData().getUserType());
                        // The user is cached before HomeActivity starts. finish() then takes the
                        // login screen off the back stack.
                        UserCache.cacheUser(this, userInfo);
                        startActivity(HomeActivity.newInstance());
                        finish();
                    }
                } else {
                    // 返回失败
                    if (object.has("msg")) {
                        // A non-zero resultCode shows the server's msg text; when msg is missing,
                        // the user gets no feedback at all.
                        IToast.show(object.getString("msg"));
                    }
                }
            } else {
                // A reply without resultCode counts as unreadable and gets the generic retry
                // toast.
                IToast.show(getResources().getString(R.string.action_error_plase_try_agin));
            }
        } catch (Exception e) {
            Log.e("charges_充电", "--------------->", e);
            IToast.show(getResources().getString(R.string.action_error_plase_try_agin));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCount.cancel();
    }

    /**
     * This is an inner, non-static class, so its callbacks can reach getSmsCodeBtn on the
     * activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // On finish the label, background and enabled state go back to their normal values, so
            // a new code can be requested.
            getSmsCodeBtn.setText("获取验证码");
            getSmsCodeBtn.setBackgroundResource(R.drawable.getcode_bg_rd);
            getSmsCodeBtn.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows whole seconds left. For example, 42,300 ms left gives 42300 / 1000 =
            // 42, so the label ends in "(42)".
            getSmsCodeBtn.setEnabled(false);
            getSmsCodeBtn.setBackgroundResource(R.drawable.obtain_reading);
            getSmsCodeBtn.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
}
