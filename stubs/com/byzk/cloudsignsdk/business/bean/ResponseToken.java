// Stand-in for the cloud-sign SDK's ResponseToken bean (com.byzk.cloudsignsdk, not served by any registry here):
// the certificate server's {code, data, message} reply.
package com.byzk.cloudsignsdk.business.bean;

public class ResponseToken {

    private int code;

    private String data;

    private String message;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
