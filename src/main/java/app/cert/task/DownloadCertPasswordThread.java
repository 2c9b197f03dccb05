/*
 * Handles certificate type 5. After checking its inputs and opening the device, it either returns
 * a certificate file already stored under the app's base path or downloads one using the login
 * password. The local check uses a directory and file name derived from appId and the user number,
 * so the same inputs always map to the same local location. Every path after a successful open
 * closes the device through AuthClient.getDefaultInstance before the listener is told the result.
 */
package app.cert.task;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.path.AppPaths;
import app.http.helper.CertHelper;
import app.util.AppConfig;
import app.util.LogUtil;

import java.io.File;

/**
 * 使用登录密码下载证书（证件类型 5），本地已有证书文件时直接读取
 */
public class DownloadCertPasswordThread extends Thread {
    private String certType;
    private String userNumber;
    private String userPin;
    private String loginPwd;
    private OnLoadingListener listener;

    public DownloadCertPasswordThread(String certType, String userNumber, String userPin, String loginPwd, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = userNumber;
        this.userPin = userPin;
        this.loginPwd = loginPwd;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 参数校验
        if (StrUtil.isEmpty(certType)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_RY_TYPE_EMPTY3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        // 证件类型检查
        if (!"5".equals(certType)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_RY_TYPE_ERROR3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        if (StrUtil.isEmpty(userNumber)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        // 证件号码检查
        if (!ReUtil.isMatch("", userNumber)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        if (StrUtil.isEmpty(userPin)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_PIN_EMPTY3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // The login password is required because the download request below receives it in the
        // position where the other tasks pass the PIN.
        if (StrUtil.isEmpty(loginPwd)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_LOGIN_PWD_EMPTY3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_APP_ID_EMPTY3;
            LogUtil.log("[DownloadCertThread3]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // This uses the same directory scheme as the type 2/3 task: "1" plus the characters at
        // indexes 2 to 5 of the user number, prefixed with appId. It does not look the name up in
        // AppPaths.dirNames.
        String certDirName = "1" + userNumber.substring(2,6);
        certDirName = AppConfig.get("appId") + certDirName;

        // Unlike the other download tasks, appId and the user number are joined with a hyphen, for
        // example "A-12345678901". Both the local file check and the download use this name.
        String certFileName = appId + "-" + userNumber;

        // 清除旧实例
        AuthClient.instance = null;
        AuthClient authClient = AuthClient.getInstance(certFileName, userPin, certDirName);
        int openDeviceCode = authClient.openDevice();

        if (openDeviceCode == 0) {
            // The local location is basePath, then the directory name, then the file name as a
            // subdirectory.
            String certDirPath = AppPaths.basePath + File.separator + certDirName + File.separator + certFileName;

            String dePathFileName = "" + File.separator + "CERT.Data";
            // 本地已有证书文件则直接读取，否则下载
            boolean downloadFlag;
            // When CertHelper.isFileNonEmpty reports true for this location, no network request is
            // made.
            if (CertHelper.isFileNonEmpty(certDirPath, dePathFileName)) {
                downloadFlag = false;
            } else {
                downloadFlag = true;
            }
            String finalCertFileName = certFileName;
            if (downloadFlag) {
                CloudSignService cloudSignService = new CloudSignService();
                // loginPwd is passed as the last argument here, where the other download tasks
                // pass the PIN.
                cloudSignService.downloadCert(finalCertFileName, certType, userNumber, "", loginPwd, new OnLoadingListener() {
                    @Override
                    public void onComplete(ResultVO result) {
                        AuthClient.getDefaultInstance().closeDevice();
                        listener.onComplete(result);
                    }

                    @Override
                    public void onFailure(String code) {
                        AuthClient.getDefaultInstance().closeDevice();
                        listener.onFailure(code);
                    }
                });
            } else {
                // The device is closed before the file is read. The file text is returned as the
                // data of a ResultVO carrying the SUCCESS code, through the same listener method
                // that a downloaded result uses.
                AuthClient.getDefaultInstance().closeDevice();
                String cert = FileUtil.readUtf8String(certDirPath + File.separator + dePathFileName);
                listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), cert));
            }
        } else {
            // The open failure code is the enum code with the device result number appended.
            listener.onFailure(ResultEnum.DOWNLOAD_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + openDeviceCode);
        }
    }
}
