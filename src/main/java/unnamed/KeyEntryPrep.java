package unnamed;

import android.security.keystore.KeyProtection;

public final class KeyEntryPrep {
   /**
    * Initializes KeyProtection (API 23+) before a caller imports a key entry with it, so a device
    * without it fails here rather than while the entry is being stored.
    */
   public static void prepare() {
      try {
         Class.forName(KeyProtection.class.getName(), true, KeyEntryPrep.class.getClassLoader());
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
