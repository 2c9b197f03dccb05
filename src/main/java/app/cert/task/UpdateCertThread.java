/*
 * Renews a certificate of type "1" or "4" that is identified by both an identity number and an sbh
 * value, on a background thread. run validates the inputs in a fixed order, choosing the sbh error
 * codes by type, and reports the first failure to the listener. It then maps sbh to one of the
 * known directories in AppPaths.dirNames, or to a fallback, opens AuthClient for a container keyed
 * by appId, number and sbh, and sends the request through CloudSignService. In the callback, a
 * synchronous or mode-less success writes the returned data to the device and hands back the
 * certificate. An asynchronous success reports flag 1 with no certificate, and the device is
 * closed afterwards.
 */
package app.cert.task;

import cn.hutool.core.util.ArrayUtil;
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
import app.path.AppPaths;

/**
 * 更新证书
 */
public class UpdateCertThread extends Thread {

    /**
     * Receives onComplete with flag 0 and the certificate, onComplete with flag 1 and no
     * certificate, or onFailure with a code string.
     */
    public OnLoadingListener listener;

    /**
     * Only "1" and "4" are accepted; the type also selects the sbh error codes below.
     */
    public String certType;
    public String userNumber;
    /**
     * Its characters at indices 2 to 5 select the device directory, and the value is sent to the
     * service and forms part of the container name.
     */
    public String sbh;
    public String userPin;

    /**
     * 构造方法
     *
     * @param certType   证书类型
     * @param userNumber 证件号码
     * @param sbh        申办号
     * @param userPin    证书密码
     * @param listener   监听回调
     */
    public UpdateCertThread(String certType, String userNumber, String sbh, String userPin, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.sbh = sbh;
        this.userPin = userPin;
        this.listener = listener;
    }

    /**
     * The order is type, number, sbh, sbh format, PIN, then appId; the first failing check logs,
     * reports and returns before the device is opened.
     */
    @Override
    public void run() {
        // 证书类型为空
        if (StrUtil.isEmpty(certType)) {
            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_RY_TYPE_EMPTY;

            LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证书类型有误
        if (!"1".equals(certType) && !"4".equals(certType)) {
            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_RY_TYPE_ERROR;

            LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证件号码为空
        if (StrUtil.isEmpty(userNumber)) {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_NUMBER_EMPTY;

            LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证件号码有误
        if (!ReUtil.isMatch("", userNumber)) {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_NUMBER_ERROR;

            LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;

        }

        // 证书申办号为空
        if (StrUtil.isEmpty(sbh)) {

            // Both branches return because other types were rejected earlier; only the reported
            // enum code differs.
            if ("1".equals(certType)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_SBH_EMPTY1;

                LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            } else if ("4".equals(certType)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_SBH_EMPTY2;

                LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }
        }

        // 证书申办号有误
        if ("1".equals(certType)) {

            if (!ReUtil.isMatch("", sbh)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_SBH_ERROR1;

                LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }

        } else if ("4".equals(certType)) {

            if (!ReUtil.isMatch("", sbh)) {

                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_SBH_ERROR2;

                LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }
        }

        // 证书密码为空
        if (StrUtil.isEmpty(userPin)) {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_USER_PIN_EMPTY;

            LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 获取appId
        String appId = AppConfig.get("appId");

        if (StrUtil.isEmpty(appId)) {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_APP_ID_EMPTY;

            LogUtil.log("[UpdateCertThread]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;

        }

        // 取申办号第3至6位，不在已知目录中时末两位改为00
        String sbhCode = "1" + sbh.substring(2, 6);
        // For an sbh such as "xy1234z", sbhCode is "11234". If "11234" is among the known
        // directories, the path is the appId followed by "11234". Otherwise, the first three
        // characters "112" plus "00" give the appId followed by "11200". substring throws for an
        // sbh shorter than six characters.
        String path = appId + (ArrayUtil.contains(AppPaths.dirNames, sbhCode) ? sbhCode : sbhCode.substring(0, 3) + "00");

        // The number and sbh both form part of the name, so one identity can hold separate
        // containers for different sbh values.
        String containerName = appId + "_" + userNumber + "_" + sbh;

        // 将静态实例对象置空
        AuthClient.instance = null;

        // Opens the device for this container with the PIN; a non-zero status skips the service
        // call.
        int openDeviceCode = AuthClient.getInstance(containerName, userPin, path).openDevice();
        if (openDeviceCode == 0) {

            // Passes sbh and the PIN to the service along with the container name, type and
            // number.
            new CloudSignService().managerCert2Http(containerName, "", certType, userNumber, sbh, userPin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO resultVO) {

                    RequestApplyCert requestApplyCert = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);

                    // 更新成功
                    if ("".equals(requestApplyCert.Data.result)) {

                        String processMode = requestApplyCert.Data.processMode;

                        // An empty processMode counts as synchronous: the certificate is written
                        // now and returned. Any other mode reports flag 1 without writing.
                        if (StrUtil.isEmpty(processMode) || "sync".equals(processMode)) {
                            try {
                                // Writes the whole reply data string; if this throws, the callback
                                // returns with the AuthException code appended to the enum code.
                                AuthClient.getDefaultInstance().writeCert(2, resultVO.getData());
                            } catch (AuthException e) {

                                ResultEnum resultEnum = ResultEnum.UPDATE_CERT_CRYPT_API_WRITE_CERT_ERROR;

                                LogUtil.log("[UpdateCertThread]", resultEnum.getMsg() + ":" + e.getMessage());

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
                        ResultEnum resultEnum = ResultEnum.UPDATE_CERT_SERVICE_API_UPDATE_CERT_ERROR;

                        LogUtil.log("[UpdateCertThread]", resultEnum.getMsg() + ":" + requestApplyCert.Data.msg);

                        // Concatenates the service result to the enum code; the service message
                        // appears only in the log.
                        listener.onFailure(resultEnum.getCode() + requestApplyCert.Data.result);
                    }

                    // Closes the device after the listener has been told the outcome, on both the
                    // success and the service-failure paths.
                    AuthClient.getDefaultInstance().closeDevice();
                }

                @Override
                public void onFailure(String message) {
                    AuthClient.getDefaultInstance().closeDevice();
                    // Forwards the CloudSignService failure message unchanged after closing the
                    // device.
                    listener.onFailure(message);
                }
            });

        } else {

            ResultEnum resultEnum = ResultEnum.UPDATE_CERT_CRYPT_API_OPEN_DEVICE_ERROR;

            // The open status is appended as text, so status 2 reports the enum code followed by
            // "2".
            listener.onFailure(resultEnum.getCode() + openDeviceCode);

        }

    }

}
