/*
 * Revokes a certificate of type "2" or "3" on a background thread, using the certificate PIN both
 * to open the local device and in the service request. run validates the fields, choosing the enum
 * variant for each failure by type, and reports the first failure to the listener. It then derives
 * a directory from the appId and the identity number, opens AuthClient and sends the request
 * through CloudSignService. The callback closes the device and, on success, deletes this
 * container's files before reporting "0".
 */
package app.cert.task;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.business.bean.RequestApplyCert;
import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import java.io.File;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.util.AppConfig;
import app.util.LogUtil;
import app.path.AppPaths;

/**
 * 注销证书
 */
public class LogoutCertByTypeThread extends Thread {

    /**
     * Receives either onComplete with a ResultVO of "0" or onFailure with a code string for a
     * rejected input, a device error or a service failure.
     */
    public OnLoadingListener listener;

    /**
     * Only "2" and "3" pass validation; the choice also selects which enum code each later check
     * reports.
     */
    public String certType;
    public String userNumber;
    public String userPin;

    /**
     * Set in run and read later by the response callback to locate the container directory, so it
     * must stay unchanged until that callback finishes.
     */
    public String dirName;
    public String containerName;

    /**
     * 构造方法
     *
     * @param certType   证书类型
     * @param userNumber 证件号码
     * @param userPin    证书密码
     * @param listener   监听回调
     */
    public LogoutCertByTypeThread(String certType, String userNumber, String userPin, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.userPin = userPin;
        this.listener = listener;
    }

    /**
     * Checks run in this order: type, number, number format, PIN, then appId. The first failure
     * logs, reports its code and returns before the device is touched.
     */
    @Override
    public void run() {
        // 证书类型为空
        if (StrUtil.isEmpty(certType)) {
            ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY1;

            LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证书类型有误
        if (!"2".equals(certType) && !"3".equals(certType)) {
            ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR1;

            LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 证件号码为空
        if (StrUtil.isEmpty(userNumber)) {
            // The number's empty code depends on the type; any other type has already returned
            // above, so one of these two branches always applies.
            if ("2".equals(certType)) {

                ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY1;

                LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;

            } else if ("3".equals(certType)) {

                ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY2;

                LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }
        }

        // 证件号码有误
        if ("2".equals(certType)) {

            // Type "2" requires exactly 11 characters; a 10- or 12-character number is rejected
            // here.
            if (userNumber.length() != 11) {
                ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR1;

                LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;
            }

        } else if ("3".equals(certType)) {

            if (!ReUtil.isMatch("", userNumber)) {

                ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR2;

                LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

                listener.onFailure(resultEnum.getCode());
                return;

            }
        }

        // 证书密码为空
        if (StrUtil.isEmpty(userPin)) {
            ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY1;

            LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // 获取appId
        String appId = AppConfig.get("appId");

        if (StrUtil.isEmpty(appId)) {

            ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_APP_ID_EMPTY1;

            LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg());

            listener.onFailure(resultEnum.getCode());
            return;
        }

        // substring(2, 6) takes the characters at indices 2 to 5, so "ab1234xyzuv" gives "1234",
        // which is then prefixed with the appId. Type "2" numbers are 11 characters long here, so
        // the call is in range for them; any number shorter than six characters throws
        // StringIndexOutOfBoundsException.
        dirName = "" + userNumber.substring(2, 6);
        dirName = AppConfig.get("appId") + dirName;

        // An underscore joins the appId and the number; the same name is both opened on the device
        // and deleted after revocation.
        containerName = appId + "_" + userNumber;

        // 将静态实例对象置空
        AuthClient.instance = null;

        // Only a status of 0 proceeds to the network call; any other value is reported with the
        // status attached.
        int openDeviceCode = AuthClient.getInstance(containerName, userPin, dirName).openDevice();
        if (openDeviceCode == 0) {

            // Here the PIN, not a login password, is passed to the service alongside the container
            // name, type and number.
            new CloudSignService().managerCert2Http(containerName, "", certType, userNumber, "", userPin, new OnLoadingListener() {

                @Override
                public void onComplete(ResultVO resultVO) {

                    // Closing comes first in both callbacks, so the device is shut before any file
                    // deletion below.
                    AuthClient.getDefaultInstance().closeDevice();

                    RequestApplyCert requestApplyCert = new Gson().fromJson(resultVO.getData(), RequestApplyCert.class);

                    // 注销成功
                    if ("".equals(requestApplyCert.Data.result)) {

                        // 删除容器文件
                        String containerDirPath = AppPaths.basePath + File.separator + dirName;

                        if (new File(containerDirPath).exists()) {

                            // With more than one entry in the directory, only this container is
                            // deleted and the others stay. Otherwise (one entry, none, or a null
                            // listing) the directory itself is removed. For example, two
                            // containers in one directory leave one behind.
                            if (FileUtil.ls(containerDirPath) != null && FileUtil.ls(containerDirPath).length > 1) {
                                FileUtil.del(containerDirPath + File.separator + containerName);
                            } else {
                                FileUtil.del(containerDirPath);
                            }
                        }

                        listener.onComplete(new ResultVO("0"));
                    } else {
                        // 注销失败
                        ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR1;

                        LogUtil.log("[LogoutCertThread2]", resultEnum.getMsg() + ":" + requestApplyCert.Data.msg);

                        // Appends the service's result value to the enum code as text; the service
                        // message is written only to the log.
                        listener.onFailure(resultEnum.getCode() + requestApplyCert.Data.result);
                    }
                }

                @Override
                public void onFailure(String message) {
                    AuthClient.getDefaultInstance().closeDevice();
                    listener.onFailure(message);
                }
            });

        } else {

            ResultEnum resultEnum = ResultEnum.LOGOUT_CERT_CRYPT_API_OPEN_DEVICE_ERROR1;

            // The device status is concatenated to the enum code, so a status of 7 reports that
            // code followed by "7".
            listener.onFailure(resultEnum.getCode() + openDeviceCode);

        }
    }
}
