package com.valmeza.core.utils;

import com.zenletra.sdk.util.StringUtils;

public class StringUtil {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Null, empty and whitespace-only strings are blank.
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }
}
