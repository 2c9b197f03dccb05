/*
 * Reads fields out of a response JSON string with fastjson and never throws: every parse problem
 * becomes null. getDatagram accepts a datagram given either as a nested JSON value or as a JSON
 * string. It converts the datagram only when its shape, object or array, matches whether
 * isListType judges the target type to be a collection or array. getDependResponse extracts only
 * code and msg.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.base.DependResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * 解析ApiManage交给RxStringListener.onNext的响应报文：
 * {"code":1000,"msg":"...","datagram":...}，其中datagram已由ApiManage解密为明文JSON。
 */
public class ResponseUtil {

    /**
     * 把datagram解析为type。datagram缺失或为空、其结构与type不符（对象/数组）或解析失败时返回null。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDatagram(String response, Type type) {
        try {
            JSONObject object = JSON.parseObject(response);
            if (object == null) {
                return null;
            }
            // A datagram given as a string is trimmed and, unless String is the target, parsed
            // again. For example, a padded string holding {"a":1} becomes a JSONObject.
            Object datagram = object.get("datagram");
            if (datagram instanceof String) {
                String text = ((String) datagram).trim();
                if (text.isEmpty()) {
                    return null;
                }
                // Only the exact String class short-circuits here. A blank string has already
                // returned null, so a String target never yields "".
                if (type == String.class) {
                    return (T) text;
                }
                datagram = JSON.parse(text);
            }
            boolean wantList = isListType(type);
            if (datagram instanceof JSONObject) {
                if (wantList) {
                    return null;
                }
            } else if (datagram instanceof JSONArray) {
                if (!wantList) {
                    return null;
                }
            } else {
                // Numbers, booleans, nulls, and strings that parse to a scalar all end here as
                // null.
                return null;
            }
            // Re-serializing and then parsing with the given type lets fastjson bind generic
            // targets such as List<Foo>, instead of returning a raw JSONObject or JSONArray.
            return JSON.parseObject(JSON.toJSONString(datagram), type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析返回码与返回信息；不是JSON对象或没有code时返回null。
     */
    public static DependResponse getDependResponse(String response) {
        try {
            JSONObject object = JSON.parseObject(response);
            if (object == null || !object.containsKey("code")) {
                return null;
            }
            DependResponse dependResponse = new DependResponse();
            // containsKey also admits a code key whose value is null, and getIntValue reads that
            // as 0.
            dependResponse.code = object.getIntValue("code");
            dependResponse.msg = object.getString("msg");
            return dependResponse;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isListType(Type type) {
        // Generic arrays count as lists. Parameterized types are reduced to their raw class, so
        // List<String> gives List, a Collection, and returns true, while Map<String, String>
        // returns false.
        if (type instanceof GenericArrayType) {
            return true;
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            return clazz.isArray() || Collection.class.isAssignableFrom(clazz);
        }
        return false;
    }
}
