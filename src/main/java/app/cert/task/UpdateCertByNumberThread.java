/*
 * Renews a certificate of type "2" or "3" on a background thread. run validates the type, identity
 * number, PIN and appId, reporting the first failure to the listener as a ResultEnum code. It then
 * derives a storage path and a container name, opens AuthClient with the PIN and sends the request
 * through CloudSignService. In the callback, a successful reply in synchronous mode, or with no
 * mode given, is written to the device and the new certificate is returned; any other mode returns
 * without writing. The device is closed at the end of each callback.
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

/**
 * 更新证书
 */
public class UpdateCertByNumberThread extends Thread {

    /**
     * Receives onComplete with a ResultVO whose second argument is 0 (certificate written and
     * returned) or 1 (no certificate yet), or onFailure with a code string.
     */
    public OnLoadingListener listener;

    /**
     * Only "2" and "3" are accepted, and the value picks the enum variant for the number checks.
     */
    public String certType;
    public String userNumber;
    public String userPin;

    /**
     * 构造方法
     *
     * @param certType   证书类型
     * @param userNumber 证件号码
     * @param userPin    证书密码
     * @param listener   监听回调
     */
    public UpdateCertByNumberThread(String certType, String userNumber, String userPin, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.userPin = userPin;
        this.listener = listener;
    }

    /**
     * Checks run in order and the first failure returns with its own code, so, for example, an
     * empty PIN is only reported once the type and number have passed.
     */
    @Override
    public void run() {
        // 证书类型为空
        if (StrUtil.isEmpty(certType)) {
            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY1;

            LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证书类型有误
        if (!"2".equals(certType) && !"3".equals(certType)) {
            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_RY_TYPE_ERROR1;

            LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证件号码为空
        if (StrUtil.isEmpty(userNumber)) {
            // Both branches return, since any type other than "2" or "3" was rejected above; the
            // enum code differs by type.
            if ("2".equals(certType)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY1;

                LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;

            } else if ("3".equals(certType)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY2;

                LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }
        }

        // 证件号码有误
        if ("2".equals(certType)) {

            // Type "2" numbers must be exactly 11 characters long.
            if (userNumber.length() != 11) {
                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR1;

                LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }

        } else if ("3".equals(certType)) {

            if (!ReUtil.isMatch("", userNumber)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR2;

                LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;

            }
        }

        // 证书密码为空
        if (StrUtil.isEmpty(userPin)) {
            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_PIN_EMPTY1;

            LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 获取appId
        String appId = AppConfig.get("appId");

        if (StrUtil.isEmpty(appId)) {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_APP_ID_EMPTY1;

            LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;

        }

        // 取证件号码第3至6位
        String numberCode = "1" + userNumber.substring(2, 6);
        // For a number such as "ab1234xyzuv", numberCode is "1" followed by "1234", giving
        // "11234", and the path becomes the appId followed by "11234". substring throws
        // StringIndexOutOfBoundsException for any number shorter than six characters.
        String path = AppConfig.get("appId") + numberCode;

        // The container name joins the appId and the number with an underscore, and is opened with
        // the path from above.
        String containerName = appId + "_" + userNumber;

        // 将静态实例对象置空
        AuthClient.instance = null;

        // Only a status of 0 continues to the service call; any other value fails with the status
        // appended to the code.
        int openDeviceCode = AuthClient.getInstance(containerName, userPin, path).openDevice();
        if (openDeviceCode == 0) {

            new CloudSignService().managerCert2Http(containerName, "", certType, userNumber, "", userPin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {

                    // The raw reply data is parsed here and, in synchronous mode, is also handed
                    // unchanged to writeCert below.
                    RequestApplyCert requestApplyCert = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);

                    // 更新成功
                    if ("".equals(requestApplyCert.Data.result)) {

                        // processMode decides whether the certificate is written now: an empty
                        // value is treated the same as "sync".
                        String processMode = requestApplyCert.Data.processMode;

                        if (StrUtil.isEmpty(processMode) || "sync".equals(processMode)) {
                            try {
                                // An AuthException returns from the callback straight after
                                // reporting failure, with the library's error code appended to the
                                // enum code.
                                AuthClient.getDefaultInstance().writeCert(2, resultVO.getData());
                            } catch (AuthException e) {

                                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR1;

                                LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg() + ":" + e.getMessage());

                                listener.onFailure(resultEnum.getCode() + e.getCode());
                                return;
                            }
                            // 成功部分回调数据
                            listener.onComplete(new ResultVO("0", 0, "",
                                    requestApplyCert.Data.responseInfo.cert));

                        } else {
                            // 异步部分回调数据
                            listener.onComplete(new ResultVO("0", 1, "",
                                    ""));

                        }
                    } else {
                        // 更新业务失败
                        ResultEnum resultEnum = ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR1;

                        // The service message is logged, and its result value is appended to the
                        // enum code sent to the listener.
                        LogUtil.log("[UpdateCertThread2]", resultEnum.getMsg() + ":" + requestApplyCert.Data.msg);

                        listener.onFailure(resultEnum.getCode() + requestApplyCert.Data.result);
                    }

                    // Runs after the listener has been notified on the success and service-failure
                    // paths, so callers get the result before the device is closed.
                    AuthClient.getDefaultInstance().closeDevice();
                }

                @Override
                public void onFailure(String message) {
                    // Failures reported by CloudSignService close the device and forward the
                    // message unchanged.
                    AuthClient.getDefaultInstance().closeDevice();
                    listener.onFailure(message);
                }
            });

        } else {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_CRYPT_API_OPEN_DEVICE_ERROR1;

            // A status of 4, for example, is reported as the enum code followed by "4".
            listener.onFailure(resultEnum.getCode() + openDeviceCode);

        }
    }
}
