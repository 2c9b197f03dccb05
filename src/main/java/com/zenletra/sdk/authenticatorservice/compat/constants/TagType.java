package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * TLV tags. Tags up to 0x8000 are containers (TLV.isDirectory), tags above it hold a plain
 * value, so every leaf tag must stay above 0x8000.
 */
public enum TagType {
    // containers
    TAG_REG_REQUEST(0x3601),
    TAG_AUTH_REQUEST(0x3602),
    TAG_REG_RESPONSE(0x3611),
    TAG_AUTH_RESPONSE(0x3612),
    TAG_KRD(0x3621),
    TAG_SIGNED_DATA(0x3622),
    // leaves
    TAG_AUTH_VERSION(0x8001),
    TAG_TOKEN(0x8002),
    TAG_CHALLENGE(0x8003),
    TAG_DEVICE_ID(0x8004),
    TAG_AUTH_TYPE(0x8005),
    TAG_REG_TYPE(0x8006),
    TAG_AUTHINFO(0x8007),
    TAG_REGINFO(0x8008),
    TAG_LEVEL(0x8009),
    TAG_PUB_ALG_ENCODE(0x800A),
    TAG_PUBKEY(0x800B),
    TAG_KEY_TYPE(0x800C),
    TAG_SIGNATURE(0x800D),
    TAG_SIGN_ALGORITHM(0x800E),
    TAG_CERT_ALG_ENCODE(0x800F),
    TAG_CERT_CHAIN(0x8010),
    TAG_AUTH_DATA(0x8011),
    TAG_REG_DATA(0x8012),
    TAG_DEREG_DATA(0x8013);

    private final int value;

    TagType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
