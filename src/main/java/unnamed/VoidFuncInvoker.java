/*
 * Calls a VoidFunc with the varargs and wraps any Exception it throws, even unchecked ones, in
 * RuntimeException.
 */
package unnamed;

import cn.hutool.core.lang.func.VoidFunc;

public final class VoidFuncInvoker {
  public static void callVoidFunc(VoidFunc voidFunc, Object... params) {
    try {
      voidFunc.call(params);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
