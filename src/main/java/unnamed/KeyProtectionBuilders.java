package unnamed;

import android.security.keystore.KeyProtection;

public final class KeyProtectionBuilders {
    /**
     * i is a KeyProperties purpose bit mask.
     */
    public static KeyProtection.Builder newBuilder(int i) {
        return new KeyProtection.Builder(i);
    }
}
