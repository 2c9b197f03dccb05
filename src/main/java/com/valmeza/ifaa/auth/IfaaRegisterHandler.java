/*
 * Drives the device side of biometric IFAA registration. It builds the first registration request
 * JSON, passes the server's reply to the TEE authenticator, and turns the TEE's answer into a
 * result string for the server. buildRegisterRequest, reached through startRegistration, runs
 * first and returns its result directly. handleServerResponse then stores the caller's callback,
 * checks and Base64-decodes the server message, and hands it to the authenticator with this
 * handler as the AuthenticatorCallback. The authenticator reports back through onStatus and
 * onResult, which forward status codes to the callback and, when the default UI is used, to the
 * fingerprint or face activity. setProcess must be called before the TEE reply arrives, because
 * onResult uses it to choose the outgoing message format.
 */
package com.valmeza.ifaa.auth;

import android.os.Build;
import android.util.Base64;

import com.valmeza.core.permission.PermissionUtil;
import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.activity.FaceAuthActivity;
import com.valmeza.ifaa.activity.FingerPrintAuthActivity;
import com.valmeza.ifaa.bean.IFAARequest;
import com.valmeza.ifaa.bean.IFAAResponse;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorFactory;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.util.StringUtils;

/**
 * 注册流程控制
 */
public class IfaaRegisterHandler implements AuthenticatorCallback {

    /**
     * Registration flow kind, read only in the success branch of onResult; a null or unmatched
     * value there means no result is delivered.
     */
    private Common.IFAAProcess process = null;
    /**
     * Stays null when the constructor is given null.
     */
    private IFAABaseInfo baseInfo = null;
    /**
     * Caller's listener, assigned only in handleServerResponse; onResult and onStatus call it
     * directly, so it must be set before the authenticator reports back.
     */
    private IFAACallback callback = null;
    /**
     * Same object as this; handed to the authenticator in handleServerResponse as the callback.
     */
    private IfaaRegisterHandler selfRef = null;
    /**
     * When true, onResult reports RESULT_COMPLETED before examining the TEE result.
     */
    private boolean completeOnResult = false;
    /**
     * Last decoded server message, kept so sendRegisterMessage can submit it again; null until
     * handleServerResponse reaches its authenticator call.
     */
    private String pendingData;


    /**
     * A null baseInfo is only logged; the object is still created, with baseInfo and selfRef left
     * null.
     */
    public IfaaRegisterHandler(IFAABaseInfo baseInfo) {
        if (StringUtil.isNull(baseInfo)) {
            MyLog.error("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        this.baseInfo = baseInfo;
        this.selfRef = this;
    }

    public void setProcess(Common.IFAAProcess process) {
        this.process = process;
    }

    /**
     * Maps the TEE result code to an IFAA result code and message, updates status and the default
     * UI, then reports. Non-100 results reach callback.onResult only for fingerprint registration;
     * for face the caller sees only status changes. Example: result 113 with fingerprint gives
     * status RESULT_TIMEOUT, then RESULT_COMPLETED, then IFAAResult("13", "认证超时").
     */
    @Override
    public void onResult(AuthenticatorResponse response) {
        // callback is assigned in handleServerResponse, the only way (besides sendRegisterMessage,
        // which needs it set) a TEE message reaches this handler.
        MyLog.debug("注册 AUTH Result : " + response.getResult());

        // Runs before any branch, so with the flag set a non-100 result triggers
        // notifyAuthCompleted here and again at the end.
        if (completeOnResult) {
            notifyAuthCompleted();
        }

        String ifaaResultCode = null;
        String ifaaResultMsg = null;
        String ifaaRequestJson = null;

        // 103 is handled as a match failure with status RESULT_FAIL and code "14". The message is
        // set only when the default UI is used, so otherwise the result carries a null message.
        if (response.getResult() == 103) {
            ifaaResultCode = "14";  // 校验不匹配

            AuthStatusCode authStatusCode = AuthStatusCode.RESULT_FAIL;
            callback.onStatus(authStatusCode);

            if (baseInfo.getUsingDefaultAuthUI()) {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    ifaaResultMsg = "系统指纹验证失败";
                    FingerPrintAuthActivity.updateAuthStatus(baseInfo, authStatusCode, true);
                } else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                    ifaaResultMsg = "系统人脸验证失败";
                    FaceAuthActivity.updateAuthStatus(true, this, null, baseInfo, authStatusCode, callback);
                }
            }

        } else if (response.getResult() == 102) {
            // A plain cancel reports "12". It becomes fallback "16" only for fingerprint with the
            // default UI and the activity's fallback flag set.
            ifaaResultCode = "12";  // 校验被取消
            ifaaResultMsg = "本地认证操作已被取消";

            AuthStatusCode authStatusCode = AuthStatusCode.RESULT_CANCELED;
            if (baseInfo.getUsingDefaultAuthUI()) {
                if (FingerPrintAuthActivity.isFallbackTriggered()) {
                    if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT && FingerPrintAuthActivity.isFallbackTriggered()) {
                        authStatusCode = AuthStatusCode.RESULT_FALLBACK;
                        // Clears the shared flag so the next cancel is reported as an ordinary
                        // cancel.
                        FingerPrintAuthActivity.setFallbackTriggered(false);
                        ifaaResultCode = "16";
                        ifaaResultMsg = "认证操作已被取消并跳转到其他操作";
                    }
                }
            }
            // Unlike the other failure branches, this one makes no activity update.
            callback.onStatus(authStatusCode);

        } else if (response.getResult() == 129) {
            ifaaResultCode = "15";  // 连续多次校验失败

            AuthStatusCode authStatusCode = AuthStatusCode.RESULT_SYSTEMBLOCK;
            callback.onStatus(authStatusCode);

            if (baseInfo.getUsingDefaultAuthUI()) {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    ifaaResultMsg = "连续多次校验失败，指纹校验被暂时锁定";
                    FingerPrintAuthActivity.updateAuthStatus(baseInfo, authStatusCode, true);
                } else{
                    ifaaResultMsg = "连续多次校验失败，人脸校验被暂时锁定";
                    FaceAuthActivity.updateAuthStatus(true, this, null, baseInfo, authStatusCode, callback);
                }
            }

        } else if (response.getResult() == 113) {
            ifaaResultCode = "13"; //认证超时
            ifaaResultMsg = "认证超时";

            AuthStatusCode authStatusCode = AuthStatusCode.RESULT_TIMEOUT;
            callback.onStatus(authStatusCode);

            // Timeout updates only the fingerprint activity; face screens get just the status.
            if (baseInfo.getUsingDefaultAuthUI() && baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.updateAuthStatus(baseInfo, authStatusCode, true);
            }

        } else if (response.getResult() == 405) {
            // The 405 and 406 results only log and set codes; no status is sent before the final
            // completion notice.
            MyLog.error("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            ifaaResultCode = "17";
            ifaaResultMsg = "TEE调用返回空";

        } else if (response.getResult() == 406) {
            MyLog.error("错误 ： RESULT_SERVICE_BUSY");
            ifaaResultCode = "9";
            ifaaResultMsg = "服务被占用，请勿重复操作.";

        } else if (response.getResult() != 100) {
            // 标记 TEE 不可用
            IfaaSharedPreferences ifaaSharedPreferences = new IfaaSharedPreferences(baseInfo.getContext());
            // Any unlisted non-100 result records the TEE as unavailable in shared preferences,
            // whatever the message.
            ifaaSharedPreferences.saveIfaa("FLAG_TEE_UNAVAILABLE");

            // A specific device brand whose error message contains NOT_SUPPORT_ERROR_TYPE gets
            // code "18" and keeps the authenticator caches.
            if (response.getErrorMessage() != null &&
                    response.getErrorMessage().contains("NOT_SUPPORT_ERROR_TYPE") &&
                    "Xiaomi".equalsIgnoreCase(Build.BRAND)) {
                ifaaResultCode = "18";
                ifaaResultMsg = "错误 : 手机系统问题, 请升级系统版本";
            } else {
                ifaaResultCode = "24";
                ifaaResultMsg = "错误 : TEE异常. code = " + response.getResult() + "; msg = " + response.getErrorMessage();
                // Every other failure logs the code and message, and the four static authenticator
                // caches in AuthenticatorFactory are then nulled.
                MyLog.error(ifaaResultMsg);

                // TEE 出问题, 清空认证器缓存
                AuthenticatorFactory.mFingerprintAuthenticatorCache = null;
                AuthenticatorFactory.mFaceAuthenticatorCache = null;
                AuthenticatorFactory.mPinAuthenticatorCache = null;
                AuthenticatorFactory.mGestureAuthenticatorCache = null;
            }

        } else {
            // On success the TEE data is Base64-encoded without line wrapping and sent as the
            // ifaaMsg of a REG request that carries the same identity fields as
            // buildRegisterRequest.
            String responseData = response.getData();
            MyLog.debug("responseData : " + responseData);


            // ifaaMessageData : base64编码
            String ifaaMessageData = Base64.encodeToString(responseData.getBytes(), Base64.NO_WRAP);

            IFAARequest ifaaRequest = new IFAARequest();
            ifaaRequest.setVer(baseInfo.getRequestVersion());
            ifaaRequest.setAction("REG");

            ifaaRequest.setTransId(baseInfo.getTransactionID());
            ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
            ifaaRequest.setTransType(baseInfo.getTransactionType());

            ifaaRequest.setUserId(baseInfo.getUserID());
            ifaaRequest.setPackageIdExt(IfaaCommonUtils.getPackageName(baseInfo.getContext()));
            ifaaRequest.setPlatform("1");
            ifaaRequest.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
            ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
            ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());
            // Bio info is added only on API 23 or later; older devices send the request without
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ifaaRequest.setBioInfo(IFAAManager.getLocalFpSetId(baseInfo.getContext()));
            }
            ifaaRequest.setIfaaMsg(ifaaMessageData);

            // 按流程选择报文格式
            if (process == Common.IFAAProcess.IFAA_SIMPLE || process == Common.IFAAProcess.IFAA_SMS) {
                // Simple and SMS flows return the AES form of the JSON directly as the message.
                ifaaRequestJson = ifaaRequest.toJsonAes(); // 快捷流程或短信流程，报文采用Aes加密
                ifaaResultCode = "0";
                ifaaResultMsg = ifaaRequestJson;
            } else if (process == Common.IFAAProcess.IFAA_MNO_SDK) {
                ifaaRequestJson = ifaaRequest.toJson();    // SDK流程，报文为 JSON 的 Base64 编码
                ifaaResultCode = "0";
                // The SDK flow Base64-encodes the plain JSON with DEFAULT flags, which insert line
                // breaks, unlike the NO_WRAP used for ifaaMsg.
                ifaaResultMsg = Base64.encodeToString(ifaaRequestJson.getBytes(), Base64.DEFAULT);
            }

            // For any other process value, including null, ifaaRequestJson stays null and no
            // result is delivered below.
            MyLog.debug("注册响应 ifaaRequestJson is : \n" + ifaaRequestJson);
        }


        // Non-100 results end here after the completion notice; with completeOnResult set,
        // completion has already been sent once above.
        if (response.getResult() != 100) {
            notifyAuthCompleted();
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                IFAAResult ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
                callback.onResult(ifaaResult);
            }
            return;
        }

        // 未知流程不回调结果
        if (ifaaResultCode != null) {
            IFAAResult ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            callback.onResult(ifaaResult);
        }
    }


    /**
     * Maps the authenticator's progress codes to AuthStatusCode and mirrors them to the default
     * UI. Only 1, 2, 103, 100 and 113 are known; any other code is logged and touches neither the
     * callback nor the UI.
     */
    @Override
    public void onStatus(int resultCode) {
        MyLog.debug("注册 status : " + resultCode);

        AuthStatusCode authStatusCode;
        if (resultCode == 1) {
            authStatusCode = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        } else if (resultCode == 2) {
            authStatusCode = AuthStatusCode.STATUS_INPUTTING;
        } else if (resultCode == 103) {
            authStatusCode = AuthStatusCode.STATUS_NO_MATCH;
        } else if (resultCode == 100) {
            authStatusCode = AuthStatusCode.RESULT_SUCCESS;
        } else if (resultCode == 113) {
            authStatusCode = AuthStatusCode.RESULT_TIMEOUT;
        } else {
            MyLog.error("未知状态码 ： " + resultCode);
            return;
        }

        callback.onStatus(authStatusCode);

        if (baseInfo.getUsingDefaultAuthUI()) {
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.updateAuthStatus(baseInfo, authStatusCode, true);
            } else {
                // Any non-fingerprint type, not only face, gets the face activity update here.
                FaceAuthActivity.updateAuthStatus(true, this, null, baseInfo, authStatusCode, callback);
            }
        }
    }


    /**
     * 设置收到 TEE 结果时是否先通知认证完成，默认 false
     */
    public void setCompleteOnResult(boolean completeOnResult) {
        this.completeOnResult = completeOnResult;
    }

    /**
     * Sends RESULT_COMPLETED. Unlike the other reporters it skips the callback when none is set.
     * The UI is updated only for the fingerprint or face type.
     */
    public void notifyAuthCompleted() {
        MyLog.debug("sendAuthStatusCodeComplete");
        AuthStatusCode authStatusCode = AuthStatusCode.RESULT_COMPLETED;
        if(callback != null) {
            callback.onStatus(authStatusCode);
        }
        if (baseInfo.getUsingDefaultAuthUI()) {
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.updateAuthStatus(baseInfo, authStatusCode, true);
            } else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                FaceAuthActivity.updateAuthStatus(true, this, null, baseInfo, authStatusCode, callback);
            }
        }
    }

    /**
     * Entry point for the first step; "REG_INIT" becomes the request's action.
     */
    public IFAAResult startRegistration() {
        return buildRegisterRequest("REG_INIT");
    }

    /**
     * 使用上次服务器返回的数据再次发起注册
     */
    public void sendRegisterMessage() {
        // Resends pendingData with the same message type as handleServerResponse, but without
        // userId or transType. pendingData and callback are null until a server reply has been
        // accepted, and then there is nothing to resend.
        if (pendingData == null || callback == null) {
            MyLog.error("尚未收到服务器数据, 无法重新发起注册");
            return;
        }
        AuthenticatorMessage message = new AuthenticatorMessage(2, 2);
        message.setData(pendingData);
        // The reply arrives in this handler's onResult, so the callback and process set for the
        // first attempt are reused.
        baseInfo.getAuthenticator().process(message, this);
    }


    /**
     * Checks run in a fixed order, and the first failure returns at once: not supported gives "1",
     * face without camera permission "19", nothing enrolled "4", blank device id "17". Only when
     * all pass is code "0" returned, with the request JSON as the message. Nothing is sent to the
     * TEE here, and callback is not used.
     */
    public IFAAResult buildRegisterRequest(String action) {
        String ifaaRequestJson = null;
        String ifaaResultCode = null;
        String ifaaResultMsg = null;

        IFAAResult ifaaResult = null;

        MyLog.debug("开始检查是否支持IFAA");
        if (!baseInfo.getAuthenticator().isSupported()) {
            MyLog.error("当前系统不支持IFAA");
            ifaaResultCode = "1";
            ifaaResultMsg = "当前系统不支持IFAA";
            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            return ifaaResult;
        }

        // AUTHTYPE_FACE
        if (IFAAAuthTypeEnum.AUTHTYPE_FACE == baseInfo.getAuthType()) {
            // The permission check uses the application context; fingerprint registration skips
            // it.
            if (!PermissionUtil.checkPermission(baseInfo.getContext().getApplicationContext(), "android.permission.CAMERA")) {
                ifaaResultCode = "19";
                ifaaResultMsg = "尚未获得 android.permission.CAMERA 权限";
                ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
                return ifaaResult;
            }
        }

        MyLog.debug("开始检查当前系统是否有录入指纹/人脸");
        if (!baseInfo.getAuthenticator().hasEnrolled()) {
            MyLog.error("此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
            ifaaResultCode = "4";
            ifaaResultMsg = "此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面";
            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            return ifaaResult;
        }

        if (StringUtil.isBlank(baseInfo.getAuthenticator().getDeviceId())) {// TEE 错误
            MyLog.error("TEE 错误:deviceId == null");
            ifaaResultCode = "17";
            ifaaResultMsg = "TEE 错误:deviceId == null";
            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            return ifaaResult;
        }

        IFAARequest ifaaRequest = new IFAARequest();
        ifaaRequest.setVer(baseInfo.getRequestVersion());
        ifaaRequest.setAction(action);

        ifaaRequest.setTransId(baseInfo.getTransactionID());
        ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
        ifaaRequest.setTransType(baseInfo.getTransactionType());


        ifaaRequest.setUserId(baseInfo.getUserID());
        ifaaRequest.setPackageIdExt(IfaaCommonUtils.getPackageName(baseInfo.getContext()));
        ifaaRequest.setPlatform("1");
        ifaaRequest.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
        ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
        ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ifaaRequest.setBioInfo(IFAAManager.getLocalFpSetId(baseInfo.getContext()));
        }


        // Auth data is fetched with a null second argument and, like the TEE data in onResult,
        // Base64-encoded without wrapping.
        String ifaaMessage = AuthenticatorManager.getAuthData(baseInfo.getContext(), null);
        MyLog.debug("authData = " + ifaaMessage);
        // ifaaMessageData : base64编码
        String ifaaMessageData = Base64.encodeToString(ifaaMessage.getBytes(), Base64.NO_WRAP);

        ifaaRequest.setIfaaMsg(ifaaMessageData);

        // Plain JSON, with no AES or Base64 wrapping, whatever the process setting.
        ifaaRequestJson = ifaaRequest.toJson();

        MyLog.debug("注册请求 ifaaRequestJson is : \n" + ifaaRequestJson);


        ifaaResultCode = "0";
        ifaaResultMsg = ifaaRequestJson;
        ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
        return ifaaResult;
    }


    /**
     * Sends the given message to the authenticator with its own callback that only logs, so the
     * outcome reaches neither the caller's callback nor the UI.
     */
    public void deregister(String message) {
        AuthenticatorMessage msg = new AuthenticatorMessage(4, 2);
        msg.setData(message);
        MyLog.debug(">> DRG TEE");
        baseInfo.getAuthenticator().process(msg, new AuthenticatorCallback() {
            @Override
            public void onResult(AuthenticatorResponse response) {
                MyLog.info(">> DRG FINISH : " + response.getResult());
            }

            @Override
            public void onStatus(int i) {
                MyLog.debug("dereg onStatus: " + i);
            }
        });
    }

    /**
     * Stores ifaaCallback first so every error branch below can report through it. Each check that
     * fails reports code "9" and returns: blank input, unparsable JSON, a non-"0000" code, a null
     * msg, or a msg that decodes to blank text.
     */
    public void handleServerResponse(String serverMsg, IFAACallback ifaaCallback) {
        callback = ifaaCallback;
        MyLog.debug(" 服务器返回数据 ： " + serverMsg);

        IFAAResult ifaaResult = null;

        String ifaaMessageBase64 = null;
        String ifaaResultCode = null;
        String ifaaResultMsg = null;


        if (StringUtil.isBlank(serverMsg)) {
            MyLog.error("返回数据 serverMsg 为空");
            ifaaResultCode = "9";
            ifaaResultMsg = "返回数据 serverMsg 为空";

            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            callback.onResult(ifaaResult);
            return;
        }

        IFAAResponse ifaaResponse = IFAAResponse.fromJson(serverMsg);
        if (StringUtil.isNull(ifaaResponse)) {
            MyLog.error("ifaaResponse == null ");
            ifaaResultCode = "9";
            ifaaResultMsg = "ifaaResponse == null ";

            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            callback.onResult(ifaaResult);
            return;
        }

        MyLog.debug("ifaa.code = " + ifaaResponse.getCode());
        // Code "2018" triggers a key resync at most once. The first time in simple mode, the
        // static flag is set, sAuth starts over and no result is reported. The flag is not reset
        // here, so a later "2018" falls through to the "0000" check and reports "9" with the
        // server's message.
        boolean needResync = "2018".equals(ifaaResponse.getCode());
        if (needResync) {
            MyLog.warn("注册验签失败");
            if (!AuthSyncState.resyncTriggered && IFAAManager.isSimpleIFAA) {
                MyLog.warn("重新同步密钥");
                AuthSyncState.resyncTriggered = true;
                IFAAManager.sAuth(null, null);
                return;
            }
        }

        if (!"0000".equals(ifaaResponse.getCode())) {
            MyLog.error("服务器错误 ： " + ifaaResponse.getMsg());
            ifaaResultCode = "9";
            ifaaResultMsg = ifaaResponse.getMsg();

            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            callback.onResult(ifaaResult);
            return;
        }

        ifaaMessageBase64 = ifaaResponse.getMsg();
        MyLog.debug("ifaaMessageBase64 = " + ifaaMessageBase64);
        if (ifaaMessageBase64 == null) {
            MyLog.error("ifaaMessageBase64 == null ");
            ifaaResultCode = "9";
            ifaaResultMsg = "ifaaMessageBase64 == null ";

            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            callback.onResult(ifaaResult);
            return;
        }

        byte[] ifaaMessageBytes = Base64.decode(ifaaMessageBase64, Base64.NO_WRAP);
        String ifaaMessage = new String(ifaaMessageBytes);
        MyLog.debug("ifaaMessage : " + ifaaMessage);
        if (StringUtils.isBlank(ifaaMessage)) {
            MyLog.error("ifaaMessage == null ");
            ifaaResultCode = "9";
            ifaaResultMsg = "ifaaMessage == null ";

            ifaaResult = new IFAAResult(ifaaResultCode, ifaaResultMsg);
            callback.onResult(ifaaResult);
            return;
        }

        // Saved before the TEE call so sendRegisterMessage can resubmit the same message.
        pendingData = ifaaMessage;

        AuthenticatorMessage message = new AuthenticatorMessage(2, 2);
        message.setData(ifaaMessage);
        // User id and transaction type are attached only here, not in sendRegisterMessage.
        message.setUserId(baseInfo.getUserID());
        message.setTransType(baseInfo.getTransactionType());
        // The authenticator's answers come back through this handler's onStatus and onResult.
        baseInfo.getAuthenticator().process(message, selfRef);
    }
}
