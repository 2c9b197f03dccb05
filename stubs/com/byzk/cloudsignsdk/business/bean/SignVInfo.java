// Stand-in for the cloud-sign SDK's SignVInfo bean (com.byzk.cloudsignsdk, not served by any registry here):
// the signature block of a GenCert request.
package com.byzk.cloudsignsdk.business.bean;

public class SignVInfo {

    public String signAlg;

    public String signValue;

    public String signCert;

    public SignVInfo(String signAlg, String signValue, String signCert) {
        this.signAlg = signAlg;
        this.signValue = signValue;
        this.signCert = signCert;
    }
}
