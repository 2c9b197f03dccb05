package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;

/**
 * The TA command channel of the IFAA framework, looked up once per process.
 */
public class IFAAManagerSystem {

    private static IFAAManagerSystem sInstance;

    private final org.ifaa.android.manager.IFAAManager mManager;

    private IFAAManagerSystem(Context context) {
        mManager = IFAAFwFactory.getIFAAManager(context);
    }

    public static synchronized IFAAManagerSystem getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IFAAManagerSystem(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The framework manager that carries TA commands, or null without the framework.
     */
    public org.ifaa.android.manager.IFAAManager getTaCommandHandle() {
        return mManager;
    }

    public boolean isSupportIFAAManager() {
        return mManager != null;
    }
}
