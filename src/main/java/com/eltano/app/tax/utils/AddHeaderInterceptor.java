/*
 * Adds the access token held by the injected AuthEntity to each outgoing OkHttp request as a token
 * header. Without an entity or a non-empty token, the request proceeds unchanged.
 */
package com.eltano.app.tax.utils;

import android.text.TextUtils;

import com.eltano.app.tax.model.entity.AuthEntity;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {


    AuthEntity auth;

    @Inject
    public AddHeaderInterceptor(AuthEntity auth) {
        this.auth = auth;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (auth != null && !TextUtils.isEmpty(auth.getAccessToken())){
            // addHeader appends rather than replaces, so a request that already carries token
            // would send two.
            builder.addHeader( "token", auth.getAccessToken()); //添加 请求头
        }
        return chain.proceed(builder.build());
    }
}
