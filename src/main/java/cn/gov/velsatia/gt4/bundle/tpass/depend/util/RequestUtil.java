/*
 * Builds the headers and the encrypted, signed JSON body for requests, reading the encryption and
 * signing keys from Setting on each call. getRequestBody encrypts the parameter JSON with SM4Util
 * and stamps the local time. It then signs the fields, concatenated in body order, with SM3Util.
 * getHeaders adds the token and the encrypted device information only when each is non-empty.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.Setting;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装发往认证服务的请求：
 * 请求头 Authorization=应用授权码(appToken)、X-Device-Info=加密的设备信息；
 * 请求体 {zipCode, encryptCode, access_token, datagram, timestamp, signtype, signature}，
 * datagram为业务参数JSON经SM4加密（注册的加密key）后的Base64，
 * signature为 zipCode+encryptCode+access_token+datagram+timestamp+signtype 的HMacSM3（注册的签名key）。
 */
public class RequestUtil {

    /**
     * 不压缩
     */
    public static final String ZIP_CODE = "0";

    /**
     * SM4加密
     */
    public static final String ENCRYPT_CODE = "2";

    public static final String SIGN_TYPE = "HMacSM3";

    /**
     * @return DeviceManager最近一次采集的设备信息，JSON后SM4加密的Base64；未注册加密key或加密失败时返回""
     */
    public static String getEncryptXDeviceInfo() {
        try {
            // Any failure while serializing or encrypting is turned into "", including a null key
            // that SM4Util rejects. getHeaders treats that empty result as no header.
            String json = new Gson().toJson(DeviceManager.deviceInfoResult);
            return SM4Util.encryptData_ECB(json, Setting.getEncryptKey());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 请求头
     *
     * @param appToken 应用授权码，为空时不带Authorization
     */
    public static Map<String, String> getHeaders(String appToken) {
        Map<String, String> headers = new HashMap<>();
        if (!StringUtil.isEmpty(appToken)) {
            headers.put(ConstUtil.HEADER_AUTHORIZATION, appToken);
        }
        String deviceInfo = getEncryptXDeviceInfo();
        if (!StringUtil.isEmpty(deviceInfo)) {
            headers.put(ConstUtil.HEADER_DEVICE_INFO, deviceInfo);
        }
        return headers;
    }

    /**
     * 请求体
     *
     * @param accessToken 访问令牌，可为空
     * @param paramsJson  业务参数JSON
     */
    public static String getRequestBody(String accessToken, String paramsJson) {
        // A null token becomes "", so the body field and the signed string agree. For example, a
        // null token makes the signed text start with "02" followed directly by the datagram.
        String token = accessToken == null ? "" : accessToken;
        String datagram = SM4Util.encryptData_ECB(paramsJson, Setting.getEncryptKey());
        String timestamp = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, System.currentTimeMillis());
        // The ordered flag keeps insertion order, so the fields serialize in the sequence listed
        // below.
        JSONObject body = new JSONObject(true);
        body.put("zipCode", ZIP_CODE);
        body.put("encryptCode", ENCRYPT_CODE);
        body.put("access_token", token);
        body.put("datagram", datagram);
        body.put("timestamp", timestamp);
        body.put("signtype", SIGN_TYPE);
        // The signed string is the field values joined with no separator, in the same order as the
        // body. Unlike in getEncryptXDeviceInfo, exceptions raised while encrypting or signing
        // here propagate to the caller.
        body.put("signature", SM3Util.sm3HashMac(ZIP_CODE + ENCRYPT_CODE + token + datagram + timestamp + SIGN_TYPE,
                Setting.getSignKey()));
        return body.toJSONString();
    }
}
