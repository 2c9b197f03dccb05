/*
 * Runs a VoidFunc0 and rethrows any Exception, unchecked ones included, wrapped in
 * RuntimeException.
 */
package unnamed;

import cn.hutool.core.lang.func.VoidFunc0;

public final class VoidFunc0Invoker {
  public static void callVoidFunc0(VoidFunc0 voidFunc0) {
    try {
      voidFunc0.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
