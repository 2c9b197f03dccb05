/*
 * Runs single-DES in ECB mode with a key byte array held by the instance. The one-argument methods
 * use PKCS5Padding, and the two-argument ones accept any padding name the JCE recognises.
 */
package com.eltano.app.tax.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESDecrypt {
    private byte desKey[];

    public DESDecrypt(byte[] desKey) {
        this.desKey = desKey;
    }

    public byte[] doDecrypt(byte[] data) throws Exception {
        return doDecrypt(data, "PKCS5Padding");
    }

    public byte[] doEncrypt(String data) throws Exception {
        return doEncrypt(data, "PKCS5Padding");
    }

    public byte[] doDecrypt(byte[] data, String padding) throws Exception {
        SecureRandom instance = new SecureRandom();
        // A fresh key is derived on each call. DESKeySpec uses the first 8 key bytes and throws if
        // fewer than 8 are given.
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(this.desKey));
        Cipher cipher = Cipher.getInstance("DES/ECB/" + padding);
        cipher.init(Cipher.DECRYPT_MODE, key, instance);
        return cipher.doFinal(data);
    }

    public byte[] doEncrypt(String data, String padding) throws Exception {
        SecureRandom instance = new SecureRandom();
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(this.desKey));
        Cipher cipher = Cipher.getInstance("DES/ECB/" + padding);
        cipher.init(Cipher.ENCRYPT_MODE, key, instance);
        // Plaintext is encoded as UTF-8 before encryption.
        return cipher.doFinal(data.getBytes("utf-8"));
    }
}
