/*
 * Adds AppConfig's "token" value to each outgoing certificate service request. The value is read
 * per request, so a token set after getToken applies to later calls.
 */
package app.http.helper;

import cn.hutool.core.util.StrUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import app.util.AppConfig;

/**
 * 为每个证书服务请求带上 getToken 取得的操作令牌（请求头 "token"），尚无令牌时不带
 */
public final class RequestInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        String token = AppConfig.get("token");
        Request request = chain.request();
        // Both null and empty tokens leave the request unchanged.
        if (!StrUtil.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
