/*
 * Builds Retrofit service proxies over two lazily created OkHttp clients that differ only in their
 * read and write timeouts. Each client owns one OkHttpClient with a body-level logging
 * interceptor, and it reuses that OkHttpClient across calls. A fresh Retrofit instance is
 * assembled on every create, using the current base URL, a scalars converter and an RxJava 2 call
 * adapter. create fails fast with IllegalStateException when no base URL is set.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.client.impl;

import android.util.Log;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.Setting;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.client.IClient;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.interceptor.HttpLoggingInterceptor;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求客户端。接口以Setting.getRequestUrl()（registerApp时按运行环境取得的服务地址）为基地址，
 * 每次create时读取，因此重新注册后的请求发往新的地址。响应体以字符串交给Observable。
 */
public class ClientFactory {

    /**
     * The field is volatile for the double-checked locking in the getters. Both getters lock on
     * ClientFactory.class, so their first-time creations are serialized against each other.
     */
    private static volatile IClient commonClient;

    private static volatile IClient uploadFileClient;

    /**
     * 普通请求：连接15秒，读写30秒
     */
    public static IClient getCommonClient() {
        if (commonClient == null) {
            synchronized (ClientFactory.class) {
                if (commonClient == null) {
                    commonClient = new RetrofitClient(15, 30);
                }
            }
        }
        return commonClient;
    }

    /**
     * 文件上传、下载：连接15秒，读写120秒
     */
    public static IClient getUploadFileClient() {
        if (uploadFileClient == null) {
            synchronized (ClientFactory.class) {
                if (uploadFileClient == null) {
                    uploadFileClient = new RetrofitClient(15, 120);
                }
            }
        }
        return uploadFileClient;
    }

    private static class RetrofitClient implements IClient {

        private final OkHttpClient okHttpClient;

        RetrofitClient(int connectSeconds, int readWriteSeconds) {
            // The logger writes through android.util.Log only when the tag HttpLog is loggable at
            // DEBUG. As a result, the BODY-level output, which includes request and response
            // bodies, stays silent unless that tag is enabled on the device.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor((tag, message) -> {
                if (Log.isLoggable(tag, Log.DEBUG)) {
                    Log.d(tag, message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectSeconds, TimeUnit.SECONDS)
                    .readTimeout(readWriteSeconds, TimeUnit.SECONDS)
                    .writeTimeout(readWriteSeconds, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(loggingInterceptor)
                    .build();
        }

        @Override
        public <T> T create(Class<T> service) {
            // The base URL is read on every call rather than cached, so a service created after
            // the address changes targets the new one. Services created earlier keep the address
            // they were built with.
            String baseUrl = Setting.getRequestUrl();
            if (StringUtil.isEmpty(baseUrl)) {
                throw new IllegalStateException("服务地址为空，请先调用registerApp");
            }
            // Retrofit rejects a base URL whose path does not end in a slash, so one is appended
            // when it is missing. The scalars converter delivers response bodies as String, which
            // matches the Observer<String> type of RxStringListener.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofit.create(service);
        }
    }
}
