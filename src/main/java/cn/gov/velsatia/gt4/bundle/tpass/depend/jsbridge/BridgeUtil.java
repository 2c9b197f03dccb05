/*
 * Defines the bridge's URL prefixes and JavaScript snippets, plus helpers that parse return URLs
 * and escape text for injection into JavaScript. BridgeWebViewClient matches the prefixes.
 * BridgeWebView builds outgoing calls from the format strings and reads replies with the parsers.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 桥的传输约定（页面脚本按同样的约定实现WebViewJavascriptBridge）：
 * <ul>
 * <li>页面 → 应用：页面把待发消息放入队列后跳转 yy://__QUEUE_MESSAGE__/ ；应用执行
 * javascript:WebViewJavascriptBridge._fetchQueue(); 页面随即跳转
 * yy://return/_fetchQueue/ + URL编码的消息JSON数组。页面也可直接跳转后者送出消息。</li>
 * <li>应用 → 页面：javascript:WebViewJavascriptBridge._handleMessageFromNative('消息JSON');</li>
 * <li>消息：调用 {"handlerName","data","callbackId"}，callbackId为空表示不需回复；
 * 回复 {"responseId":对应的callbackId,"responseData"}。</li>
 * </ul>
 */
public class BridgeUtil {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";

    /**
     * Every return URL also starts with YY_OVERRIDE_SCHEMA, so matching code must test this longer
     * prefix before the bare scheme.
     */
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";

    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";

    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";

    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    /**
     * BridgeWebView fills this with a counter and a time value, giving ids like JAVA_CB_3_120.
     */
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";

    /**
     * yy://return/{函数名}/{数据} 中的函数名
     */
    public static String getFunctionFromReturnUrl(String url) {
        // Assumes url starts with YY_RETURN_DATA; a shorter string throws
        // StringIndexOutOfBoundsException.
        String temp = url.substring(YY_RETURN_DATA.length());
        int index = temp.indexOf('/');
        return index < 0 ? temp : temp.substring(0, index);
    }

    /**
     * yy://return/{函数名}/{数据} 中URL解码后的数据，没有数据时返回""
     */
    public static String getDataFromReturnUrl(String url) {
        String temp = url.substring(YY_RETURN_DATA.length());
        int index = temp.indexOf('/');
        if (index < 0) {
            return "";
        }
        return decode(temp.substring(index + 1));
    }

    /**
     * URL解码；保留"+"，孤立的"%"按原样
     */
    public static String decode(String text) {
        try {
            // Before decoding, each "%" not followed by two hex digits becomes "%25" and each "+"
            // becomes "%2B". This stops URLDecoder from throwing on input like "100%" and from
            // turning "+" into a space. For example, "a+b%zz" decodes back to "a+b%zz".
            return URLDecoder.decode(text.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 转义为JS单引号字符串的内容
     */
    public static String escapeJs(String text) {
        // Escapes only backslash, single quote, LF, CR and the two Unicode line separators,
        // because each of these would end or break a single-quoted literal; for example it's
        // becomes it\'s.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 are line terminators inside older JavaScript string literals,
                // so they are escaped like a newline.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
