/*
 * Casts any object to OutcomeReceiver; null passes, and any other type throws ClassCastException.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverCast {

    public static OutcomeReceiver cast(Object receiver) {
        return (OutcomeReceiver) receiver;
    }

}
