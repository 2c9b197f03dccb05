/*
 * Calls a Func0 and rethrows any Exception, checked or unchecked, wrapped in a new
 * RuntimeException.
 */
package unnamed;

import cn.hutool.core.lang.func.Func0;

public final class Func0Caller {
    public static Object callFunc0Unchecked(Func0 func0) {
        try {
            return func0.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
