/*
 * Starts an Android KeyGenParameterSpec.Builder for the given keystore alias and purposes bit
 * mask.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenParameterSpecBuilders {
    public static KeyGenParameterSpec.Builder newKeyGenBuilder(String str, int i) {
        return new KeyGenParameterSpec.Builder(str, i);
    }
}
