/*
 * Stand-in for the QQ sign-in SDK's com.tencent.tauth.Tencent (sign-in service, not served by any
 * registry here). A plain stand-in: login asks QQ's app for a login by an explicit intent
 * (QQ_PACKAGE / QQ_LOGIN_ACTIVITY, request code REQUEST_LOGIN); where QQ is absent the listener
 * hears onError. The answer QQ's app hands back to onActivityResult, in this stand-in's own format:
 * RESULT_CANCELED = cancelled; otherwise the extra "key_response" is a JSON string
 * ({"openid", "access_token", "expires_in", ...}) given to onComplete as a JSONObject, and without
 * it the extras "key_error_code" (int), "key_error_msg", "key_error_detail" go to onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 1;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_LOGIN_ACTIVITY = "com.tencent.mobileqq.LoginActivity";
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_DETAIL = "key_error_detail";

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent().setClassName(QQ_PACKAGE, QQ_LOGIN_ACTIVITY);
        intent.putExtra("client_id", qqToken.getAppId());
        intent.putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "没有安装QQ", e.getMessage()));
            return -1;
        }
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, "0");
        qqToken.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data != null && data.hasExtra(KEY_RESPONSE)) {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "QQ返回的数据不是JSON", e.getMessage()));
            }
        } else if (data != null) {
            listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, -1),
                    data.getStringExtra(KEY_ERROR_MSG), data.getStringExtra(KEY_ERROR_DETAIL)));
        } else {
            listener.onError(new UiError(-1, "QQ没有返回数据", null));
        }
        return true;
    }
}
