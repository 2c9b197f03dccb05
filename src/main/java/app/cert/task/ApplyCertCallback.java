/*
 * Runs once CertHelper.applyCert has prepared the data directory. If the container already holds a
 * key but no certificate, it hands the work to a download thread. Otherwise it creates the
 * container, opens the device with the initial PIN, changes the PIN, generates the key pair and
 * submits the application. These steps share AuthClient's static default instance, so each path
 * closes the device before the listener hears back. The type 5 callbacks reuse closeOpenDevice for
 * the same purpose.
 */
package app.cert.task;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import java.io.File;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.http.helper.CertHelper;
import app.path.AppPaths;
import app.util.LogUtil;

/**
 * 申请证书（证件类型 1、4，及按号码的 2、3）：数据目录准备好后，在 appDir/sessionId 容器内生成密钥并申请证书。
 * 容器内已有密钥而尚无证书时（上次为异步签发），改为下载证书。
 */
public class ApplyCertCallback implements OnLoadingListener {

    private final ApplyCertThread2 thread;
    private final String appDir;
    private final OnLoadingListener listener;

    public ApplyCertCallback(ApplyCertThread2 thread, String appDir, OnLoadingListener listener) {
        this.thread = thread;
        this.appDir = appDir;
        this.listener = listener;
    }

    @Override
    public void onComplete(ResultVO result) {
        String userId = thread.sessionId;
        // With appDir "A18123" and sessionId "A_13812345678", this path is
        // basePath/A18123/A_13812345678.
        String keyPath = AppPaths.basePath + File.separator + appDir + File.separator + userId;
        // A random-data file with no certificate file means a key already exists whose certificate
        // was not issued at once. That key is kept, and its certificate is fetched instead of a
        // new key being generated.
        if (CertHelper.isFileNonEmpty(keyPath, "SM2256" + File.separator + "Denrandom.Data")
                && !CertHelper.isFileNonEmpty(keyPath, "SM2256" + File.separator + "CERT.Data")) {
            // 已有秘钥，下载证书
            if ("1".equals(thread.certType) || "4".equals(thread.certType)) {
                new DownloadCertThread(thread.certType, thread.phoneNumber, thread.idNumber, thread.pin, listener).start();
            } else {
                // Types 2 and 3 use the download that goes by number only, which matches the
                // container naming used for these types.
                new DownloadCertAltThread(thread.certType, thread.phoneNumber, thread.pin, listener).start();
            }
            return;
        }
        // 1.创建容器
        int createCode = AuthClient.createContainer(userId, 16, appDir);
        // The failure code is the result code with the crypto API's return value appended as text.
        if (createCode != 0) {
            listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR.getCode() + createCode);
            return;
        }
        // 2.以初始口令打开设备
        AuthClient.instance = null;
        int openCode = AuthClient.getInstance(userId, "111111", appDir).openDevice();
        if (openCode != 0) {
            listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR.getCode() + openCode);
            return;
        }
        // 3.修改为用户口令
        int pinCode = AuthClient.getDefaultInstance().changePin("111111", thread.pin);
        if (pinCode != 0) {
            // The device is closed before failure is reported, so it is not left open on this
            // path.
            AuthClient.getDefaultInstance().closeDevice();
            listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR.getCode() + pinCode);
            return;
        }
        // 4.生成秘钥对
        int genCode = AuthClient.getDefaultInstance().genKeyPair();
        // The device is closed whether key generation succeeded or not. It is closed before the
        // HTTP call.
        AuthClient.getDefaultInstance().closeDevice();
        if (genCode != 0) {
            listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR.getCode() + genCode);
            return;
        }
        // 5.申请证书，同步签发时写入容器
        new CloudSignService().applyCert2Http(userId, thread.certType, thread.phoneNumber, thread.idNumber, thread.pin, appDir, new OnLoadingListener() {
            @Override
            public void onComplete(ResultVO resultVO) {
                closeOpenDevice();
                listener.onComplete(resultVO);
            }

            @Override
            public void onFailure(String code) {
                closeOpenDevice();
                LogUtil.log("[ApplyCertThread]", userId + ":" + code);
                listener.onFailure(code);
            }
        });
    }

    @Override
    public void onFailure(String code) {
        // A failure to prepare the directory is passed on unchanged.
        listener.onFailure(code);
    }

    /**
     * applyCert2Http opens the device only to write a certificate issued at once.
     */
    static void closeOpenDevice() {
        // This runs after both success and failure, whether or not the device was opened, so the
        // close is conditional.
        if (AuthClient.jcrypt.e != 0L) {
            AuthClient.getDefaultInstance().closeDevice();
        }
    }
}
