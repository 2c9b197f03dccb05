/*
 * Validates a certificate request on a worker thread, prepares a local key store under
 * AppPaths.basePath, and then either creates a key container and sends the certificate application
 * or reports the request's state. run checks the inputs, derives userKey and calls applyCert,
 * which relies on userKey already being set. applyCert first keeps msskf.ini in step with the list
 * of containers, then compares ANID.Data with deviceId and branches on status and userType.
 * Results decided locally are reported through listener.onFailure with a ResultEnum code, while
 * HTTP replies go to the callback objects handed to CloudSignService.
 */
package app.cert.task;

import android.text.TextUtils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;

import java.io.File;
import java.io.IOException;

import app.auth.sdk.AuthClient;
import app.auth.sdk.CloudSignService;
import app.http.helper.CertHelper;
import app.path.AppPaths;
import app.util.AppConfig;
import app.util.LogUtil;

import org.apache.commons.configuration.ConfigurationException;

/**
 * ClassName:ApplyCertThread - 申请证书线程
 **/
public class ApplyCertThread extends Thread {

    /**
     * Selects the certificate kind; run accepts only the value "5".
     */
    public String certType;
    public String phoneNumber;
    public String pin;
    public String loginPassword;
    /**
     * Compared as a string against "0", "2", "3", "4", "5", "6", "9" and "-1"; together with
     * userType it decides whether the new-user key creation path runs.
     */
    public String status;
    /**
     * Only its match against one fixed string matters, and only while status is "0".
     */
    public String userType;
    /**
     * Compared with the contents of ANID.Data; null or empty is treated as an empty string, which
     * cannot match the non-empty file content required there.
     */
    public String deviceId;
    /**
     * Receives every code this class decides itself, all through onFailure; replies to the HTTP
     * application go through the callback objects instead.
     */
    public OnLoadingListener listener;
    /**
     * Set by run to appId + "-" + phoneNumber and used as the key directory name below the
     * container; it stays null until run has passed validation.
     */
    public String userKey;

    /**
     * Only stores the arguments and leaves userKey unset, so applyCert expects run to have filled
     * it in first.
     */
    public ApplyCertThread(String certType, String phoneNumber, String pin, String loginPassword, String status, String userType, String deviceId, OnLoadingListener listener) {
        this.certType = certType;
        this.phoneNumber = phoneNumber;
        this.pin = pin;
        this.loginPassword = loginPassword;
        this.status = status;
        this.userType = userType;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    /**
     * Synchronized on this thread object. The parameters shadow the fields of the same name; run
     * passes the fields themselves, so both hold the same values. Work proceeds in two stages:
     * make sure the store directory and msskf.ini describe this container, then act on status and
     * userType.
     */
    public final synchronized void applyCert(String status, String userType, String deviceId, OnLoadingListener listener) {
        // Worked example: phone 13812345678 gives substring(2, 6) = "8123", so userNum is "18123"
        // and the container name is appId followed by "18123". run has already checked that the
        // number has 11 digits, so the substring stays in range.
        String userNum = "1" + phoneNumber.substring(2, 6);
        // 容器和目录名称
        String containerName = AppConfig.get("appId") + userNum; //appId+1+手机号第3至6位
        String address = AppConfig.get("address"); //服务器地址

        // The helper's result picks one of three set-ups: 0 fills in whichever of the two files is
        // missing or empty, 1 writes both unconditionally, and 2 fails. Any other value skips
        // set-up and goes straight to the application stage.
        int code = CertHelper.ensureDirectory(AppPaths.basePath);
        switch (code) {
            case 0:
                // ANID.Data holds the device identifier that is later compared with deviceId; it
                // is written only when it is absent or empty, so an existing one is kept.
                if (!CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
                    //写入deviceId
                    CertHelper.writeDeviceFile(AppPaths.basePath, "ANID.Data");
                }
                // A missing or empty msskf.ini is copied from the app assets and then seeded with
                // this container as its only entry.
                if (!CertHelper.isFileNonEmpty(AppPaths.basePath, "msskf.ini")) {
                    //写入msskf.ini
                    try {
                        CertHelper.copyAsset(AppPaths.basePath, "msskf.ini");
                    } catch (IOException e) {
                        ResultEnum resultEnum = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR3;
                        LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" + e.getMessage());
                        listener.onFailure(resultEnum.getCode());
                        return;
                    }
                    try {
                        // Layout kept in msskf.ini: section Total has num, the count of
                        // containers, and keys "1" to num naming each container. Each container
                        // has its own section with ip (server address plus /mobileShield), an
                        // empty port and ssl "2".
                        CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", "Total", "num", "1");
                        CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", "Total", "1", containerName);
                        CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ip", address + "/mobileShield");
                        CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "port", "");
                        CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ssl", "2");
                    } catch (ConfigurationException e) {
                        ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR3;
                        LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" + e.getMessage());
                        listener.onFailure(resultEnum.getCode());
                        return;
                    }
                } else {
                    //获取Total 扇区拍了几号
                    int arrangementNum;
                    // Starts as true and turns false once any numbered Total entry equals
                    // containerName, so a repeated application does not add a duplicate entry.
                    boolean isNewTotalValue = true;
                    try {
                        // A ConfigurationException while reading aborts with the read error code
                        // before anything is written.
                        arrangementNum = Integer.parseInt(CertHelper.readIniValue(AppPaths.basePath + "/msskf.ini", "Total", "num"));
                        // Entries are numbered from 1, hence i + 1; the loop scans all of them
                        // even after a match.
                        for (int i = 0; i < arrangementNum; ++i) {
                            String certDirName = CertHelper.readIniValue(AppPaths.basePath + "/msskf.ini", "Total", String.valueOf(i + 1));
                            if (certDirName.equals(containerName)) {
                                isNewTotalValue = false;
                            }
                        }
                    } catch (ConfigurationException e) {
                        ResultEnum resultEnum = ResultEnum.APPLY_CERT_GET_MSSKF_INI_ERROR3;
                        LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" + e.getMessage());
                        listener.onFailure(resultEnum.getCode());
                        return;
                    }
                    try {
                        if (isNewTotalValue) {
                            // Appends the container under the next number. Example: num 2 with
                            // entries "1" and "2" becomes num 3, with entry "3" set to
                            // containerName.
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", "Total", "num", String.valueOf(arrangementNum + 1));
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", "Total", String.valueOf(arrangementNum + 1), containerName);
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ip", address + "/mobileShield");
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "port", "");
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ssl", "2");
                        } else {
                            // The container is already listed, so only its connection settings are
                            // rewritten, which picks up a changed address from AppConfig.
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ip", address + "/mobileShield");
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "port", "");
                            CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ssl", "2");
                        }
                    } catch (ConfigurationException e) {
                        ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR3;
                        LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" + e.getMessage());
                        listener.onFailure(resultEnum.getCode());
                        return;
                    }

                }
                break;
            // Unlike case 0, this writes ANID.Data and msskf.ini without checking their current
            // content and then writes the single-container layout.
            case 1:
                //写入deviceId
                CertHelper.writeDeviceFile(AppPaths.basePath, "ANID.Data");
                //拷贝msskf.ini
                try {
                    CertHelper.copyAsset(AppPaths.basePath, "msskf.ini");
                } catch (IOException e) {
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_CREATE_MSSKF_INI_ERROR3;
                    LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" + e.getMessage());
                    listener.onFailure(resultEnum.getCode());
                    return;
                }
                try {

                    CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", "Total", "num", "1");
                    CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", "Total", "1", containerName);
                    CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ip", address + "/mobileShield");
                    CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "port", "");
                    CertHelper.writeIniValue(AppPaths.basePath + "/msskf.ini", containerName, "ssl", "2");
                } catch (ConfigurationException e) {
                    ResultEnum resultEnum = ResultEnum.APPLY_CERT_WRITE_MSSKF_INI_ERROR3;
                    LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg() + ":" + e.getMessage());
                    listener.onFailure(resultEnum.getCode());
                    return;
                }
                break;
            // Set-up cannot proceed, so the application stage is not reached.
            case 2:
                ResultEnum resultEnum3 = ResultEnum.APPLY_CERT_WRITE_FILE_ERROR3;
                LogUtil.log("[ApplyCertThread3]", resultEnum3.getMsg());
                listener.onFailure(resultEnum3.getCode());
                return;
        }

        // 申请开始
        if (!status.equals("0") || !userType.equals("\u65b0\u589e\u7528\u6237")) {
            // The whole file is read as the stored device identifier; an empty result stops here.
            String keyName = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
            if (StrUtil.isEmpty(keyName)) {
                ResultEnum resultEnum = ResultEnum.APPLY_CERT_GET_DEVICE_ID_ERROR3;
                LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
                listener.onFailure(resultEnum.getCode());
                return;
            }
            //判断外层秘钥ID是否一样
            if ((TextUtils.isEmpty(deviceId) ? "": deviceId).equals(keyName)) {
                String keyDir = userKey;
                String containerDirs = AppPaths.basePath + File.separator + containerName;
                File containerDir = new File(containerDirs);
                // Without the container directory, each listed status fails with the same code; a
                // status not listed returns without calling the listener.
                if (!containerDir.exists()) {
                    //容器不存在,申请证书的状态
                    switch (status) {
                        case "0":
                        case "2":

                        case "4":

                        case "5":

                        case "-1":

                        case "9":

                        case "6":

                        case "3":
                            ResultEnum resultEnum2 = ResultEnum.APPLY_CERT_NOT_CONTAINER3;
                            LogUtil.log("[ApplyCertThread3]", resultEnum2.getMsg());
                            listener.onFailure(resultEnum2.getCode());
                            break;
                        default:
                            break;
                    }
                } else {
                    //容器存在,判断秘钥文件是否存在
                    if (CertHelper.isFileNonEmpty(AppPaths.basePath + File.separator + containerName + File.separator + keyDir, "SM2256" + File.separator + "Denrandom.Data")) {
                        //有秘钥
                        switch (status) {
                            case "0":
                                // Status "0" here only reports whether CERT.Data exists; no
                                // request is sent in either case.
                                if (CertHelper.isFileNonEmpty(AppPaths.basePath + File.separator + containerName + File.separator + keyDir, "SM2256" + File.separator + "CERT.Data")) {
                                    //已有证书
                                    ResultEnum resultEnum1 = ResultEnum.APPLY_CERT_CERT_EXIST3;
                                    LogUtil.log("[ApplyCertThread3]", resultEnum1.getMsg());
                                    listener.onFailure(resultEnum1.getCode());
                                } else {
                                    //没有证书,下载证书
                                    ResultEnum resultEnum1 = ResultEnum.APPLY_CERT_DOWNLOAD_CERT3;
                                    LogUtil.log("[ApplyCertThread3]", resultEnum1.getMsg());
                                    listener.onFailure(resultEnum1.getCode());
                                }
                                break;
                            case "2":
                                // 秘钥文件存在时直接申请证书，否则重新创建容器和秘钥后再申请
                                if (CertHelper.isFileNonEmpty(AppPaths.basePath + File.separator + containerName + File.separator + keyDir, "SM2256" + File.separator + "Denrandom.Data")) {
                                    // Sends the application for the existing key; the reply is
                                    // handled by ExistingKeyCallback, which is given this thread
                                    // and the listener.
                                    new CloudSignService().applyCertExtended2Http(keyDir, certType, phoneNumber, "", pin, loginPassword, containerName, new ExistingKeyCallback(this, listener));
                                    break;
                                }
                                // This sequence matches the new-user branch below: create the
                                // container, clear the static instance, open with the initial PIN,
                                // change the PIN, generate the key pair, close, then apply.
                                int createCode = AuthClient.createContainer(keyDir, 16, containerName);
                                if (createCode != 0) {
                                    listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR3.getCode() + createCode);
                                    break;
                                }
                                AuthClient.instance = null;
                                int openCode = AuthClient.getInstance(keyDir, "111111", containerName).openDevice();
                                if (openCode != 0) {
                                    listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + openCode);
                                    break;
                                }
                                int pinCode = AuthClient.getDefaultInstance().changePin("111111", pin);
                                if (pinCode != 0) {
                                    AuthClient.getDefaultInstance().closeDevice();
                                    listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR3.getCode() + pinCode);
                                    break;
                                }
                                int genCode = AuthClient.getDefaultInstance().genKeyPair();
                                if (genCode != 0) {
                                    AuthClient.getDefaultInstance().closeDevice();
                                    listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR3.getCode() + genCode);
                                    break;
                                }
                                AuthClient.getDefaultInstance().closeDevice();
                                new CloudSignService().applyCertExtended2Http(keyDir, certType, phoneNumber, "", pin, loginPassword, containerName, new CreatedKeyCallback(this, listener));
                                break;
                            // Statuses from "4" onward only log and report their own code; a
                            // status with no case here does nothing.
                            case "4":
                                //更新证书
                                ResultEnum resultEnum5 = ResultEnum.APPLY_CERT_UPDATE_CERT3;
                                LogUtil.log("[ApplyCertThread3]", resultEnum5.getMsg());
                                listener.onFailure(resultEnum5.getCode());
                                break;
                            case "5":
                                //审批中
                                ResultEnum resultEnum4 = ResultEnum.APPLY_CERT_TO_AUDIT3;
                                LogUtil.log("[ApplyCertThread3]", resultEnum4.getMsg());
                                listener.onFailure(resultEnum4.getCode());
                                break;
                            case "-1":
                                //审批不通过
                                ResultEnum resultEnum6 = ResultEnum.APPLY_CERT_REFUSED3;
                                LogUtil.log("[ApplyCertThread2]", resultEnum6.getMsg());
                                listener.onFailure(resultEnum6.getCode());
                                break;
                            case "9":
                                //用户注销
                                ResultEnum resultEnum7 = ResultEnum.APPLY_CERT_USER_CANCEL3;
                                LogUtil.log("[ApplyCertThread2]", resultEnum7.getMsg());
                                listener.onFailure(resultEnum7.getCode());
                                break;
                            case "6":
                                //审批成功
                                ResultEnum resultEnum8 = ResultEnum.APPLY_CERT_AUDIT_SUCCESS3;
                                LogUtil.log("[ApplyCertThread2]", resultEnum8.getMsg());
                                listener.onFailure(resultEnum8.getCode());
                                break;
                            case "3":
                                ResultEnum resultEnum2 = ResultEnum.APPLY_CERT_USER_FREEZE3;
                                LogUtil.log("[ApplyCertThread2]", resultEnum2.getMsg());
                                listener.onFailure(resultEnum2.getCode());
                                break;
                            default:
                                break;
                        }
                    } else {
                        // No key file: each listed status gets the same missing-key code, and with
                        // no default any other status ends without calling the listener.
                        switch (status) {
                            case "0":

                            case "2":

                            case "4":

                            case "5":

                            case "-1":

                            case "9":

                            case "6":

                            case "3":
                                //没有秘钥
                                ResultEnum resultEnum = ResultEnum.APPLY_CERT_NOT_SECRET_KEY3;
                                LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
                                listener.onFailure(resultEnum.getCode());
                                break;
                        }

                    }
                }

            } else {
                //ANID.data(加密机)不一致
                ResultEnum resultEnum = ResultEnum.APPLY_CERT_NOT_ZHE_SAME_PHONE3;
                LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
                listener.onFailure(resultEnum.getCode());
                return;
            }
        } else {
            //新增用户
            String keyDir = userKey;
            //判断加密机是否允许容器
            String[] strings = new File(AppPaths.basePath + File.separator + containerName).list();
            if (null != strings && strings.length == AppConfig.getInteger("keySize")) {
                ResultEnum resultEnum = ResultEnum.APPLY_CERT_KEY_SIZE_ERROR3;
                LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
                listener.onFailure(resultEnum.getCode());
                return;
            }
            //1.创建容器
            int code1 = AuthClient.createContainer(keyDir, 16, containerName);
            if (code1 != 0) {
                listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CREATE_CONTAINER_ERROR3.getCode() + code1);
                return;
            } else {
                //重置实例
                AuthClient.instance = null;
            }
            //2.openDevice
            int code2 = AuthClient.getInstance(keyDir, "111111", containerName).openDevice();
            if (code2 != 0) {
                listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_OPEN_DEVICE_ERROR3.getCode() + code2);
                return;
            }
            //3.changePin
            int code3 = AuthClient.getDefaultInstance().changePin("111111", pin);
            if (code3 != 0) {
                AuthClient.getDefaultInstance().closeDevice();
                listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_CHANGE_PIN_ERROR3.getCode() + code3);
                return;
            }
            //4.genKey
            int code4 = AuthClient.getDefaultInstance().genKeyPair();
            if (code4 != 0) {
                AuthClient.getDefaultInstance().closeDevice();
                listener.onFailure(ResultEnum.APPLY_CERT_CRYPT_API_GEN_KEY_ERROR3.getCode() + code4);
                return;
            }
            //5.Close
            AuthClient.getDefaultInstance().closeDevice();
            CloudSignService cloudSignService = new CloudSignService();
            cloudSignService.applyCertExtended2Http(keyDir, certType, phoneNumber, "", pin, loginPassword, containerName, new NewUserCallback(this,listener));
        }
    }

    /**
     * Entry point when the thread is started. The checks run in a fixed order (certType, phone,
     * pin, login password, appId), and the first failure logs, reports its code and ends the
     * thread.
     */
    @Override
    public void run() {
        // certType must be exactly "5"; empty values and other values have separate codes.
        if (StrUtil.isEmpty(certType)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_RY_TYPE_EMPTY3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        } else if (!"5".equals(certType)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_RY_TYPE_ERROR3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        }
        if (StrUtil.isEmpty(phoneNumber)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_NUMBER_EMPTY3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        } else if (!ReUtil.isMatch("^1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}$", phoneNumber)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_NUMBER_ERROR3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        }
        if (StrUtil.isEmpty(pin)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_USER_PIN_EMPTY3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        }
        if (StrUtil.isEmpty(loginPassword)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_LOGIN_PWD_EMPTY3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        }
        // appId is also the prefix of the container name built in applyCert, so it is checked here
        // before any file work.
        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId)) {
            ResultEnum resultEnum = ResultEnum.APPLY_CERT_APP_ID_EMPTY3;
            LogUtil.log("[ApplyCertThread3]", resultEnum.getMsg());
            listener.onFailure(resultEnum.getCode());
            return;
        }
        // Example: appId "demo" and phone 13812345678 give userKey "demo-13812345678".
        userKey = appId + "-" + phoneNumber;
        applyCert(status, userType, deviceId, listener);
    }
}
