package com.eltano.app.tax;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Bugly's report server, for the tests' app: a setting points it at this machine (a loopback
 * port nothing listens on) before the real init runs, so no test reaches Bugly's own host.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    @Implementation
    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.setServerUrl("http://127.0.0.1:9/bugly");
        Shadow.directlyOn(CrashReport.class, "initCrashReport", ClassParameter.from(Context.class, context),
                ClassParameter.from(String.class, appId), ClassParameter.from(boolean.class, debug));
    }
}
