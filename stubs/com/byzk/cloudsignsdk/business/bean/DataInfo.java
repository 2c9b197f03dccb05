// Stand-in for the cloud-sign SDK's DataInfo bean (com.byzk.cloudsignsdk, not served by any registry here):
// the "Data" block of a GenCert request and of its reply (result, msg, processMode, responseInfo.cert).
package com.byzk.cloudsignsdk.business.bean;

public class DataInfo {

    public String command;

    public String companyId;

    public String userId;

    public String keyLen;

    public String keyType;

    public String udid;

    public String operCode_dx;

    public String mmsf_dx;

    public String appId;

    public String result;

    public String msg;

    public String processMode;

    public ResponseInfo responseInfo;

    public static class ResponseInfo {

        public String cert;
    }
}
