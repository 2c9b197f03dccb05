/*
 * Sets up the app process at start. Hilt injects a shared AuthEntity into auth during
 * super.onCreate(), and onCreate then starts logging, crash capture, crash reporting, MMKV and
 * routing, and has every ConfigEnum value write into auth. Next it reads the JSON stored under
 * "kxenv", whose encrypt, sign and client keys go into auth and register the app with
 * CredibleAuthSDK. It then builds a WebView in advance, and the two native methods from native-lib
 * run last.
 */
package com.eltano.app.tax;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.webkit.WebView;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;

import com.blankj.utilcode.util.MetaDataUtils;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.KxConfig;
import com.eltano.app.tax.utils.ConfigEnum;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.utils.KLog;

@HiltAndroidApp

public class AppApplication extends Hilt_AppApplication {

    @Inject
    public AuthEntity auth;

    public WebView webView;

    /**
     * Android 9+ 按进程名设置 WebView 数据目录后缀
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // setDataDirectorySuffix exists only from API 28 and must run before any WebView is
        // created in the process, which is why it runs here, ahead of onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        }
    }

    public native void antidebug();

    public native void checkFridaByPort();

    static {
        // Loads native-lib when the class is loaded, so both native methods are linked before
        // onCreate calls them.
        System.loadLibrary("native-lib");
    }
    /**
     * 配置错误捕获组件<br>
     */
    private void initCrash() {
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT) // 是否打印到后台
                .enabled(BuildConfig.DEBUG) // 关闭了应用内错误捕获，交给应用外捕获！
                .showErrorDetails(BuildConfig.DEBUG) // 显示详情按钮(给用户看的错误详细信息)
                .showRestartButton(false) // 关闭重启按钮
                .trackActivities(false) // 关闭后会重启app到产生错误的当前activity
                .minTimeBetweenCrashesMs(2000) // 错误重启的时间间隔
                .errorDrawable(R.mipmap.ic_launcher) // 顶部的图片(给用户看的图片)
                .apply();
    }
    @Override
    public void onCreate() {
        // auth is injected inside this call, so it must stay first.
        super.onCreate();

        //日志开关
        KLog.init(false);
        //崩溃捕获
        initCrash();
        //bugly错误上报
        CrashReport.initCrashReport(this.getApplicationContext(), MetaDataUtils.getMetaDataInApp("bugly_appid"),false);
        CrashReport.setIsDevelopmentDevice(this,false);
        //MMKV
        MMKV.initialize(this);
        //组件化路由
        DRouter.init(this);
        for(ConfigEnum ce:ConfigEnum.values()){
            ce.write2Auth(auth);
        }
        CredibleAuthSDK.getInstance().init(this);
        // MMKV.initialize above must have run before defaultMMKV(); the "{}" default makes a
        // missing key parse to an empty KxConfig rather than to null.
        String kxenv_s=MMKV.defaultMMKV().decodeString("kxenv","{}");
        // Any failure in this block is only printed, so startup continues, but the steps after the
        // failing one are skipped, including the WebView creation.
        try{
            KxConfig kxConfig=new Gson().fromJson(kxenv_s,KxConfig.class);
            auth.setEncryptKey(kxConfig.getEncrypt());
            auth.setSignKey(kxConfig.getSign());
            auth.setClientId(kxConfig.getClientId());
            CredibleAuthSDK.getInstance().registerApp(auth.getEncryptKey(),auth.getSignKey(), kxConfig.getEnv());
            webView = new WebView(new MutableContextWrapper(this));//预先创建 WebView
        }catch (Exception e){
            e.printStackTrace();
        }
        checkFridaByPort();
        antidebug();
    }
}
