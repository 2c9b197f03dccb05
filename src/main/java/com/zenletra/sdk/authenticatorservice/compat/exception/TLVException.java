package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * Unchecked: TLV.decode throws it without declaring it.
 */
public class TLVException extends RuntimeException {

    public TLVException(Throwable cause) {
        super(cause);
    }
}
