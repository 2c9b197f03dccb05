package com.eltano.app.tax;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AppUtils.exitApp ends the process (System.exit), which would end the test run: it is counted instead. */
@Implements(AppUtils.class)
public class ShadowAppUtils {
    static int exits;

    @Implementation
    protected static void exitApp() {
        exits++;
    }
}
