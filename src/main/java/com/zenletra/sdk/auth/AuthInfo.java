package com.zenletra.sdk.auth;

/**
 * What the last user verification used: the authenticator type and the matched biometric
 * (for a fingerprint, its id as 4 little-endian bytes).
 */
public class AuthInfo {

    private final int authType;
    private final byte[] authInfo;

    public AuthInfo(int authType, byte[] authInfo) {
        this.authType = authType;
        this.authInfo = authInfo;
    }

    public int getAuthType() {
        return authType;
    }

    public byte[] getAuthInfo() {
        return authInfo;
    }
}
