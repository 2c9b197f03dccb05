/*
 * Returns a fresh, unlocked java.util.concurrent StampedLock on each call.
 */
package unnamed;

import java.util.concurrent.locks.StampedLock;

public final class StampedLockFactory {

    public static StampedLock newStampedLock() {
        return new StampedLock();
    }
}
