package com.zenletra.sdk.authenticatorservice.compat.constants;

public class SecureLevel {

    /**
     * Where the keys behind a response are kept.
     */
    public enum IFAA_SECURE_LEVEL {
        // keys in the Android keystore, one device key per device
        SECURITY_LEVEL_KEYSTORE_PER_DEVICE(2);

        private final int value;

        IFAA_SECURE_LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
