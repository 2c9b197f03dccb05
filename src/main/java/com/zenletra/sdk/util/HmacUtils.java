/*
 * Computes a one-shot HMAC of data under key through the JCA Mac, using an algorithm name given as
 * a string such as HmacAlgorithm's single value.
 */
package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public enum HmacAlgorithm {
        HmacSHA256("HmacSHA256");

        private final String algorithm;

        HmacAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    public static byte[] hash(byte[] key, byte[] data, String algorithm)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(algorithm);
        // The same name serves as the key spec's algorithm. A fresh Mac per call keeps calls
        // independent.
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }
}
