package unnamed;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyStoreInitializer {
   /**
    * Initializes KeyGenParameterSpec (API 23+) before a caller builds one, so a device without
    * it fails here rather than halfway through building a key.
    */
   public static void initialize() {
      try {
         Class.forName(KeyGenParameterSpec.class.getName(), true, KeyStoreInitializer.class.getClassLoader());
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
