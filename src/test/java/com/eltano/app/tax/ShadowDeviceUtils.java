package com.eltano.app.tax;

import com.blankj.utilcode.util.DeviceUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device the tests run the app on: a physical, unrooted phone. Robolectric's host answers
 * DeviceUtils' probes as an emulator (no dialer) and as rooted (the build machine's /usr/bin/su).
 */
@Implements(DeviceUtils.class)
public class ShadowDeviceUtils {
    @Implementation
    public static boolean isEmulator() {
        return false;
    }

    @Implementation
    public static boolean isDeviceRooted() {
        return false;
    }
}
