// Stand-in for the WheelPicker library's DateMode (not served by any registry here): which date wheels
// a DateWheelLayout shows.
package com.github.gzuliyujiang.wheelpicker.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DateMode {
    /**
     * Year, month and day wheels.
     */
    int YEAR_MONTH_DAY = 0;
}
