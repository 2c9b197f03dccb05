/*
 * Entry points for biometric authentication. Static helpers query the device: the supported
 * biometric types from a bitmask, enrollment, the fingerprint set id through reflection,
 * cancelling, and opening system enrollment. Each helper creates its own short-lived
 * authenticator. In the silent flow, sAuth has an EtasManager build an init request, posts it
 * Base64-encoded, then passes the server's reply to EtasManager.auth through a wrapper callback
 * that may rerun the flow once. The instance flow is ifaaAuthInit, then ifaaAuth with the server's
 * reply. Both flows share the static etasManager along with the remembered base info and callback.
 */
package com.valmeza.ifaa;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.valmeza.core.device.DeviceUtil;
import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.auth.EtasManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.HttpClient;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAFwFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * IFAA验证管理者
 */
public class IFAAManager {

    /**
     * Set true by IFAAInit once the AIDL init call returns.
     */
    public static boolean isInit;
    private IFAABaseInfo ifaaBaseInfo;
    /**
     * Static, so the newest constructor call or sAuth run replaces the EtasManager that every
     * instance's ifaaAuthInit and ifaaAuth use.
     */
    private static EtasManager etasManager;
    /**
     * Defaults to 3; setAuthNumber only accepts values from 1 to 5.
     */
    private static int authNumber = 3;
    /**
     * The last non-null callback and base info given to sAuth. The wrapper callback reports
     * results to lastCallback, not to the callback local to that run.
     */
    private static IFAACallback lastCallback;
    private static IFAABaseInfo lastBaseInfo;
    /**
     * Counts onStatus calls; it is reset just before each etasManager.auth call in sAuth.
     */
    private static int callOnStatusCount;

    public static String appName;
    public static String pkg;
    public static boolean isSimpleIFAA;

    public IFAAManager(IFAABaseInfo ifaaBaseInfo) {
        this.ifaaBaseInfo = ifaaBaseInfo;
        // Replaces the shared static EtasManager, which affects other instances as well.
        etasManager = new EtasManager(ifaaBaseInfo);
        appName = DeviceUtil.getAppName(ifaaBaseInfo.getContext());
        pkg = DeviceUtil.getPackageId(ifaaBaseInfo.getContext());
    }

    /**
     * 初始化
     */
    public static void IFAAInit(Context context) {
        MyLog.init(context);
        MyLog.debug(">>>>>>>静默初始化IFAAInit");
        // isInit is set only if aidlInit returns without throwing.
        AuthenticatorManager.aidlInit(context);
        isInit = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getLocalFpSetId(Context context){
        // Returns "0" when no fingerprint is enrolled. A failed reflective call also leaves fpId
        // at 0, so "0" does not tell these two cases apart.
        if(!IFAAManager.hasEnrolled(context)) {
            MyLog.error("系统没有录入指纹！！");
            return "0";
        }
        FingerprintManager fm =  context.getSystemService(FingerprintManager.class);
        Class fm_clazz = fm.getClass();
        long fpId = 0;

        try {
            // Calls getAuthenticatorId reflectively on the runtime class of FingerprintManager;
            // its result is unboxed to long, and any exception is logged and leaves fpId at 0.
            Method m_getID = fm_clazz.getDeclaredMethod("getAuthenticatorId");
            fpId = (long) m_getID.invoke(fm);
        }catch (Exception e){
            MyLog.error("getLocalFpSetId error: " + e.getMessage());
        }
        return String.valueOf(fpId);
    }

    public static List<IFAAAuthTypeEnum> getSupportBIOTypes(Context context){

        // A null context gives an empty list after logging an error.
        List<IFAAAuthTypeEnum> res = new ArrayList<>();
        if (context == null) {
            MyLog.error("参数错误，context == null");
        }else {
            try {
                org.ifaa.android.manager.IFAAManager manager = IFAAFwFactory.getIFAAManager(context);
                if (manager != null){
                    // Each type is kept when its value shares a bit with the mask. For example, a
                    // mask equal to the fingerprint value OR the face value gives [FINGERPRINT,
                    // FACE]. The order is fixed: fingerprint, iris, face, hardware IC, in-screen
                    // fingerprint.
                    int types = manager.getSupportBIOTypes(context);
                    if((types & IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue()) != 0){
                        res.add(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
                    }
                    if((types & IFAAAuthTypeEnum.AUTHTYPE_IRIS.getValue()) != 0){
                        res.add(IFAAAuthTypeEnum.AUTHTYPE_IRIS);
                    }
                    if((types & IFAAAuthTypeEnum.AUTHTYPE_FACE.getValue()) != 0){
                        res.add(IFAAAuthTypeEnum.AUTHTYPE_FACE);
                    }
                    if((types & IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC.getValue()) != 0){
                        res.add(IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC);
                    }
                    if((types & IFAAAuthTypeEnum.AUTHTYPE_IN_SCREEN_FINGERPRINT.getValue()) != 0){
                        res.add(IFAAAuthTypeEnum.AUTHTYPE_IN_SCREEN_FINGERPRINT);
                    }
                }
            }catch (Exception e){
                // Exceptions from the framework lookup are logged, and types already added are
                // kept; the fallback check below still runs.
                MyLog.error(e.getMessage());
            }

            // 双保险，可能上面在获取到的类型中没有指纹类型
            if(!res.contains(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)) {
                // The fallback adds fingerprint only on API 23 or later, with USE_FINGERPRINT
                // granted, hardware detected, and AuthenticatorManager.isSupportIFAA true; the
                // contains guard above keeps it from being added twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (IfaaCommonUtils.checkPermission(context, "android.permission.USE_FINGERPRINT")) {
                        FingerprintManager fp = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                        boolean supported = false;
                        if (fp != null) {
                            if (fp.isHardwareDetected()) {
                                supported = AuthenticatorManager.isSupportIFAA(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue());
                            }
                            if(supported)
                                res.add(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
                        }
                    } else {
                        MyLog.warn("Must have android.permission.USE_FINGERPRINT permission.");
                    }
                }
            }
        }
        return res;
    }



    /**
     * 判断本地指纹库中是否有指纹
     * @return true-有指纹，false-没有
     */
    public static boolean hasEnrolled(Context context) {

        IAuthenticator auth = AuthenticatorManager.create(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue(),IfaaCommonUtils.getPackageName(context));
        // Returns false when no fingerprint authenticator can be created, instead of throwing.
        return auth == null?false:auth.hasEnrolled();
    }

    /**
     * 判断本地指定类型的生物特征库中是否有录入
     * @return true-有，false-没有
     */
    public static boolean hasEnrolled(Context context, IFAAAuthTypeEnum authTypeEnum) {
        IAuthenticator auth = AuthenticatorManager.create(context, authTypeEnum.getValue(),IfaaCommonUtils.getPackageName(context));
        return auth == null?false:auth.hasEnrolled();
    }
    /**
     * 获取IFAA SDK版本信息
     */
    public static String getVersion() {
        return "[1.4.10.release] [release]";
    }

    /**
     * 判断手机是否支持IFAA
     * @param context 上下文
     * @return 如果手机支持IFAA返回true，否则返回false
     */
    public static boolean isSupportIFAA(Context context,IFAAAuthTypeEnum authTypeEnum) {
        // A null context returns false; authTypeEnum must be non-null, since getValue is called on
        // it.
        if(context == null ) {
            MyLog.error("参数错误，context == null");
            return false;
        }
        return AuthenticatorManager.isSupportIFAA(context, authTypeEnum.getValue());
    }


    public static void ifaaCancel(Context context,IFAAAuthTypeEnum authTypeEnum){
        // Creates a fresh authenticator with the application context just to cancel; it does
        // nothing when none can be created.
        IAuthenticator authenticator = AuthenticatorManager.create(context.getApplicationContext(), authTypeEnum.getValue(),IfaaCommonUtils.getPackageName(context));
        if (authenticator != null) {
            authenticator.cancel();
        }
    }

    /**
     * 以静默方式进行ifaa
     * @param ifaaBaseInfo ifaa信息，如果为空则用上次的
     * @param callback ifaa回调，如果为空则用上次的
     */
    public static void sAuth(IFAABaseInfo ifaaBaseInfo, IFAACallback callback) {
        // A null argument falls back to the remembered one, and a non-null argument replaces it.
        // On the first call both must be non-null, or later dereferences throw.
        if(ifaaBaseInfo == null){
            ifaaBaseInfo = lastBaseInfo;
        }else {
            lastBaseInfo = ifaaBaseInfo;
        }
        // The rerun below passes a null callback, so in the rerun this flag is false, which allows
        // at most one rerun per call.
        boolean isSetCallback = true;
        if(callback == null){
            isSetCallback = false;
            callback = lastCallback;
        }else {
            lastCallback = callback;
        }
        isSimpleIFAA = true;
        // Clears the log buffer, so getLastAuthLog covers only this run.
        MyLog.lastAuthLogInit();
        // A new EtasManager for each run, set to the simple process; it replaces the shared static
        // one.
        etasManager = new EtasManager(ifaaBaseInfo);
        Common.IFAAProcess process = Common.IFAAProcess.IFAA_SIMPLE;
        etasManager.setProcess(process);
        IFAAResult ifaaResult = etasManager.authInit();
        // A code of "0" means msg is used as the request to send. Any other code is passed to the
        // callback unchanged at the end.
        String code = ifaaResult.getCode();
        String req = ifaaResult.getMsg();
        if(code.equals("0")){


            MyLog.debug(">>>>ifaa请求报文:"+req);

            HttpClient httpClient = new HttpClient(process);
            // Encodes the request bytes in the platform charset with Base64.DEFAULT, which inserts
            // line breaks, and posts the result as form field ifaaMsg.
            String ifaaMsg = Base64.encodeToString(req.getBytes(), Base64.DEFAULT);
            FormBody body = new FormBody.Builder().add("ifaaMsg", ifaaMsg).build();
            String rsp = httpClient.postFormAction(body, HttpClient.AliPostAction.SIMPLE_IFAA_INIT);
            MyLog.debug(">>>>ifaa请求响应:"+rsp);
            // A null response gives the callback code "20" and ends the run without a retry.
            if(rsp == null) {
                //网络请求失败
                callback.onResult(new IFAAResult("20","网络请求失败"));
                return;
            }

            IfaaSharedPreferences preferences = new IfaaSharedPreferences(ifaaBaseInfo);
            // Records whether the stored flag was something other than FLAG_TEE_UNAVAILABLE before
            // auth, so a switch during auth can be detected.
            boolean tagBeforeSAuth = !preferences.getIfaa().equals("FLAG_TEE_UNAVAILABLE");
            callOnStatusCount = 0;
            boolean finalIsSetCallback = isSetCallback;
            etasManager.auth(rsp, new IFAACallback() {
                @Override
                public void onResult(IFAAResult ifaaResult) {
                    MyLog.info("onResult 执行回调 : " + ifaaResult.getCode());
                    // For any code except "12": if the flag changed from another value to
                    // FLAG_TEE_UNAVAILABLE during this run and the caller passed a callback, the
                    // stored token is cleared and sAuth reruns with lastBaseInfo and a null
                    // callback. The rerun then delivers the result. Example: a flag of "X" before
                    // and FLAG_TEE_UNAVAILABLE after, with a callback given, leads to one rerun.
                    if(! "12".equals(ifaaResult.getCode())) {
                        String currentFlag = preferences.getIfaa();
                        boolean nextRunningSolftImpl = currentFlag.equals("FLAG_TEE_UNAVAILABLE");
                        MyLog.info(tagBeforeSAuth + " -> nextRunningSolftImpl : " + nextRunningSolftImpl + "    currentFlag : " + currentFlag);
                        if (tagBeforeSAuth && nextRunningSolftImpl && finalIsSetCallback) {
                            MyLog.warn("切换环境：" + preferences.getIfaaToken());
                            preferences.saveIfaaToken(null);
                            sAuth(lastBaseInfo, null);
                            return;
                        }
                    }
                    // The result goes to lastCallback, which is the callback of the latest sAuth
                    // call that supplied one.
                    lastCallback.onResult(ifaaResult);
                }

                @Override
                public void onStatus(AuthStatusCode authStatusCode) {
                    // After 100 status calls, further ones are dropped; the counter is static and
                    // reset by each sAuth run.
                    callOnStatusCount++;
                    if (callOnStatusCount > 100) {
                        MyLog.warn("频繁回调 ！！");
                        return;
                    }
                    MyLog.info("onStatus 执行回调 : " + authStatusCode.name());
                    if (lastCallback != null) {
                        lastCallback.onStatus(authStatusCode);
                    }
                }
            });
        }else {
            callback.onResult(ifaaResult);

        }
    }


    /**
     * 跳转到系统注册界面
     */
    public static void startSystemEnrollManger(Context context,IFAAAuthTypeEnum authTypeEnum){
        IAuthenticator authenticator = AuthenticatorManager.create(context.getApplicationContext(), authTypeEnum.getValue(),IfaaCommonUtils.getPackageName(context));
        if (authenticator != null) {
            authenticator.startSystemEnrollManger();
        }
    }

    /**
     * 在方法内完成验证
     * @param request 服务器生成的请求报文
     * @param callback 与服务器通信时的回调
     */
    public void ifaaAuth(String request, IFAACallback callback){
        // Uses whichever EtasManager was set last, whether by the constructor or by sAuth, and
        // switches it to the MNO process.
        etasManager.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        etasManager.auth(request,callback);
    }

    /**
     * 初始化，生成初始化请求报文
     * @return 初始化的请求报文等
     */
    public IFAAResult ifaaAuthInit(){
        // The constructor or sAuth must have set etasManager first. The msg of the result is the
        // request for the server, and the server's reply then goes to ifaaAuth.
        etasManager.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        return etasManager.authInit();
    }

    /**
     * 设置认证次数，默认为3次
     * @param authNumber 大于0小于6
     */
    public static void setAuthNumber(int authNumber) {
        // Only 1 to 5 are accepted; for example, 6 is logged as an error and the stored value
        // stays unchanged.
        if(authNumber >0 && authNumber <6){
            IFAAManager.authNumber = authNumber;
        }else {
            MyLog.error("设置认证次数必须大于0小于6");
        }
    }

    public static int getAuthNumber() {
        return authNumber;
    }


    /**
     * 静默认证
     * @param context                   上下文
     * @param authTypeEnum              认证唤起方式
     * @param reasonTitle               认证界面描述
     * @param fallbackTitle             降级按钮名称
     * @param callback                  认证回调
     */
    public static void sAuth(Context context, IFAAAuthTypeEnum authTypeEnum, String reasonTitle, String fallbackTitle, IFAACallback callback) {
        // Builds fresh base info with the given type and default-UI titles. The main sAuth then
        // remembers it as lastBaseInfo for later calls that pass null.
        IFAABaseInfo baseInfo = new IFAABaseInfo(context);
        baseInfo.setAuthType(authTypeEnum);
        baseInfo.usingDefaultAuthUI(reasonTitle,fallbackTitle);
        sAuth(baseInfo,callback);
    }
}
