/*
 * Holds a class and an argument array for later reflective construction; nothing is cached, so
 * every call builds a new instance, and callWithRuntimeException goes through Func0Caller.
 */
package unnamed;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.lang.func.Func0;

/**
 * Deferred call to ReflectUtil.newInstance with the captured class and parameter array.
 */
public final class SingletonCreator implements Func0 {
   public final Class clazz;
   /**
    * The array is kept by reference, so changes made to it later affect the next call.
    */
   public final Object[] params;
   
   public SingletonCreator(final Class clazz, final Object[] params) {
      this.clazz = clazz;
      this.params = params;
   }
   
   @Override
   public final Object call() {
      return ReflectUtil.newInstance(this.clazz, this.params);
   }

   @Override
   public Object callWithRuntimeException() {
      return Func0Caller.callFunc0Unchecked(this);
   }
}
