package com.zenletra.sdk.auth;

import android.content.Context;

import com.valmeza.ifaa.IFAAAuthTypeEnum;

/**
 * One authenticator per type for the process. The caches are public so that a caller can drop
 * them after a TEE failure; the next create makes new ones.
 */
public class AuthenticatorFactory {

    public static IAuthenticator mFingerprintAuthenticatorCache;
    public static IAuthenticator mFaceAuthenticatorCache;
    public static IAuthenticator mPinAuthenticatorCache;
    public static IAuthenticator mGestureAuthenticatorCache;

    /**
     * Null for a type this SDK has no authenticator for (iris, hardware IC, in-screen
     * fingerprint; PIN and gesture are not made here).
     */
    public static synchronized IAuthenticator create(Context context, int authType) {
        if (authType == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue()) {
            if (mFingerprintAuthenticatorCache == null) {
                mFingerprintAuthenticatorCache = new FingerprintAuthenticator(context);
            }
            return mFingerprintAuthenticatorCache;
        }
        if (authType == IFAAAuthTypeEnum.AUTHTYPE_FACE.getValue()) {
            if (mFaceAuthenticatorCache == null) {
                mFaceAuthenticatorCache = new FaceAuthenticator(context);
            }
            return mFaceAuthenticatorCache;
        }
        return null;
    }
}
