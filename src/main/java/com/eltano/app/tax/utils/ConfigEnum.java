/*
 * Maps five configuration entries to fixed keys in the default MMKV store. Each constant carries a
 * numeric code that the switch statements turn into a key: sm4, des, domain, h5 or appid. save
 * writes a string under that key, and write2Auth copies stored values into an AuthEntity, so a
 * value must be saved before it can be copied. UrlUtil reads the des and appid keys directly.
 */
package com.eltano.app.tax.utils;

import androidx.annotation.NonNull;

import com.eltano.app.tax.model.entity.AuthEntity;
import com.tencent.mmkv.MMKV;

public enum ConfigEnum {

    SM4KEY("1000"),
    DESKEY("1001"),

    APPID("4000"),

    DOMAIN("2000"),
    H5DOMAIN("2001");

    /**
     * Every switch dispatches on this code, and the code-to-key mapping is repeated in each
     * method. A new constant therefore needs a case in all three, or it falls through to the
     * default branch.
     */
    private final String code;

    ConfigEnum(@NonNull String code) {
        this.code = code;
    }

    public void get() {
        switch (this.code) {
            case "1000":
                MMKV.defaultMMKV().decodeString("sm4");
                break;
            case "1001":
                MMKV.defaultMMKV().decodeString("des");
                break;
            case "2000":
                MMKV.defaultMMKV().decodeString("domain");
                break;
            case "2001":
                MMKV.defaultMMKV().decodeString("h5");
                break;
            case "4000":
                MMKV.defaultMMKV().decodeString("appid");
                break;
            default:
                System.out.println("无对应配置" + this.code);
        }
    }

    /**
     * Stores val under this constant's key and replaces any earlier value; SM4KEY, for example,
     * has code 1000 and writes to key sm4.
     */
    public void save(String val) {
        switch (this.code) {
            case "1000":
                MMKV.defaultMMKV().encode("sm4", val);
                break;
            case "1001":
                MMKV.defaultMMKV().encode("des", val);
                break;
            case "2000":
                MMKV.defaultMMKV().encode("domain", val);
                break;
            case "2001":
                MMKV.defaultMMKV().encode("h5", val);
                break;
            case "4000":
                MMKV.defaultMMKV().encode("appid", val);
                break;
            default:
                System.out.println("无对应配置" + this.code);
        }
    }


    public void write2Auth(AuthEntity authEntity) {
        switch (this.code) {
            case "1000":
                authEntity.setSm4Key(MMKV.defaultMMKV().decodeString("sm4"));
                break;
            case "1001":
                authEntity.setDesKey(MMKV.defaultMMKV().decodeString("des"));
                break;
            case "2000":
                MMKV.defaultMMKV().decodeString("domain");
                break;
            case "2001":
                authEntity.setH5(MMKV.defaultMMKV().decodeString("h5"));
                break;
            case "4000":
                authEntity.setAppId(MMKV.defaultMMKV().decodeString("appid"));
                break;
            default:
                System.out.println("无对应配置" + this.code);
        }
    }

    public String getCode() {
        return code;
    }
}
