/*
 * Exception for a failed remote call. It keeps code, message, reason and rtnCode in final fields
 * and passes code and message to BusinessException as its error code and message.
 */
package com.mitetia.ywpt.exception;

/**
 * 远程接口调用失败 自定义异常
 */
public class RemoteFailException extends BusinessException {

    public RemoteFailException(String code, String message, String reason, String rtnCode) {
        super(code, message);
        this.code = code;
        this.message = message;
        this.reason = reason;
        this.rtnCode = rtnCode;
    }

    public final String code;
    public final String message;
    public final String reason;
    public final String rtnCode;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public String getRtnCode() {
        return rtnCode;
    }
}
