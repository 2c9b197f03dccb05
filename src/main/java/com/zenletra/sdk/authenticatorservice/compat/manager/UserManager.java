/*
 * Hashes each registration token into a keystore alias, then hands key creation, deletion, lookup
 * and signing under that alias to EtasKeystore. Failures become AuthenticatorException with code
 * 1000, or 1006 for an unsupported key algorithm. A caller passes sign the name that
 * getKeyAlgorithm returns for the same token.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.ECUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HexUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.security.PublicKey;

/**
 * The user keys: one EC P-256 key pair in the keystore per registration token, under the alias
 * "ifaa.user.key." + hex(SHA-256(token)).
 */
public class UserManager {

    private static final String USER_KEY_PREFIX = "ifaa.user.key.";

    /**
     * SHA-256 gives 32 bytes, 64 hex characters, so every alias is 78 characters long, whatever
     * the token's length.
     */
    private static String alias(byte[] token) {
        try {
            return USER_KEY_PREFIX + HexUtils.toHexString(
                    HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(), token));
        } catch (Exception e) {
            throw new AuthenticatorException(1000, e);
        }
    }

    /**
     * Makes a new key for the token, replacing any earlier one.
     */
    public static void genKey(byte[] token) throws AuthenticatorException {
        try {
            // Deleting first means a repeat registration for the same token always starts from a
            // fresh key pair.
            EtasKeystore.deleteKeyEntry(alias(token));
            EtasKeystore.genEcKeyPair(alias(token));
        } catch (AuthenticatorException e) {
            // Passes alias's own exception on unchanged, so it is not wrapped a second time and
            // keeps its code.
            throw e;
        } catch (Exception e) {
            throw new AuthenticatorException(1000, e);
        }
    }

    public static void deleteKey(byte[] token) throws AuthenticatorException {
        try {
            EtasKeystore.deleteKeyEntry(alias(token));
        } catch (Exception e) {
            throw new AuthenticatorException(1000, e);
        }
    }

    public static boolean isKeyEntry(byte[] token) {
        try {
            return EtasKeystore.isKeyEntry(alias(token));
        } catch (Exception e) {
            // Any hashing or keystore failure reads as no key rather than as an error.
            return false;
        }
    }

    public static String getKeyAlgorithm(byte[] token) throws Exception {
        return EtasKeystore.getPrivateKey(alias(token)).getAlgorithm();
    }

    public static PublicKey getPubkey(byte[] token) throws Exception {
        return EtasKeystore.getPublicKey(alias(token));
    }

    /**
     * EC keys sign SHA256withECDSA and give raw r || s; RSA keys sign PKCS#1 v1.5 over SHA-256.
     */
    public static byte[] sign(String algorithm, byte[] token, byte[] data) throws Exception {
        if (algorithm.contains("EC")) {
            return ECUtils.derDecode(EtasKeystore.sign(alias(token), "SHA256withECDSA", data));
        }
        if (algorithm.contains("RSA")) {
            return EtasKeystore.sign(alias(token), RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm(), data);
        }
        // A name such as "DSA" contains neither "EC" nor "RSA", so it ends here with code 1006.
        throw new AuthenticatorException(1006, "Key algorithm " + algorithm + " not support.");
    }
}
