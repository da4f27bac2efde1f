/*
 * Receives the outcome of a user-info query: the JSON result, an SDK error, or a cancel.
 */
package car.power.zhidianwulian.util.tencent.listener;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ/微信登录后查询用户信息的结果回调
 */
public interface LoginByQQCallback {

    void onComplete(JSONObject jsonObject);

    void onError(UiError uiError);

    void onCancel();
}
