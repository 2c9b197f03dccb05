/*
 * Runs SM4 in ECB mode with PKCS7 padding through Bouncy Castle's padded buffered cipher, and
 * process is shared by encryption and decryption. Encryption takes UTF-8 text and returns
 * unwrapped Base64. Decryption takes raw cipher bytes, not Base64, and returns plain bytes. Bad
 * padding on decryption, a null key, and a key of the wrong size all surface as
 * IllegalArgumentException.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM4/ECB/PKCS7Padding加解密。
 * key为32位十六进制串时按十六进制取16字节，否则取其UTF-8字节（须为16字节）。
 */
public class SM4Util {

    /**
     * 加密
     *
     * @param plainText 明文（UTF-8）
     * @param key       key
     * @return Base64密文
     */
    public static String encryptData_ECB(String plainText, String key) {
        byte[] cipher = process(true, plainText.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(cipher, Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param cipherText 密文
     * @param key        key
     * @return 明文字节
     */
    public static byte[] decryptData_ECB(byte[] cipherText, String key) {
        return process(false, cipherText, key);
    }

    private static byte[] process(boolean encrypt, byte[] input, String key) {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(keyBytes(key)));
        // getOutputSize reserves the worst case including padding; for example, 20 plain bytes
        // reserve 32. The real length is summed from processBytes and doFinal, and the buffer is
        // then trimmed to it.
        byte[] output = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, output, 0);
        try {
            length += cipher.doFinal(output, length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException("SM4数据错误", e);
        }
        byte[] result = new byte[length];
        System.arraycopy(output, 0, result, 0, length);
        return result;
    }

    private static byte[] keyBytes(String key) {
        if (key == null) {
            throw new IllegalArgumentException("SM4 key为空");
        }
        // A 32-character hex string is always decoded as hex into 16 bytes, never used as 32 bytes
        // of text. Any other key must be exactly 16 UTF-8 bytes. Sixteen ASCII characters pass,
        // but six three-byte Chinese characters give 18 bytes and are rejected.
        if (key.length() == 32 && key.matches("[0-9a-fA-F]+")) {
            return Hex.decode(key);
        }
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16) {
            throw new IllegalArgumentException("SM4 key须为16字节");
        }
        return bytes;
    }
}
