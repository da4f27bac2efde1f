/*
 * Converts a Bitmap to bytes for WeChat sharing.
 */
package car.power.zhidianwulian.util.tencent.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class Util {

    /**
     * 图片压成 PNG 字节；needRecycle 为 true 时随后回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling happens after compress, so the bytes are already in out when the pixels
            // are freed.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
