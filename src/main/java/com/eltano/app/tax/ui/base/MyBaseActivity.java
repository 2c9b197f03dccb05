/*
 * Base activity for data-binding screens that builds its view model from the subclass's second
 * type argument, owns one reusable loading popup, and runs the gateway calls that fill and renew
 * the tokens kept in the injected AuthEntity. login runs when the "LOGIN_MESSAGE" event registered
 * in onCreate arrives: it fetches an app token, passes it to CredibleAuthSDK.h5Login, stores the
 * returned access and refresh tokens, then fetches user info and broadcasts "userInfo" and
 * "refreshTab". onResume checks the device and, once user info exists and the stored expiry has
 * passed, calls refreshAllToken, which renews the app token and then the access token through
 * refreshToken2. Every request sends the same five-entry expand header through
 * HomeService.getUpdate, with the transaction id passed both as the first argument and inside the
 * header. onUserLeaveHint and onStop together feed AntiHijackingUtil to decide whether to warn
 * that the app went to the background.
 */
package com.eltano.app.tax.ui.base;

import android.os.Bundle;
import android.os.Looper;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM3Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM4Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.TimeUtil;
import cn.hutool.core.codec.Base64;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseBody;
import com.eltano.app.tax.model.entity.BaseKxBody;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.BizContentRqt;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.model.entity.TokenEntity;
import com.eltano.app.tax.model.entity.TokenRequestBean;
import com.eltano.app.tax.utils.AntiHijackingUtil;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must extend this class directly with concrete type arguments, because initViewModel
 * reads the view model class from index 1 of the direct generic superclass.
 */
public abstract class MyBaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    /**
     * Shared token and user state that every request flow reads and writes; onResume dereferences
     * it, so injection must be done before the first resume.
     */
    @Inject
    AuthEntity auth;
    /**
     * Every network call goes through getUpdate(tranId, json), and every response arrives as a
     * BaseRpnBody whose body is itself a JSON string.
     */
    @Inject
    HomeService service;
    /**
     * Serializes the request envelopes and parses the string bodies of responses into TokenEntity,
     * KxUserInfo or BaseKxBody.
     */
    @Inject
    Gson gson;

    /**
     * Stays null until onCreate builds it, so showLoading and dismissLoading do nothing before
     * then; one instance is shown and dismissed again and again.
     */
    BasePopupView loadingPopupView = null;

    /**
     * Several callbacks of one request may each call this, for example login's onSuccess and
     * onComplete, so a second call must be harmless.
     */
    public void dismissLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.smartDismiss();
        }
    }

    @Override
    public VM initViewModel() {
        //获取到VM的实例
        Class<VM> modelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes instead of creating a new one.
        return new ViewModelProvider(this).get(modelClass);
    }

    public void login() {
        // The spinner opens before the request is built and closes in onSuccess, onError or
        // onComplete below.
        showLoading();
        BaseBody body = new BaseBody();
        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("encryptFlag");
        dto1.setValue("0");

        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("identityType");
        dto2.setValue("JXSW.DZSWJ.APP");

        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("mobileMode");
        dto3.setValue(DeviceUtils.getModel());

        BizContentRqt.ExpandDTO dto4 = new BizContentRqt.ExpandDTO();
        dto4.setName("sysType");
        // Joins ROM name, ROM version and SDK version name, e.g. ROM "miui", version "14" and SDK
        // name "13" give "miui/14/Android 13".
        dto4.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());

        BizContentRqt.ExpandDTO dto5 = new BizContentRqt.ExpandDTO();
        dto5.setName("vendor");
        dto5.setValue(DeviceUtils.getManufacturer());

        // The header list keeps this order: encryptFlag, identityType, mobileMode, sysType,
        // vendor; the other request builders add the same entries in the same order.
        expand.add(dto1);
        expand.add(dto2);
        expand.add(dto3);
        expand.add(dto4);
        expand.add(dto5);

        rqt.setExpand(expand);
        // This first call carries only the header; the app token comes back in the response body.
        body.setBody(null);
        body.setHead(rqt);
        // The tran id can be set after setHead because the body holds a reference to rqt, and
        // nothing is serialized until toJson on the next line.
        rqt.setTranId("JXSW.DZSWJ.APP.KXRZFWLP");
        String param = gson.toJson(body);
        // observeOn the main thread makes every callback below run on the UI thread, so they may
        // touch the popup and show toasts.
        service.getUpdate("JXSW.DZSWJ.APP.KXRZFWLP", param).compose(RxUtils.schedulersTransformer())
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody body) {
                        dismissLoading();
                        try {
                            // Any parse or later failure in this block is caught at the end, so a
                            // bad body only prints a trace and h5Login is never reached.
                            TokenEntity entity = gson.fromJson(body.getBody(), TokenEntity.class);
                            if (entity != null) {
                                // Only code "1000" continues to the SDK login; any other code or a
                                // null entity ends the flow with the spinner already closed.
                                if ("1000".equals(entity.getCode())) {
                                    //success
                                    auth.setAppToken(entity.getToken());

                                    H5LoginParam param = new H5LoginParam();
                                    param.appToken = entity.getToken();
                                    auth.setAppToken(entity.getToken());
                                    // Expiry is now plus expires_in times 700 ms, e.g. "3600"
                                    // gives 2,520,000 ms, or 42 minutes; the long literal keeps
                                    // the product from overflowing int, and a non-numeric value
                                    // throws into the outer catch.
                                    auth.setAppExpireTime(System.currentTimeMillis() + (Integer.parseInt(entity.getExpires_in()) * 700L));
                                    try {
                                        // Runs on the main thread because of observeOn above, so
                                        // the UI pauses for 100 ms; an interrupt is ignored and
                                        // the SDK login still follows.
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                    }
                                    // The SDK gets this activity and reports back through the
                                    // lambda, which hands the outcome to handleLoginResult.
                                    CredibleAuthSDK.getInstance().h5Login(MyBaseActivity.this, param, result -> handleLoginResult(result));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A nonzero code shows the SDK message and stops; code 0 assumes result.data
                    // is a LoginResult, and the cast fails otherwise.
                    private void handleLoginResult(DependResult result) {
                        if (result.code != 0) {
                            //fail
                            ToastUtils.showLong(result.msg);
                        } else {
                            auth.setAccessToken(((LoginResult) result.data).access_token);
                            auth.setRefreshToken(((LoginResult) result.data).refresh_token);
                            //设置过期时间
                            auth.setExpireTime(System.currentTimeMillis() + (Integer.parseInt(((LoginResult) result.data).expires_in) * 700L));
                            BaseBody body = new BaseBody();
                            BizContentRqt rqt = new BizContentRqt();
                            List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
                            BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
                            dto1.setName("encryptFlag");
                            dto1.setValue("0");

                            BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
                            dto2.setName("identityType");
                            dto2.setValue("JXSW.DZSWJ.APP");

                            BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
                            dto3.setName("mobileMode");
                            dto3.setValue(DeviceUtils.getModel());

                            BizContentRqt.ExpandDTO dto4 = new BizContentRqt.ExpandDTO();
                            dto4.setName("sysType");
                            dto4.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());

                            BizContentRqt.ExpandDTO dto5 = new BizContentRqt.ExpandDTO();
                            dto5.setName("vendor");
                            dto5.setValue(DeviceUtils.getManufacturer());

                            expand.add(dto1);
                            expand.add(dto2);
                            expand.add(dto3);
                            expand.add(dto4);
                            expand.add(dto5);

                            rqt.setExpand(expand);
                            // The body is a hand-built JSON string holding the access token just
                            // stored, and it sits as a string field inside the serialized
                            // envelope.
                            body.setBody("{\"access_token\" : \"" + auth.getAccessToken() + "\"}");
                            body.setHead(rqt);
                            rqt.setTranId("JXSW.DZSWJ.APP.HQKXDLYHXX");
                            String param = gson.toJson(body);
                            // No spinner is shown for this request and onError is not overridden,
                            // so failures go to DefaultObserver's own handling.
                            service.getUpdate("JXSW.DZSWJ.APP.HQKXDLYHXX", param).compose(RxUtils.schedulersTransformer())
                                    //线程调度
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DefaultObserver<BaseRpnBody>() {
                                        @Override
                                        public void onSuccess(BaseRpnBody body) {
                                            KxUserInfo kxUserInfo = gson.fromJson(body.getBody(), KxUserInfo.class);
                                            // A non-null user info is what onResume later takes as
                                            // the condition for checking token expiry.
                                            auth.setKxUserInfo(kxUserInfo);
                                            // Both events carry no payload; they only tell
                                            // registered receivers to reload user data and tabs.
                                            Messenger.getDefault().sendNoMsg("userInfo");
                                            Messenger.getDefault().sendNoMsg("refreshTab");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the spinner closes,
                        // since onComplete may not follow an error.
                        super.onError(e);
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the popup is not destroyed on dismiss and ignores back presses and outside
        // touches, only dismissLoading closes it; binding it to this lifecycle ties it to the
        // activity.
        loadingPopupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .hasBlurBg(true) //是否有模糊效果
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .customHostLifecycle(getLifecycle())
                .asLoading("加载中...", LoadingPopupView.Style.Spinner);
        // Any sender of "LOGIN_MESSAGE" starts login on this activity until onDestroy unregisters
        // it.
        Messenger.getDefault().register(this, "LOGIN_MESSAGE", this::login);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every registration this activity holds, including "LOGIN_MESSAGE", so a destroyed
        // screen no longer starts logins.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume, so the flag set in onUserLeaveHint applies only to the latest
        // time the user left.
        AntiHijackingUtil.setUserLeaving(false);
        //合法性验证
        if (DeviceUtils.isEmulator()) {
            ToastUtils.showLong("应用禁止在模拟器运行");
            AppUtils.exitApp();
        }
        if (DeviceUtils.isDeviceRooted()) {
            ToastUtils.showLong("应用禁止在非安全设备运行");
            AppUtils.exitApp();
        }

        // An expiry of 0 means no login has set one yet; with the 42-minute example above,
        // resuming after minute 42 starts refreshAllToken.
        if (auth.getKxUserInfo() != null && auth.getExpireTime() != 0L) {
            if (System.currentTimeMillis() > auth.getExpireTime()) {
                //time to refresh token
                refreshAllToken();
            }
        }

        //应用完整性验证
        if (!ActivityUtils.getTopActivity().getClass().equals(this.getClass())) {
            ToastUtils.showLong("当前设备运行环境异常，建议退出停止使用应用");
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Android calls this when the user leaves on their own, for example by pressing Home, and
        // it is cleared again in onResume.
        AntiHijackingUtil.setUserLeaving(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The three environment checks run on a new thread so they stay off the UI thread; the
        // toast is posted back with runOnUiThread.
        new Thread(() -> {
            boolean checkActive = AntiHijackingUtil.checkActivity(MyBaseActivity.this.getApplicationContext());
            boolean isHome = AntiHijackingUtil.isHome(MyBaseActivity.this.getApplicationContext());
            boolean isRefl = AntiHijackingUtil.isReflectScreen(MyBaseActivity.this.getApplicationContext());
            // The toast appears only when all three checks come back false.
            if (!checkActive && !isHome && !isRefl) {
                //已切换至后台运行
                MyBaseActivity.this.runOnUiThread(() -> ToastUtils.showLong("已切换至后台运行"));
            }
        }).start();
    }

    /**
     * Step one renews the app token with the same request login uses; on success step two,
     * refreshToken2, renews the access token with the stored refresh token.
     */
    public void refreshAllToken() {
        showLoading();
        BaseBody body = new BaseBody();
        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("encryptFlag");
        dto1.setValue("0");

        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("identityType");
        dto2.setValue("JXSW.DZSWJ.APP");

        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("mobileMode");
        dto3.setValue(DeviceUtils.getModel());

        BizContentRqt.ExpandDTO dto4 = new BizContentRqt.ExpandDTO();
        dto4.setName("sysType");
        dto4.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());

        BizContentRqt.ExpandDTO dto5 = new BizContentRqt.ExpandDTO();
        dto5.setName("vendor");
        dto5.setValue(DeviceUtils.getManufacturer());

        expand.add(dto1);
        expand.add(dto2);
        expand.add(dto3);
        expand.add(dto4);
        expand.add(dto5);

        rqt.setExpand(expand);
        body.setBody(null);
        body.setHead(rqt);
        rqt.setTranId("JXSW.DZSWJ.APP.KXRZFWLP");
        String param = gson.toJson(body);
        service.getUpdate("JXSW.DZSWJ.APP.KXRZFWLP", param).compose(RxUtils.schedulersTransformer())
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onNext(BaseRpnBody body) {
                        TokenEntity entity = gson.fromJson(body.getBody(), TokenEntity.class);
                        if (entity != null && "1000".equals(entity.getCode())) {
                            //success
                            auth.setAppToken(entity.getToken());
                            // Same expiry rule as login: expires_in times 700 ms from now.
                            auth.setAppExpireTime(System.currentTimeMillis() + (Integer.parseInt(entity.getExpires_in()) * 700L));
                            try {
                                // The anonymous Observable runs refreshToken2 when subscribed; an
                                // exception thrown while building that request is caught inside
                                // subscribeActual and closes the spinner.
                                RxUtils.schedulersTransformer().apply(new Observable<Object>() {
                                    @Override
                                    protected void subscribeActual(Observer<? super Object> observer) {
                                        try {
                                            //refreshToken
                                            refreshToken2();
                                        } catch (Exception e) {
                                            dismissLoading();
                                            e.printStackTrace();
                                        }
                                    }
                                }).subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoading();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissLoading();
                            }
                        } else {
                            // A null entity or a code other than "1000" stops the refresh here,
                            // and the access token is left as it was.
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors are logged and the spinner closes; the stored
                        // tokens stay unchanged.
                        LogUtils.e(e);
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshAppToken() {
        TokenRequestBean body = new TokenRequestBean();
        // One timestamp string feeds both MACs and the timestamp field, so it is read once and
        // reused.
        String time = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, System.currentTimeMillis());
        body.setClientId(auth.getClientId());
        // The secret is an HMAC-SM3 of encryptKey plus the timestamp, keyed with signKey.
        String secret = SM3Util.sm3HashMac(auth.getEncryptKey() + time, auth.getSignKey());
        body.setSecret(secret);
        body.setSigntype("HMacSM3");
        body.setTimestamp(time);
        // The signature is an HMAC-SM3 of clientId, timestamp, the literal "HMacSM3" and the
        // secret joined in that order, keyed with signKey.
        String sign = SM3Util.sm3HashMac(auth.getClientId() + time + "HMacSM3" + secret, auth.getSignKey());
        body.setSignature(sign);

        BaseBody body2 = new BaseBody();
        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("encryptFlag");
        dto1.setValue("0");

        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("identityType");
        dto2.setValue("JXSW.DZSWJ.APP");

        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("mobileMode");
        dto3.setValue(DeviceUtils.getModel());

        BizContentRqt.ExpandDTO dto4 = new BizContentRqt.ExpandDTO();
        dto4.setName("sysType");
        dto4.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());

        BizContentRqt.ExpandDTO dto5 = new BizContentRqt.ExpandDTO();
        dto5.setName("vendor");
        dto5.setValue(DeviceUtils.getManufacturer());

        expand.add(dto1);
        expand.add(dto2);
        expand.add(dto3);
        expand.add(dto4);
        expand.add(dto5);

        rqt.setExpand(expand);
        body2.setBody(null);
        body2.setHead(rqt);
        rqt.setTranId("JXSW.DZSWJ.APP.KXRZFWLP");
        String param = gson.toJson(body2);
        // The spinner opens only after the request is built; onSuccess closes it whatever the
        // code, and onError closes it on failure.
        showLoading();
        service.getUpdate("JXSW.DZSWJ.APP.KXRZFWLP", param).compose(RxUtils.schedulersTransformer())
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody body) {
                        TokenEntity entity = gson.fromJson(body.getBody(), TokenEntity.class);
                        if (entity != null) {
                            if ("1000".equals(entity.getCode())) {
                                //success
                                auth.setAppToken(entity.getToken());
                                // Only code "1000" updates the app token and its expiry; any other
                                // response leaves both unchanged.
                                auth.setAppExpireTime(System.currentTimeMillis() + (Integer.parseInt(entity.getExpires_in()) * 700L));
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }
                });
    }

    /**
     * The request fields are built in the calling thread, so exceptions from here reach the catch
     * inside refreshAllToken's subscribeActual.
     */
    public void refreshToken2() throws Exception {
        BaseBody body = new BaseBody();
        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("encryptFlag");
        dto1.setValue("0");

        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("identityType");
        dto2.setValue("JXSW.DZSWJ.APP");

        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("mobileMode");
        dto3.setValue(DeviceUtils.getModel());

        BizContentRqt.ExpandDTO dto4 = new BizContentRqt.ExpandDTO();
        dto4.setName("sysType");
        dto4.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());

        BizContentRqt.ExpandDTO dto5 = new BizContentRqt.ExpandDTO();
        dto5.setName("vendor");
        dto5.setValue(DeviceUtils.getManufacturer());

        expand.add(dto1);
        expand.add(dto2);
        expand.add(dto3);
        expand.add(dto4);
        expand.add(dto5);

        rqt.setExpand(expand);
        // Sends the stored refresh token with appType ANDROID as a JSON string body.
        body.setBody("{\"appType\":\"ANDROID\",\"refresh_token\":\"" + auth.getRefreshToken() + "\"}");
        body.setHead(rqt);
        rqt.setTranId("JXSW.DZSWJ.APP.REFRESHKXDLYHXX");
        String param = gson.toJson(body);
        service.getUpdate("JXSW.DZSWJ.APP.REFRESHKXDLYHXX", param).compose(RxUtils.schedulersTransformer())
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody body) throws JSONException {
                        // The spinner closes before decoding, so it is gone even when decryption
                        // fails and "exit2" is sent.
                        dismissLoading();
                        BaseKxBody kxBody = gson.fromJson(body.getBody(), BaseKxBody.class);
                        // A null body does nothing at all, while isSuccess false sends "exit2".
                        if (kxBody != null) {
                            if (kxBody.isSuccess()) {
                                //refresh success! unbox
                                try {
                                    // The datagram is Base64-decoded, SM4-ECB-decrypted with
                                    // encryptKey, turned into text with the platform default
                                    // charset, then parsed as JSON.
                                    JSONObject jsonObj = new JSONObject(new String(SM4Util.decryptData_ECB(Base64.decode(kxBody.datagram), auth.getEncryptKey())));
                                    auth.setAccessToken(jsonObj.get("access_token").toString());
                                    //设置过期时间
                                    auth.setExpireTime(System.currentTimeMillis() + (Integer.parseInt(jsonObj.get("expires_in").toString()) * 1000L));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure in decoding, decryption or a missing key sends
                                    // "exit2" with no payload to registered receivers.
                                    Messenger.getDefault().sendNoMsg("exit2");
                                }
                            } else {
                                //refresh error
                                Messenger.getDefault().sendNoMsg("exit2");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }
                });
    }

    /**
     * 启动加载动画
     */
    public void showLoading() {
        // Before onCreate builds the popup this does nothing, so login and the refresh methods can
        // still run without a spinner.
        if (loadingPopupView != null) {
            loadingPopupView.show();
        }
    }
}
