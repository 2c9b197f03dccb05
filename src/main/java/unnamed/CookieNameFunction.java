/*
 * A hutool Func1 that maps an HttpCookie to its name; an input of any other type fails the cast
 * with ClassCastException.
 */
package unnamed;

import cn.hutool.core.lang.func.Func1;

import java.net.HttpCookie;

public final class CookieNameFunction implements Func1 {
    @Override
    public Object callWithRuntimeException(Object obj) {
        return FuncUtil.callUnchecked(this, obj);
    }

    @Override // cn.hutool.core.lang.func.Func1
    public final Object call(Object obj) {
        return ((HttpCookie) obj).getName();
    }
}
