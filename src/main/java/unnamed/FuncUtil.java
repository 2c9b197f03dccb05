/*
 * Calls a Func1 and wraps any Exception it throws, unchecked ones included, in a new
 * RuntimeException.
 */
package unnamed;

import cn.hutool.core.lang.func.Func1;

public final class FuncUtil {

    public static Object callUnchecked(Func1 func, Object parameter) {
        try {
            return func.call(parameter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
