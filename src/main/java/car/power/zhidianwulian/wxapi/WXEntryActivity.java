/*
 * Receives WeChat login results. The SDK passes the launching intent to onReq or onResp. A
 * successful auth response starts a background request that trades the code for tokens, and the
 * activity then finishes at once. The token reply arrives later on the main-thread handler, which
 * reads openid, access_token, refresh_token and scope from the JSON and starts the third-party
 * login screen with them.
 */
package car.power.zhidianwulian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import car.power.zhidianwulian.activity.OtherLoginActivity;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.tencent.wechat.NetworkUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录回调页：微信SDK登录完成后打开此页，用 code 换取 access_token，再把 openId、accessToken、
 * refreshToken、scope 交给第三方登录页（OtherLoginActivity.onNewIntent）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 微信开放平台的 AppSecret（占位）
     */
    private static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    /**
     * The message what that NetworkUtil uses for the token reply; handleMessage checks it.
     */
    private static final int GET_TOKEN = 1;

    /**
     * The reply arrives after onResp has already called finish, so the handler relies on the main
     * looper, not on a live activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_TOKEN) {
                try {
                    // If any of the four keys is missing, getString throws JSONException; the
                    // whole reply is logged and no screen opens.
                    JSONObject values = new JSONObject(msg.getData().getString("result"));
                    Intent intent = OtherLoginActivity.newInstance();
                    intent.putExtra("openId", values.getString("openid"));
                    intent.putExtra("accessToken", values.getString("access_token"));
                    intent.putExtra("refreshToken", values.getString("refresh_token"));
                    intent.putExtra("scope", values.getString("scope"));
                    // 回到已打开的第三方登录页，由它的 onNewIntent 接收
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Started from the application context because this activity has already
                    // finished; that context needs NEW_TASK, which the flags above include.
                    getApplicationContext().startActivity(intent);
                } catch (JSONException e) {
                    Log.e("charges_充电", "微信换取access_token失败：" + msg.getData().getString("result"));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassApplication.getInstace().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that later getIntent calls see the newest launch, not the first one.
        setIntent(intent);
        ClassApplication.getInstace().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("charges_充电", "微信登录结果：" + resp.errCode);
        // Only a successful auth response triggers the token request. Cancels, denials and other
        // response types just end the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    ClassApplication.APP_ID, APP_SECRET, ((SendAuth.Resp) resp).code), GET_TOKEN);
        }
        finish();
    }
}
