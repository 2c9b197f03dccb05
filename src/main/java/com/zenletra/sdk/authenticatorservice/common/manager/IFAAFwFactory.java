package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;

import com.zenletra.sdk.auth.AuthenticatorLOG;

import org.ifaa.android.manager.IFAAManagerFactory;

/**
 * Reaches the IFAA framework of the ROM (org.ifaa.android.manager). Devices without it give
 * null, and the SDK then runs on the keystore alone.
 */
public class IFAAFwFactory {

    public static org.ifaa.android.manager.IFAAManager getIFAAManager(Context context) {
        try {
            return IFAAManagerFactory.getIFAAManager(context);
        } catch (Throwable t) {
            // NoClassDefFoundError on a ROM without the framework
            AuthenticatorLOG.debug("IFAA framework not available: " + t);
            return null;
        }
    }
}
