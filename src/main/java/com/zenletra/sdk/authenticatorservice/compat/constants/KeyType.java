/*
 * Key kinds with numeric codes read through getValue: RSA-2048 is 1, ECDSA P-256 is 2.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum KeyType {
    KEY_RSA2048(1),
    KEY_ECDSA256(2);

    private final int value;

    KeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
