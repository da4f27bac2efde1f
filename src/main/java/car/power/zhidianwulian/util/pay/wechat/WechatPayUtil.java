/*
 * Places a WeChat Pay unified order for an account top-up and turns the reply into the signed
 * parameters the client needs to open payment. httpThreadxml runs unifiedOrder on a new background
 * thread. unifiedOrder signs the sorted order fields with sign, posts them as XML, and reads the
 * reply through parseXml. When both reply codes are SUCCESS, it builds and signs a second
 * parameter set for the client with the same merchant key. The result is posted to the main looper
 * of the stored context and handed to the callback; after an exception or a non-success reply that
 * result is null.
 */
package car.power.zhidianwulian.util.pay.wechat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.pay.wechat.util.WechatOrderInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付统一下单：用商户密钥签名下单参数，提交到微信支付后台，取得 prepay_id 后生成客户端调起支付的参数。
 * 结果（失败时为 null）在主线程交给 SignWechatCallback。
 */
public class WechatPayUtil {

    private static final String MCH_ID = "YOUR_WECHAT_PARTNER_ID";
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    // 支付结果通知地址
    private static final String NOTIFY_URL = "https://app.charging.example/phone/sysapi/wxPayNotify";

    /**
     * Both fields are set once in the constructor and read from the worker thread; the context is
     * used only to reach its main looper.
     */
    private SignWechatCallback signWechatCallback;
    private Context context;

    public WechatPayUtil(SignWechatCallback signWechatCallback, Context context) {
        this.signWechatCallback = signWechatCallback;
        this.context = context;
    }

    /**
     * @param signKey  商户密钥
     * @param tradeno  充值订单号
     * @param totalFen 金额（分）
     */
    public void httpThreadxml(final String signKey, final String tradeno, final int totalFen) {
        // Each call starts its own thread, with no queueing or cancellation, so concurrent calls
        // run independent requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WechatOrderInfo orderInfo = null;
                // Any exception from signing, sending or parsing is only logged, which leaves
                // orderInfo null so the callback still fires.
                try {
                    orderInfo = unifiedOrder(signKey, tradeno, totalFen);
                } catch (Exception e) {
                    Log.e("charges_充电", "微信统一下单失败：" + e);
                }
                // Copied into a final local because the anonymous Runnable below may only capture
                // effectively final variables, and orderInfo is reassigned inside the try.
                final WechatOrderInfo result = orderInfo;
                // The callback runs on the main thread, so it may update views; it is called
                // exactly once per httpThreadxml call.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        signWechatCallback.signSuccess(result);
                    }
                });
            }
        }).start();
    }

    private WechatOrderInfo unifiedOrder(String signKey, String tradeno, int totalFen) throws Exception {
        // A TreeMap iterates keys in ascending order, which both sign and the XML loop below
        // depend on. total_fee is in fen, so a 1 yuan top-up is sent as "100".
        Map<String, String> params = new TreeMap<>();
        params.put("appid", ClassApplication.APP_ID);
        params.put("mch_id", MCH_ID);
        params.put("nonce_str", nonce());
        params.put("body", "账户充值");
        params.put("out_trade_no", tradeno);
        params.put("total_fee", String.valueOf(totalFen));
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", NOTIFY_URL);
        params.put("trade_type", "APP");
        // The digest is computed before the put, so it covers every other field but not sign
        // itself.
        params.put("sign", sign(params, signKey));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each value goes inside CDATA, so characters such as & or < in the values need no
            // escaping in the XML body.
            xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                    .append("]]></").append(entry.getKey()).append('>');
        }
        xml.append("</xml>");

        HttpURLConnection connection = (HttpURLConnection) new URL(UNIFIED_ORDER_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(xml.toString().getBytes("UTF-8"));
        out.close();
        // HttpURLConnection.getInputStream throws on an HTTP error status, and the catch in
        // httpThreadxml turns that into a null result.
        Map<String, String> answer = parseXml(connection.getInputStream());
        connection.disconnect();
        Log.e("charges_充电", "微信统一下单结果：" + answer);
        // Both codes must equal SUCCESS. A key missing from the reply gives null from the map,
        // which also fails the check and returns null.
        if (!"SUCCESS".equals(answer.get("return_code")) || !"SUCCESS".equals(answer.get("result_code"))) {
            return null;
        }

        WechatOrderInfo orderInfo = new WechatOrderInfo();
        orderInfo.appid = ClassApplication.APP_ID;
        orderInfo.prepayid = answer.get("prepay_id");
        // A fresh nonce is used, not the one sent with the order. The timestamp is whole seconds,
        // e.g. 12345678 ms becomes "12345".
        orderInfo.noncestr = nonce();
        orderInfo.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The client set uses its own key names (partnerid, prepayid, package, noncestr,
        // timestamp) plus appid. It is sorted the same way, and package is always the literal
        // Sign=WXPay.
        Map<String, String> payParams = new TreeMap<>();
        payParams.put("appid", orderInfo.appid);
        payParams.put("partnerid", MCH_ID);
        payParams.put("prepayid", orderInfo.prepayid);
        payParams.put("package", "Sign=WXPay");
        payParams.put("noncestr", orderInfo.noncestr);
        payParams.put("timestamp", orderInfo.timestamp);
        orderInfo.sign = sign(payParams, signKey);
        return orderInfo;
    }

    /**
     * 微信支付签名：参数按名字排序拼成 k=v&...，末尾加 &key=商户密钥，取 MD5 大写。
     */
    private String sign(Map<String, String> sortedParams, String signKey) throws Exception {
        // Sorted entries become e.g. a=1&b=2&key=K. Each pair ends with &, so key= follows the
        // last pair with no extra separator.
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        content.append("key=").append(signKey);
        StringBuilder hex = new StringBuilder();
        // Each of the 16 MD5 bytes becomes two uppercase hex digits, giving 32 characters. %02X
        // keeps leading zeros and formats a negative byte as unsigned, e.g. 0x0A gives "0A" and -1
        // gives "FF".
        for (byte b : MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private Map<String, String> parseXml(InputStream in) throws Exception {
        // Flattens the reply into a name-to-text map. The root element xml is skipped, and a
        // repeated element name overwrites the earlier value. An element with no text produces no
        // entry.
        Map<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        String name = null;
        // XmlPullParser.next() reports CDATA sections as TEXT events, so CDATA-wrapped reply
        // values are caught by the TEXT branch.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                name = parser.getName();
            } else if (event == XmlPullParser.TEXT && name != null && !"xml".equals(name)) {
                map.put(name, parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                // Clearing the name at every end tag keeps whitespace text between elements from
                // being stored under the element just closed.
                name = null;
            }
        }
        in.close();
        return map;
    }

    private String nonce() {
        // A random UUID has 36 characters including four hyphens, so the nonce is 32 lowercase hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * wxOrder is the signed client parameter set, or null when the order could not be placed for
     * any reason.
     */
    public interface SignWechatCallback {
        void signSuccess(WechatOrderInfo wxOrder);
    }
}
