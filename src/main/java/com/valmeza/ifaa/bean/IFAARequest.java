/*
 * Holds the fields of one IFAA server message and serialises them through JSONHelper. The result
 * is either plain JSON or that JSON AES-encrypted and Base64-encoded for transport. The setters
 * may run in any order; toJson and toJsonAes read the fields at call time, so fill every field
 * before serialising.
 */
package com.valmeza.ifaa.bean;

import android.util.Base64;

import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.JSONHelper;
import com.zenletra.sdk.util.AESUtils;

import java.nio.charset.StandardCharsets;

/**
 * A message to the IFAA server. ifaaMsg carries the authenticator's data (Base64).
 */
public class IFAARequest {
    private String ver;
    private String action;
    private String transId;
    private String transPayload;
    private String transType;
    private String userId;
    private String packageIdExt;
    private String platform;
    private String deviceId;
    /**
     * A primitive int, so it is serialised as 0 when never set, which matches no IFAAAuthTypeEnum
     * value.
     */
    private int authType;
    private String ifaaVer;
    private String bioInfo;
    private String ifaaMsg;

    public String toJson() {
        return JSONHelper.toJSON(this);
    }

    /**
     * The JSON in an AES-CBC envelope: Base64 (NO_WRAP) of AES/CBC/PKCS5Padding with
     * Common.IFAA_MSG_AES_KEY and a zero IV. Null when encryption fails.
     */
    public String toJsonAes() {
        try {
            // The key string's UTF-8 bytes become the AES key, so they must be a valid AES key
            // length. PKCS5 padding rounds the JSON up to whole 16-byte blocks: a 20-byte JSON
            // gives 32 bytes.
            byte[] encrypted = AESUtils.encrypt(Common.IFAA_MSG_AES_KEY.getBytes(StandardCharsets.UTF_8), new byte[16],
                    toJson().getBytes(StandardCharsets.UTF_8), AESUtils.AESAlgorithm.CBC.getAlgorithm());
            // NO_WRAP leaves out line breaks, so the 32 encrypted bytes in that example become one
            // 44-character line.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a key of the wrong length, is printed and turned into null, so
            // callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransPayload() {
        return transPayload;
    }

    public void setTransPayload(String transPayload) {
        this.transPayload = transPayload;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPackageIdExt() {
        return packageIdExt;
    }

    public void setPackageIdExt(String packageIdExt) {
        this.packageIdExt = packageIdExt;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getIfaaVer() {
        return ifaaVer;
    }

    public void setIfaaVer(String ifaaVer) {
        this.ifaaVer = ifaaVer;
    }

    public String getBioInfo() {
        return bioInfo;
    }

    public void setBioInfo(String bioInfo) {
        this.bioInfo = bioInfo;
    }

    public String getIfaaMsg() {
        return ifaaMsg;
    }

    public void setIfaaMsg(String ifaaMsg) {
        this.ifaaMsg = ifaaMsg;
    }
}
