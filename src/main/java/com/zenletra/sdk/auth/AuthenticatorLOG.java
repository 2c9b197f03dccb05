package com.zenletra.sdk.auth;

import android.util.Log;

import com.valmeza.core.utils.MyLog;

/**
 * The authenticator's log: logcat under one tag, and the IFAA client's in-memory log.
 */
public class AuthenticatorLOG {

    private static final String TAG = "IFAA-Authenticator";

    public static void debug(String msg) {
        Log.d(TAG, msg);
        MyLog.debug(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
        MyLog.error(msg);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        MyLog.error(throwable.toString());
    }
}
