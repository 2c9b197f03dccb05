/*
 * Base RxJava Observer for raw string responses. Subclasses parse the string in onNext(String) and
 * report through the abstract onNext(code, msg, data) or onFail. The public fields hold the latest
 * parsed values. onSubscribe stores the Disposable so that cancel() can dispose it and call
 * onCancel only when a live subscription was actually ended.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxGenericsCallback<T> implements Observer<String> {

    public String code = "";
    public String msg = "";
    public String dataStr = "";
    public T data = null;
    public abstract void onNext(String code, String msg, T data);
    public abstract void onFail(String code, String msg) ;
    public Disposable mDisposable;

    public void onCancel(){}
    public void onStart(){}

    /**
     * Returns true only when it disposed a live subscription; null or already-disposed input
     * returns false.
     */
    public static boolean innerCancel(Disposable disposable) {
        if (disposable == null) {
            //如果当前是空的
            return false;
        } else {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                return true;
            } else {
                //已经是取消了的
                return false;
            }
        }
    }
    /**
     * 取消 访问
     */
    public void cancel() {
        if (innerCancel(mDisposable)) {
            onCancel();
        }
    }

    @Override
    public void onComplete(){}

    @Override
    public void onSubscribe(Disposable d) {
        // Disposes a previous subscription if this callback is reused for a new one.
        innerCancel(mDisposable);
        mDisposable = d;
        onStart();
    }


}
