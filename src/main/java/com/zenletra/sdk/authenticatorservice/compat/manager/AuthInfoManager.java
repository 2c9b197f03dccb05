/*
 * Process-wide singleton with a fixed version and the AuthInfo of the latest verification. The
 * AuthInfo sits in a volatile field, so other threads see the newest one set, and reading the type
 * or info before any set throws.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.DataUtils;

/**
 * The authenticator version and the verification that the response being built reports. An
 * authenticator sets the current AuthInfo after the user has been verified.
 */
public class AuthInfoManager {

    private static final int AUTH_VERSION = 2;
    private static final AuthInfoManager sInstance = new AuthInfoManager();

    private volatile AuthInfo mCurrentAuthInfo;

    public static AuthInfoManager getInstance() {
        return sInstance;
    }

    /**
     * Version 2 as 4 little-endian bytes: 02 00 00 00.
     */
    public byte[] getAuthVersion() {
        return DataUtils.intToLittleEndian(AUTH_VERSION);
    }

    public void setCurrentAuthInfo(AuthInfo authInfo) {
        mCurrentAuthInfo = authInfo;
    }

    public int getCurrentAuthType() throws AuthenticatorException {
        return current().getAuthType();
    }

    public byte[] getCurrentAuthInfo() throws AuthenticatorException {
        return current().getAuthInfo();
    }

    /**
     * Reads the volatile field once into a local, so the null check and the returned value concern
     * the same object; none set throws code 1000.
     */
    private AuthInfo current() {
        AuthInfo info = mCurrentAuthInfo;
        if (info == null) {
            throw new AuthenticatorException(1000, "No user verification yet");
        }
        return info;
    }
}
