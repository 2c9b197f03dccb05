package com.valmeza.ifaa;

/**
 * IFAA biometric types. Each value is one bit of the framework's support mask and is the type
 * number the authenticator SDK takes.
 */
public enum IFAAAuthTypeEnum {
    AUTHTYPE_FINGERPRINT(1),
    AUTHTYPE_IRIS(2),
    AUTHTYPE_FACE(4),
    AUTHTYPE_HARDWARE_IC(8),
    AUTHTYPE_IN_SCREEN_FINGERPRINT(16);

    private final int value;

    IFAAAuthTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
