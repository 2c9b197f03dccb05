/*
 * A single certificate layout, CERT_ENCODE_ALG_IFAA, whose getValue gives the number 1.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * Certificate layout read by IFAACert.
 */
public enum CertEncodeType {
    CERT_ENCODE_ALG_IFAA(1);

    private final int value;

    CertEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
