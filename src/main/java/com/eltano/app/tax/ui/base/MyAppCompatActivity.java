/*
 * Base activity that refuses to run on emulators or rooted devices, keeps the shared auth object's
 * tokens fresh, and runs a login chain whenever LOGIN_MESSAGE arrives on the Messenger bus. On
 * each resume a background thread asks the server whether the stored access token is still valid
 * and, if not, calls refreshToken2 to trade the refresh token for a new access token. login
 * fetches an app token, passes it to CredibleAuthSDK's H5 login, stores the returned tokens, then
 * loads user info and broadcasts it. All of these read and write the injected auth object, and
 * every HomeService request carries the same five device-describing expand entries in its head.
 */
package com.eltano.app.tax.ui.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5LoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM3Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM4Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.TimeUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltano.app.tax.api.service.APIs;
import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseBody;
import com.eltano.app.tax.model.entity.BaseKxBody;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.BizContentRqt;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.model.entity.TokenEntity;
import com.eltano.app.tax.model.entity.TokenRequestBean;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class MyAppCompatActivity extends Hilt_MyAppCompatActivity {
    /**
     * Every transaction goes through getUpdate(tranId, json), which returns a stream of
     * BaseRpnBody that each method here subscribes to.
     */
    @Inject
    public HomeService service;
    @Inject
    public Gson gson;
    /**
     * Shared token state, holding the app token, access and refresh tokens, expiry times and the
     * SM4 encrypt and HMAC sign keys; it is read from the onResume worker thread and written from
     * main-thread callbacks.
     */
    @Inject
    public AuthEntity auth;
    /**
     * Built once in onCreate and kept after dismiss through isDestroyOnDismiss(false), so
     * showLoading and dismissLoading reuse one popup; it stays null until onCreate runs.
     */
    public BasePopupView loadingPopup = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingPopup = new XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .asLoading("加载中...", LoadingPopupView.Style.Spinner);
        // Any LOGIN_MESSAGE on the bus starts the full login chain on this activity.
        Messenger.getDefault().register(this, "LOGIN_MESSAGE", () -> {
            login();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the LOGIN_MESSAGE registration so the bus no longer calls login on a destroyed
        // activity.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks run on every resume, not only at creation; after exitApp the rest of
        // onResume still runs in this call.
        if (DeviceUtils.isEmulator()) {
            ToastUtils.showLong("应用禁止在模拟器运行");
            AppUtils.exitApp();
        }
        if (DeviceUtils.isDeviceRooted()) {
            ToastUtils.showLong("应用禁止在非安全设备运行");
            AppUtils.exitApp();
        }
        // checkToken does network I/O, so it runs off the main thread
        new Thread(() -> {
            try {
                // Only a token that looks live is checked: expireTime is in epoch millis, so a
                // token stored with expiry now + 7,200,000 is checked for two hours, and after
                // that, or with an empty token, nothing is sent. A server rejection triggers
                // refreshToken2, and any exception, including network failure, is printed and
                // dropped.
                if (System.currentTimeMillis() <= auth.getExpireTime() && !TextUtils.isEmpty(auth.getAccessToken())) {
                    if (!checkToken()) {
                        refreshToken2();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }).start();
        // Warns when the activity on top of the stack at resume time is of a different class than
        // this one.
        if (ActivityUtils.getTopActivity().getClass() != this.getClass()) {
            me.goldze.mvvmhabit.utils.ToastUtils.showLong("当前设备运行环境异常，建议退出停止使用应用");
        }
    }

    /**
     * Asks the checkToken endpoint whether the stored access token is valid; the HTTP call blocks,
     * so this must not run on the main thread. The refresh token is wrapped as JSON and SM4-ECB
     * encrypted with the encrypt key into datagram. The HMAC-SM3 signature covers zipCode,
     * encryptCode, access_token, datagram, timestamp and signtype joined in exactly that order, so
     * changing any of those fields after the signature line would make it fail to match.
     */
    @WorkerThread
    public boolean checkToken() throws Exception {
        BaseKxBody body = new BaseKxBody();
        body.access_token = auth.getAccessToken();
        body.encryptCode = "2";
        body.zipCode = "0";
        JSONObject object = new JSONObject();
        object.put("refresh_token", auth.getRefreshToken());
        body.datagram = SM4Util.encryptData_ECB(object.toString(), auth.getEncryptKey());
        // The timestamp is captured once because the same string must appear both in the body and
        // inside the signature.
        body.timestamp = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, System.currentTimeMillis());
        body.signtype = "HMacSM3";
        body.signature = SM3Util.sm3HashMac(body.zipCode + body.encryptCode + body.access_token + body.datagram + body.timestamp + body.signtype, auth.getSignKey());
        HttpResponse response = HttpUtil.createPost(APIs.envServiceUrl + "api/v1.0/auth/oauth2/checkToken")
                .header("Authorization", auth.getAppToken())
                .body(gson.toJson(body))
                .execute();
        // A null or empty response body makes Gson return null, and this line then throws
        // NullPointerException, which the catch in onResume absorbs.
        return gson.fromJson(response.body(), BaseKxBody.class).isSuccess();
    }

    /**
     * The null checks here and in showLoading cover calls made before onCreate has built the
     * popup.
     */
    public void dismissLoading() {
        if (loadingPopup != null)
            loadingPopup.dismiss();
    }

    public void showLoading() {
        if (loadingPopup != null)
            loadingPopup.show();
    }

    /**
     * Trades the stored refresh token for a new access token through the REFRESHKXDLYHXX
     * transaction. The refresh token is spliced into the body text as is. The call is
     * asynchronous: this method returns at once, and the result is handled in onSuccess on the
     * main thread even when the call comes from the onResume worker thread.
     */
    public void refreshToken2() throws Exception {
        BaseBody baseBody = new BaseBody();

        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO expandDTO = new BizContentRqt.ExpandDTO();
        expandDTO.setName("encryptFlag");
        expandDTO.setValue("0");
        BizContentRqt.ExpandDTO dto = new BizContentRqt.ExpandDTO();
        dto.setName("identityType");
        dto.setValue("JXSW.DZSWJ.APP");
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("mobileMode");
        dto1.setValue(DeviceUtils.getModel());
        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("sysType");
        // Produces "<rom name>/<rom version>/Android <sdk version name>".
        dto2.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());
        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("vendor");
        dto3.setValue(DeviceUtils.getManufacturer());
        expand.add(expandDTO);
        expand.add(dto);
        expand.add(dto1);
        expand.add(dto2);
        // The expand order is encryptFlag, identityType, mobileMode, sysType, vendor, and the same
        // list is rebuilt for every HomeService request in this class.
        expand.add(dto3);
        rqt.setExpand(expand);
        String encodeData = "{\"appType\":\"ANDROID\",\"refresh_token\":\"" +
                auth.getRefreshToken() + "\"}";
        baseBody.setBody(encodeData);
        baseBody.setHead(rqt);
        rqt.setTranId("JXSW.DZSWJ.APP.REFRESHKXDLYHXX");
        //json串
        String json = gson.toJson(baseBody);

        // The tranId passed here repeats the one set in the head.
        service.getUpdate("JXSW.DZSWJ.APP.REFRESHKXDLYHXX", json)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.eltano.app.tax.api.service.DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody returnBaseBody) throws JSONException {
                        dismissLoading();
                        // A null body, such as from an empty response string, leaves auth
                        // unchanged and sends no message.
                        BaseKxBody body = gson.fromJson(returnBaseBody.getBody(), BaseKxBody.class);
                        if (body != null) {
                            if (body.isSuccess()) {
                                try {
                                    // datagram is Base64 text of an SM4-ECB ciphertext under the
                                    // same encrypt key used in checkToken; once decrypted it is
                                    // JSON carrying access_token and expires_in in seconds.
                                    String tmp = new String(SM4Util.decryptData_ECB(Base64.decode(body.datagram), auth.getEncryptKey()));
                                    JSONObject object = new JSONObject(tmp);
                                    auth.setAccessToken(object.get("access_token").toString());
                                    // Expiry is in epoch millis, so expires_in 7200 gives now +
                                    // 7200 * 1000 = now + 7,200,000 ms; the long multiplier keeps
                                    // the product out of int overflow.
                                    auth.setExpireTime(System.currentTimeMillis() + Integer.parseInt(object.get("expires_in").toString()) * 1000L);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    // A decrypt or parse failure, like a server refusal below,
                                    // broadcasts exit2 to whatever listens for it.
                                    Messenger.getDefault().sendNoMsg("exit2");
                                }
                            } else {
                                Messenger.getDefault().sendNoMsg("exit2");
                            }
                        }
                    }
                });
    }

    /**
     * Fetches a fresh app token through the KXRZFWLP transaction with a null body and stores it
     * along with its expiry; the loading popup shows until a reply or an error arrives.
     */
    public void refreshAppToken() {
        TokenRequestBean requestBean = new TokenRequestBean();
        String time = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, System.currentTimeMillis());

        requestBean.setClientId(auth.getClientId());
        // secret is the HMAC-SM3 of the encrypt key plus the timestamp, and the signature covers
        // clientId, timestamp, signtype and that secret in this order, so the secret must be
        // computed first.
        String secret = SM3Util.sm3HashMac(auth.getEncryptKey() + time, auth.getSignKey());
        requestBean.setSecret(secret);
        requestBean.setSigntype("HMacSM3");
        requestBean.setTimestamp(time);
        requestBean.setSignature(SM3Util.sm3HashMac(auth.getClientId() + time + "HMacSM3" + secret, auth.getSignKey()));
        BaseBody baseBody = new BaseBody();

        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO expandDTO = new BizContentRqt.ExpandDTO();
        expandDTO.setName("encryptFlag");
        expandDTO.setValue("0");
        BizContentRqt.ExpandDTO dto = new BizContentRqt.ExpandDTO();
        dto.setName("identityType");
        dto.setValue("JXSW.DZSWJ.APP");
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("mobileMode");
        dto1.setValue(DeviceUtils.getModel());
        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("sysType");
        dto2.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());
        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("vendor");
        dto3.setValue(DeviceUtils.getManufacturer());
        expand.add(expandDTO);
        expand.add(dto);
        expand.add(dto1);
        expand.add(dto2);
        expand.add(dto3);
        rqt.setExpand(expand);
        baseBody.setBody(null);
        baseBody.setHead(rqt);
        rqt.setTranId("JXSW.DZSWJ.APP.KXRZFWLP");
        //json串
        String json = gson.toJson(baseBody);
        showLoading();
        System.out.println(json);
        service.getUpdate("JXSW.DZSWJ.APP.KXRZFWLP", json)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.eltano.app.tax.api.service.DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(BaseRpnBody returnBaseBody) {
                        dismissLoading();
                        TokenEntity tokenEntity = gson.fromJson(returnBaseBody.getBody(), TokenEntity.class);
                        // Only code 1000 counts as success; a null entity or any other code shows
                        // a toast and keeps the old token.
                        if (tokenEntity != null && "1000".equals(tokenEntity.getCode())) {
                            auth.setAppToken(tokenEntity.getToken());
                            // App expiry is set to 70% of the stated lifetime, so expires_in 3600
                            // gives now + 3600 * 700 = now + 2,520,000 ms, 42 minutes instead of
                            // 60.
                            auth.setAppExpireTime(System.currentTimeMillis() + Integer.parseInt(tokenEntity.getExpires_in()) * 700L);
                        } else {
                            ToastUtils.showLong("获取token异常");
                        }
                    }
                });
    }

    /**
     * Runs a three-step login: first an app token, then the SDK's H5 login with that token, then
     * user info for the new access token. Each step starts only from the previous step's success
     * callback, which fixes the order. Unlike the other requests, the first step subscribes with
     * RxJava's own DefaultObserver, so it overrides onNext, onError and onComplete directly.
     */
    public void login() {
        TokenRequestBean requestBean = new TokenRequestBean();
        String time = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, System.currentTimeMillis());

        requestBean.setClientId(auth.getClientId());
        String secret = SM3Util.sm3HashMac(auth.getEncryptKey() + time, auth.getSignKey());
        requestBean.setSecret(secret);
        requestBean.setSigntype("HMacSM3");
        requestBean.setTimestamp(time);
        requestBean.setSignature(SM3Util.sm3HashMac(auth.getClientId() + time + "HMacSM3" + secret, auth.getSignKey()));
        BaseBody baseBody = new BaseBody();

        BizContentRqt rqt = new BizContentRqt();
        List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
        BizContentRqt.ExpandDTO expandDTO = new BizContentRqt.ExpandDTO();
        expandDTO.setName("encryptFlag");
        expandDTO.setValue("0");
        BizContentRqt.ExpandDTO dto = new BizContentRqt.ExpandDTO();
        dto.setName("identityType");
        dto.setValue("JXSW.DZSWJ.APP");
        BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
        dto1.setName("mobileMode");
        dto1.setValue(DeviceUtils.getModel());
        BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
        dto2.setName("sysType");
        dto2.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());
        BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
        dto3.setName("vendor");
        dto3.setValue(DeviceUtils.getManufacturer());
        expand.add(expandDTO);
        expand.add(dto);
        expand.add(dto1);
        expand.add(dto2);
        expand.add(dto3);
        rqt.setExpand(expand);
        baseBody.setBody(null);
        baseBody.setHead(rqt);
        rqt.setTranId("JXSW.DZSWJ.APP.KXRZFWLP");
        //json串
        String json = gson.toJson(baseBody);

        service.getUpdate("JXSW.DZSWJ.APP.KXRZFWLP", json)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only failures of this first request are handled here.
                        dismissLoading();
                        ToastUtils.showLong("获取token异常");
                    }

                    @Override
                    public void onNext(BaseRpnBody returnBaseBody) {
                        TokenEntity tokenEntity = gson.fromJson(returnBaseBody.getBody(), TokenEntity.class);
                        // A null entity or any code other than 1000 ends the chain without a
                        // message.
                        if (tokenEntity != null && "1000".equals(tokenEntity.getCode())) {
                            auth.setAppToken(tokenEntity.getToken());
                            H5LoginParam h5LoginParam = new H5LoginParam();
                            h5LoginParam.appToken = tokenEntity.getToken();
                            auth.setAppToken(h5LoginParam.appToken);
                            try {
                                // This blocks the main thread, where observeOn delivers onNext,
                                // for 100 ms before the H5 login; an interrupt is ignored and the
                                // login proceeds.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                            CredibleAuthSDK.getInstance().h5Login(MyAppCompatActivity.this, h5LoginParam, result -> {
                                // Only code 0 stores tokens and continues the chain; any other
                                // code shows result.msg and leaves auth unchanged.
                                if (result.code == 0) {
                                    auth.setAccessToken(((LoginResult) result.data).access_token);
                                    auth.setRefreshToken(((LoginResult) result.data).refresh_token);
                                    // This uses the same seconds-to-millis expiry as
                                    // refreshToken2, so expires_in 7200 gives now + 7,200,000 ms.
                                    auth.setExpireTime(System.currentTimeMillis() + Integer.parseInt(((LoginResult) result.data).expires_in) * 1000L);
                                    BaseBody baseBody = new BaseBody();

                                    BizContentRqt rqt = new BizContentRqt();
                                    List<BizContentRqt.ExpandDTO> expand = new ArrayList<>();
                                    BizContentRqt.ExpandDTO expandDTO = new BizContentRqt.ExpandDTO();
                                    expandDTO.setName("encryptFlag");
                                    expandDTO.setValue("0");
                                    BizContentRqt.ExpandDTO dto = new BizContentRqt.ExpandDTO();
                                    dto.setName("identityType");
                                    dto.setValue("JXSW.DZSWJ.APP");
                                    BizContentRqt.ExpandDTO dto1 = new BizContentRqt.ExpandDTO();
                                    dto1.setName("mobileMode");
                                    dto1.setValue(DeviceUtils.getModel());
                                    BizContentRqt.ExpandDTO dto2 = new BizContentRqt.ExpandDTO();
                                    dto2.setName("sysType");
                                    dto2.setValue(RomUtils.getRomInfo().getName() + "/" + RomUtils.getRomInfo().getVersion() + "/Android " + DeviceUtils.getSDKVersionName());
                                    BizContentRqt.ExpandDTO dto3 = new BizContentRqt.ExpandDTO();
                                    dto3.setName("vendor");
                                    dto3.setValue(DeviceUtils.getManufacturer());
                                    expand.add(expandDTO);
                                    expand.add(dto);
                                    expand.add(dto1);
                                    expand.add(dto2);
                                    expand.add(dto3);
                                    rqt.setExpand(expand);
                                    // The body reads the access token stored just above, so this
                                    // must stay after setAccessToken.
                                    baseBody.setBody("{\"access_token\" : \"" + auth.getAccessToken() + "\"}");
                                    baseBody.setHead(rqt);
                                    rqt.setTranId("JXSW.DZSWJ.APP.HQKXDLYHXX");
                                    //json串
                                    String json = gson.toJson(baseBody);
                                    service.getUpdate("JXSW.DZSWJ.APP.HQKXDLYHXX", json)
                                            .compose(RxUtils.schedulersTransformer())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new com.eltano.app.tax.api.service.DefaultObserver<BaseRpnBody>() {

                                                @Override
                                                public void onSuccess(BaseRpnBody returnBaseBody) {
                                                    // login never shows the popup itself, so this
                                                    // dismiss only matters if a caller showed it.
                                                    dismissLoading();
                                                    KxUserInfo kxUserInfo = gson.fromJson(returnBaseBody.getBody(), KxUserInfo.class);
                                                    auth.setKxUserInfo(kxUserInfo);
                                                    // These broadcasts are sent after setKxUserInfo, so
                                                    // listeners reacting to userInfo and refreshTab read
                                                    // the new value from auth.
                                                    Messenger.getDefault().sendNoMsg("userInfo");
                                                    Messenger.getDefault().sendNoMsg("refreshTab");
                                                }
                                            });
                                } else {
                                    ToastUtils.showLong(result.msg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
