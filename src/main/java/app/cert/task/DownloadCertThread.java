/*
 * Handles certificate types 1 and 4, which need both a user number and a second identifier,
 * userSbh. After validation it derives a directory name from userSbh, falling back to a generic
 * name when the derived one is not listed in AppPaths.dirNames. It then builds a file name from
 * appId, the user number and userSbh, opens the device, and forwards the download outcome to the
 * listener. Both download callbacks close the device before notifying the caller, and each failed
 * check logs under one tag and returns with one enum code.
 */
package app.cert.task;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

/**
 * 校验参数后打开设备，并下载证书（证件类型 1、4）
 */
public class DownloadCertThread extends Thread {
    private String certType;
    private String userNumber;
    private String userSbh;
    private String userPin;
    private OnLoadingListener listener;

    public DownloadCertThread(String certType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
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
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_RY_TYPE_EMPTY;
            LogUtil.log("[DownloadCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        // 证件类型检查
        if (!("1".equals(certType) || "4".equals(certType))) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_RY_TYPE_ERROR;
            LogUtil.log("[DownloadCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        if (StrUtil.isEmpty(userNumber)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_EMPTY;
            LogUtil.log("[DownloadCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }
        // 证件号码检查
        if (!ReUtil.isMatch("", userNumber)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_NUMBER_ERROR;
            LogUtil.log("[DownloadCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // certType is 1 or 4 here, so an empty userSbh always ends in one of the two returns.
        if (StrUtil.isEmpty(userSbh)) {
            if ("1".equals(certType)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_SBH_EMPTY1;
                LogUtil.log("[DownloadCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            } else if ("4".equals(certType)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_SBH_EMPTY2;
                LogUtil.log("[DownloadCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        }
        // Format rules and error codes differ by type, so a caller can tell which type's
        // identifier failed.
        if ("1".equals(certType)) {
            if (!ReUtil.isMatch("", userSbh)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_SBH_ERROR1;
                LogUtil.log("[DownloadCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        } else if ("4".equals(certType)) {
            if (!ReUtil.isMatch("", userSbh)) {
                ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_SBH_ERROR2;
                LogUtil.log("[DownloadCertThread]", error.getMsg());
                listener.onFailure(error.getCode());
                return;
            }
        }

        if (StrUtil.isEmpty(userPin)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_USER_PIN_EMPTY;
            LogUtil.log("[DownloadCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum error = ResultEnum.DOWNLOAD_CERT_APP_ID_EMPTY;
            LogUtil.log("[DownloadCertThread]", error.getMsg());
            listener.onFailure(error.getCode());
            return;
        }

        // This is "1" plus the characters at indexes 2 to 5 of userSbh: "91350100" gives "13501".
        String certDirName = "1" + userSbh.substring(2,6);;
        // 不在列表中的编号，后两位置为00
        if (!ArrayUtil.contains(AppPaths.dirNames, certDirName)) {
            certDirName = certDirName.substring(0, 3) + "00";
        }
        // The appId prefix comes last, giving "A13500" for appId "A".
        certDirName = appId + certDirName;

        // The file name joins appId, the user number and userSbh with underscores, so certificates
        // that share a directory stay apart by file name.
        String certFileName = appId + "_" + userNumber + "_" + userSbh;

        // 清除旧实例
        AuthClient.instance = null;
        AuthClient authClient = AuthClient.getInstance(certFileName, userPin, certDirName);
        int openDeviceCode = authClient.openDevice();

        if (openDeviceCode == 0) {
            CloudSignService cloudSignService = new CloudSignService();

            String finalCertFileName = certFileName;

            // userSbh fills the fourth argument, which the type 2, 3 and 5 tasks leave as a
            // literal.
            cloudSignService.downloadCert(finalCertFileName, certType, userNumber, userSbh, userPin, new OnLoadingListener() {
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
            // A non-zero open result is reported as the enum code with the number appended, and no
            // download is attempted.
            listener.onFailure(ResultEnum.DOWNLOAD_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + openDeviceCode);
        }
    }
}
