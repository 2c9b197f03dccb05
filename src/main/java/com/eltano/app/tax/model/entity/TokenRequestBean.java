package com.eltano.app.tax.model.entity;

/**
 * Signed request for an app token: client id, secret, timestamp and the HMacSM3 signature.
 */
public class TokenRequestBean {
    private String clientId;
    private String secret;
    private String signtype;
    private String timestamp;
    private String signature;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
