package com.eltano.app.tax.model.entity;

/**
 * Message of the authentication service: signed (HMacSM3 over zipCode, encryptCode, access_token,
 * datagram, timestamp and signtype) with an SM4-encrypted datagram. Answers carry code and msg;
 * code 1000 means success.
 */
public class BaseKxBody {
    public String code;
    public String msg;
    public String access_token;
    public String encryptCode;
    public String zipCode;
    public String datagram;
    public String timestamp;
    public String signtype;
    public String signature;

    public boolean isSuccess() {
        return "1000".equals(code);
    }
}
