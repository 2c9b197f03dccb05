package com.valmeza.ifaa.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON through fastjson: beans are read and written by their getters and setters.
 */
public class JSONHelper {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String toJSON(Object object) {
        return JSON.toJSONString(object);
    }
}
