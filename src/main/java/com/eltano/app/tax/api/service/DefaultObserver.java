/*
 * Gives RxJava subscribers a base class that passes each emitted value to onSuccess and turns each
 * stream error into a toast chosen by error type. onNext and onError both end by calling onFinish,
 * so subclasses can put cleanup there, while onComplete does nothing. Recognized errors become
 * ExceptionReason values shown by onException, and unrecognized ones fall to onFail, which toasts
 * the raw message.
 */
package com.eltano.app.tax.api.service;

import cn.hutool.http.HttpException;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;

// Observer默认实现抽象类
public abstract class DefaultObserver<T> implements Observer<T> {

    // 异常原因
    public enum ExceptionReason {
        PARSE_ERROR, // 解析数据失败
        BAD_NETWORK, // 网络问题
        CONNECT_ERROR, // 连接错误
        CONNECT_TIMEOUT, // 连接超时
        UNKNOWN_ERROR; // 未知错误
    }

    // 订阅回调
    @Override
    public void onSubscribe(Disposable d) {}

    // 下一步回调
    @Override
    public void onNext(T t) {
        // A JSONException from onSuccess is reported as PARSE_ERROR and onFinish still runs; any other
        // exception thrown by onSuccess skips onFinish.
        try {
            onSuccess(t);
        } catch (JSONException e) {
            e.printStackTrace();
            onException(ExceptionReason.PARSE_ERROR);
        }
        onFinish();
    }

    // 操作成功
    public abstract void onSuccess(T t) throws JSONException;

    // 操作结束
    public void onFinish() { }

    // 错误回调
    @Override
    public void onError(Throwable e) {
        // Logs and prints every error before classification, whichever branch follows.
        LogUtils.e(e.getMessage());
        e.printStackTrace();
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException extends InterruptedIOException, so socket timeouts land here.
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            // Unmatched errors, such as an IllegalStateException, toast their own message through
            // onFail instead of using UNKNOWN_ERROR.
            onFail(e.getMessage());
        }

        // Runs after every branch, so subclasses get exactly one onFinish call per error.
        onFinish();
    }

    // 其它错误
    public void onFail(String msg) {
        ToastUtils.showLong(msg);
    }

    // 异常回调
    public void onException(ExceptionReason reason) {
        // UNKNOWN_ERROR and any unlisted value share the generic message, and subclasses can
        // override this method to change the texts.
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.showLong("网络异常");
                break;

            case CONNECT_TIMEOUT:
                ToastUtils.showLong("连接超时");
                break;

            case BAD_NETWORK:
                ToastUtils.showLong("网络错误");
                break;

            case PARSE_ERROR:
                ToastUtils.showLong("实体错误");
                break;

            case UNKNOWN_ERROR:
            default:
                ToastUtils.showLong("未知错误");
                break;
        }
    }

    @Override
    public void onComplete() {}
}
