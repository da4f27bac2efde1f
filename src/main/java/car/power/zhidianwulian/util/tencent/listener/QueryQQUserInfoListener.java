/*
 * Forwards each QQ SDK outcome for a user-info query, unchanged, to a LoginByQQCallback. Errors
 * are logged first, with the scope as a prefix.
 */
package car.power.zhidianwulian.util.tencent.listener;

import android.app.Activity;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 查询QQ用户信息的监听：把结果交给 LoginByQQCallback
 */
public class QueryQQUserInfoListener implements IUiListener {
    Activity activity;
    /**
     * Used only as the prefix of the error log line.
     */
    String scope;
    LoginByQQCallback loginByQQCallback;

    public QueryQQUserInfoListener(Activity activity, String scope, LoginByQQCallback loginByQQCallback) {
        this.activity = activity;
        this.scope = scope;
        this.loginByQQCallback = loginByQQCallback;
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast without a check; a value of another type throws ClassCastException
        // before the callback runs.
        loginByQQCallback.onComplete((JSONObject) response);
    }

    @Override
    public void onError(UiError error) {
        Log.e("charges_充电", scope + " 查询失败：" + error.errorMessage);
        loginByQQCallback.onError(error);
    }

    @Override
    public void onCancel() {
        loginByQQCallback.onCancel();
    }
}
