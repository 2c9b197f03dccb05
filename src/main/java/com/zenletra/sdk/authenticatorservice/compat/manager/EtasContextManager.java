package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;

/**
 * Holds the application context for the parts of the SDK that get none passed in.
 * AuthenticatorManager sets it on init and on each create.
 */
public class EtasContextManager {

    private static final EtasContextManager sInstance = new EtasContextManager();

    private volatile Context mContext;

    public static EtasContextManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
