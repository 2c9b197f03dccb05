/*
 * Runs a certificate update on its own thread for one user. It checks the inputs and the
 * configured appId, stopping at the first failure with a ResultEnum code sent to the listener. It
 * then derives the user and container ids from appId and the phone number, opens the crypto device
 * through AuthClient, and asks CloudSignService.managerCert2Http for the update. The anonymous
 * callback writes the returned data into the device, reports the certificate and closes the
 * device.
 */
package app.cert.task;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.business.bean.RequestApplyCert;
import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import isc.auth.client.AuthException;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;

import app.util.AppConfig;
import app.util.LogUtil;

public class UpdateCertThread2 extends Thread {
    /**
     * Each handled path through run and the callbacks below calls this listener once: onFailure
     * with an error code or onComplete with the result.
     */
    public OnLoadingListener listener;
    public String userNumber;
    public String userPin;
    public String loginPwd;
    public String ryType;

    /**
     * Only stores the values; all checking happens in run.
     */
    public UpdateCertThread2(String ryType, String userNumber, String userPin, String loginPwd, OnLoadingListener listener) {
        this.ryType = ryType;
        this.userNumber = userNumber;
        this.userPin = userPin;
        this.loginPwd = loginPwd;
        this.listener = listener;
    }

    /**
     * The checks run in a fixed order, so for input that breaks several rules only the first
     * failing rule's code is reported.
     */
    @Override
    public void run() {
        //ryType不能为空
        if (StrUtil.isEmpty(this.ryType)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //ryType的取值只限于"5"
        if (!"5".equals(this.ryType)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_RY_TYPE_ERROR3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //用户号码不能为空
        if (StrUtil.isEmpty(this.userNumber)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //用户号码不合法
        if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", this.userNumber)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //PIN码不能为空
        if (StrUtil.isEmpty(this.userPin)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_USER_PIN_EMPTY3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //登录密码不能为空
        if (StrUtil.isEmpty(this.loginPwd)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_LOGIN_PWD_EMPTY3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //appId不能为空
        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum re = ResultEnum.UPDATE_CERT_APP_ID_EMPTY3;
            LogUtil.log("[UpdateCertThread3]", re.getMsg());
            listener.onFailure(re.getCode());
            return;
        }
        //容器标识："1"+号码第3至6位
        String signId = "1" + this.userNumber.substring(2, 6);
        // The container id puts appId and signId together with no separator: appId "demo" gives
        // "demo18123".
        String userEnId = AppConfig.get("appId") + signId;
        //用户标识：appId-号码
        String userId = appId + "-" + this.userNumber;
        //打开设备
        AuthClient.instance = null;
        int deviceResult = AuthClient.getInstance(userId, this.userPin, userEnId).openDevice();
        //打开设备失败
        if (deviceResult != 0) {
            // The numeric device result is appended as text to the enum code. No device is open on
            // this path, so nothing is closed.
            listener.onFailure(ResultEnum.UPDATE_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + deviceResult);
        } else {
            new CloudSignService().managerCert2Http(userId, "CO101", this.ryType, this.userNumber, "", this.loginPwd, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO result) {
                    // The response data string is parsed as RequestApplyCert, and only its Data
                    // part is read below.
                    RequestApplyCert response = new Gson().fromJson(result.getData(), RequestApplyCert.class);
                    // Success requires an exact, case-sensitive match on Data.result.
                    if ("0X01000000".equals(response.Data.result)) {
                        try {
                            //证书入库
                            AuthClient.getDefaultInstance().writeCert(2, result.getData());
                        } catch (AuthException e) {
                            ResultEnum re = ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR3;
                            LogUtil.log("[UpdateCertThread3]", re.getMsg() + ":" + e.getMessage());
                            // The failure code is the enum code followed by the AuthException
                            // code. The device is closed and the method returns so that the close
                            // at the end does not run a second time.
                            UpdateCertThread2.this.listener.onFailure(re.getCode() + e.getCode());
                            AuthClient.getDefaultInstance().closeDevice();
                            return;
                        }
                        UpdateCertThread2.this.listener.onComplete(new ResultVO("0", response.Data.responseInfo.cert));
                    } else {
                        ResultEnum re = ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR3;
                        LogUtil.log("[UpdateCertThread3]", re.getMsg() + ":" + response.Data.msg);
                        // The server's result string is appended to the enum code, so the caller
                        // can tell which server result failed.
                        UpdateCertThread2.this.listener.onFailure(re.getCode() + response.Data.result);
                    }
                    AuthClient.getDefaultInstance().closeDevice();
                }

                @Override
                public void onFailure(String error) {
                    // The device is closed before the error is forwarded unchanged to the caller's
                    // listener.
                    AuthClient.getDefaultInstance().closeDevice();
                    UpdateCertThread2.this.listener.onFailure(error);
                }
            });
        }
    }
}
