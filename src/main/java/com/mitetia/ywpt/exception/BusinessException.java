package com.mitetia.ywpt.exception;

import com.mitetia.common.exception.BaseException;

/**
 * 业务异常
 */
public class BusinessException extends BaseException {

    /**
     * 构造
     * 
     * @param msg
     *            信息
     */
    public BusinessException(String msg) {
        // "202" is the default error code used by every constructor that takes no explicit code.
        this("202", msg);
    }

    /**
     * 构造
     * 
     * @param errorCode
     *            错误码
     * @param msg
     *            信息
     */
    public BusinessException(String errorCode, String msg) {
        // The same text goes both to the Throwable message and to errorMsg, so both getters agree.
        super(msg);
        this.setErrorCode(errorCode);
        this.setErrorMsg(msg);
    }

    /**
     * errorMsg takes the cause's message and is null when the cause has none.
     */
    public BusinessException(Exception e) {
        super(e);
        this.setErrorCode("202");
        this.setErrorMsg(e.getMessage());
    }

    public BusinessException(String msg, Throwable cause) {
        super(msg, cause);
        this.setErrorCode("202");
        this.setErrorMsg(msg);
    }

    /**
     * 异常编码
     */
    public String errorCode;

    /**
     * 异常内容
     */
    public String errorMsg;

    /**
     * 返回 errorCode 属性值
     * 
     * @return
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * 设置 errorCode 属性值
     * 
     * @param errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 返回 errorMsg 属性值
     * 
     * @return
     */
    public String getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * 设置 errorMsg 属性值
     * 
     * @param errorMsg
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
