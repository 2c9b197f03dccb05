package com.zenletra.sdk.auth;

import android.content.Context;

import com.zenletra.sdk.auth.message.AuthenticatorMessage;

/**
 * One biometric authenticator (fingerprint, face) of the IFAA SDK.
 */
public interface IAuthenticator {

    int USER_STATUS_UNREGISTERED = 0;
    int USER_STATUS_REGISTERED = 1;

    /**
     * Stops a running user verification; its callback gets RESULT_CANCELED.
     */
    void cancel();

    void cancel(Context context);

    /**
     * Runs a message that needs no user input (deregistration) and returns the response data,
     * or null on failure.
     */
    String process(AuthenticatorMessage message);

    /**
     * Runs a server request (registration or authentication): verifies the user, then answers
     * through the callback.
     */
    void process(AuthenticatorMessage message, AuthenticatorCallback callback);

    /**
     * USER_STATUS_REGISTERED when a user key exists for the token (hex), else
     * USER_STATUS_UNREGISTERED.
     */
    int checkUserStatus(String token);

    AuthInfo getAuthInfo();

    String getDeviceId();

    /**
     * 1 when the authenticator is supported and has an enrolled biometric, else 0.
     */
    int getEnabled();

    /**
     * Ids of the enrolled biometrics.
     */
    int[] getIDList();

    boolean hasEnrolled();

    int init(Context context);

    boolean isSupported();

    void startSystemEnrollManger();
}
