/*
 * Revokes a certificate of type 1 or 4. After the same validation as the type 1/4 download task,
 * it derives the certificate's directory and name, opens the device, and sends a management
 * request through CloudSignService.managerCert2Http. The reply data is parsed as JSON into
 * RequestApplyCert. When its result field matches the expected literal, the certificate entry or
 * its whole directory under AppPaths.basePath is deleted and success is reported with code "0";
 * any other result is logged with the server's message and reported as a logout error. Both
 * callbacks close the device first.
 */
package app.cert.task;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.business.bean.RequestApplyCert;
import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;
import com.google.gson.Gson;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

import java.io.File;

/**
 * 向服务端提交注销证书请求，成功后删除本地证书
 */
public class LogoutCertThread extends Thread {
    private String certType;
    private String userNumber;
    private String userSbh;
    private String userPin;
    private OnLoadingListener listener;
    // 证书名称，用于注销
    private String certName;
    // 证书文件夹名称，用于注销
    private String certDirName;

    public LogoutCertThread(String certType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.userSbh = userSbh;
        this.userPin = userPin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 参数校验
        if (StrUtil.isEmpty(certType)) {
            ResultEnum error = ResultEnum.LOGOUT_CERT_RY_TYPE_EMPTY;
            LogUtil.log("[LogoutCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        // 证件类型检查
        if (!("1".equals(certType) || "4".equals(certType))) {
            ResultEnum error = ResultEnum.LOGOUT_CERT_RY_TYPE_ERROR;
            LogUtil.log("[LogoutCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        if (StrUtil.isEmpty(userNumber)) {
            ResultEnum error = ResultEnum.LOGOUT_CERT_USER_NUMBER_EMPTY;
            LogUtil.log("[LogoutCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        // 证件号码检查
        if (!ReUtil.isMatch("", userNumber)) {
            ResultEnum error = ResultEnum.LOGOUT_CERT_USER_NUMBER_ERROR;
            LogUtil.log("[LogoutCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        if (StrUtil.isEmpty(userSbh)) {
            if ("1".equals(certType)) {
                ResultEnum error = ResultEnum.LOGOUT_CERT_USER_SBH_EMPTY1;
                LogUtil.log("[LogoutCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            } else if ("4".equals(certType)) {
                ResultEnum error = ResultEnum.LOGOUT_CERT_USER_SBH_EMPTY2;
                LogUtil.log("[LogoutCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        }
        if ("1".equals(certType)) {
            if (!ReUtil.isMatch("", userSbh)) {
                ResultEnum error = ResultEnum.LOGOUT_CERT_USER_SBH_ERROR1;
                LogUtil.log("[LogoutCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        } else if ("4".equals(certType)) {
            if (!ReUtil.isMatch("", userSbh)) {
                ResultEnum error = ResultEnum.LOGOUT_CERT_USER_SBH_ERROR2;
                LogUtil.log("[LogoutCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        }

        if (StrUtil.isEmpty(userPin)) {
            ResultEnum error = ResultEnum.LOGOUT_CERT_USER_PIN_EMPTY;
            LogUtil.log("[LogoutCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum error = ResultEnum.LOGOUT_CERT_APP_ID_EMPTY;
            LogUtil.log("[LogoutCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // These are fields rather than locals because certDirName is reassigned several times, and
        // the anonymous callback below can read only locals that are never reassigned. The
        // callback reads both fields.
        this.certDirName = "";
        this.certDirName += userSbh.substring(2,6);
        // 不在列表中的编号，后两位置为00
        if (!ArrayUtil.contains(AppPaths.dirNames, certDirName)) {
            this.certDirName = certDirName.substring(0, 3) + "00";
        }
        this.certDirName = appId + certDirName;

        // The certificate name follows the same appId_userNumber_userSbh pattern as the file name
        // built by the type 1/4 download task.
        this.certName = appId + "_" + userNumber + "_" + userSbh;

        // 清除旧实例
        AuthClient.instance = null;
        AuthClient authClient = AuthClient.getInstance(this.certName, userPin, this.certDirName);

        int openDeviceCode = authClient.openDevice();

        if (openDeviceCode == 0) {
            CloudSignService cloudSignService = new CloudSignService();

            // 注销证书
            cloudSignService.managerCert2Http(this.certName, "", certType, userNumber, userSbh, userPin, new OnLoadingListener() {
                @Override
                public void onComplete(ResultVO result) {
                    // The device is closed first, so it is closed whether or not the server
                    // accepted the revocation.
                    AuthClient.getDefaultInstance().closeDevice();

                    Gson gson = new Gson();

                    RequestApplyCert requestApplyCert = gson.fromJson(result.getData(), RequestApplyCert.class);

                    // 删除本地凭证
                    if ("".equals(requestApplyCert.Data.result)) {
                        // If this directory does not exist, nothing is deleted, but success is
                        // still reported.
                        String certPath = AppPaths.basePath + File.separator + certDirName;
                        File file = new File(certPath);
                        if (file.exists()) {
                            File[] files = FileUtil.ls(certPath);
                            // The listing decides the scope. With two or more entries, only
                            // certPath/certName is removed; with one entry or a null listing, the
                            // whole directory is deleted.
                            if (files != null && files.length > 1) {
                                // 如果是多个证书，删除指定证书文件
                                FileUtil.del(certPath + File.separator + certName);
                            } else {
                                // 如果只有一个证书，删除该文件夹
                                FileUtil.del(certPath);
                            }
                        }
                        // Success is reported with code "0" only, without the server's data.
                        listener.onComplete(new ResultVO("0"));
                        return;
                    }

                    ResultEnum error = ResultEnum.LOGOUT_CERT_SERVICE_API_LOGOUT_CERT_ERROR;
                    LogUtil.log("[LogoutCertThread]", error.getMsg() + ":" + requestApplyCert.Data.msg);
                    // The failure code is the logout enum code with Data.result appended; Data.msg
                    // goes only to the log.
                    listener.onFailure(error.getCode() + requestApplyCert.Data.result);
                }

                @Override
                public void onFailure(String code) {
                    // The device is closed and the code is forwarded unchanged, and nothing local
                    // is deleted.
                    AuthClient.getDefaultInstance().closeDevice();
                    listener.onFailure(code);
                }
            });
        } else {
            // The open failure is reported as the enum code plus the device result number, and no
            // request is sent.
            listener.onFailure(ResultEnum.LOGOUT_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + openDeviceCode);
        }
    }
}
