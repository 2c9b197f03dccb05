/*
 * Resolves a navigation argument type through NavType.Companion, and retries with the unchanged
 * name when the rewritten j$ name is not found as a class.
 */
package unnamed;

import androidx.navigation.NavType;

public final class NavTypeResolver {
   // Types named "java..." are looked up under the desugared "j$" prefix first.
   public static NavType fromArgTypeWithFallback(NavType.Companion companion, String type, String packageName) {
      boolean startsWith;
      // A null type skips the rewrite and goes straight to fromArgType.
      if (type != null) {
         startsWith = type.startsWith("java");
      } else {
         startsWith = false;
      }
      if (startsWith) {
         try {
            // Drops the leading four characters, so java.time.Instant is looked up as
            // j$.time.Instant.
            String substring = type.substring(4);
            return companion.fromArgType(("j$" + substring), packageName);
         } catch (RuntimeException e) {
            // Only a RuntimeException caused by ClassNotFoundException triggers the fallback; any
            // other is rethrown.
            if (!(e.getCause() instanceof ClassNotFoundException)) {
               throw e;
            }
            return companion.fromArgType(type, packageName);
         }
      } else {
         return companion.fromArgType(type, packageName);
      }
   }
}
