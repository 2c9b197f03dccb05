package com.mitetia.ywpt.exception;

import com.mitetia.common.exception.BaseException;

/**
 * 服务异常
 */
public class ServiceException extends BaseException {
    
    /**
     * 构造
     * @param msg 异常信息
     */
    public ServiceException(String msg) {
        // Any ServiceException built without an explicit code gets "202".
        this("202", msg);
    }

    /**
     * 构造
     * @param errorCode
     * @param msg
     */
    public ServiceException(String errorCode, String msg) {
        super(msg);
        this.setErrorCode(errorCode);
        this.setErrorMsg(msg);
    }

    /**
     * errorMsg is null when the wrapped exception has no message.
     */
    public ServiceException(Exception e) {
        super(e);
        this.setErrorCode("202");
        this.setErrorMsg(e.getMessage());
    }

    /**
     * The cause is kept for the stack trace, but the error code is always "202" here.
     */
    public ServiceException(String msg, Throwable cause) {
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
     * @return
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * 设置 errorCode 属性值
     * @param errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 返回 errorMsg 属性值
     * @return
     */
    public String getErrorMsg() {
        return this.errorMsg;
    }

    /**
     * 设置 errorMsg 属性值
     * @param errorMsg
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
