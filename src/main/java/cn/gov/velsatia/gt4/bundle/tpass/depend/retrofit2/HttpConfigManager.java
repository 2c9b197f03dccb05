/*
 * Holds one process-wide network configuration, reached through a lazily created singleton: the
 * success code as text, an optional map of global headers, and a single response checker function.
 * The success code and the checker are final fields set once at construction, so every caller of
 * getInstance shares the same objects.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.map.PreCheckMapFunction;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ConstUtil;

import io.reactivex.functions.Function;

import java.util.Map;

/**
 * HttpUtil及各Listener共用的网络配置：成功返回码、全局请求头、响应检查函数。
 */
public class HttpConfigManager {

    /**
     * This field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private static volatile HttpConfigManager instance;

    /**
     * 成功返回码
     */
    private final String successCode = String.valueOf(ConstUtil.SERVER_SUCCESS_CODE);

    /**
     * 全局请求头，null表示没有
     */
    private Map<String, String> extraHeaders;

    /**
     * 每个响应在交给订阅者前先经过此函数
     */
    private final Function<String, String> checkerFunction = new PreCheckMapFunction();

    public static HttpConfigManager getInstance() {
        if (instance == null) {
            synchronized (HttpConfigManager.class) {
                if (instance == null) {
                    instance = new HttpConfigManager();
                }
            }
        }
        return instance;
    }

    public String getSuccessCode() {
        return successCode;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public Function<String, String> getCheckerFunction() {
        return checkerFunction;
    }
}
