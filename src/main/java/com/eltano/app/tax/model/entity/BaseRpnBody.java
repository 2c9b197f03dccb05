package com.eltano.app.tax.model.entity;

import com.mitetia.ywpt.bean.HeadType;

/**
 * Response envelope of the app's server: the tax interface's head (return code and message) and
 * the SM4-encrypted body, which getBody() decrypts as BaseBody does.
 */
public class BaseRpnBody extends BaseBody<HeadType> {
    /**
     * Return code of a request the server carried out.
     */
    public static final String SUCCESS_CODE = "00";

    public boolean isSuccess() {
        return getHead() != null && SUCCESS_CODE.equals(getHead().getReturnCode());
    }
}
