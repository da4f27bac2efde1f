/*
 * Offers QQ login, WeChat login and a path to WeChat pay from one screen. The QQ button builds a
 * QQUserInfo and a QQUtils that starts the login; the login result returns through
 * onActivityResult to the Tencent SDK. The profile JSON then arrives in loginByQQCallback, which
 * copies the fields it finds into qqUserInfo. The WeChat button sends an authorization request
 * through the application's IWXAPI. onNewIntent reads the tokens from a new intent's extras, asks
 * WechatLoginUtils for the profile and reports through loginByWeChatCallback. Both callbacks only
 * log the collected info.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.pay.alipay.AliPayUtils;
import car.power.zhidianwulian.util.tencent.QQUtils;
import car.power.zhidianwulian.util.tencent.WechatLoginUtils;
import car.power.zhidianwulian.util.tencent.bean.QQUserInfo;
import car.power.zhidianwulian.util.tencent.listener.LoginByQQCallback;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 第三方登录
 */
@ContentView(R.layout.activity_login_layout)
public class OtherLoginActivity extends BaseAtivity{

    /**
     * An implicit action string is used, so the manifest entry must declare it for the intent to
     * resolve.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.otherloginactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Event({R.id.qqLogin, R.id.wchatLogin, R.id.wchatPay})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.qqLogin://QQ登录
                try {
                    // Each tap creates a fresh QQUserInfo and QQUtils; qqUtils must be set before
                    // onActivityResult runs, because that method forwards to
                    // qqUtils.loginListener.
                    qqUserInfo = new QQUserInfo();
                    qqUtils = new QQUtils(this, loginByQQCallback, qqUserInfo);
                    qqUtils.login();
                } catch (Exception e) {
                }
                break;
            case R.id.wchatLogin://微信登录

                // Without WeChat installed, no request is sent; a toast is shown and the method
                // returns.
                if (!ClassApplication.getInstace().getIWXAPI().isWXAppInstalled()) {
                    Toast.makeText(OtherLoginActivity.this, "您还没有安装微信哦！" + ClassApplication.getInstace().getIWXAPI().openWXApp(), Toast.LENGTH_LONG).show();
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                // scope lists the permissions requested; WeChat echoes state back with the
                // response, and here it is a fixed value.
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                req.state = "none";
                ClassApplication.getInstace().getIWXAPI().sendReq(req);

                break;
            case R.id.wchatPay://微信支付
                startActivity(new Intent(this, PayActivity.class));
                break;
        }
    }


    @SuppressLint("NewApi")
    public void aliPay(View view) {
        AliPayUtils aliPayUtils = new AliPayUtils(OtherLoginActivity.this, "", "", "");
        aliPayUtils.aliPay(10.0);
    }

    public void wechatLogin(View view) {
        startActivity(new Intent(this, WechatShareActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Log tag used by both login callbacks.
        TAG = "QQ登陆";

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1 and 2 are forwarded to the Tencent SDK, which routes the result to
        // qqUtils.loginListener; other results go only to the superclass.
        if (requestCode == 1 || requestCode == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUtils.loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Profile of the current login; it is replaced on each QQ tap and on each new intent, and the
     * callbacks fill it in.
     */
    QQUserInfo qqUserInfo;
    QQUtils qqUtils;


    LoginByQQCallback loginByQQCallback = new LoginByQQCallback() {
        @Override
        public void onComplete(JSONObject jsonObject) {
            // Each field is set only when its key is present, so an absent key leaves that field
            // as it was.
            if (jsonObject != null && qqUserInfo != null) {
                try {
                    if (jsonObject.has("nickname")) {//用户昵称
                        qqUserInfo.setNickName(jsonObject.getString("nickname"));
                    }
                    if (jsonObject.has("province")) {//用户所在省份
                        qqUserInfo.setProvince(jsonObject.getString("province"));
                    }
                    if (jsonObject.has("city")) {//用户所在市区
                        qqUserInfo.setCity(jsonObject.getString("city"));
                    }
                    if (jsonObject.has("gender")) {//性别
                        qqUserInfo.setGender(jsonObject.getString("gender"));
                    }
                    // Avatar fallback: figureurl_2, else figureurl; then figureurl_qq, else
                    // figureurl_qq_1. A missing fallback key throws, and the catch then leaves
                    // later fields unset; for example, without figureurl the 140 size avatar is
                    // skipped.
                    if (jsonObject.has("figureurl_2")) {//100*100头像
                        qqUserInfo.setImgUrl100_100(jsonObject.getString("figureurl_2"));
                    } else {
                        qqUserInfo.setImgUrl100_100(jsonObject.getString("figureurl"));
                    }
                    if (jsonObject.has("figureurl_qq")) {//140*140头像
                        qqUserInfo.setImuUrl140_140(jsonObject.getString("figureurl_qq"));
                    } else {
                        qqUserInfo.setImuUrl140_140(jsonObject.getString("figureurl_qq_1"));
                    }
                } catch (Exception e) {
                }
            }

            Log.e(TAG, "QQ用户信息是：" + qqUserInfo.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, "错误信息是：" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one the activity was
        // created with.
        setIntent(intent);
        String openId = intent.getStringExtra("openId");
        final String accessToken = intent.getStringExtra("accessToken");
        String refreshToken = intent.getStringExtra("refreshToken");
        final String scope = intent.getStringExtra("scope");

        qqUserInfo = new QQUserInfo();
        qqUserInfo.setOpenId(openId);
        qqUserInfo.setAccessToken(accessToken);
        // The WeChat profile reuses QQUserInfo as its holder, seeded with openId and accessToken;
        // the results arrive in loginByWeChatCallback.
        new WechatLoginUtils(this, loginByWeChatCallback, qqUserInfo).getInfo(accessToken, openId);
    }


    LoginByQQCallback loginByWeChatCallback = new LoginByQQCallback() {
        @Override
        public void onComplete(JSONObject jsonObject) {
            // The JSON argument is not read here; only the qqUserInfo filled by WechatLoginUtils
            // is logged.
            Log.e(TAG, "QQ用户信息是：" + qqUserInfo.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, "错误信息是：" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * 分享
     */
    public void share(View view) {

    }

}
