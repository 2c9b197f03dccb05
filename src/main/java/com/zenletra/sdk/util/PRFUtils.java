package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class PRFUtils {

    /**
     * Expands secret and seed to length bytes with the HMAC chain of RFC 5246 section 5
     * (P_hash): A(0) = seed, A(i) = HMAC(secret, A(i-1)), output = HMAC(secret, A(1) + seed) +
     * HMAC(secret, A(2) + seed) + ..., cut to length.
     */
    public static byte[] doPRF(HmacUtils.HmacAlgorithm algorithm, byte[] secret, byte[] seed, int length)
            throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] out = new byte[length];
        byte[] a = seed;
        int offset = 0;
        while (offset < length) {
            a = HmacUtils.hash(secret, a, algorithm.getAlgorithm());
            byte[] input = new byte[a.length + seed.length];
            System.arraycopy(a, 0, input, 0, a.length);
            System.arraycopy(seed, 0, input, a.length, seed.length);
            byte[] block = HmacUtils.hash(secret, input, algorithm.getAlgorithm());
            int n = Math.min(block.length, length - offset);
            System.arraycopy(block, 0, out, offset, n);
            offset += n;
        }
        return out;
    }
}
