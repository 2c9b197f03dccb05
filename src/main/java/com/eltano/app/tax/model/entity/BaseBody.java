/*
 * Request envelope that pairs a typed head with a body string; setBody SM4-encrypts the body and
 * getBody decrypts it, so the stored field holds ciphertext.
 */
package com.eltano.app.tax.model.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.eltano.app.tax.utils.EncryptorSm4;
import com.tencent.mmkv.MMKV;

public class BaseBody<T> {

    public BaseBody() {
    }

    private  T head;

    private String body;

    public String getBody() {
        if(!TextUtils.isEmpty(body)){
            // The key comes from the MMKV entry "sm4", or from the app metadata "sm4_key" when
            // that entry is empty. Decryption only works if the same key is in effect as at
            // encryption.
            String mmkvSm4 = MMKV.defaultMMKV().decodeString("sm4");
            return EncryptorSm4.decrypt(body, TextUtils.isEmpty(mmkvSm4)?MetaDataUtils.getMetaDataInApp("sm4_key"):mmkvSm4);
        }
        return body;
    }

    public void setBody(String body) {
        // Empty input becomes null and is never encrypted.
        if("".equals(body)){
            body = null;
        }
        if(!TextUtils.isEmpty(body)){
            String mmkvSm4 = MMKV.defaultMMKV().decodeString("sm4");
            body = EncryptorSm4.encrypt(body, TextUtils.isEmpty(mmkvSm4)?MetaDataUtils.getMetaDataInApp("sm4_key"):mmkvSm4);
        }
        this.body = body;
    }

    public T getHead() {
        return head;
    }

    public void setHead(T head) {
        this.head = head;
    }



}
