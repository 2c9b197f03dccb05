package com.eltano.app.tax.model.entity;

/**
 * The app token answer (KXRZFWLP); code "1000" means a token was issued, expires_in is in seconds.
 */
public class TokenEntity {
    private String code;
    private String token;
    private String expires_in;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
