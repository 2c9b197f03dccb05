/*
 * Wraps OkHttp's logging interceptor behind the project's own Level enum and a Logger that also
 * receives a tag. Every intercepted call is passed straight to the wrapped interceptor, which
 * writes each line through the supplied Logger under the fixed tag HttpLog. setLevel maps the
 * project level onto the OkHttp level and returns this, so calls can be chained.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络日志拦截器：按级别记录请求与响应，每行交给Logger，并带上标签。
 * 记录工作由OkHttp的日志拦截器完成。
 */
public class HttpLoggingInterceptor implements Interceptor {

    public static final String TAG = "HttpLog";

    /**
     * 日志级别
     */
    public enum Level {
        /**
         * 不记录
         */
        NONE(okhttp3.logging.HttpLoggingInterceptor.Level.NONE),
        /**
         * 请求行与响应行
         */
        BASIC(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC),
        /**
         * 另加请求头与响应头
         */
        HEADERS(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS),
        /**
         * 另加请求体与响应体
         */
        BODY(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        /**
         * The matching OkHttp level, which setLevel hands to the delegate.
         */
        private final okhttp3.logging.HttpLoggingInterceptor.Level okLevel;

        Level(okhttp3.logging.HttpLoggingInterceptor.Level okLevel) {
            this.okLevel = okLevel;
        }
    }

    /**
     * 日志输出
     */
    public interface Logger {
        void log(String tag, String message);
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(final Logger logger) {
        // Each line that OkHttp produces is forwarded to the logger with TAG as the tag argument.
        this.delegate = new okhttp3.logging.HttpLoggingInterceptor(message -> logger.log(TAG, message));
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(level.okLevel);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
