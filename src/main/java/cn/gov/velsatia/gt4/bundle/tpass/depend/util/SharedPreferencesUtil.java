/*
 * Wraps one private SharedPreferences file behind a lazily created singleton that works only after
 * init. Before init, reads quietly fall back to the default while writes throw. init stores the
 * application context's preferences, so no activity is kept alive by the singleton. put writes
 * asynchronously with apply.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 认证SDK的本地键值存储，由CredibleAuthSDK.init传入Context后可用。
 */
public class SharedPreferencesUtil {

    private static final String NAME = "credible_auth_depend";

    private static volatile SharedPreferencesUtil instance;

    /**
     * The preferences object is null until init, and calling init again rebinds to the same file
     * name.
     */
    private SharedPreferences preferences;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 已保存的值；未保存或尚未init时返回defaultValue
     */
    public String get(String key, String defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * 保存；尚未init时抛出IllegalStateException
     */
    public void put(String key, String value) {
        if (preferences == null) {
            throw new IllegalStateException("SharedPreferencesUtil未初始化，请先调用CredibleAuthSDK.init");
        }
        preferences.edit().putString(key, value).apply();
    }
}
