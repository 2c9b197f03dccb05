/*
 * JSON-mapped response with an action, status code and message, version, authentication type,
 * device id, time, token, transaction id and two message payload strings. fromJson and toJson
 * convert through JSONHelper, and the private fields can be reached only through the getters and
 * setters.
 */
package com.valmeza.ifaa.bean;

import com.valmeza.ifaa.utils.JSONHelper;

public class IFAAResponse {
    private String action;
    private String code;
    private String msg;
    private String ver;
    /**
     * Primitive int, so it stays 0 when never set, unlike the String fields, which stay null.
     */
    private int authType;
    private String deviceId;
    private String time;
    private String token;
    private String syncResponse;
    private String transId;
    private String unRegMsg;
    public static IFAAResponse fromJson(String jsonStr) {
        // Starts as null and is returned unchanged if parsing throws, so callers must null-check
        // the result instead of catching an exception.
        IFAAResponse info=null;
        try {
            info= JSONHelper.parseObject(jsonStr, IFAAResponse.class);
        } catch (Exception e) {
            // Malformed input is only printed here and is never rethrown.
            e.printStackTrace();
        }
        return info;
    }

    public String toJson() {
        // Serializes the current field values with JSONHelper; the output shape is whatever that
        // helper produces.
        return JSONHelper.toJSON(this);
    }


    public String getAction() {
        return action;
    }

    public int getAuthType() {
        return authType;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMsg() {
        return msg;
    }

    public String getSyncResponse() {
        return syncResponse;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getTransId() {
        return transId;
    }

    public String getUnRegMsg() {
        return unRegMsg;
    }

    public String getVer() {
        return ver;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSyncResponse(String syncResponse) {
        this.syncResponse = syncResponse;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setUnRegMsg(String unRegMsg) {
        this.unRegMsg = unRegMsg;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
