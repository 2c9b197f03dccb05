/*
 * Hilt singleton module that wires the HTTP stack: a Gson, a shared AuthEntity, the default MMKV
 * store, an OkHttpClient, a Retrofit built on that client, and the HomeService created from
 * Retrofit. The one AuthEntity is handed to AddHeaderInterceptor, so data later stored in it
 * reaches every request made through the client. Construction follows the chain client, then
 * Retrofit, then service.
 */
package com.eltano.app.tax.di;

import android.content.Context;
import android.text.TextUtils;

import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.interceptor.HttpLoggingInterceptor;

import com.blankj.utilcode.util.LogUtils;
import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.utils.AddHeaderInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.goldze.mvvmhabit.http.cookie.CookieJarImpl;
import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
public class NetworkModule {

    @Singleton
    @Provides
    public Gson provideGson() {
        // serializeNulls makes null fields appear as explicit JSON nulls instead of being left
        // out; the Retrofit converter below calls GsonConverterFactory.create() with no arguments
        // and so uses its own default Gson, not this one.
        return new GsonBuilder().serializeNulls().create();
    }

    @Singleton
    @Provides
    public AuthEntity provideAuth() {
        return new AuthEntity();
    }

    @Provides
    @Singleton
    public MMKV provideMMKV() {
        return MMKV.defaultMMKV();
    }

    @Singleton
    @Provides
    @Inject
    public OkHttpClient providesOkHttpClient(@ApplicationContext Context context, AuthEntity authEntity) {
        File mCacheFile = new File(context.getCacheDir(), "fangxin_cache");
        // 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MiB on-disk response cache inside the app's
        // cache directory.
        Cache cache = new Cache(mCacheFile, 1024 * 1024 * 10);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor((tag, message)-> LogUtils.i(message));
        // callTimeout limits the whole call to 10 seconds, so a slow call ends before the
        // 30-second read or write timeouts can run out. Interceptors run in the order they are
        // added, so the logger sees each request before AddHeaderInterceptor changes it. Cookies
        // go to a store built on the context.
        return new OkHttpClient().newBuilder().cache(cache)
                .callTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(context)))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new AddHeaderInterceptor(authEntity))
                .build();
    }

    @Singleton
    @Provides
    @Inject
    public Retrofit providesRetrofit(OkHttpClient okHttpClient) {
        // The domain is read once, when this singleton Retrofit is built, so a later change to the
        // stored value is not picked up by this instance. An empty or missing value selects the
        // fixed default. Otherwise a slash is appended, because Retrofit requires base URLs to end
        // in "/"; for example, a stored "x" becomes "x/".
        String domain = MMKV.defaultMMKV().decodeString("domain", "");
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(domain) ? "https://etax.jiangxi.velsatia.gov.cn" : domain + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    @Inject
    public HomeService providesHomeService(Retrofit retrofit) {
        return retrofit.create(HomeService.class);
    }
}
