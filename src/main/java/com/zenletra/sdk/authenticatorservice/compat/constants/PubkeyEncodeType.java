package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * Public key layouts (see IFAAPubkey): RSA as len+n, len+e; EC P-256 as len+X, len+Y.
 */
public enum PubkeyEncodeType {
    KEY_ENCODE_ALG_RSA_2048_PSS_RAW(1),
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW(2);

    private final int value;

    PubkeyEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
