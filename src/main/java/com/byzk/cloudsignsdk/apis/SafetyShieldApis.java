/*
 * Front end for certificate operations. It checks the identity type and the parameters locally and
 * derives the certificate container from the stored appId, the number and the sbh. It then either
 * answers the listener at once or hands the listener to a task thread. State is shared through
 * static holders: init sets AppContextHolder.appContext and AppPaths.basePath, and initFile stores
 * appId and address in AppConfig. clientHello and resolvingScan reset and reopen the shared
 * AuthClient. For this reason, init and initFile come first, and clientAuth works through the
 * default AuthClient that a successful clientHello left open.
 */
package com.byzk.cloudsignsdk.apis;

import android.content.Context;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;

import com.byzk.cloudsignsdk.common.ResultEnum;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;

import isc.auth.client.AuthException;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.auth.sdk.AppContextHolder;
import app.auth.sdk.AuthClient;
import app.auth.sdk.CertCheckListener;
import app.auth.sdk.CertSyncListener;
import app.auth.sdk.CloudSignService;
import app.cert.task.ApplyCertByNumberThread;
import app.cert.task.ApplyCertThread2;
import app.cert.task.AutographSm2Thread;
import app.cert.task.CertInfoThread;
import app.cert.task.CertInfoThread2;
import app.cert.task.IdentificationThread;
import app.cert.task.LogoutCertByTypeThread;
import app.cert.task.LogoutCertThread;
import app.cert.task.UpdateCertByNumberThread;
import app.cert.task.UpdateCertThread;
import app.http.helper.CertHelper;
import app.path.AppPaths;
import app.util.AppConfig;

/**
 * 安全盾接口：证书的初始化、检测、申请、更新、注销、查询，以及证书登录（clientHello/clientAuth）和扫码授权。
 * 标识类型 ryType：1 手机号+纳税人识别号，4 手机号+身份证号（带 sbh 的重载）；2 税号，3 手机号（只凭号码的重载）。
 * 结果都经 OnLoadingListener 回调一次。
 */
public class SafetyShieldApis {

    /**
     * The instance is created eagerly and the constructor is private, although init is static and
     * needs no instance.
     */
    private static final SafetyShieldApis INSTANCE = new SafetyShieldApis();

    private SafetyShieldApis() {
    }

    public static SafetyShieldApis getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化：保存应用上下文，数据目录设为应用私有目录下的 msskf，并以 assets/user.dat 初始化加密库
     */
    public static void init(Context context, OnLoadingListener listener) {
        // The given context is used only when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.appContext = appContext;
        // The data directory becomes msskf under the app's files directory, and getDeviceId later
        // looks for ANID.Data there.
        AppPaths.basePath = new File(appContext.getFilesDir(), "msskf").getAbsolutePath();
        String code = AuthClient.initialize(appContext);
        // Success is decided by comparing the returned code with ResultEnum.SUCCESS as strings.
        // Any other code, including null, is passed to onFailure unchanged.
        if (ResultEnum.SUCCESS.getCode().equals(code)) {
            listener.onComplete(new ResultVO(code));
        } else {
            listener.onFailure(code);
        }
    }

    /**
     * 初始化证书文件：记下 appId 与证书服务地址，准备数据目录（ANID.Data、msskf.ini）
     */
    public void initFile(String appId, String address, OnLoadingListener listener) {
        // container, checkCertParamError and resolvingScan read these values back, so this method
        // must run before those paths can succeed.
        AppConfig.set("appId", appId);
        AppConfig.set("address", address);
        CertHelper.applyCert(appId, address, listener);
    }

    /**
     * 设备标识：与证书请求所带的 udid 相同（ANID.Data 的内容，没有时取设备号）
     */
    public void getDeviceId(OnLoadingListener listener) {
        String deviceId;
        try {
            // The stored ANID.Data content is preferred over CertHelper.getDeviceId. Any
            // RuntimeException while reading leaves the id null, and a null or empty id is
            // reported as GET_DEVICE_ID_ERROR.
            if (CertHelper.isFileNonEmpty(AppPaths.basePath, "ANID.Data")) {
                deviceId = FileUtil.readUtf8String(AppPaths.basePath + File.separator + "ANID.Data");
            } else {
                deviceId = CertHelper.getDeviceId();
            }
        } catch (RuntimeException e) {
            deviceId = null;
        }
        if (StrUtil.isEmpty(deviceId)) {
            listener.onFailure(ResultEnum.GET_DEVICE_ID_ERROR.getCode());
            return;
        }
        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), deviceId));
    }

    /**
     * 检测证书（类型 1、4）。flag 为证书状态，见 CloudSignService.checkCert2Net 与 CertSyncListener
     */
    public void checkCert(String ryType, String userNumber, String userSbh, OnLoadingListener listener) {
        // This overload accepts only types 1 and 4; any other type fails with
        // CHECK_CERT_RY_TYPE_ERROR before any container work.
        if (!("1".equals(ryType) || "4".equals(ryType))) {
            listener.onFailure(ResultEnum.CHECK_CERT_RY_TYPE_ERROR.getCode());
            return;
        }
        String[] container = container(ryType, userNumber, userSbh);
        // A null container means a missing appId, a missing number, or an sbh shorter than six
        // characters. checkCertParamError picks the code that names which of these applies.
        if (container == null) {
            listener.onFailure(checkCertParamError(ryType, userNumber));
            return;
        }
        // The caller's listener is handed to a new CertSyncListener, which is immediately driven,
        // on the calling thread, with a success result and the container's directory and name.
        new CertSyncListener(new AppContextHolder(), ryType, userNumber, userSbh, container[0], container[1], listener)
                .onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
    }

    /**
     * 检测证书（类型 2、3）
     */
    public void checkCert(String ryType, String userNumber, OnLoadingListener listener) {
        if (!("2".equals(ryType) || "3".equals(ryType))) {
            listener.onFailure(ResultEnum.CHECK_CERT_RY_TYPE_ERROR.getCode());
            return;
        }
        // Types 2 and 3 take no sbh, so an empty one is passed, and the container then needs a
        // number of at least six characters.
        String[] container = container(ryType, userNumber, "");
        if (container == null) {
            listener.onFailure(checkCertParamError(ryType, userNumber));
            return;
        }
        new CertCheckListener(new AppContextHolder(), ryType, userNumber, container[0], container[1], listener)
                .onComplete(new ResultVO(ResultEnum.SUCCESS.getCode()));
    }

    /**
     * Each applyCert, updateCert, logoutCert and getCertInfo overload starts its own task on a new
     * thread and returns at once. No parameters are checked here, and the overloads with sbh use
     * different task classes from the number-only ones.
     */
    public void applyCert(String ryType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
        new ApplyCertThread2(ryType, userNumber, userSbh, userPin, listener).start();
    }

    public void applyCert(String ryType, String userNumber, String userPin, OnLoadingListener listener) {
        new ApplyCertByNumberThread(ryType, userNumber, userPin, listener).start();
    }

    public void updateCert(String ryType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
        new UpdateCertThread(ryType, userNumber, userSbh, userPin, listener).start();
    }

    public void updateCert(String ryType, String userNumber, String userPin, OnLoadingListener listener) {
        new UpdateCertByNumberThread(ryType, userNumber, userPin, listener).start();
    }

    public void logoutCert(String ryType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
        new LogoutCertThread(ryType, userNumber, userSbh, userPin, listener).start();
    }

    public void logoutCert(String ryType, String userNumber, String userPin, OnLoadingListener listener) {
        new LogoutCertByTypeThread(ryType, userNumber, userPin, listener).start();
    }

    public void getCertInfo(String ryType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
        new CertInfoThread(ryType, userNumber, userSbh, userPin, listener).start();
    }

    public void getCertInfo(String ryType, String userNumber, String userPin, OnLoadingListener listener) {
        new CertInfoThread2(ryType, userNumber, userPin, listener).start();
    }

    /**
     * 证书登录第一步：以 PIN 打开用户的证书容器，生成 ClientHello（十六进制）。设备保持打开，供 clientAuth 使用
     */
    public void clientHello(String ryType, String userNumber, String userSbh, String userPin, OnLoadingListener listener) {
        // ryType is not checked separately here. container returns null for any type outside 1 to
        // 4, which fails with RESOLVING_SCAN_PARAM_ERROR_V1, the same code as an empty PIN.
        String[] container = container(ryType, userNumber, userSbh);
        if (container == null || StrUtil.isEmpty(userPin)) {
            listener.onFailure(ResultEnum.RESOLVING_SCAN_PARAM_ERROR_V1.getCode());
            return;
        }
        // The static instance is cleared before getInstance receives this login name, PIN and
        // directory.
        AuthClient.instance = null;
        int openCode = AuthClient.getInstance(container[1], userPin, container[0]).openDevice();
        if (openCode != 0) {
            // Error codes are built by appending the numeric cause as text to the enum code; for
            // example, an open code of -3 adds "-3".
            listener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode() + openCode);
            return;
        }
        String hello;
        try {
            hello = AuthClient.getDefaultInstance().createClientHello();
        } catch (AuthException e) {
            AuthClient.getDefaultInstance().closeDevice();
            listener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_CLIENT_HELLO_ERROR_V1.getCode() + e.getCode());
            return;
        }
        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), hello));
    }

    /**
     * 证书登录第二步：以 clientHello 打开的容器对服务端的 ServerHello（十六进制）生成客户端认证码，然后关闭设备。
     * uuid 是服务端的会话号，由调用方连同认证码交给服务端
     */
    public void clientAuth(String serverHello, String uuid, OnLoadingListener listener) {
        String auth;
        try {
            auth = AuthClient.getDefaultInstance().createClientAuth(serverHello);
        } catch (AuthException e) {
            // The device is closed on both the failure path and the success path, so each
            // clientAuth ends the session that clientHello opened.
            AuthClient.getDefaultInstance().closeDevice();
            listener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_CLIENT_AUTH_ERROR_V1.getCode() + e.getCode());
            return;
        }
        AuthClient.getDefaultInstance().closeDevice();
        listener.onComplete(new ResultVO(ResultEnum.SUCCESS.getCode(), auth));
    }

    /**
     * 扫码授权（类型 1、4）：以二维码标识为请求标识，先与证书服务完成身份认证，再签署该标识并提交
     */
    public void resolvingScanV1(String ryType, String userNumber, String userSbh, String userPin, String qrcodeId,
                                OnLoadingListener listener) {
        // The public overloads check only that the type belongs to the overload, then defer to
        // resolvingScan. All other parameter checks run on the worker thread.
        if (!("1".equals(ryType) || "4".equals(ryType))) {
            listener.onFailure(ResultEnum.RESOLVING_SCAN_PARAM_ERROR_V1.getCode());
            return;
        }
        resolvingScan(ryType, userNumber, userSbh, userPin, qrcodeId, listener);
    }

    /**
     * 扫码授权（类型 2、3）
     */
    public void resolvingScanV1(String ryType, String userNumber, String userPin, String qrcodeId,
                                OnLoadingListener listener) {
        // Same type gate as the overload above, for types 2 and 3; the sbh becomes "".
        if (!("2".equals(ryType) || "3".equals(ryType))) {
            listener.onFailure(ResultEnum.RESOLVING_SCAN_PARAM_ERROR_V1.getCode());
            return;
        }
        resolvingScan(ryType, userNumber, "", userPin, qrcodeId, listener);
    }

    private void resolvingScan(String ryType, String userNumber, String userSbh, String userPin, String qrcodeId,
                               OnLoadingListener listener) {
        // All the work runs on a new thread, so the listener is called away from the caller's
        // thread, and possibly from further task threads.
        new Thread(() -> {
            String[] container = container(ryType, userNumber, userSbh);
            if (container == null || StrUtil.isEmpty(userPin) || StrUtil.isEmpty(qrcodeId)) {
                // When the container cannot be formed, or the PIN or the QR id is empty, a missing
                // appId is reported first as RESOLVING_SCAN_APP_ID_EMPTY_V1; otherwise the code is
                // RESOLVING_SCAN_PARAM_ERROR_V1.
                listener.onFailure(StrUtil.isEmpty(AppConfig.get("appId"))
                        ? ResultEnum.RESOLVING_SCAN_APP_ID_EMPTY_V1.getCode() : ResultEnum.RESOLVING_SCAN_PARAM_ERROR_V1.getCode());
                return;
            }
            String loginId = container[1];
            // 1.以 PIN 打开证书容器，认证与签名都用它，AutographSm2Thread 结束时关闭
            AuthClient.instance = null;
            int openCode = AuthClient.getInstance(loginId, userPin, container[0]).openDevice();
            if (openCode != 0) {
                listener.onFailure(ResultEnum.RESOLVING_SCAN_CRYPT_API_OPEN_DEVICE_ERROR_V1.getCode() + openCode);
                return;
            }
            // The password passed to getToken is CertHelper.hashSm3Base64 of the PIN combined with
            // the login name, not the PIN itself.
            CloudSignService cloudSignService = new CloudSignService();
            // 2.取操作令牌，口令与其他证书操作相同
            cloudSignService.getToken(ryType, userNumber, userSbh, CertHelper.hashSm3Base64(userPin, loginId), new OnLoadingListener() {
                // The steps are nested: identification starts only after a token arrives, and
                // signing starts only after identification succeeds. Every failure branch closes
                // the device before forwarding the code unchanged.
                @Override
                public void onComplete(ResultVO token) {
                    // 3.身份认证：ClientHello / ServerHello / ClientAuth / ServerAuth
                    new IdentificationThread(ryType, userNumber, userPin, userSbh, "", qrcodeId, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO identified) {
                            // 4.签署二维码标识并提交
                            String data = HexUtil.encodeHexStr(qrcodeId.getBytes(StandardCharsets.UTF_8));
                            // The caller's listener is handed on to AutographSm2Thread, so the
                            // final result of a successful chain reaches the caller from that
                            // thread.
                            new AutographSm2Thread(ryType, userNumber, data, loginId, userPin, qrcodeId, "GBECSM3", listener).start();
                        }

                        @Override
                        public void onFailure(String code) {
                            AuthClient.getDefaultInstance().closeDevice();
                            listener.onFailure(code);
                        }
                    }).start();
                }

                @Override
                public void onFailure(String code) {
                    AuthClient.getDefaultInstance().closeDevice();
                    listener.onFailure(code);
                }
            });
        }).start();
    }

    /**
     * 证书容器 {目录, 名称}：类型 1、4 为 appId + 地区编码（"1" + sbh 第3至6位，不在 AppPaths.dirNames 中时取前三位加 "00"）
     * 与 appId_号码_sbh；类型 2、3 为 appId + "1" + 号码第3至6位与 appId_号码。参数不全时为 null
     */
    private static String[] container(String ryType, String userNumber, String userSbh) {
        // Worked example: with appId A and type 1, an sbh of XY3501ZZ gives "1" + "3501" = 13501.
        // If 13501 is not among AppPaths.dirNames, it becomes "135" + "00" = 13500, and the result
        // is {A13500, A_<number>_XY3501ZZ}. For type 2, the number AB1234CD gives {A11234,
        // A_AB1234CD}.
        String appId = AppConfig.get("appId");
        if (StrUtil.isEmpty(appId) || StrUtil.isEmpty(userNumber)) {
            return null;
        }
        if ("1".equals(ryType) || "4".equals(ryType)) {
            // The sbh needs at least six characters because characters 3 to 6 are taken; a shorter
            // or null sbh returns null.
            if (userSbh == null || userSbh.length() < 6) {
                return null;
            }
            String code = "1" + userSbh.substring(2, 6);
            if (!ArrayUtil.contains(AppPaths.dirNames, code)) {
                code = code.substring(0, 3) + "00";
            }
            return new String[]{appId + code, appId + "_" + userNumber + "_" + userSbh};
        }
        if ("2".equals(ryType) || "3".equals(ryType)) {
            if (userNumber.length() < 6) {
                return null;
            }
            return new String[]{appId + "1" + userNumber.substring(2, 6), appId + "_" + userNumber};
        }
        // Any type outside 1 to 4 yields null.
        return null;
    }

    /**
     * Priority order: a missing appId is reported first. Next, for types 1 and 4 where a number is
     * present, the sbh is blamed, since only the sbh can then be at fault. Every other case
     * reports the number.
     */
    private static String checkCertParamError(String ryType, String userNumber) {
        if (StrUtil.isEmpty(AppConfig.get("appId"))) {
            return ResultEnum.CHECK_CERT_APP_ID_EMPTY.getCode();
        }
        if (("1".equals(ryType) || "4".equals(ryType)) && !StrUtil.isEmpty(userNumber)) {
            return ResultEnum.CHECK_CERT_USER_SBH_ERROR.getCode();
        }
        return ResultEnum.CHECK_CERT_USER_NUMBER_ERROR.getCode();
    }
}
