/*
 * Holds the settings for one authentication request: the context, the biometric type, transaction
 * and user values, titles for the default UI, phone number, request id and fixed version strings.
 * getAuthenticator asks AuthenticatorManager for an authenticator of the current type on every
 * call. When none is available, it returns a do-nothing stub, so callers never get null.
 * setAuthType rebuilds the held authenticator only when the type actually changes.
 * showPowerByIfaaTv and useFaceAuthAtReg are static, so setting either through one instance
 * changes it for every instance.
 */
package com.valmeza.ifaa;

import android.content.Context;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;

/**
 * IFAA服务创建实例时需要的一些信息
 */
public class IFAABaseInfo{

    private Context context;
    /**
     * Set from the static constants declared below; those are compile-time constants, so the
     * forward reference is legal.
     */
    private String ifaaVersion=IFAA_VERSION;
    private String requestVersion = REQUEST_VERSION;

    private static final String IFAA_VERSION = "2.0";

    private static final String REQUEST_VERSION = "2.0.0";

    /**
     * Public and static: every instance reads the same value, and code can write it directly as
     * well as through the setter.
     */
    public static Boolean showPowerByIfaaTv = true;

    public static boolean useFaceAuthAtReg = true;
    /**
     * Fingerprint by default; getAuthenticator and setAuthType build authenticators for this type.
     */
    private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;

    /**
     * Holds the authenticator built most recently. getAuthenticator and setAuthType overwrite it,
     * and removeAuthenticator clears it.
     */
    private IAuthenticator authenticator = null;

    /**
     * Default transaction and user values, kept until the setters replace them.
     */
    private String transactionID = "simpleIFAA_android";
    private String userID = "demoUser0000000000000001";
    private String transactionPayload = "transPayload";
    private String transactionType = "simpleIFAA_android";


    private String reasonTitle = null;
    private String fallbackTitle = null;
    /**
     * Switched on together with both titles by usingDefaultAuthUI.
     */
    private boolean usingDefaultAuthUI = false;

    private String phoneNumber = null;
    private String requestId = null;



    private IAuthenticator createAuthenticator(IFAAAuthTypeEnum authTypeEnum) {
        // Passes the type's numeric value and this app's package name; a null result means no
        // authenticator is available for that type on this device.
        IAuthenticator authenticator = AuthenticatorManager.create(context, authTypeEnum.getValue(), IfaaCommonUtils.getPackageName(context));
        if(authenticator == null){
            // 设备不支持时返回一个空实现
            authenticator = new IAuthenticator() {
                @Override
                public void cancel() {

                }

                @Override
                public String process(AuthenticatorMessage authenticatorMessage) {
                    // The blocking process call returns null, so its result gives no sign that
                    // nothing ran.
                    return null;
                }

                @Override
                public void cancel(Context context) {

                }

                @Override
                public void process(AuthenticatorMessage authenticatorMessage, AuthenticatorCallback authenticatorCallback) {

                }

                @Override
                public int checkUserStatus(String s) {
                    // The stub reports zero for user status, enabled state and init, returns an
                    // empty ID list rather than null, and reports unsupported and not enrolled.
                    return 0;
                }

                @Override
                public AuthInfo getAuthInfo() {
                    return null;
                }

                @Override
                public String getDeviceId() {
                    return null;
                }

                @Override
                public int getEnabled() {
                    return 0;
                }

                @Override
                public int[] getIDList() {
                    return new int[0];
                }

                @Override
                public boolean hasEnrolled() {
                    return false;
                }

                @Override
                public int init(Context context) {
                    return 0;
                }

                @Override
                public boolean isSupported() {
                    // Returning false here lets callers recognise the stub through isSupported.
                    return false;
                }

                @Override
                public void startSystemEnrollManger() {

                }
            };
        }
        return  authenticator;
    }

    public IFAABaseInfo(Context context){
        // Stores the context as given, unlike setContext, which keeps the application context.
        this.context = context;
        MyLog.init(context);
    }

    public IAuthenticator getAuthenticator() {
        // Builds a new authenticator on every call rather than reusing the held one, so an
        // instance prepared by setAuthType is replaced here.
        authenticator  = createAuthenticator(authType);
        return authenticator;
    }

    public void setAuthType(IFAAAuthTypeEnum authType) {
        // Enum constants are compared by identity, so passing the current type keeps the existing
        // authenticator. The new one is built from the parameter before the field is updated, so
        // it matches the new type.
        if(authType != this.authType) {
            authenticator = createAuthenticator(authType);
            this.authType = authType;
        }
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws
        // here.
        this.context = context.getApplicationContext();
    }

    /**
     * Stores both titles and turns the default-UI flag on; only setUsingDefaultAuthUI(false) turns
     * it off again.
     */
    public void usingDefaultAuthUI(String reasonTitle, String fallbackTitle) {
        setReasionTitle(reasonTitle);
        setFallbackTitle(fallbackTitle);
        setUsingDefaultAuthUI(true);
    }

    private void setFallbackTitle(String fallbackTitle) {
        this.fallbackTitle = fallbackTitle;
    }

    private void setReasionTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public IFAAAuthTypeEnum getAuthType() {
        return authType;
    }


    public Context getContext() {
        return context;
    }

    public String getFallbackTitle() {
        return fallbackTitle;
    }

    public String getIfaaVersion() {
        return ifaaVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReasionTitle() {
        return reasonTitle;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestVersion() {
        return requestVersion;
    }

    public Boolean getShowPowerByIfaaTv() {
        // Reads the static flag, so every instance returns the same value.
        return showPowerByIfaaTv;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionPayload() {
        return transactionPayload;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getUserID() {
        return userID;
    }

    public boolean getUsingDefaultAuthUI() {
        return usingDefaultAuthUI;
    }

    public boolean isUseFaceAuthAtReg() {
        return useFaceAuthAtReg;
    }

    public void removeAuthenticator() {
        // Only drops the reference; the authenticator is not cancelled, and the next
        // getAuthenticator call builds a new one.
        if(authenticator != null){
            authenticator = null;
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowPowerByIfaaTv(Boolean showPowerByIfaaTv) {
        // Writes the static field, so the change applies to every instance.
        IFAABaseInfo.showPowerByIfaaTv = showPowerByIfaaTv;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionPayload(String transactionPayload) {
        this.transactionPayload = transactionPayload;
    }

    public void setUseFaceAuthAtReg(boolean useFaceAuthAtReg) {
        // Static as well, so this also changes the value for every instance.
        IFAABaseInfo.useFaceAuthAtReg = useFaceAuthAtReg;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsingDefaultAuthUI(boolean usingDefaultAuthUI) {
        this.usingDefaultAuthUI = usingDefaultAuthUI;
    }

}
