/*
 * A null-or-zero-length test; whitespace counts as content, so " " is not empty.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * @return str为null或长度为0时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
