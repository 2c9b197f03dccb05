package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * Unchecked, so it passes through the keystore and TLV code that catches it without declaring
 * it. The code is the authenticator's error code (1000..1006), or 0 when none was given.
 */
public class AuthenticatorException extends RuntimeException {

    private final int errorCode;

    public AuthenticatorException(String message) {
        super(message);
        this.errorCode = 0;
    }

    public AuthenticatorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AuthenticatorException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public AuthenticatorException(Throwable cause) {
        super(cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
