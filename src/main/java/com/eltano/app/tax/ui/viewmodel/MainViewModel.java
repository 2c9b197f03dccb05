/*
 * Runs the main screen's startup sync with the backend. requestUpdate fetches a list of update
 * codes with version numbers and compares each with a version kept in MMKV. For each newer version
 * it starts the matching loader for app settings, the menu, the licence notice or the base config.
 * Each loader calls model.getData with a service code and a JSON body, observes on the main
 * thread, and publishes its result through SingleLiveEvent fields or MMKV. loadConfig also fills
 * the injected AuthEntity, registers with the auth SDK, and can rebuild the model's HTTP client
 * and service for a new base URL.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.interceptor.HttpLoggingInterceptor;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.BizContentRpn;
import com.eltano.app.tax.model.entity.ConfigEntity;
import com.eltano.app.tax.model.entity.KxConfig;
import com.eltano.app.tax.model.entity.TbAppSysNotice;
import com.eltano.app.tax.utils.AddHeaderInterceptor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.cookie.CookieJarImpl;
import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.OkHttpClient;

import org.json.JSONException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@HiltViewModel
public class MainViewModel extends BaseViewModel<HomeModel> {
    /**
     * Signals that a config or update step has ended, whether it succeeded, failed or got no list;
     * requestUpdate and loadConfig can both fire it during one sync.
     */
    public SingleLiveEvent configLoadedEvent = new SingleLiveEvent();
    /**
     * Fired by requestUpdate when MMKV holds no kxenv value; the update request still goes out
     * after it fires.
     */
    public SingleLiveEvent needKxConfigEvent = new SingleLiveEvent();
    /**
     * Carries no value, so observers read licenceContent and licenceVersion, which showLicence
     * sets just before calling it.
     */
    public SingleLiveEvent<Integer> licenceEvent = new SingleLiveEvent<>();
    /**
     * 授权书
     */
    public String licenceContent = "";
    /**
     * Server version of the notice held in licenceContent; stays 0 until showLicence succeeds.
     */
    public int licenceVersion = 0;
    /**
     * Holds the raw response body from loadAppSettings; observers get it unparsed.
     */
    public SingleLiveEvent<String> appSettingsData = new SingleLiveEvent<>();

    /**
     * Filled only by postMessage.
     */
    public SingleLiveEvent<String> messageData = new SingleLiveEvent<>();

    /**
     * Set after construction by MainViewModel_MembersInjector, so it is still null inside the
     * constructor; showLicence and the code 6000 branch of loadConfig use it.
     */
    @Inject
    public Gson gson;
    /**
     * Shared auth entity that loadConfig fills with the encrypt key, sign key and client id from
     * the code 6000 entry.
     */
    @Inject
    public AuthEntity auth;

    @Inject
    public MainViewModel(@NonNull Application application, HomeModel homeModel) {
        super(application, homeModel);
    }

    /**
     * Fetches the notice and keeps it only if the response succeeds and its body parses to a
     * non-null TbAppSysNotice; otherwise both licence fields stay as they were and no event fires.
     */
    private void showLicence(int version) {
        model.getData("JXSW.DZSWJ.APP.XTTZ", "{\"appType\":\"ANDROID\",\"noticeType\":\"01\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {

                    @Override
                    public void onSuccess(BaseRpnBody response) {
                        if (response.isSuccess()) {
                            TbAppSysNotice licence = gson.fromJson(response.getBody(), TbAppSysNotice.class);
                            if (licence != null) {
                                licenceContent = licence.getNoticeContent();
                                licenceVersion = version;
                                licenceEvent.call();
                            }
                        }
                    }
                });
    }

    /**
     * Uses setValue, so it must be called on the main thread, as LiveData requires.
     */
    public void postMessage(String msg) {

        messageData.setValue(msg);
    }

    /**
     * Runs when requestUpdate sees code 001, and whenever a Messenger "update" message arrives;
     * only a successful response reaches appSettingsData.
     */
    public void loadAppSettings() {
        model.getData("JXSW.DZSWJ.APP.APPSJB", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {


                    @Override
                    public void onSuccess(BaseRpnBody response) {
                        if (response.isSuccess()) {
                            // 存入数据中
                            appSettingsData.setValue(response.getBody());
                        }
                    }
                });
    }

    /**
     * Applies each server parameter by its code. version is the config version that requestUpdate
     * received, and it is saved under "config" only when every code is known, so an unknown code
     * makes the next sync load the config again.
     */
    public void loadConfig(int version) {
        model.getData("JXSW.DZSWJ.APP.TYCSPZ", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {


                    // Together with onError and onSuccess, makes sure configLoadedEvent fires
                    // whether the stream completes or fails.
                    @Override
                    public void onComplete() {
                        configLoadedEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        configLoadedEvent.call();
                    }

                    @Override
                    public void onSuccess(BaseRpnBody response) throws JSONException {
                        // Fires before the success check, so it goes out even when the response is
                        // not a success or its body does not parse.
                        configLoadedEvent.call();
                        if (response.isSuccess()) {
                            // Uses the model's Gson rather than the injected field; a null body
                            // parses to null and returns at the check below.
                            List<ConfigEntity> list = model.gson.fromJson(response.getBody(), new TypeToken<ArrayList<ConfigEntity>>() {
                            }.getType());
                            if (list == null) {
                                return;
                            }
                            // Stays true only while every code matches a case; 4001 and 5000 match
                            // but store nothing, so they keep it true. Example: codes 1000 and
                            // 1234 give 1234 the default branch, so complete becomes false and
                            // "config" is not written.
                            boolean complete = true;
                            for (ConfigEntity configEntity : list) {
                                String v = configEntity.getParamValue();
                                switch (configEntity.getParamCode()) {
                                    case "1000":
                                        MMKV.defaultMMKV().encode("sm4", v);
                                        break;
                                    case "1001":
                                        MMKV.defaultMMKV().encode("des", v);
                                        break;
                                    case "2000":
                                        MMKV.defaultMMKV().encode("domain", v);
                                        break;
                                    case "2001":
                                        MMKV.defaultMMKV().encode("h5", v);
                                        break;
                                    case "4000":
                                        MMKV.defaultMMKV().encode("appid", v);
                                        break;
                                    case "4001":
                                        break;
                                    case "5000":
                                        break;
                                    // The value is JSON. It is kept raw under kxenv, which
                                    // requestUpdate checks, then parsed into KxConfig to fill the
                                    // shared auth entity and register with the SDK singleton.
                                    case "6000":
                                        MMKV.defaultMMKV().encode("kxenv", v);
                                        KxConfig config = gson.fromJson(v, KxConfig.class);
                                        auth.setEncryptKey(config.getEncrypt());
                                        auth.setSignKey(config.getSign());
                                        auth.setClientId(config.getClientId());
                                        CredibleAuthSDK.getInstance().registerApp(config.getEncrypt(), config.getSign(), config.getEnv());

                                        break;
                                    default:
                                        System.out.println("无对应配置" + configEntity.getParamCode());
                                        complete = false;
                                }

                                // Rebuilds the model's client, Retrofit and service with this domain as the
                                // base URL. Retrofit rejects a base URL that does not end in "/",
                                // hence the appended slash: "host" becomes "host/".
                                if ("2000".equals(configEntity.getParamCode())) {// 动态修改baseurl
                                    // Only the second lambda argument is logged; at BODY level the
                                    // rebuilt client logs full request and response bodies through
                                    // LogUtils.
                                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor((String message, String text) -> {
                                        LogUtils.i(text);
                                    });
                                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                                    // Cookies persist through the application context. The client
                                    // is built first because the Retrofit builder below takes it.
                                    model.okHttpClient = new OkHttpClient().newBuilder()
                                            .cookieJar(new CookieJarImpl(new PersistentCookieStore(getApplication())))
                                            .addInterceptor(loggingInterceptor)
                                            .addInterceptor(new AddHeaderInterceptor(null))
                                            .build();

                                    model.retrofit = (new Retrofit.Builder())
                                            .baseUrl(configEntity.getParamValue() + "/")
                                            .client(model.okHttpClient)
                                            .addConverterFactory(GsonConverterFactory.create())
                                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                            .build();
                                    // Replacing homeService after retrofit leaves all three model
                                    // fields built for the same domain; the domain was already
                                    // stored under "domain" by the switch above.
                                    model.homeService = model.retrofit.create(HomeService.class);
                                }
                            }

                            // 所有配置项都能识别时才记录配置版本
                            if (complete) {
                                // Example: requestUpdate passes 5 for code 008. Once 5 is stored,
                                // a later server value of 5 is not greater, so the config is not
                                // reloaded until the server sends 6 or more.
                                MMKV.defaultMMKV().encode("config", version);
                            }
                        }

                    }
                });
    }

    /**
     * Registers on the "update" Messenger token, keyed on this view model, so any sender of that
     * token reloads the app settings.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Messenger.getDefault().register(MainViewModel.this, "update", () -> {
            loadAppSettings();
        });
    }


    /**
     * Starts the sync. Each returned item's updateValue is parsed with Integer.parseInt and
     * compared with a stored version; configLoadedEvent fires after the loop, and also from
     * onFail.
     */
    public void requestUpdate() {
        // 首先判断是否已经设置了kxenv配置
        String kxenv = MMKV.defaultMMKV().decodeString("kxenv");
        // A missing kxenv only fires needKxConfigEvent; the update request below still runs.
        if (TextUtils.isEmpty(kxenv)) {
            needKxConfigEvent.call();
        }
        model.getData("JXSW.DZSWJ.APP.HQGXLB", "{\"appType\":\"ANDROID\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        configLoadedEvent.call();
                    }


                    @Override
                    public void onSuccess(BaseRpnBody response) {
                        // Parses with a new Gson rather than the injected one; a null list fires
                        // configLoadedEvent and ends the handler.
                        Gson gson = new Gson();
                        List<BizContentRpn> list = gson.fromJson(response.getBody(), new TypeToken<List<BizContentRpn>>() {
                        }.getType());
                        if (list == null) {
                            configLoadedEvent.call();
                            return;
                        }
                        System.out.println(gson.toJson(list));
                        for (BizContentRpn item : list) {
                            // Codes not listed here do nothing. Stored versions default to -1, so
                            // any server value of 0 or more starts the first load; for example "0"
                            // compared with a missing "menu" gives 0 > -1.
                            switch (item.getUpdateCode()) {


                                // Compares with the installed app's version code, not a stored
                                // value, so the settings reload on every sync while the server
                                // value is higher; for example, 42 against an installed 40.
                                case "001":
                                    // 版本号大于当前应用版本时重新获取应用数据
                                    if (Integer.parseInt(item.getUpdateValue()) > AppUtils.getAppVersionCode()) {
                                        loadAppSettings();
                                    }
                                    break;
                                // An empty stored menu_content also starts a fetch even when the
                                // version is not newer; when both checks hold, updateMenu runs
                                // twice.
                                case "003":
                                    //菜单更新
                                    if (Integer.parseInt(item.getUpdateValue()) > MMKV.defaultMMKV().decodeInt("menu", -1)) {
                                        updateMenu(Integer.parseInt(item.getUpdateValue()));
                                    }
                                    if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("menu_content", ""))) {
                                        updateMenu(Integer.parseInt(item.getUpdateValue()));
                                    }
                                    break;

                                // Loads the notice only when the server version is greater than
                                // the stored "licence" value, which defaults to -1.
                                case "007":
                                    // 授权书
                                    if (Integer.parseInt(item.getUpdateValue()) > MMKV.defaultMMKV().decodeInt("licence", -1)) {
                                        showLicence(Integer.parseInt(item.getUpdateValue()));
                                    }
                                    break;
                                // Passes the server version on so loadConfig can store it once
                                // every code is known; for example, server 3 against a missing
                                // "config" (-1) loads the config and can then store 3.
                                case "008":
                                    // 基础配置功能
                                    if (Integer.parseInt(item.getUpdateValue()) > MMKV.defaultMMKV().decodeInt("config", -1)) {
                                        loadConfig(Integer.parseInt(item.getUpdateValue()));
                                    }
                                    break;
                            }
                        }
                        // Fires once the loop has started the loaders, while their requests may
                        // still be running.
                        configLoadedEvent.call();
                    }
                });
    }

    /**
     * Stores the menu body and its version together, and only on success, so a failure keeps the
     * old version and a later sync tries again; the body sends nsrType "0", which
     * MessageFragmentViewModel.updateMenu does not send.
     */
    public void updateMenu(int menuVersion) {
        model.getData("JXSW.DZSWJ.APP.GXCDLB", "{\"appType\":\"ANDROID\",\"nsrType\":\"0\"}")
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {


                    @Override
                    public void onSuccess(BaseRpnBody response) {
                        if (response.isSuccess()) {
                            // 存入数据中
                            MMKV.defaultMMKV().encode("menu_content", response.getBody());
                            MMKV.defaultMMKV().encode("menu", menuVersion);
                        }
                    }
                });

    }
}
