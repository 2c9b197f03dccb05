// Stand-in for the ROM's IFAA framework factory (system image, no registry serves it): hands out the
// device's IFAA manager. Here the device is the software TEE of SoftwareTee.
package org.ifaa.android.manager;

import android.content.Context;

public class IFAAManagerFactory {

    private static IFAAManager sManager;

    public static synchronized IFAAManager getIFAAManager(Context context) {
        if (sManager == null) {
            sManager = new SoftwareTee();
        }
        return sManager;
    }
}
