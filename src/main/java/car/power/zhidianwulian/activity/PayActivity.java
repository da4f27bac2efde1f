/*
 * Requests payment order parameters when the pay button is pressed and passes them to the payment
 * SDK through the application's IWXAPI. The pay button stays disabled from the moment the request
 * is issued until a reply of either kind arrives, with a waiting toast in between. A reply
 * carrying retcode is treated as an error and its retmsg is shown. Any other reply is sent on as a
 * payment request. The check-pay button has a listener that does nothing.
 */
package car.power.zhidianwulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with a pay button and a check-pay button. requestPayOrder fetches order parameters and
 * maps them into a PayReq.
 */
public class PayActivity extends Activity{

    /**
     * The intent is resolved by its action string, and the attached bundle is empty.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.payactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        Button appayBtn = (Button) findViewById(R.id.appay_btn);
        appayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks already arrive on the UI thread, where runOnUiThread runs the Runnable at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestPayOrder();
                    }
                });
            }
        });

        Button checkPayBtn = (Button) findViewById(R.id.check_pay_btn);
        checkPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int code, Object result) {
            Log.e("charges_充电","结果是:" + result.toString());
        }

        @Override
        public void requestFiald(int code, Object result) {
            Log.e("charges_充电","结果是:" + result.toString());
        }
    };
    public void requestPayOrder() {
        // Posts with null parameters and request code 1; the reply goes to the anonymous callback
        // given here.
        HomePageRequest.sendPostToWeChar("https://wxpay.wxutil.com/pub_v2/app/app_pay.php", null, 1, new RequestCallBack() {
            @Override
            public void requestSuccess(int code, Object result) {
                // The button is re-enabled before parsing, so a JSONException further down still
                // leaves it usable.
                findViewById(R.id.appay_btn).setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A retcode key marks an error reply; otherwise all seven fields must be
                    // present, because getString throws JSONException on a missing key, and that
                    // exception is only printed.
                    if (!jsonObject.has("retcode")) {
                        PayReq payReq = new PayReq();
                        payReq.appId = jsonObject.getString("appid");
                        payReq.partnerId = jsonObject.getString("partnerid");
                        payReq.prepayId = jsonObject.getString("prepayid");
                        payReq.nonceStr = jsonObject.getString("noncestr");
                        payReq.timeStamp = jsonObject.getString("timestamp");
                        payReq.packageValue = jsonObject.getString("package");
                        payReq.sign = jsonObject.getString("sign");
                        payReq.extData = "app data";
                        // sendReq hands the request to the SDK; the toast confirms only that the
                        // request was sent, not that payment succeeded.
                        ClassApplication.getInstace().getIWXAPI().sendReq(payReq);
                        Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("PAY_GET", "返回错误" + jsonObject.getString("retmsg"));
                        Toast.makeText(PayActivity.this, "返回错误" + jsonObject.getString("retmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFiald(int code, Object result) {
                findViewById(R.id.appay_btn).setEnabled(true);
                Log.e("charges_充电","请求错误"+ result.toString());
            }
        });

        // Disabled after the request is issued, so no second order can be requested while one is
        // pending.
        Button appayBtn = (Button) findViewById(R.id.appay_btn);
        appayBtn.setEnabled(false);
        Toast.makeText(PayActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
    }
}
