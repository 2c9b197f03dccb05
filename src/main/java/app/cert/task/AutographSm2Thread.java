/*
 * Signs the comma-separated items in certData with the default AuthClient and sends the joined
 * signatures through CloudSignService.sendAutograph, together with the key label, app id, type,
 * phone number and user PIN. An AuthException is logged and reported to the listener. The device
 * is closed in the finally block whether or not an exception occurred.
 */
package app.cert.task;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;

import app.util.LogUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;

import isc.auth.client.AuthException;

public class AutographSm2Thread extends Thread{
    public String certType;
    public String phoneNumber;
    public String certData;
    public String appId;
    public String userPin;
    public String keyLabel;
    public String signAlgorithm;
    public OnLoadingListener listener;

    public AutographSm2Thread(String certType, String phoneNumber, String certData, String appId, String userPin, String keyLabel, String signAlgorithm, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.certData = certData;
        this.appId = appId;
        this.userPin = userPin;
        this.keyLabel = keyLabel;
        this.signAlgorithm = signAlgorithm;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            StringBuilder sb = new StringBuilder();
            // String.split drops trailing empty items, so "abc," also gives a single item, and
            // then the whole "abc," is signed.
            String[] DATAS = certData.split(",");
            if (DATAS.length == 1) {
                // The length argument is half the character count, e.g. 32 for a 64-character
                // item.
                sb.append(AuthClient.getDefaultInstance().signData(certData, certData.length()/2, "GBECSM3", 24));
            } else {
                for (String imgStr : DATAS) {
                    sb.append(AuthClient.getDefaultInstance().signData(imgStr, imgStr.length()/2, "GBECSM3", 24));
                    // A comma follows every signature, so two items give "sigA,sigB," with a
                    // trailing comma, while a single item has none.
                    sb.append(",");
                }
            }
            new CloudSignService().sendAutograph(keyLabel, appId, sb.toString(), certType, phoneNumber, "", userPin, listener);
        } catch (AuthException e) {
            ResultEnum re = ResultEnum.RESOLVING_SCAN_CRYPT_API_SM2_SIGN_ERROR_V1;
            LogUtil.log("[AutographSM2Thread]", re.getMsg() + ":" + e.getMessage());
            // The exception's code is appended directly after the enum code.
            listener.onFailure(re.getCode() + e.getCode());
        } finally {
            AuthClient.getDefaultInstance().closeDevice();
        }
    }
}
