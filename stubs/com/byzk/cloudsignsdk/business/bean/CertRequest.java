// Stand-in for the cloud-sign SDK's CertRequest bean (com.byzk.cloudsignsdk, not served by any registry here):
// the certificate server's reply to a command (errCode, msg, the certificate details, the issued certificate).
package com.byzk.cloudsignsdk.business.bean;

public class CertRequest {

    public String errCode;

    public String msg;

    public Object cert;

    public Info info;

    public static class Info {

        public String cert;
    }
}
