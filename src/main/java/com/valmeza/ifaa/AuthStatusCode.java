package com.valmeza.ifaa;

/**
 * Progress and outcome of a local verification, as reported to IFAACallback.onStatus.
 */
public enum AuthStatusCode {
    RESULT_FAIL,
    RESULT_CANCELED,
    RESULT_FALLBACK,
    RESULT_SYSTEMBLOCK,
    RESULT_TIMEOUT,
    RESULT_SUCCESS,
    RESULT_COMPLETED,
    STATUS_WAITING_FOR_INPUT,
    STATUS_INPUTTING,
    STATUS_NO_MATCH
}
