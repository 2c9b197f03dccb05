package com.valmeza.ifaa.bean;

/**
 * Outcome of an IFAA call. code "0" is success; the others: 1 IFAA not supported, 4 nothing
 * enrolled, 8 client error, 9 server error or refusal, 12 canceled, 13 timeout, 14 no match,
 * 15 locked after repeated failures, 16 fallback chosen, 17 TEE error, 18 system too old,
 * 19 no camera permission, 20 network failure, 24 TEE failure.
 */
public class IFAAResult {

    private final String code;
    private final String msg;

    public IFAAResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "IFAAResult{code=" + code + ", msg=" + msg + "}";
    }
}
