/*
 * Performs form-style URL encoding in UTF-8, so a space becomes + rather than %20.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import java.io.UnsupportedEncodingException;

/**
 * URL编码工具
 */
public class URLEncoder {

    /**
     * 按UTF-8做URL编码，null返回""
     */
    public static String encodeWithUtf8(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees that UTF-8 is supported, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
