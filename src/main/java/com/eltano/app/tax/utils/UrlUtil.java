/*
 * Builds signed, encrypted query strings for a service call and parses query strings into maps.
 * Both builders read the app id and DES key that ConfigEnum saves under appid and des in MMKV,
 * sign an alphabetical parameter string with MD5Util, and DES-encrypt the JSON payload through
 * DESUtilExt. They return appId, serviceId and body joined as a query string, and sp runs the
 * other way, splitting a query into keys and values.
 */
package com.eltano.app.tax.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.hutool.core.codec.Base64;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UrlUtil {
    public static String doJoinEtaxAppToParam(String djxh, String serviceId) {
        String reqString = "";
        try {
            // reqTime is local time as 14 digits, from the year down to seconds, and goes into
            // both the signature and the payload so the two match.
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            String format = f.format(new Date());

            String appId = "APP_ID_PLACEHOLDER";

            String tempType = MMKV.defaultMMKV().decodeString("appid", "APP_ID_PLACEHOLDER");
            if (!TextUtils.isEmpty(tempType)) {
                appId = tempType;
            }

            String des = "DES_KEY_PLACEHOLDER";
            String key = MMKV.defaultMMKV().decodeString("des", "");
            if (!TextUtils.isEmpty(key)) {
                des = key;
            }

            // Keys appear in alphabetical order, from appId through userType. This user type sends
            // code, idType and name as empty values, yet they still take part in the signature.
            String signPre = "appId=" + appId + "&code=&idType=&name=&reqTime=" + format + "&serviceId=" + serviceId + "&userType=1";
            System.out.println(signPre);
            String sign = MD5Util.encrypt(signPre);
            System.out.println(sign);

            JSONObject obj = new JSONObject();
            obj.put("appId", appId);
            obj.put("serviceId", serviceId);
            obj.put("userType", "1");
            obj.put("idType", "");
            obj.put("code", "");
            obj.put("name", "");
            obj.put("reqTime", format);
            obj.put("sign", sign);
            obj.put("password", MD5Util.encrypt("PASSWORD_PLACEHOLDER"));
            obj.put("djxh", djxh);

            String json = "appId=" + appId + "&serviceId=" + serviceId + "";
            // A DES key shorter than 8 bytes makes encryption throw, so the method then returns an
            // empty string.
            String body = DESUtilExt.encodeDes2(obj.toString(), des);

            // The URL-safe ciphertext is Base64-encoded a second time, in standard form, before
            // being appended.
            json += "&body=" + Base64.encode(body.getBytes());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqString;
    }

    public static String doJoinEtaxAppToParam_zrr(String code, String name, String serviceId) {
        String reqString = "";
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            String format = f.format(new Date());

            String appId = "APP_ID_PLACEHOLDER";

            String tempType = MMKV.defaultMMKV().decodeString("appid", "APP_ID_PLACEHOLDER");
            if (!TextUtils.isEmpty(tempType)) {
                appId = tempType;
            }

            String des = "DES_KEY_PLACEHOLDER";
            String key = MMKV.defaultMMKV().decodeString("des", "");
            if (!TextUtils.isEmpty(key)) {
                des = key;
            }
            // Same key order as the other builder, but with userType 2, idType 201 and the
            // caller's code and name.
            String signPre = "appId=" + appId + "&code=" + code + "&idType=201&name=" + name + "&reqTime=" + format + "&serviceId=" + serviceId + "&userType=2";

            String sign = MD5Util.encrypt(signPre);
            JSONObject obj = new JSONObject();
            obj.put("appId", appId);
            obj.put("serviceId", serviceId);
            obj.put("userType", "2");
            obj.put("idType", "201");
            obj.put("code", code);
            obj.put("name", name);
            obj.put("reqTime", format);
            obj.put("sign", sign);
            String json = "appId=" + appId + "&serviceId=" + serviceId + "";
            String body = null;

            body = DESUtilExt.encodeDes2(obj.toString(), des);
            json += "&body=" + Base64.encode(body.getBytes());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reqString;
    }


    public static ArrayMap<String, String> sp(String query) throws Exception {
        ArrayMap<String, String> result = new ArrayMap<>();
        if (!TextUtils.isEmpty(query)) {
            // Everything up to the first '?' is skipped; without one, indexOf gives -1 and the
            // whole string is parsed.
            String[] pairs = query.substring(query.indexOf('?') + 1).split("&");
            String[] strings;
            for (String pair : pairs) {
                // Limit 2 keeps any later '=' in the value, so 'a=b=c' maps a to 'b=c', and a bare
                // key maps to an empty string. A repeated key keeps its last value, and nothing is
                // URL-decoded.
                strings = pair.split("=", 2);
                result.put(strings[0], strings.length > 1 ? strings[1] : "");
            }
            return result;
        }
        return result;
    }

}
