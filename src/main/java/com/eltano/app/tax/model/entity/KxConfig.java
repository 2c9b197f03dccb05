package com.eltano.app.tax.model.entity;

/**
 * The SDK settings kept as JSON in MMKV "kxenv" (config code 6000): the SM4 encryption key, the SM3
 * signing key, the client id and the SDK environment name.
 */
public class KxConfig {
    private String encrypt;
    private String sign;
    private String clientId;
    private String env;

    public String getEncrypt() {
        return encrypt;
    }

    public String getSign() {
        return sign;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEnv() {
        return env;
    }
}
