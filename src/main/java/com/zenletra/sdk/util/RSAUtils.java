/*
 * Builds RSA public keys, either from raw modulus and exponent bytes or from a private key, and
 * runs signature checks and public-key encryption through the JCA. Algorithm and transformation
 * names arrive as strings, for example RSASignAlgorithm's getAlgorithm value. Every method creates
 * its own KeyFactory, Signature or Cipher, so no state is shared between calls.
 */
package com.zenletra.sdk.util;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {

    public enum RSASignAlgorithm {
        SHA256_PKCS1_1_5("SHA256withRSA");

        private final String algorithm;

        RSASignAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    /**
     * n and e are unsigned big-endian magnitudes; a leading zero byte is allowed.
     */
    public static PublicKey getPublicKey(byte[] modulus, byte[] exponent)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Signum 1 reads the bytes as positive, so a modulus whose first byte is 0x80 or above
        // does not turn negative. Example: exponent bytes {0x01, 0x00, 0x01} give 65537.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent));
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    /**
     * The public exponent is read from a CRT key; a plain private key is assumed to use F4
     * (65537), the exponent every key of this SDK is made with.
     */
    public static PublicKey getPublicKey(RSAPrivateKey privateKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // A CRT key carries its real public exponent; any other RSAPrivateKey falls back to F4.
        BigInteger exponent = privateKey instanceof RSAPrivateCrtKey
                ? ((RSAPrivateCrtKey) privateKey).getPublicExponent()
                : RSAKeyGenParameterSpec.F4;
        // The derived key reuses the private key's modulus.
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), exponent));
    }

    public static boolean verify(PublicKey publicKey, byte[] data, byte[] sign, String algorithm)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance(algorithm);
        signature.initVerify(publicKey);
        signature.update(data);
        // A signature that does not match returns false; a malformed one can throw
        // SignatureException instead.
        return signature.verify(sign);
    }

    public static byte[] encrypt(PublicKey publicKey, byte[] data, String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // The transformation string picks mode and padding. doFinal throws
        // IllegalBlockSizeException when data is longer than the key size and padding allow.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
