package unnamed;

import cn.hutool.core.lang.func.Func1;

import javax.servlet.http.Cookie;

/**
 * Func1 adapter that casts each input to Cookie and gives its name.
 */
public final class CookieToMapFunction implements Func1 {
   @Override
   public final Object call(final Object o) {
      // Input that is not a Cookie throws ClassCastException.
      return ((Cookie)o).getName();
   }

   @Override
   public Object callWithRuntimeException(final Object o) {
      return FuncUtil.callUnchecked(this, o);
   }
}
