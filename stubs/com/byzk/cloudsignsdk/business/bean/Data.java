// Stand-in for the cloud-sign SDK's Data bean (com.byzk.cloudsignsdk, not served by any registry here):
// the data part of a certificate command.
package com.byzk.cloudsignsdk.business.bean;

public class Data {

    public String loginid;

    public String type;

    public String udid;

    public String oldPwd;

    public String newPwd;

    public Data() {
    }

    public Data(String loginid, String type, String udid) {
        this.loginid = loginid;
        this.type = type;
        this.udid = udid;
    }

    public Data(String loginid, String oldPwd, String newPwd, String udid) {
        this.loginid = loginid;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.udid = udid;
    }
}
