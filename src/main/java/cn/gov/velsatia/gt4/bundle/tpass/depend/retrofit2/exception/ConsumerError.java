/*
 * Converts any Throwable into an ApiFailedException with a numeric code and a message. Socket,
 * DNS, timeout, HTTP-status and TLS handshake failures share the HTTP_REQUEST_EXCEPTION code with
 * a fixed user-facing message. An ApiFailedException keeps its own code and message. Anything else
 * gets HTTP_RESPONSE_EXCEPTION with the throwable's message.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception;

import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * @description 异常处理类
 */
public class ConsumerError {

    /**
     * @param e
     * @return ApiFailedException
     * @description: 对发生的异常进行处理
     * @method handleException
     */
    public static ApiFailedException handleException(Throwable e) {
        String errMsg;
        int errCode;
        // None of the five network types subclasses another, so order does not matter among them;
        // subclasses such as ConnectException land in this first branch.
        if (e instanceof SocketException) {
            errCode = DependMessage.HTTP_REQUEST_EXCEPTION.getCode();
            errMsg = "Socket异常，请检查网络后重试";
        } else if (e instanceof UnknownHostException) {
            errCode = DependMessage.HTTP_REQUEST_EXCEPTION.getCode();
            errMsg = "无法连接服务器，请检查网络后重试";
        } else if (e instanceof SocketTimeoutException) {
            errCode = DependMessage.HTTP_REQUEST_EXCEPTION.getCode();
            errMsg = "连接服务器超时，请检查网络后重试";
        } else if (e instanceof HttpException) {
            errCode = DependMessage.HTTP_REQUEST_EXCEPTION.getCode();
            errMsg = "请求异常，请检查网络后重试";
        } else if (e instanceof SSLHandshakeException) {
            errCode = DependMessage.HTTP_REQUEST_EXCEPTION.getCode();
            errMsg = "SSL连接异常，请检查网络后重试";
        } else if (e instanceof ApiFailedException) {
            ApiFailedException apiFailedException = (ApiFailedException) e;
            errCode = apiFailedException.getCode();
            errMsg = e.getMessage();
        } else {
            // The message can be null, for example for a bare NullPointerException.
            errCode = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
            errMsg = e.getMessage();
        }
        return new ApiFailedException(errCode, errMsg);
    }
}
