package com.eltano.app.tax.model.entity;

/**
 * One shared parameter from TYCSPZ: its code (1000 sm4, 1001 des, 2000 domain, 2001 h5, 4000 appid,
 * 6000 kxenv) and its value.
 */
public class ConfigEntity {
    private String paramCode;
    private String paramValue;

    public String getParamCode() {
        return paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }
}
