package app.http.helper;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * Logger for the HTTP logging interceptor; the message is built but not output.
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    /**
     * HttpLoggingInterceptor calls this once per line; at BODY level that includes headers and
     * bodies.
     */
    @Override
    public void log(@NotNull String s) {
        StringBuilder apply = new StringBuilder().append("log: ").append(s);
    }
}
