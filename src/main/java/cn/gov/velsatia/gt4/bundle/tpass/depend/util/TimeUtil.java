/*
 * Formats millisecond timestamps as text in the device's default time zone, using named patterns.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 时间格式
     */
    public enum TimePattern {
        /**
         * 年月日时分秒，如 2024-01-31 08:05:09
         */
        YEAR_TO_SS("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        TimePattern(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    /**
     * 毫秒时间转为指定格式的字符串（本地时区）
     */
    public static String longToStr(TimePattern pattern, long time) {
        // A new SimpleDateFormat is created on each call, so that non-thread-safe class is never
        // shared. Locale.CHINA fixes the formatting conventions regardless of the device's locale.
        return new SimpleDateFormat(pattern.getPattern(), Locale.CHINA).format(new Date(time));
    }
}
