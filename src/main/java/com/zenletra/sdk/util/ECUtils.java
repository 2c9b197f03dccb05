/*
 * Two EC helpers: deriving a public key from a private key with affine double-and-add arithmetic
 * over the prime field, and turning DER ECDSA signatures into fixed-width raw r || s. The DER
 * reader keeps its cursor in the one-element array pos, which readLength and readInteger advance
 * in place, so their calls must follow the byte layout.
 */
package com.zenletra.sdk.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;

public class ECUtils {

    /**
     * Derives the public key W = s * G from the private scalar, on the key's own prime curve.
     */
    public static PublicKey getPublicKey(ECPrivateKey privateKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // add casts the curve's field to ECFieldFp, so a key on a binary-field curve fails with
        // ClassCastException.
        ECParameterSpec params = privateKey.getParams();
        ECPoint w = multiply(params.getGenerator(), privateKey.getS(), params.getCurve());
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, params));
    }

    /**
     * Turns a DER ECDSA signature, SEQUENCE { INTEGER r, INTEGER s }, into the raw form r || s,
     * each value left-padded to the same width (32 bytes for P-256).
     */
    public static byte[] derDecode(byte[] der) throws SignatureException {
        int[] pos = {0};
        // 8 bytes is the shortest possible signature: 30 06 02 01 r 02 01 s.
        if (der == null || der.length < 8 || der[pos[0]++] != 0x30) {
            throw new SignatureException("not a DER ECDSA signature");
        }
        int seqLen = readLength(der, pos);
        // The sequence must reach exactly to the end of the array; trailing or missing bytes are
        // rejected.
        if (seqLen != der.length - pos[0]) {
            throw new SignatureException("bad DER sequence length");
        }
        byte[] r = readInteger(der, pos);
        byte[] s = readInteger(der, pos);
        // The width is at least 32, so a P-256 result is 64 bytes, and a longer value widens both
        // halves; example: an r of 31 bytes gets one leading zero.
        int width = Math.max(32, Math.max(r.length, s.length));
        byte[] raw = new byte[width * 2];
        System.arraycopy(r, 0, raw, width - r.length, r.length);
        System.arraycopy(s, 0, raw, width * 2 - s.length, s.length);
        return raw;
    }

    private static byte[] readInteger(byte[] der, int[] pos) throws SignatureException {
        if (pos[0] >= der.length || der[pos[0]++] != 0x02) {
            throw new SignatureException("DER INTEGER expected");
        }
        int len = readLength(der, pos);
        if (len <= 0 || pos[0] + len > der.length) {
            throw new SignatureException("bad DER INTEGER length");
        }
        int start = pos[0];
        pos[0] += len;
        // drop the sign byte(s) of the two's complement form
        while (len > 1 && der[start] == 0) {
            start++;
            len--;
        }
        byte[] value = new byte[len];
        System.arraycopy(der, start, value, 0, len);
        return value;
    }

    private static int readLength(byte[] der, int[] pos) throws SignatureException {
        if (pos[0] >= der.length) {
            throw new SignatureException("truncated DER");
        }
        int b = der[pos[0]++] & 0xFF;
        // Short form: a byte below 0x80 is the length itself. Long form: 0x81 or 0x82 followed by
        // one or two length bytes, e.g. 81 C8 is 200; longer forms are rejected.
        if (b < 0x80) {
            return b;
        }
        int count = b & 0x7F;
        if (count < 1 || count > 2 || pos[0] + count > der.length) {
            throw new SignatureException("bad DER length");
        }
        int len = 0;
        for (int i = 0; i < count; i++) {
            len = (len << 8) | (der[pos[0]++] & 0xFF);
        }
        return len;
    }

    private static ECPoint multiply(ECPoint point, BigInteger k, EllipticCurve curve) {
        ECPoint result = ECPoint.POINT_INFINITY;
        ECPoint addend = point;
        // Works from the lowest bit: addend holds 2^i times the point and is added in when bit i
        // of k is set; for k = 5 (binary 101) that adds G and 4G.
        for (int i = 0; i < k.bitLength(); i++) {
            if (k.testBit(i)) {
                result = add(result, addend, curve);
            }
            addend = add(addend, addend, curve);
        }
        return result;
    }

    private static ECPoint add(ECPoint p1, ECPoint p2, EllipticCurve curve) {
        if (p1.equals(ECPoint.POINT_INFINITY)) {
            return p2;
        }
        if (p2.equals(ECPoint.POINT_INFINITY)) {
            return p1;
        }
        BigInteger p = ((ECFieldFp) curve.getField()).getP();
        BigInteger x1 = p1.getAffineX(), y1 = p1.getAffineY();
        BigInteger x2 = p2.getAffineX(), y2 = p2.getAffineY();
        BigInteger lambda;
        if (x1.equals(x2)) {
            // The same x with a different y, or y zero, means P plus -P or the doubling of a point
            // of order two, so the sum is infinity.
            if (!y1.equals(y2) || y1.signum() == 0) {
                return ECPoint.POINT_INFINITY;
            }
            // tangent: (3x^2 + a) / 2y
            lambda = x1.pow(2).multiply(BigInteger.valueOf(3)).add(curve.getA())
                    .multiply(y1.shiftLeft(1).modInverse(p)).mod(p);
        } else {
            lambda = y2.subtract(y1).multiply(x2.subtract(x1).modInverse(p)).mod(p);
        }
        BigInteger x3 = lambda.pow(2).subtract(x1).subtract(x2).mod(p);
        BigInteger y3 = lambda.multiply(x1.subtract(x3)).subtract(y1).mod(p);
        return new ECPoint(x3, y3);
    }
}
