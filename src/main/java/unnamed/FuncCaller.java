/*
 * Calls a Func with the given arguments and wraps any Exception it throws, unchecked ones
 * included, in a RuntimeException.
 */
package unnamed;

import cn.hutool.core.lang.func.Func;

public final class FuncCaller {
    public static Object callUnchecked(Func func, Object... args) {
        try {
            return func.call(args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
