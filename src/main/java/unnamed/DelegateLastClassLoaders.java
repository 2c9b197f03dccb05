/*
 * Creates a DelegateLastClassLoader over the given class path string with the given parent loader.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class DelegateLastClassLoaders {
   public static DelegateLastClassLoader createDelegateLastClassLoader(String str, ClassLoader classLoader) {
      return new DelegateLastClassLoader(str, classLoader);
   }
}
