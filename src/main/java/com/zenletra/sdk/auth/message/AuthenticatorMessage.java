package com.zenletra.sdk.auth.message;

/**
 * A message for an authenticator. data is the server's request: the Base64 of a TLV.
 */
public class AuthenticatorMessage {

    /**
     * A registration or authentication request; the TLV root tag tells which.
     */
    public static final int MSG_PROCESS_REQUEST = 2;
    /**
     * A deregistration: the TLV carries the token whose key is removed.
     */
    public static final int MSG_DEREGISTER_REQUEST = 4;

    private final int type;
    private final int version;
    private String data;
    private String userId;
    private String transType;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
