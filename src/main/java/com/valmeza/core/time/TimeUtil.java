/*
 * Formats the current local time as a string.
 */
package com.valmeza.core.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getCurrentTime() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
