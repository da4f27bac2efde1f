/*
 * Performs one blocking HTTP GET on a new thread per call and posts the body to the given Handler,
 * so callers receive it on that handler's thread. An image content type keeps the body as bytes;
 * any other type keeps it as UTF-8 text, and the two use different Bundle keys.
 */
package car.power.zhidianwulian.util.tencent.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信接口的网络请求：在子线程里 GET 地址，把结果发给 handler
 */
public class NetworkUtil {

    /**
     * 图片放在 "imgdata"（byte[]），其它放在 "result"（String），消息的 what 为传入的 what；请求失败时只记日志
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int length;
                    // Copies the body in chunks of up to 4096 bytes until read returns -1 at the
                    // end of the stream.
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    in.close();
                    String contentType = connection.getContentType();
                    connection.disconnect();

                    Bundle bundle = new Bundle();
                    // For example, image/png selects the byte path, while a missing Content-Type
                    // header falls to the text path.
                    if (contentType != null && contentType.startsWith("image/")) {
                        bundle.putByteArray("imgdata", out.toByteArray());
                    } else {
                        bundle.putString("result", out.toString("UTF-8"));
                    }
                    Message msg = handler.obtainMessage(what);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Only the part before the first ? is logged, so query parameters stay out of
                    // the log. No message is sent, so the handler never learns of the failure.
                    Log.e("charges_充电", "微信接口请求失败：" + url.split("\\?")[0], e);
                }
            }
        }).start();
    }
}
