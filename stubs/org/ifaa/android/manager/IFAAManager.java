// Stand-in for the ROM's IFAA framework class org.ifaa.android.manager.IFAAManager (shipped by the phone
// maker inside the system image; no registry serves it). It is the app's door to the IFAA TA in the TEE:
// the biometric types the device offers, and TA commands. Only the members the SDK calls.
package org.ifaa.android.manager;

import android.content.Context;

public abstract class IFAAManager {

    /**
     * Bit mask of the biometric types the device offers: 1 fingerprint, 2 iris, 4 face,
     * 8 hardware IC, 16 in-screen fingerprint.
     */
    public abstract int getSupportBIOTypes(Context context);

    /**
     * Sends one command to the IFAA TA and returns its answer.
     */
    public abstract byte[] processCmd(Context context, byte[] param);
}
