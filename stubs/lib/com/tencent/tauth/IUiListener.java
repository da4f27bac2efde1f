/*
 * Stand-in for the QQ sign-in SDK's com.tencent.tauth.IUiListener (not served by any registry
 * here): the listener of a login or an API call.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
