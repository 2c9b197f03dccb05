/*
 * Backs a screen whose bindable text and commands handle login, logout, cache clearing and
 * navigation, with the shared auth object holding the login state that every command reads.
 * Messenger strings carry the flow: "LOGIN_MESSAGE" asks the view to start a login, and center or
 * switchUserType, once the user-info request succeeds, store the token and user info in auth and
 * broadcast "userInfo" and "refreshTab". onCreate subscribes to "userInfo" to update loginText,
 * and onDestroy removes that subscription, so the two must stay paired. The injected fields are
 * assigned only after the constructor returns, so commands and lifecycle callbacks can use them
 * but the constructor cannot.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM3Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM4Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.TimeUtil;
import cn.hutool.http.HttpUtil;

import com.blankj.utilcode.util.FileUtils;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.api.service.APIs;
import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseKxBody;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.ui.activity.AboutActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

@HiltViewModel
public class MineFragmentViewModel extends BaseViewModel<HomeModel> {
    /**
     * Its HTTP cache is the one emptied by clearCacheCommand; the null checks there cover a
     * missing client or a client built without a cache.
     */
    @Inject
    public OkHttpClient client;
    /**
     * Shared login state: tokens, expiry times, keys and parsed user info; read by the commands
     * and reset by exit.
     */
    @Inject
    public AuthEntity auth;
    @Inject
    public Gson gson;
    //登录文字
    public ObservableField<String> loginText = new ObservableField<>("登录");
    /**
     * Only exit changes this, setting it to "not logged in".
     */
    public ObservableField<String> loginStatus = new ObservableField<>("未登录");

    /**
     * Asks for a login whatever the current state, unlike loginRequiredCommand, which checks auth
     * first.
     */
    public View.OnClickListener loginClickListener = v -> Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");

    /**
     * Both conditions must hold: a login that has expired app-token time still counts as logged
     * out, triggers a login request and shows "please log in before use".
     */
    public BindingCommand loginRequiredCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (auth.isLogin() && !auth.isAppTokenExpire()) {
                loggedInEvent.call();
            } else {
                Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                ToastUtils.showLong("请登录后使用");
            }
        }
    });
    /**
     * Fired only when the login check passes; the observing view carries out the protected action.
     */
    public SingleLiveEvent loggedInEvent = new SingleLiveEvent();

    //清除缓存
    public BindingCommand clearCacheCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                ToastUtils.showLong("清除完毕");
                // OkHttp returns null from cache() when none was configured, so evictAll runs only
                // on a real cache.
                if (client != null && client.cache() != null) {
                    client.cache().evictAll();
                }
                // The callbacks ignore their results; persistent and session cookies are both
                // removed.
                CookieManager.getInstance().removeAllCookies(value -> {
                });
                CookieManager.getInstance().removeSessionCookies(value -> {
                });
                FileUtils.deleteFilesInDir(getApplication().getCacheDir());
                // Drops the stored "menu_content" entry from the default MMKV store along with the
                // file cache.
                MMKV.defaultMMKV().remove("menu_content");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    });

    //关于
    public BindingCommand aboutCommand = new BindingCommand(() -> startActivity(AboutActivity.class));

    //退出登录
    public BindingCommand exitCommand = new BindingCommand(this::exit);
    /**
     * Goes through go2CompInfo, which first checks that user info is loaded.
     */
    public BindingCommand compInfoCommand = new BindingCommand(this::go2CompInfo);
    //奖励金
    public BindingCommand bonusCommand = new BindingCommand(this::go2Bonus);
    public SingleLiveEvent bonusEvent = new SingleLiveEvent();
    public SingleLiveEvent switchUserEvent = new SingleLiveEvent();
    public BindingCommand switchUserCommand = new BindingCommand(() -> {
        switchUserEvent.call();
    });
    public BindingCommand bonusClickCommand = new BindingCommand(() -> {
        bonusEvent.call();
    });
    public SingleLiveEvent logoutEvent = new SingleLiveEvent();
    /**
     * Only signals the view; unlike exitCommand it does not clear auth itself.
     */
    public BindingCommand logoutCommand = new BindingCommand(() -> logoutEvent.call());
    // 退出登录
    public SingleLiveEvent exitEvent = new SingleLiveEvent();


    /**
     * Takes only application and model; client, auth and gson are set afterwards by the factory.
     */
    @Inject
    public MineFragmentViewModel(@NonNull Application application, HomeModel model) {
        super(application, model);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every "userInfo" broadcast, for example after center succeeds: isLogin true
        // gives "log out", otherwise "log in".
        Messenger.getDefault().register(this, "userInfo", () -> {
            if (auth.isLogin()) {
                loginText.set("退出登录");
            } else {
                loginText.set("登录");
            }
        });
    }

    // 已登录用户信息获取
    public void center(String token) {
        // The token is placed into the JSON text as is, giving {"access_token" : "<token>"}; auth
        // is changed only in onSuccess, so a failed request leaves the previous token and user
        // info in place.
        model.getData("JXSW.DZSWJ.APP.HQKXDLYHXX", "{\"access_token\" : \"" + token + "\"}")
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {

                    @Override
                    public void onSuccess(BaseRpnBody baseRpnBody) {
                        // 用户信息获取成功
                        auth.setAccessToken(token);
                        // The response body is JSON text parsed straight into KxUserInfo.
                        KxUserInfo kxUserInfo = gson.fromJson(baseRpnBody.getBody(), KxUserInfo.class);
                        auth.setKxUserInfo(kxUserInfo);
                        // "userInfo" updates loginText through the onCreate listener; "refreshTab"
                        // then lets other tabs reload.
                        Messenger.getDefault().sendNoMsg("userInfo");
                        Messenger.getDefault().sendNoMsg("refreshTab");
                    }

                });
    }

    /**
     * Acts as a toggle: when logged in it clears state, otherwise it requests a login, so one
     * button serves both.
     */
    public void exit() {
        if (auth.isLogin()) {
            new Thread(() -> {
            }).start();
            // Tokens become empty strings and both expiry times 0, and the user info is dropped,
            // so go2CompInfo will prompt for login again.
            auth.setAccessToken("");
            auth.setExpireTime(0L);
            auth.setAppToken("");
            auth.setKxUserInfo(null);
            auth.setRefreshToken("");
            auth.setAppExpireTime(0L);
            loginStatus.set("未登录");
            exitEvent.call();
            loginText.set("登录");
            // Lets other tabs react to the logout.
            Messenger.getDefault().sendNoMsg("refreshTab");

        } else {
            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
        }
    }

    public void go2Bonus() {
        // Opens the route with no login check, unlike go2CompInfo.
        DRouter.build("/app/timeselect").start();
    }

    public void go2CompInfo() {
        // Null means no user-info request has succeeded since the last exit, so the user is sent
        // to log in instead.
        if (auth.getKxUserInfo() == null) {
            ToastUtils.showLong("未获取到用户信息，请重新登录");
            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
            return;
        }
        DRouter.build("/app/company/info").start();
    }

    //注销/退出登录接口
    public void releaseToken() throws Exception {
        // execute() performs the POST on the calling thread and blocks, so this must not run on
        // Android's main thread.
        BaseKxBody body = new BaseKxBody();
        body.access_token = auth.getAccessToken();
        body.encryptCode = "2";
        body.zipCode = "0";
        JSONObject jo = new JSONObject();
        // The encrypted payload carries the refresh token under the key access_token, while the
        // outer body carries the access token.
        jo.put("access_token", auth.getRefreshToken());
        //SM4加密
        String request = SM4Util.encryptData_ECB(jo.toString(), auth.getEncryptKey());
        // The datagram is the JSON text encrypted with auth's encrypt key.
        body.datagram = request;
        //请求时间
        body.timestamp = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, System.currentTimeMillis());
        //签名类型
        body.signtype = "HMacSM3";
        //签名值
        String signature = body.zipCode + body.encryptCode + body.access_token + body.datagram + body.timestamp + body.signtype;
        // The MAC input joins six fields in a fixed order, so with zipCode "0" and encryptCode "2"
        // it begins "02" followed by the access token; it must be computed after every field is
        // set, because the server side presumably checks the same concatenation.
        body.signature = SM3Util.sm3HashMac(signature, auth.getSignKey());
        //退出认证
        HttpUtil.createPost(APIs.envServiceUrl + "api/v1.0/auth/oauth2/revokeToken")
                .header("Authorization", auth.getAppToken())
                .body(gson.toJson(body)).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-derives loginText on each resume because the login may have changed while the screen
        // was hidden.
        if (auth.isLogin()) {
            loginText.set("退出登录");
        } else {
            loginText.set("登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so Messenger no longer calls back into a destroyed
        // view model.
        Messenger.getDefault().unregister(this, "userInfo");
    }

    /**
     * Same request as center, but the given userId is sent as the token and becomes auth's access
     * token on success.
     */
    public void switchUserType(String userId) {
        // 构造参数
        model.getData("JXSW.DZSWJ.APP.HQKXDLYHXX", "{\"access_token\" : \"" + userId + "\"}")
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseRpnBody>() {
                    @Override
                    public void onSuccess(BaseRpnBody baseRpnBody) {
                        // 用户信息获取成功
                        auth.setAccessToken(userId);
                        KxUserInfo kxUserInfo = gson.fromJson(baseRpnBody.getBody(), KxUserInfo.class);
                        auth.setKxUserInfo(kxUserInfo);
                        Messenger.getDefault().sendNoMsg("userInfo");
                        Messenger.getDefault().sendNoMsg("refreshTab");
                    }

                });
    }
}
