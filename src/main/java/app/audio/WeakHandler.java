/*
 * Handler base that holds its owner only through a WeakReference and forwards each message to
 * dispatch with that owner, skipping it once the owner is gone.
 */
package app.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    //弱引用
    public WeakReference<T> ref;

    public abstract void dispatch(T ref, Message msg);

    public WeakHandler(Looper ops, T r) {
        super(ops);
        ref = new WeakReference<>(r);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (ref.get() == null) return;
        dispatch(ref.get(), msg);
    }
}
