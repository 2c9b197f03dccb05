/*
 * Immutable answer an authenticator hands back: a result code, a payload and an error text, all
 * fixed in the constructor and read through getters only.
 */
package com.zenletra.sdk.auth.message;

/**
 * The authenticator's answer. On RESULT_SUCCESS data is the Base64 of the response TLV.
 */
public class AuthenticatorResponse {

    /**
     * Result codes returned by getResult.
     */
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_FAILURE = 101;
    public static final int RESULT_CANCELED = 102;
    public static final int RESULT_NO_MATCH = 103;
    public static final int RESULT_TIMEOUT = 113;
    public static final int RESULT_SYSTEMBLOCK = 129;
    public static final int RESULT_SERVICE_BUSY = 406;

    /**
     * Progress codes during verification; STATUS_NO_MATCH and STATUS_SUCCESS reuse the values of
     * RESULT_NO_MATCH and RESULT_SUCCESS, so the two sets overlap at 103 and 100.
     */
    public static final int STATUS_WAITING_FOR_INPUT = 1;
    public static final int STATUS_INPUTTING = 2;
    public static final int STATUS_NO_MATCH = 103;
    public static final int STATUS_SUCCESS = 100;

    private final int result;
    private final String data;
    private final String errorMessage;

    public AuthenticatorResponse(int result, String data, String errorMessage) {
        this.result = result;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
