package com.zenletra.sdk.auth;

import com.zenletra.sdk.auth.message.AuthenticatorResponse;

/**
 * onStatus reports progress (AuthenticatorResponse.STATUS_*), onResult the final answer, once
 * per process call.
 */
public interface AuthenticatorCallback {

    void onResult(AuthenticatorResponse response);

    void onStatus(int status);
}
