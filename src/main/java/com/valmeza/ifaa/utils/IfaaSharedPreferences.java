package com.valmeza.ifaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmeza.ifaa.IFAABaseInfo;

/**
 * The IFAA client's saved state: the device-wide flag (e.g. FLAG_TEE_UNAVAILABLE once the TEE
 * failed) and the registration token the IFAA server gave, kept per user and type when made
 * from an IFAABaseInfo.
 */
public class IfaaSharedPreferences {

    private static final String PREFS_NAME = "simple_ifaa";
    private static final String KEY_FLAG = "ifaa_flag";
    private static final String KEY_TOKEN = "ifaa_token";

    private final SharedPreferences preferences;
    private final String tokenKey;

    public IfaaSharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        tokenKey = KEY_TOKEN;
    }

    public IfaaSharedPreferences(IFAABaseInfo baseInfo) {
        preferences = baseInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        tokenKey = KEY_TOKEN + "_" + baseInfo.getUserID() + "_" + baseInfo.getAuthType().getValue();
    }

    /**
     * Never null: "" when no flag was saved.
     */
    public String getIfaa() {
        return preferences.getString(KEY_FLAG, "");
    }

    public void saveIfaa(String flag) {
        preferences.edit().putString(KEY_FLAG, flag).apply();
    }

    /**
     * Null when the server has not registered this user on this device.
     */
    public String getIfaaToken() {
        return preferences.getString(tokenKey, null);
    }

    /**
     * Null removes the token.
     */
    public void saveIfaaToken(String token) {
        if (token == null) {
            preferences.edit().remove(tokenKey).apply();
        } else {
            preferences.edit().putString(tokenKey, token).apply();
        }
    }
}
