/*
 * A checked exception type whose four constructors pass the message and cause unchanged to
 * Exception.
 */
package com.mitetia.common.exception;

/**
 * 异常基类，业务、服务、通道异常都由此派生
 */
public class BaseException extends Exception {

    public BaseException() {
        super();
    }

    public BaseException(String msg) {
        super(msg);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public BaseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
