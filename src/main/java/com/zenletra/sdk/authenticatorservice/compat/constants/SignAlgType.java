package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * Signature formats: RSA PKCS#1 v1.5 over SHA-256, and ECDSA over SHA-256 as raw r || s.
 */
public enum SignAlgType {
    SIGN_ALG_RSA_SHA256_RAW(1),
    SIGN_ALG_ECDSA_SHA256_RAW(2);

    private final int value;

    SignAlgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
