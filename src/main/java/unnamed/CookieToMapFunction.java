package unnamed;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.extra.servlet.ServletUtil;

import javax.servlet.http.Cookie;

/**
 * Func1 adapter that casts each input to Cookie and passes it to ServletUtil.a.
 */
public final class CookieToMapFunction implements Func1 {
   @Override
   public final Object call(final Object o) {
      // Input that is not a Cookie throws ClassCastException.
      return ServletUtil.a((Cookie)o);
   }

   @Override
   public Object callWithRuntimeException(final Object o) {
      return Func1Defaults.callWithRuntimeException(this, o);
   }
}
