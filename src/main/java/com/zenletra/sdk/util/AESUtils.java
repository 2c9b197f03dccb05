/*
 * Thin AES wrapper: encrypt and decrypt both go through crypt, which builds a Cipher for the given
 * transformation, keys it with the raw key bytes and an IV, and runs it in one doFinal.
 */
package com.zenletra.sdk.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * encrypt and decrypt take the transformation as a string, so this enum only names the CBC
     * with PKCS#5 padding choice.
     */
    public enum AESAlgorithm {
        CBC("AES/CBC/PKCS5Padding");

        private final String algorithm;

        AESAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    public static byte[] encrypt(byte[] key, byte[] iv, byte[] data, String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        return crypt(Cipher.ENCRYPT_MODE, key, iv, data, transformation);
    }

    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data, String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        return crypt(Cipher.DECRYPT_MODE, key, iv, data, transformation);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data, String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(transformation);
        // The key length picks AES-128, -192 or -256 (16, 24 or 32 bytes), and other lengths fail
        // with InvalidKeyException; CBC needs a 16-byte IV, else
        // InvalidAlgorithmParameterException.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Decrypting with a wrong key or damaged data usually fails here with BadPaddingException,
        // because the padding check fails.
        return cipher.doFinal(data);
    }
}
