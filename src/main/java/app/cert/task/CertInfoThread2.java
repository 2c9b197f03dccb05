/*
 * Fetches certificate information on its own thread for type "2" or "3", keyed by phone number
 * with no identifier. run checks the type, the phone number (length only for "2", the full pattern
 * for "3"), the PIN and the configured appId, reporting the first failure to the listener. It then
 * builds a session id and an app id from the phone number, clears the shared AuthClient instance
 * and opens the device. On a zero result it calls getCertInfo through a wrapper that closes the
 * device before forwarding the outcome.
 */
package app.cert.task;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.util.AppConfig;
import app.util.LogUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

public class CertInfoThread2 extends Thread{

    public String certType;
    public String phoneNumber;
    public String pin;
    public OnLoadingListener listener;

    public CertInfoThread2(String certType, String phoneNumber, String pin, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_EMPTY1;
            LogUtil.log("[CertInfoThread2]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only "2" and "3" are accepted; "1" or "4" fail here with the type error code.
        if (!("2".equals(certType) || "3".equals(certType))) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_ERROR1;
            LogUtil.log("[CertInfoThread2]", re.getMsg());
            listener.onFailure(re.getCode());
        } else {
            // An empty phone number gets a type-specific code. No return is needed, because the
            // rest of the method sits in the else branch.
            if (StrUtil.isEmpty(phoneNumber)) {
                if ("2".equals(certType)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_EMPTY1;
                    LogUtil.log("[CertInfoThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                } else if ("3".equals(certType)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_EMPTY2;
                    LogUtil.log("[CertInfoThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                }
            } else {
                if ("2".equals(certType)) {
                    // Type "2" accepts any 11 characters, letters included, e.g. "abcdefghijk";
                    // only type "3" requires the digit pattern.
                    if (phoneNumber.length() != 11) {
                        ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_ERROR1;
                        LogUtil.log("[CertInfoThread2]", re.getMsg());
                        listener.onFailure(re.getCode());
                        return;
                    }
                } else if ("3".equals(certType)) {
                    // Requires 11 digits starting with 1 and an allowed second and third digit,
                    // e.g. "13812345678".
                    if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                        ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_ERROR2;
                        LogUtil.log("[CertInfoThread2]", re.getMsg());
                        listener.onFailure(re.getCode());
                        return;
                    }
                }
                if (StrUtil.isEmpty(pin)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_USER_PIN_EMPTY1;
                    LogUtil.log("[CertInfoThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
                // App ID
                String appId = AppConfig.get("appId");
                if (StrUtil.isEmpty(appId)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_APP_ID_EMPTY1;
                    LogUtil.log("[CertInfoThread2]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
                // Session ID
                String sessionId = appId + "_" + phoneNumber;

                // Taken from the phone number with no AppPaths.dirNames lookup or fallback, e.g.
                // "13812345678" gives "18123". Both checks above guarantee 11 characters, so the
                // substring fits.
                String ceshuRegisterId = "1" + phoneNumber.substring(2, 6);
                // Reads appId again, e.g. "A" plus "18123" gives "A18123".
                String getCertAppId = AppConfig.get("appId") + ceshuRegisterId;

                // Clears the static AuthClient instance before getInstance is called with this
                // run's session id, PIN and app id.
                AuthClient.instance = null;
                AuthClient authClient = AuthClient.getInstance(sessionId, pin, getCertAppId);

                int face = authClient.openDevice();
                if (face == 0) {
                    // The identifier argument is an empty string, since these types carry none.
                    new CloudSignService().getCertInfo(sessionId, certType, phoneNumber, "", pin, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO retObj) {
                            // The device is closed before the caller's listener runs, for both
                            // outcomes.
                            AuthClient.getDefaultInstance().closeDevice();
                            listener.onComplete(retObj);
                        }

                        @Override
                        public void onFailure(String retcode) {
                            AuthClient.getDefaultInstance().closeDevice();
                            listener.onFailure(retcode);
                        }
                    });
                } else {
                    // The enum code is followed by the number openDevice returned; the device is
                    // not closed on this path.
                    listener.onFailure(ResultEnum.GET_CERT_INFO_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + face);
                }
            }
        }
    }
}
