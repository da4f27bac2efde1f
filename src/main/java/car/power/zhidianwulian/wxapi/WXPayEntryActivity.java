/*
 * Receives WeChat payment results. The SDK's handleIntent calls onResp, which for a pay response
 * shows one of three toasts. On success only, it also broadcasts the payresult action to receivers
 * elsewhere in the app. The activity finishes after every response.
 */
package car.power.zhidianwulian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.view.IToast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页：微信SDK支付完成后打开此页，支付成功时发送 payresult 广播。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassApplication.getInstace().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ClassApplication.getInstace().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("charges_充电", "微信支付结果：" + resp.errCode);
        // Responses of other types skip the toasts and the broadcast but still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Sent before the toast and with no extras, so receivers learn only that a payment
                // succeeded.
                sendBroadcast(new Intent("car.power.zhidianwulian.receiver.payresult"));
                IToast.show("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                IToast.show("支付已取消");
            } else {
                IToast.show("支付失败，请重试！");
            }
        }
        finish();
    }
}
