/*
 * Stand-in for the QQ sign-in SDK's com.tencent.connect.UserInfo (not served by any registry
 * here): the user-info query. There is no QQ server here, so it answers through onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "没有QQ服务器，无法查询用户信息", "appId=" + token.getAppId()));
    }
}
