/*
 * A null-safe emptiness check for any list; it returns true for null.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
