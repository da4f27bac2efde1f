/*
 * Turns the QQ SDK's untyped success callback into a typed doComplete(JSONObject) for subclasses,
 * and only logs errors and cancels.
 */
package car.power.zhidianwulian.util.tencent.listener;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录监听：登录成功时把返回的 JSONObject 交给 doComplete
 */
public abstract class QQLoginListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        // The cast throws ClassCastException if the SDK delivers a value that is not a JSONObject.
        doComplete((JSONObject) response);
    }

    protected abstract void doComplete(JSONObject values);

    @Override
    public void onError(UiError error) {
        Log.e("charges_充电", "QQ登录失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.e("charges_充电", "QQ登录已取消");
    }
}
