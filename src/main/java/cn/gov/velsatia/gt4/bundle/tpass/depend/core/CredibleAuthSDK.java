/*
 * Serves as the entry point through which a host app starts identity, login and verification
 * flows. Each public operation first checks its Context, parameter object and callback, then
 * checks that registerApp stored an environment that resolves to a request URL, and only then
 * acts. Acting means one of three things: answering at once with a fixed DependResult, calling
 * ApiManage and turning the listener's outcome into a DependResult, or starting an Activity with
 * the parameters in Intent extras. Flows that start an Activity first save their callback in a
 * public field, and the matching response method later forwards a result to it if one is set.
 * Callers are expected to run init and registerApp before any operation that checks the request
 * URL.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.core;

import android.content.Context;
import android.content.Intent;

import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.AppSecondCertificationActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV1Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.DependWebViewV2Activity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.UseQrCodeSecondCertificationActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.VerifyWithPictureRequestActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.activity.VerifyWithPictureTokenActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AgencyLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppChangeNaturalParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppPinCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSignatureScanParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSmsCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.CertLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.DeviceParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ElevateParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5EnterpriseIdentifySwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5EnterpriseSwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5PersonIdentifySwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5SetParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5UserCenterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RealPersonCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RegisterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.SecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLQEmpowerParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureRequestParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureTokenParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.DeviceInfoEncResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.DeviceInfoResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.RealPersonCertificationResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.RegisterResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.VerifyWithPictureResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.RequestUrl;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ConstUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.DeviceManager;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.LocationUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.RequestUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SharedPreferencesUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.URLEncoder;

/**
 * <p>
 * 认证SDK提供的功能入口及其对应的Callback。
 * 此类是认证SDK的入口，认证SDK中提供的所有功能均可在此类中查询及调用。
 * 通过getInstance获取单例。
 * </p>
 */
public class CredibleAuthSDK {

    /**
     * Holds the lazily created shared instance. volatile makes a fully constructed reference
     * visible to other threads, and the double-checked locking in getInstance depends on that. The
     * field is public and not final, so it can also be read or replaced directly.
     */
    public static volatile CredibleAuthSDK dependManager;

    /**
     * 初始化
     *
     * @param context context
     */
    public void init(Context context) {
        // Only hands the Context to the SharedPreferencesUtil singleton and touches no SDK
        // setting, so registerApp is still needed before any operation can pass checkRequestUrl.
        SharedPreferencesUtil.getInstance().init(context);
    }

    /**
     * Uses double-checked locking. The first test runs without the lock, so calls made after
     * creation skip the lock. The second test, inside the lock, stops two threads that both saw
     * null from each building an instance. Every call after the first returns the same object, so
     * all callers share the callback fields below.
     */
    public static CredibleAuthSDK getInstance() {
        if (dependManager == null) {
            synchronized (CredibleAuthSDK.class) {
                if (dependManager == null) {
                    dependManager = new CredibleAuthSDK();
                }
            }
        }
        return dependManager;
    }

    /**
     * Shared by useQrCodeLQEmpower, h5UserCenter, the three switch flows and the scan, SMS and PIN
     * flows, and each of them overwrites it on entry. h5CallbackResponse therefore reaches only
     * the callback passed to the most recent of those calls.
     */
    public Callback<String> h5Callback;
    /**
     * Assigned by register on every call, even a call that then fails validation, and read by
     * registerCallbackResponse.
     */
    public Callback<RegisterResult> registerCallback;
    /**
     * Saved by verifyWithPictureToken before its checks and forwarded to by
     * verifyWithPictureTokenCallbackResponse. It is a separate field from
     * realPersonCertificationCallback, although both carry RealPersonCertificationResult.
     */
    public Callback<RealPersonCertificationResult> verifyWithPictureTokenCallback;
    /**
     * Saved by verifyWithPictureRequest before it opens its Activity. The later result comes back
     * through verifyWithPictureRequestCallbackResponse.
     */
    public Callback<VerifyWithPictureResult> verifyWithPictureRequestCallback;
    /**
     * Saved only by secondCertification. appSecondCertification and useQrCodeSecondCertification
     * keep their own fields, so a result sent to one of the three response methods never reaches a
     * caller of the other two.
     */
    public Callback<Object> secondCertificationCallback;
    /**
     * naturalLogin, enterpriseLogin, agencyLogin, certLogin and the two identity logins each save
     * their LoginResult callback in a field of their own. A response method for one login type
     * therefore never answers a caller of another.
     */
    public Callback<LoginResult> naturalLoginCallback;
    public Callback<LoginResult> enterpriseLoginCallback;
    public Callback<LoginResult> agencyLoginCallback;
    public Callback<LoginResult> certLoginCallback;
    public Callback<RealPersonCertificationResult> realPersonCertificationCallback;
    public Callback<LoginResult> naturalIdentityLoginCallback;
    public Callback<LoginResult> enterpriseIdentityLoginCallback;
    public Callback<LoginResult> h5LoginCallback;
    /**
     * Kept apart from h5Callback and typed Object rather than String. Only h5Set assigns it and
     * only h5SetCallbackResponse reads it.
     */
    public Callback<Object> h5SetCallback;
    public Callback<Object> appSecondCertificationCallback;
    public Callback<Object> useQrCodeSecondCertificationCallback;
    /**
     * Saved by elevate before its checks and read by elevateCallbackResponse.
     */
    public Callback<Object> elevateCallback;

    /**
     * Checks the arguments shared by every checked operation and reports a failure through the
     * callback itself. A null callback returns false without any report, because there is nothing
     * to answer. A null Context or parameter sends PARAM_EXCEPTION with the given fallback data,
     * so the caller never gets null data. For example, naturalLogin(null, p, cb) gives cb the
     * PARAM_EXCEPTION code with an empty LoginResult as data, and the operation stops. The
     * callback parameter is raw, so the result built here is delivered without a type check.
     */
    private <T> boolean checkParam(Context context, T param, Callback callback, T data) {
        if (callback == null) {
            // 无法回调，无法使用
            return false;
        }

        // 检测Context params
        if (context == null || param == null) {
            // A new result is built for each failure. The code and the message come from the same
            // enum constant, so they always match.
            DependResult<T> dependResult = new DependResult<>();
            dependResult.code = DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data = data;
            callback.onResponse(dependResult);
            return false;
        }
        return true;
    }

    /**
     * Runs only after checkParam has succeeded, so the callback here is already known to be
     * non-null and is used without a test. Both tests read static Setting values written by
     * registerApp, so the outcome depends on the last registration and not on the current call.
     * The order matters: a missing environment is reported as not registered before the URL is
     * looked at.
     */
    private <T> boolean checkRequestUrl(Callback<T> callback, T data) {
        // 检测运行环境是否为空，若为空则表示未注册
        if (StringUtil.isEmpty(Setting.getEnvironment())) {
            DependResult<T> dependResult = new DependResult<>();
            dependResult.code = DependMessage.HAS_NOT_REGISTER_EXCEPTION.getCode();
            dependResult.msg = DependMessage.HAS_NOT_REGISTER_EXCEPTION.getMsg();
            dependResult.data = data;
            callback.onResponse(dependResult);
            return false;
        }

        // 根据注册时的运行环境获取的请求地址为空，则代表注册信息不符
        if (StringUtil.isEmpty(Setting.getRequestUrl())) {
            DependResult<T> dependResult = new DependResult<>();
            dependResult.code = DependMessage.MISMATCH_REGISTER_INFO_EXCEPTION.getCode();
            // The mismatch message is a format string filled with the stored environment name, so
            // the caller sees which environment failed to resolve. For example, registering
            // environment "x" when "x" has no URL mapping reports "x" here.
            dependResult.msg = String.format(DependMessage.MISMATCH_REGISTER_INFO_EXCEPTION.getMsg(),
                    Setting.getEnvironment());
            dependResult.data = data;
            callback.onResponse(dependResult);
            return false;
        }
        return true;
    }

    /**
     * SDK注册接口
     *
     * @param encryptKey  加密key
     * @param signKey     签名key
     * @param environment 运行环境
     */
    public void registerApp(String encryptKey, String signKey, String environment) {
        // Overwrites all four static settings on every call, so a second registration replaces the
        // first for all later operations. Nothing is checked here; a bad environment shows up only
        // when the next operation reaches checkRequestUrl.
        Setting.setEncryptKey(encryptKey);
        Setting.setSignKey(signKey);
        Setting.setEnvironment(environment);
        // The request URL comes only from the environment name. The two keys play no part in
        // choosing it.
        Setting.setRequestUrl(RequestUrl.getUrlByName(environment));
    }

    /**
     * SDK注册接口回调
     *
     * @param result 注册结果
     */
    public void registerCallbackResponse(DependResult<RegisterResult> result) {
        // Forwards only when register has saved a callback. Otherwise the result is dropped
        // without notice.
        if (registerCallback != null) {
            registerCallback.onResponse(result);
        }
    }

    /**
     * SDK注册接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void register(Context context,
                         RegisterParam param,
                         Callback<RegisterResult> callback) {
        // The callback is saved before validation, so even a call that fails its checks replaces
        // the earlier registerCallback. A fully valid call always gets SERVICE_STOP with an empty
        // RegisterResult, delivered on the caller's thread before this method returns.
        this.registerCallback = callback;
        if (!checkParam(context, param, callback, new RegisterResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new RegisterResult())) {
            return;
        }

        // Validation errors take priority over this code. A missing Context or parameter gives
        // PARAM_EXCEPTION, a missing registration gives HAS_NOT_REGISTER_EXCEPTION, an unresolved
        // environment gives MISMATCH_REGISTER_INFO_EXCEPTION, and only a fully valid call reaches
        // SERVICE_STOP.
        DependResult<RegisterResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new RegisterResult();

        callback.onResponse(dependResult);
    }

    /**
     * H5登录回调
     *
     * @param result H5登录回调结果
     */
    public void H5LoginCallbackResponse(DependResult<LoginResult> result) {
        // Counterpart of h5Login, which saves h5LoginCallback before opening the login page. A
        // result is forwarded only if that field is set.
        if (h5LoginCallback != null) {
            h5LoginCallback.onResponse(result);
        }
    }

    /**
     * 第二次认证接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void secondCertification(Context context,
                                    SecondCertificationParam param,
                                    Callback<Object> callback) {
        // Like register, this answers SERVICE_STOP once the checks pass. Unlike register, it first
        // gathers location and device info, so those side effects still happen even though the
        // answer is fixed.
        this.secondCertificationCallback = callback;

        if (!checkParam(context, param, callback, new Object())) {
            return;
        }

        if (!checkRequestUrl(callback, new Object())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        DependResult<Object> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new Object();

        callback.onResponse(dependResult);
    }

    /**
     * 第二次认证接口回调
     *
     * @param result 第二次认证登录回调
     */
    public void secondCertificationCallbackResponse(DependResult<Object> result) {
        // Forwards to the callback saved by the most recent secondCertification call, or does
        // nothing if none was saved.
        if (secondCertificationCallback != null) {
            secondCertificationCallback.onResponse(result);
        }
    }

    /**
     * 自然人登录接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void naturalLogin(Context context,
                             NaturalLoginParam param,
                             Callback<LoginResult> callback) {
        // Same sequence as register: save the callback, run both checks, then return the fixed
        // SERVICE_STOP result with an empty LoginResult before returning.
        this.naturalLoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new LoginResult();

        callback.onResponse(dependResult);
    }

    /**
     * 自然人登录接口回调
     *
     * @param result 自然人登录回调结果
     */
    public void naturalLoginCallbackResponse(DependResult<LoginResult> result) {
        if (naturalLoginCallback != null) {
            naturalLoginCallback.onResponse(result);
        }
    }

    /**
     * 企业用户登录
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void enterpriseLogin(Context context,
                                EnterpriseLoginParam param,
                                Callback<LoginResult> callback) {
        // Same sequence as naturalLogin. Only the saved field and the parameter type differ.
        this.enterpriseLoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new LoginResult();

        callback.onResponse(dependResult);
    }

    /**
     * 企业用户登录
     *
     * @param result 结果
     */
    public void enterpriseLoginCallbackResponse(DependResult<LoginResult> result) {
        // Reaches only enterpriseLogin's caller. Results for the other login types go through
        // their own response methods.
        if (enterpriseLoginCallback != null) {
            enterpriseLoginCallback.onResponse(result);
        }
    }

    /**
     * 办税人员登录
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void agencyLogin(Context context,
                            AgencyLoginParam param,
                            Callback<LoginResult> callback) {
        // Same sequence as naturalLogin. The agency login callback has its own field.
        this.agencyLoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new LoginResult();

        callback.onResponse(dependResult);
    }

    /**
     * 办税人员登录
     *
     * @param result 结果
     */
    public void agencyLoginCallbackResponse(DependResult<LoginResult> result) {
        if (agencyLoginCallback != null) {
            agencyLoginCallback.onResponse(result);
        }
    }

    /**
     * 证书库登录接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void certLogin(Context context,
                          CertLoginParam param,
                          Callback<LoginResult> callback) {
        // Same sequence as naturalLogin. The callback is kept in certLoginCallback for
        // certLoginCallbackResponse.
        this.certLoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new LoginResult();

        callback.onResponse(dependResult);
    }

    /**
     * 证书库登录接口
     *
     * @param result 结果
     */
    public void certLoginCallbackResponse(DependResult<LoginResult> result) {
        if (certLoginCallback != null) {
            certLoginCallback.onResponse(result);
        }
    }

    /**
     * 获取设备信息
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void deviceInfo(Context context,
                           DeviceParam param,
                           Callback<DeviceInfoResult> callback) {
        // Does not save its callback in any field, and this class has no response method for it.
        // The single answer sent here is all the caller receives.
        if (!checkParam(context, param, callback, new DeviceInfoResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new DeviceInfoResult())) {
            return;
        }

        DependResult<DeviceInfoResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new DeviceInfoResult();

        callback.onResponse(dependResult);
    }

    /**
     * 获取加密的设备信息
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void deviceInfoEnc(Context context,
                              DeviceParam param,
                              Callback<DeviceInfoEncResult> callback) {
        // The only operation here that answers SUCCESS without a network call. After the checks it
        // gathers location and device info, then reads the encrypted device string, in that order.
        if (!checkParam(context, param, callback, new DeviceInfoEncResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new DeviceInfoEncResult())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);
        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // deviceInfo holds whatever RequestUtil.getEncryptXDeviceInfo returns. SUCCESS is reported
        // whatever that string contains.
        DeviceInfoEncResult responseEntity = new DeviceInfoEncResult();

        // 获取加密后的信息
        String deviceInfo = RequestUtil.getEncryptXDeviceInfo();

        // 将设备信息设置给responseEntity
        responseEntity.deviceInfo = deviceInfo;

        DependResult<DeviceInfoEncResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SUCCESS.getCode();
        dependResult.msg = DependMessage.SUCCESS.getMsg();
        dependResult.data = responseEntity;

        callback.onResponse(dependResult);
    }

    /**
     * 实人认证
     *
     * @param context  上下文
     * @param params   参数
     * @param callback 回调
     */
    public void realPersonCertification(Context context,
                                        RealPersonCertificationParam params,
                                        Callback<RealPersonCertificationResult> callback) {
        // Runs neither checkParam nor checkRequestUrl and does not save the callback. Whatever the
        // arguments, including a null Context or null params, the callback is answered at once
        // with SERVICE_STOP, so callback must be non-null here.
        DependResult<RealPersonCertificationResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new RealPersonCertificationResult();

        callback.onResponse(dependResult);
    }

    /**
     * 实人认证回调
     *
     * @param result 结果
     */
    public void realPersonCertificationCallbackResponse(DependResult<RealPersonCertificationResult> result) {
        // Forwards only when realPersonCertificationCallback has been given a value; otherwise the
        // result is dropped.
        if (realPersonCertificationCallback != null) {
            realPersonCertificationCallback.onResponse(result);
        }
    }

    /**
     * 自然人认证登录
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void naturalIdentityLogin(Context context,
                                     NaturalIdentityLoginParam param,
                                     Callback<LoginResult> callback) {
        // Same sequence as naturalLogin, with the callback kept in naturalIdentityLoginCallback.
        this.naturalIdentityLoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new LoginResult();

        callback.onResponse(dependResult);
    }

    /**
     * 自然人认证登录
     *
     * @param result 结果
     */
    public void naturalIdentityLoginCallbackResponse(DependResult<LoginResult> result) {
        if (naturalIdentityLoginCallback != null) {
            naturalIdentityLoginCallback.onResponse(result);
        }
    }

    /**
     * 企业认证登录
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void enterpriseIdentityLogin(Context context,
                                        EnterpriseIdentityLoginParam param,
                                        Callback<LoginResult> callback) {
        // Same sequence as naturalLogin, with the callback kept in
        // enterpriseIdentityLoginCallback.
        this.enterpriseIdentityLoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new LoginResult();

        callback.onResponse(dependResult);
    }

    /**
     * 企业认证登录
     *
     * @param result 结果
     */
    public void enterpriseIdentityLoginCallbackResponse(DependResult<LoginResult> result) {
        if (enterpriseIdentityLoginCallback != null) {
            enterpriseIdentityLoginCallback.onResponse(result);
        }
    }

    /**
     * 二维码第二次认证接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void useQrCodeSecondCertification(Context context,
                                             UseQrCodeSecondCertificationParam param,
                                             Callback<Object> callback) {
        // The parameter object travels to UseQrCodeSecondCertificationActivity as the "param"
        // extra, so its type must be one Intent can hold (Serializable or Parcelable). This method
        // sends nothing back on success; the result is expected later through
        // useQrCodeSecondCertificationCallbackResponse.
        this.useQrCodeSecondCertificationCallback = callback;

        if (!checkParam(context, param, callback, new Object())) {
            return;
        }

        if (!checkRequestUrl(callback, new Object())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);
        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至认证界面
        // 开启扫描二维码行为认证页面
        Intent intent = new Intent(context, UseQrCodeSecondCertificationActivity.class);
        intent.putExtra("param", param);

        // On Android, starting an Activity from a Context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. No flag is added here, so callers are expected to pass an
        // Activity.
        context.startActivity(intent);
    }

    /**
     * 二维码第二次认证接口回调
     *
     * @param result 二维码第二次认证登录回调
     */
    public void useQrCodeSecondCertificationCallbackResponse(DependResult<Object> result) {
        // Delivers to the callback saved by the latest useQrCodeSecondCertification call.
        if (useQrCodeSecondCertificationCallback != null) {
            useQrCodeSecondCertificationCallback.onResponse(result);
        }
    }

    /**
     * 生物识别认证请求接口
     *
     * @param context  上下文
     * @param params   参数
     * @param callback 回调
     */
    public void verifyWithPictureRequest(Context context,
                                         VerifyWithPictureRequestParam params,
                                         Callback<VerifyWithPictureResult> callback) {
        // The callback is saved before the checks, so it is replaced even when validation fails.
        // On success the params go to VerifyWithPictureRequestActivity under the "param" key, and
        // the result comes back through verifyWithPictureRequestCallbackResponse.
        this.verifyWithPictureRequestCallback = callback;
        if (!checkParam(context, params, callback, new VerifyWithPictureResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new VerifyWithPictureResult())) {
            return;
        }


        // 设置获取纬度与经度
        LocationUtil.getLocation(context);
        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至认证界面
        Intent intent = new Intent(context, VerifyWithPictureRequestActivity.class);
        intent.putExtra("param", params);

        context.startActivity(intent);
    }

    /**
     * 生物识别认证请求接口回调
     *
     * @param result 结果
     */
    public void verifyWithPictureRequestCallbackResponse(DependResult<VerifyWithPictureResult> result) {
        if (verifyWithPictureRequestCallback != null) {
            verifyWithPictureRequestCallback.onResponse(result);
        }
    }

    /**
     * 生物识别认证接口
     *
     * @param context  上下文
     * @param params   参数
     * @param callback 回调
     */
    public void verifyWithPictureToken(Context context,
                                       VerifyWithPictureTokenParam params,
                                       Callback<RealPersonCertificationResult> callback) {
        // Adds a third check after the usual two: CredibleAuthStrategy decides whether this flow
        // may run. A refusal answers SERVICE_STOP before returning and opens no screen, although
        // the callback has already been saved.
        this.verifyWithPictureTokenCallback = callback;
        if (!checkParam(context, params, callback, new RealPersonCertificationResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new RealPersonCertificationResult())) {
            return;
        }

        // 无权限时返回服务停止
        if (!CredibleAuthStrategy.checkVerifyWithPictureTokenPermission()) {
            DependResult<RealPersonCertificationResult> dependResult = new DependResult<>();
            dependResult.code = DependMessage.SERVICE_STOP.getCode();
            dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
            dependResult.data = new RealPersonCertificationResult();
            callback.onResponse(dependResult);
            return;
        }

        // 将对外参数映射到内部字段
        params.token = params.verifyToken;
        params.startDate = params.effDate;
        params.endDate = params.expDate;

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);
        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至认证界面
        Intent intent = new Intent(context, VerifyWithPictureTokenActivity.class);
        // The mapping above must come before this putExtra, so that the object placed in the
        // Intent already carries the mapped fields.
        intent.putExtra("param", params);

        context.startActivity(intent);
    }

    /**
     * 生物识别认证接口回调
     *
     * @param result 结果
     */
    public void verifyWithPictureTokenCallbackResponse(DependResult<RealPersonCertificationResult> result) {
        if (verifyWithPictureTokenCallback != null) {
            // Forwards to the callback saved by verifyWithPictureToken, even when the call was
            // turned away by the permission check.
            verifyWithPictureTokenCallback.onResponse(result);
        }
    }

    /**
     * h5回调接口
     *
     * @param result 结果
     */
    public void h5CallbackResponse(DependResult<String> result) {
        // Forwards to whichever String-typed H5 flow last overwrote h5Callback.
        if (h5Callback != null) {
            h5Callback.onResponse(result);
        }
    }

    /**
     * 二维码登录接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调结果
     */
    public void useQrCodeLogin(Context context,
                               UseQrCodeLoginParam param,
                               Callback<Object> callback) {
        // This operation does not save its callback. The result arrives later through the listener
        // below, so the callback captured here is the only receiver and there is no response
        // method.
        if (!checkParam(context, param, callback, new Object())) {
            return;
        }

        if (!checkRequestUrl(callback, new Object())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // The network result comes back asynchronously, after this method has returned.
        ApiManage.getInstance().useQrCodeLogin(param, new RxStringListener() {
            @Override
            public void onNext(String data) {
                // The server's response string is thrown away. The caller learns only of success,
                // with an empty Object as data.
                DependResult<Object> dependResult = new DependResult<>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = new Object();
                callback.onResponse(dependResult);
            }

            @Override
            public void onError(Throwable e) {
                DependResult<Object> dependResult = new DependResult<>();
                // The code is read after casting the Throwable, so errors passed to this listener
                // are expected to be ApiFailedException instances. The message comes from the
                // Throwable itself.
                dependResult.code = ((ApiFailedException) e).getCode();
                dependResult.msg = e.getMessage();
                dependResult.data = new Object();
                callback.onResponse(dependResult);
            }
        });
    }

    /**
     * 二维码授权接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void useQrCodeLQEmpower(Context context,
                                   UseQrCodeLQEmpowerParam param,
                                   Callback<String> callback) {
        // An empty string is the fallback data for String-typed callbacks, so a failed check still
        // delivers non-null data.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 二维码ID经URL编码后拼接到授权页面地址
        String qrcodeId = URLEncoder.encodeWithUtf8(param.qrcode_id);
        // The base is ConstUtil.DEV_H5_URL when that constant is not empty, and otherwise the
        // registered request URL. Setting turns the base into the authorization page address, and
        // the encoded id is added as the only query parameter. For example, id "abc" becomes the
        // page address followed by "?qrcode_id=abc".
        String url = Setting.getH5LQEmpowerUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL)
                + "?qrcode_id=" + qrcodeId;

        // DependWebViewV2Activity receives appToken, accessToken, url and qrcodeId (for resolvingScan). This param class names
        // its field access_token, while H5UserCenterParam and H5SetParam use accessToken.
        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        intent.putExtra("qrcodeId", param.qrcode_id);
        context.startActivity(intent);
    }

    /**
     * 提权接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调结果
     */
    public void elevate(Context context,
                        ElevateParam param,
                        Callback<Object> callback) {
        // Unlike the other flows that save a callback, this one gathers no location or device
        // data. After the checks it sends the fixed SERVICE_STOP answer directly.
        this.elevateCallback = callback;

        if (!checkParam(context, param, callback, new Object())) {
            return;
        }

        if (!checkRequestUrl(callback, new Object())) {
            return;
        }
        DependResult<Object> dependResult = new DependResult<>();
        dependResult.code = DependMessage.SERVICE_STOP.getCode();
        dependResult.msg = DependMessage.SERVICE_STOP.getMsg();
        dependResult.data = new Object();
        callback.onResponse(dependResult);
    }

    /**
     * 提权接口回调
     *
     * @param result 提权结果
     */
    public void elevateCallbackResponse(DependResult<Object> result) {
        if (elevateCallback != null) {
            // Forwards to the callback saved by elevate. If elevate has not run, the result is
            // dropped.
            elevateCallback.onResponse(result);
        }
    }

    /**
     * 登录接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void h5Login(Context context,
                        H5LoginParam param,
                        Callback<LoginResult> callback) {
        // Saves h5LoginCallback rather than h5Callback, so its result comes through
        // H5LoginCallbackResponse typed as LoginResult.
        this.h5LoginCallback = callback;

        if (!checkParam(context, param, callback, new LoginResult())) {
            return;
        }

        if (!checkRequestUrl(callback, new LoginResult())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5登录页面
        String url = Setting.getH5LoginUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        // Uses DependWebViewV1Activity with type "login" and sends only appToken and url, with no
        // access token. h5Set opens the same Activity with type "set" and also sends accessToken.
        Intent intent = new Intent(context, DependWebViewV1Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("url", url);
        intent.putExtra("type", "login");
        context.startActivity(intent);
    }

    /**
     * 用户中心接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void h5UserCenter(Context context,
                             H5UserCenterParam param,
                             Callback<String> callback) {
        // Reads param.accessToken and sends it under the "accessToken" key that the other V2 page
        // flows also use.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5用户中心页面
        String url = Setting.getH5HomePageUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        // Opens the V2 web view with no type extra, unlike the V1 flows, which add one.
        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.accessToken);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 自然人切换接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void h5PersonIdentifySwitch(Context context,
                                       H5PersonIdentifySwitchParam param,
                                       Callback<String> callback) {
        // Same shape as the other V2 page flows: overwrite h5Callback, validate, gather location
        // and device info, pick the base from the DEV_H5_URL override or the registered URL, then
        // open the page. Only the Setting method that builds the address differs.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5自然人切换页面
        String url = Setting.getH5PersonSwitchUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 企业切换接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void h5EnterpriseSwitch(Context context,
                                   H5EnterpriseSwitchParam param,
                                   Callback<String> callback) {
        // Same shape as h5PersonIdentifySwitch. The page address comes from
        // getH5EnterpriseSwitchUrl.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5企业切换页面
        String url = Setting.getH5EnterpriseSwitchUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 企业身份切换接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void h5EnterpriseIdentifySwitch(Context context,
                                           H5EnterpriseIdentifySwitchParam param,
                                           Callback<String> callback) {
        // Same shape as h5PersonIdentifySwitch. The page address comes from
        // getH5EnterpriseIdentitySwitchUrl.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5企业身份切换页面
        String url = Setting.getH5EnterpriseIdentitySwitchUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 设置接口H5操作
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void h5Set(Context context,
                      H5SetParam param,
                      Callback<Object> callback) {
        // Saves h5SetCallback, not h5Callback, so a settings-page result never reaches a
        // String-typed H5 caller. Its fallback data is an empty Object rather than an empty
        // string.
        this.h5SetCallback = callback;

        if (!checkParam(context, param, callback, new Object())) {
            return;
        }

        if (!checkRequestUrl(callback, new Object())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5设置页面
        String url = Setting.getH5SettingUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV1Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.accessToken);
        intent.putExtra("url", url);
        // The type extra "set" and the accessToken extra are what separate this launch from
        // h5Login's launch of the same Activity.
        intent.putExtra("type", "set");
        context.startActivity(intent);
    }

    /**
     * 设置回调
     *
     * @param result 结果
     */
    public void h5SetCallbackResponse(DependResult<Object> result) {
        // Forwards only to the callback saved by h5Set.
        if (h5SetCallback != null) {
            h5SetCallback.onResponse(result);
        }
    }

    /**
     * 二维码扫码接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void appSignatureScanWithParam(Context context,
                                          AppSignatureScanParam param,
                                          Callback<String> callback) {
        // Overwrites h5Callback like the other String-typed page flows. A scan result sent through
        // h5CallbackResponse reaches whichever of them was called last.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }


        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5扫码签名页面
        String url = Setting.getH5SignatureScanUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 短信验证接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void appSmsCertifyWithParam(Context context,
                                       AppSmsCertifyParam param,
                                       Callback<String> callback) {
        // Same shape as the scan flow. The page address comes from getH5SmsCertifyUrl.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5短信验证页面
        String url = Setting.getH5SmsCertifyUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 口令验证接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void appPinCertifyWithParam(Context context,
                                       AppPinCertifyParam param,
                                       Callback<String> callback) {
        // Same shape as the scan flow. The page address comes from getH5PinCertifyUrl.
        this.h5Callback = callback;

        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // 跳转至h5口令验证页面
        String url = Setting.getH5PinCertifyUrl(StringUtil.isEmpty(ConstUtil.DEV_H5_URL) ? Setting.getRequestUrl() : ConstUtil.DEV_H5_URL);

        Intent intent = new Intent(context, DependWebViewV2Activity.class);
        intent.putExtra("appToken", param.appToken);
        intent.putExtra("accessToken", param.access_token);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 变更自然人接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void appChangeNaturalWithParam(Context context,
                                          AppChangeNaturalParam param,
                                          Callback callback) {

        // The callback is raw and never saved. The result arrives only through the listener below.
        if (!checkParam(context, param, callback, "")) {
            return;
        }

        if (!checkRequestUrl(callback, "")) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        // The call is asynchronous, so the callback fires after this method returns.
        ApiManage.getInstance().changeNatural(param, new RxStringListener() {
            @Override
            public void onNext(String data) {
                DependResult<String> dependResult = new DependResult<>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                // Unlike useQrCodeLogin, success passes the server's response string through
                // unchanged as data.
                dependResult.data = data;
                callback.onResponse(dependResult);
            }

            @Override
            public void onError(Throwable e) {
                DependResult<String> dependResult = new DependResult<>();
                // The same ApiFailedException cast as in useQrCodeLogin supplies the code. The
                // data is an empty string, so the callback never sees null data.
                dependResult.code = ((ApiFailedException) e).getCode();
                dependResult.msg = e.getMessage();
                dependResult.data = "";
                callback.onResponse(dependResult);
            }
        });
    }

    /**
     * 第二次认证接口
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 回调
     */
    public void appSecondCertification(Context context,
                                       AppSecondCertificationParam param,
                                       Callback<Object> callback) {
        // The callback is saved before the checks, and on success the param object goes to
        // AppSecondCertificationActivity under "param". The result is expected back through
        // appSecondCertificationCallbackResponse, not from this method.
        this.appSecondCertificationCallback = callback;

        if (!checkParam(context, param, callback, new Object())) {
            return;
        }

        if (!checkRequestUrl(callback, new Object())) {
            return;
        }

        // 设置获取纬度与经度
        LocationUtil.getLocation(context);

        // 获取设备信息，用于保存至本地/全局变量
        DeviceManager.getDeviceInfoResult(context);

        Intent intent = new Intent(context, AppSecondCertificationActivity.class);
        intent.putExtra("param", param);

        context.startActivity(intent);
    }

      /**
       * 第二次认证回调
       *
       * @param result 回调结果
       */
      public void appSecondCertificationCallbackResponse (DependResult < Object > result){
        // Delivers only to the callback saved by appSecondCertification, separate from
        // secondCertification's field.
        if (appSecondCertificationCallback != null) {
            appSecondCertificationCallback.onResponse(result);
        }
    }

}
