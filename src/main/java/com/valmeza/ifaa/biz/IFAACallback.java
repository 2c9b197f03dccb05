package com.valmeza.ifaa.biz;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.bean.IFAAResult;

/**
 * onResult gets the outcome of an IFAA call (code "0" is success), onStatus the progress of the
 * local verification.
 */
public interface IFAACallback {

    void onResult(IFAAResult ifaaResult);

    void onStatus(AuthStatusCode authStatusCode);
}
