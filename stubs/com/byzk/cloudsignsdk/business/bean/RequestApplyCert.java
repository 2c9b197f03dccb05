// Stand-in for the cloud-sign SDK's RequestApplyCert bean (com.byzk.cloudsignsdk, not served by any registry here):
// a GenCert request (Data + SignV), and the shape its reply is read into.
package com.byzk.cloudsignsdk.business.bean;

public class RequestApplyCert {

    public DataInfo Data;

    public SignVInfo SignV;

    public RequestApplyCert(DataInfo data, SignVInfo signV) {
        this.Data = data;
        this.SignV = signV;
    }
}
