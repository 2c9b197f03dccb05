/*
 * Holds an authentication state as plain fields with getters and setters, plus two checks that
 * compare stored expiry times with the current clock. Both checks use System.currentTimeMillis, so
 * appExpireTime and expireTime must be epoch milliseconds. With the default of 0, the app token
 * counts as expired and isLogin returns false.
 */
package com.eltano.app.tax.model.entity;

public class AuthEntity {
    /**
     * Fields are package-private and no constructor sets them, so each starts null or 0 until a
     * setter or reflection fills it.
     */
    String accessToken;
    long appExpireTime;
    String appId;
    String appToken;
    String clientId;
    String desKey;
    String encryptKey;
    long expireTime;
    String h5;
    KxUserInfo kxUserInfo;
    String refreshToken;
    String signKey;
    String sm4Key;

    /**
     * Strict comparison: an appExpireTime equal to the current millisecond is not yet expired,
     * while one a millisecond earlier is.
     */
    public boolean isAppTokenExpire() {
        return appExpireTime < System.currentTimeMillis();
    }

    /**
     * All three conditions must hold: a non-null accessToken, a clock not past expireTime (equal
     * still counts), and a non-null kxUserInfo. A valid token without user info returns false, and
     * no other field is checked.
     */
    public boolean isLogin() {
        return accessToken != null && System.currentTimeMillis() <= expireTime && kxUserInfo != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAppExpireTime() {
        return appExpireTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getH5() {
        return h5;
    }

    public KxUserInfo getKxUserInfo() {
        return kxUserInfo;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSm4Key() {
        return sm4Key;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppExpireTime(long appExpireTime) {
        this.appExpireTime = appExpireTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public void setKxUserInfo(KxUserInfo kxUserInfo) {
        this.kxUserInfo = kxUserInfo;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSm4Key(String sm4Key) {
        this.sm4Key = sm4Key;
    }
}
