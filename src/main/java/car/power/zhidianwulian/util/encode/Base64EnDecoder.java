/*
 * encodeDataInfo and decodeDataInfo undo each other when built with the same key, because XOR with
 * the same key bytes twice restores the input.
 */
package car.power.zhidianwulian.util.encode;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 接口报文编码：UTF-8 字节与密钥逐字节异或后再 Base64；解码反之
 */
public class Base64EnDecoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private byte[] key;

    public Base64EnDecoder(byte[] key) {
        this.key = key;
    }

    public String encodeDataInfo(String data) {
        // NO_WRAP keeps the output on a single line.
        return Base64.encodeToString(xor(data.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public String decodeDataInfo(String data) {
        return new String(xor(Base64.decode(data, Base64.NO_WRAP)), UTF_8);
    }

    private byte[] xor(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats over the data: with a 4-byte key, index 4 uses key[0].
            result[i] = (byte) (bytes[i] ^ key[i % key.length]);
        }
        return result;
    }
}
