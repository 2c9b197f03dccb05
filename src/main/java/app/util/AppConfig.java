/*
 * Holds settings shared across the process, read by the certificate tasks and RequestInterceptor.
 * Values are stored as any object and converted when read.
 */
package app.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 证书服务的配置项，进程内唯一的一份：appId、address（证书服务地址）、keySize（容器内可存放的证书数）、token
 */
public final class AppConfig {

    /**
     * The map is synchronized, so single reads and writes from different threads are safe. A read
     * followed by a set is not atomic.
     */
    private static final Map<String, Object> VALUES = Collections.synchronizedMap(new HashMap<>());

    private AppConfig() {
    }

    /**
     * 读取配置项的文本值，未设置时为 null
     */
    public static String get(String key) {
        Object value = VALUES.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 读取配置项的整数值，未设置时为 null
     */
    public static Integer getInteger(String key) {
        Object value = VALUES.get(key);
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        // Other values are parsed from their text, so "16" gives 16. Text that is not a number
        // throws NumberFormatException.
        return Integer.valueOf(String.valueOf(value));
    }

    /**
     * 设置配置项
     */
    public static void set(String key, Object value) {
        VALUES.put(key, value);
    }
}
