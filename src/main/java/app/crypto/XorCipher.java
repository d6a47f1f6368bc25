/*
 * Decodes the content string to bytes with ByteCodec mode 2, XORs those bytes in place against the
 * key, and decodes the result as UTF-8, or with the platform charset if UTF-8 is reported
 * unsupported.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

import app.codec.ByteCodec;

public final class XorCipher {

    /**
     * 解密字符串
     */
    public String decrypt(String content, String key) {
        try {
            byte[] transed;
            // 解码
            transed = ByteCodec.toBytes(content, 2);
            // 解密
            xor(transed, key);
            // 返回结果
            return new String(transed, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 解码
            byte[] transed = ByteCodec.toBytes(content, 2);
            // 解密
            xor(transed, key);
            // 返回结果
            return new String(transed);
        }
    }

    /**
     * 通过异或运算对数据进行处理
     */
    private static byte[] xor(byte[] raw, String key) {
        int length = raw.length;
        int KeyLength = key.length();
        // j cycles through the key, so key "abc" on five bytes XORs them with a, b, c, a, b; an
        // empty key makes charAt(0) throw once raw has any byte.
        for (int i = 0, j = 0; i < length; i++, j++) {
            if (j >= KeyLength) {
                j = 0;
            }
            // The cast keeps only the low 8 bits of the char XOR.
            raw[i] = (byte) (raw[i] ^ key.charAt(j));
        }
        return raw;
    }

}
