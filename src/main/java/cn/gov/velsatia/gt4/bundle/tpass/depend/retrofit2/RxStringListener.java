/*
 * A base RxJava observer for string responses that keeps the Disposable it is handed and leaves
 * completion empty, so subclasses handle only values and errors.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接收响应报文字符串的订阅者；使用方只需实现onNext(String)与onError(Throwable)。
 * ApiManage交给onError的总是ApiFailedException。
 */
public abstract class RxStringListener implements Observer<String> {

    /**
     * This is set in onSubscribe, and callers can dispose it to cancel the request.
     */
    public Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onComplete() {
    }
}
