package app.util;

import android.util.Log;

/**
 * 日志工具，证书相关的各个类都经由此处输出日志
 */
public final class LogUtil {

    private LogUtil() {
    }

    /**
     * 输出一条日志
     *
     * @param tag 标签，如 "[CloudSignService.getToken]"
     * @param msg 内容
     */
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
