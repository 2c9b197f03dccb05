package com.mitetia.ywpt.exception;

import com.mitetia.common.exception.BaseException;

/***
 * 通道二次开发异常类
 *
 */
public class ChannelFilterException extends BaseException {
	
	
	/**
	 * 构造
	 */
	public ChannelFilterException() {
		// Unlike BusinessException and ServiceException, none of these constructors set an error
		// code themselves.
		super();
	}
	
	/**
	 * 构造
	 * @param cause
	 */
	public ChannelFilterException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * 构造
	 * @param msg
	 */
	public ChannelFilterException(String msg) {
		super(msg);
	}
	
	/**
	 * 构造
	 * @param msg
	 * @param cause
	 */
	public ChannelFilterException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
