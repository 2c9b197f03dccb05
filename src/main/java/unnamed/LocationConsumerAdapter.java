/*
 * Adapts an androidx.core.util.Consumer to java.util.function.Consumer. Each accepted object is
 * cast to Location and handed to the wrapped consumer. A non-Location argument throws
 * ClassCastException before the delegate runs.
 */
package unnamed;

import android.location.Location;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class LocationConsumerAdapter implements Consumer {
    public final androidx.core.util.Consumer delegate;

    public LocationConsumerAdapter(androidx.core.util.Consumer consumer) {
        this.delegate = consumer;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.delegate.accept((Location) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
