/*
 * Gets Hutool Log instances by class or by name. The no-argument form finds the caller's caller
 * through CallerUtil and uses that class.
 */
package unnamed;

import cn.hutool.core.lang.caller.CallerUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

public final class LogUtil {

    public static Log getLogger() {
        return LogFactory.get(CallerUtil.getCallerCaller());
    }

    public static Log getLogger(Class<?> cls) {
        return LogFactory.get(cls);
    }

    public static Log getLogger(String name) { return LogFactory.get(name); }
}
