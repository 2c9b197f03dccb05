/*
 * Fetches certificate information for type "5" from a phone number and login password, with no
 * AuthClient or device step. run checks the type, the phone number pattern, the password and the
 * configured appId in that order, reporting the first failure to the listener. It then calls
 * CloudSignService.getCertInfo with a hyphen-joined session id and forwards the result unchanged.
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

public class CertInfoThread3 extends Thread{

    public String certType;
    public String phoneNumber;
    public String loginPwd;
    public OnLoadingListener listener;

    public CertInfoThread3(String certType, String phoneNumber, String loginPwd, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.loginPwd = loginPwd;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (StrUtil.isEmpty(certType)) {
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_EMPTY3;
            LogUtil.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        // Only "5" is handled; every other non-empty type reaches the else branch at the end and
        // gets the type error code.
        if ("5".equals(certType)) {
            if (StrUtil.isEmpty(phoneNumber)) {
                ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_EMPTY3;
                LogUtil.log("[CertInfoThread3]", re.getMsg());
                listener.onFailure(re.getCode());
            } else {
                // Requires 11 digits starting with 1 and an allowed second and third digit, e.g.
                // "13812345678".
                if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_USER_NUMBER_ERROR3;
                    LogUtil.log("[CertInfoThread3]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
                // The login password is passed in the position where the other certificate-info
                // tasks pass the PIN.
                if (StrUtil.isEmpty(loginPwd)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_LOGIN_PWD_EMPTY3;
                    LogUtil.log("[CertInfoThread3]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
                // App ID
                String appId = AppConfig.get("appId");
                if (StrUtil.isEmpty(appId)) {
                    ResultEnum re = ResultEnum.GET_CERT_INFO_APP_ID_EMPTY3;
                    LogUtil.log("[CertInfoThread3]", re.getMsg());
                    listener.onFailure(re.getCode());
                    return;
                }
                // Session ID
                String sessionId = appId + "-" + phoneNumber;

                //unique value : ${AppId}-${PhoneNumber}
                new CloudSignService().getCertInfo(sessionId, certType, phoneNumber, "", loginPwd, new OnLoadingListener() {
                    // Both callbacks forward straight to the caller's listener, since no device
                    // was opened.
                    @Override
                    public void onComplete(ResultVO retObj) {
                        listener.onComplete(retObj);
                    }

                    @Override
                    public void onFailure(String retcode) {
                        listener.onFailure(retcode);
                    }
                });
            }
        } else {
            // Reached for any non-empty type other than "5", e.g. "1".
            ResultEnum re = ResultEnum.GET_CERT_INFO_RY_TYPE_ERROR3;
            LogUtil.log("[CertInfoThread3]", re.getMsg());
            listener.onFailure(re.getCode());
        }
    }
}
