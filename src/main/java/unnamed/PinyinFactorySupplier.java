/*
 * Func0 whose call creates a pinyin engine through PinyinFactory.create; the unchecked variant
 * routes through Func0Caller.
 */
package unnamed;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.extra.pinyin.engine.PinyinFactory;

public final class PinyinFactorySupplier implements Func0 {
   @Override
   public final Object call() {
      return PinyinFactory.create();
   }

   @Override
   public Object callWithRuntimeException() {
      return Func0Caller.callFunc0Unchecked(this);
   }
}
