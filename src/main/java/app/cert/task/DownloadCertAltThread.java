/*
 * Checks a request for certificate type 2 or 3, opens the crypto device through AuthClient, and
 * asks CloudSignService to download the certificate, reporting the outcome through the supplied
 * listener. Each failed check logs under one tag, sends one enum code to onFailure and returns
 * before any device work. After a successful open, both download callbacks close the device
 * through AuthClient.getDefaultInstance before forwarding, so the caller's listener hears the
 * outcome only after the device is closed.
 */
package app.cert.task;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.util.AppConfig;
import app.util.LogUtil;

/**
 * 校验参数后打开设备，并下载证书（证件类型 2、3）
 */
public class DownloadCertAltThread extends Thread {
    private String certType;
    private String userNumber;
    private String userPin;
    private OnLoadingListener listener;

    /**
     * The second argument is stored as userNumber and is used as the user number throughout run.
     */
    public DownloadCertAltThread(String certType, String orgNumber, String userPin, OnLoadingListener listener) {
        this.certType = certType;
        this.userNumber = orgNumber;
        this.userPin = userPin;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 参数校验
        if (StrUtil.isEmpty(certType)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_RY_TYPE_EMPTY1;
            LogUtil.log("[DownloadCertThread2]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        if (!("2".equals(certType) || "3".equals(certType))) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_RY_TYPE_ERROR1;
            LogUtil.log("[DownloadCertThread2]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // certType is already 2 or 3 here, so one of the two branches returns and userNumber is
        // non-empty after this block.
        if (StrUtil.isEmpty(userNumber)) {
            if ("2".equals(certType)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY1;
                LogUtil.log("[DownloadCertThread2]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            } else if ("3".equals(certType)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY2;
                LogUtil.log("[DownloadCertThread2]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        }
        if ("2".equals(certType)) {
            // Type 2 needs exactly 11 characters, which also keeps the later substring(2, 6) in
            // range.
            if (!(userNumber.length() == 11)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR1;
                LogUtil.log("[DownloadCertThread2]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        } else if ("3".equals(certType)) {
            if (!ReUtil.isMatch("", userNumber)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR2;
                LogUtil.log("[DownloadCertThread2]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        }

        if (StrUtil.isEmpty(userPin)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_PIN_EMPTY1;
            LogUtil.log("[DownloadCertThread2]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_APP_ID_EMPTY1;
            LogUtil.log("[DownloadCertThread2]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // A leading "1" is followed by the characters at indexes 2 to 5, and then the configured
        // appId is put in front: appId "A" and number "12345678901" give "13456" and then
        // "A13456".
        String certDirName = "1" + userNumber.substring(2,6);;
        certDirName = AppConfig.get("appId") + certDirName;

        // The file name is appId, an underscore and the user number, for example "A_12345678901".
        String certFileName = appId + "_" + userNumber;

        // 清除旧实例
        AuthClient.instance = null;
        AuthClient authClient = AuthClient.getInstance(certFileName, userPin, certDirName);
        int openDeviceCode = authClient.openDevice();

        // Zero from openDevice is the only value treated as success.
        if (openDeviceCode == 0) {
            CloudSignService cloudSignService = new CloudSignService();

            String finalCertFileName = certFileName;

            cloudSignService.downloadCert(finalCertFileName, certType, userNumber, "", userPin, new OnLoadingListener() {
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
            // For a non-zero device result, the number is appended to the enum code string, so
            // code "E" and result 5 give "E5".
            listener.onFailure(ResultEnum.DOWNLOAD_CERT_CRYPT_API_OPEN_DEVICE_ERROR1.getCode() + openDeviceCode);
        }
    }
}
