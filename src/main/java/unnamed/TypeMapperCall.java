/*
 * Func0 that holds one reflective Type and on each call returns ActualTypeMapperPool.a for it;
 * callWithRuntimeException routes through Func0Caller.
 */
package unnamed;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.lang.reflect.ActualTypeMapperPool;

import java.lang.reflect.Type;

public final class TypeMapperCall implements Func0 {
   public final Type type;
   
   public TypeMapperCall(final Type type) {
      this.type = type;
   }
   
   @Override
   public final Object call() {
      return ActualTypeMapperPool.a(type);
   }

   @Override
   public Object callWithRuntimeException() {
      return Func0Caller.callFunc0Unchecked(this);
   }
}
