/*
 * Builds and launches an Alipay app payment for one trade number. aliPay builds the signed order
 * string on the calling thread, then runs PayTask.payV2 on a new thread, because that call blocks
 * until the Alipay flow ends. Success means resultStatus "9000". payResult then reports the result
 * on the UI thread, sending a success broadcast before the callback runs. The callback is read
 * only when a result is reported, so it can be set at any time before that.
 */
package car.power.zhidianwulian.util.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import car.power.zhidianwulian.util.request.listener.PayCallBack;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝支付：按订单号和金额生成订单信息，用商户私钥（RSA2）签名后交给支付宝SDK，
 * 结果通过 PayCallBack 回到主线程；支付成功时发送 payresult 广播。
 */
public class AliPayUtils {

    private Activity activity;
    /**
     * Base64 text of a PKCS#8 RSA private key, decoded in buildOrderInfo.
     */
    private String alipayKey;
    /**
     * Sent as the app_id parameter.
     */
    private String partner;
    private String tradeno;
    private PayCallBack payCallBack;

    public AliPayUtils(Activity activity, String alipayKey, String partner, String tradeno) {
        this.activity = activity;
        this.alipayKey = alipayKey;
        this.partner = partner;
        this.tradeno = tradeno;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    /**
     * @param amount 充值金额（元）
     */
    public void aliPay(double amount) {
        final String orderInfo;
        try {
            orderInfo = buildOrderInfo(amount);
        } catch (Exception e) {
            // 私钥无法解析或签名失败，不调起支付
            Log.e("charges_充电", "支付宝订单签名失败：" + tradeno + "，" + e);
            // A build failure is reported the same way as a failed payment, so the caller gets
            // payFiald.
            payResult(false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the payment ends; the second argument lets the SDK show its loading
                // view.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Log.e("charges_充电", "支付宝支付结果：" + result);
                payResult(result != null && "9000".equals(result.get("resultStatus")));
            }
        }).start();
    }

    private String buildOrderInfo(double amount) throws Exception {
        // TreeMap keeps the keys in alphabetical order, the order in which they are joined for
        // signing and sending.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", partner);
        // Formatted with two decimals in the US locale, so 12.5 becomes "12.50" and the decimal
        // separator is never a comma.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + String.format(Locale.US, "%.2f", amount) + "\",\"subject\":\"账户充值\",\"body\":\"账户充值\",\"out_trade_no\":\"" + tradeno + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // One loop builds two strings. content joins the raw values and is signed; order joins
            // URL-encoded values and is returned.
            if (content.length() > 0) {
                content.append('&');
                order.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
            order.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        // Throws if the key is not valid Base64 PKCS#8 RSA, and aliPay catches that.
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(alipayKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(content.toString().getBytes("UTF-8"));
        // This SHA256withRSA signature matches the RSA2 sign_type set above.
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        // The signature is appended last and is not part of the signed content.
        return order.append("&sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
    }

    private void payResult(final boolean success) {
        // Runs on the UI thread whether the result comes from the payment thread or the calling
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    activity.sendBroadcast(new Intent("car.power.zhidianwulian.receiver.payresult"));
                }
                // Without a callback, only the success broadcast, if any, goes out.
                if (payCallBack == null) {
                    return;
                }
                if (success) {
                    payCallBack.paySuccess();
                } else {
                    payCallBack.payFiald();
                }
            }
        });
    }
}
