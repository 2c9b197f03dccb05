/*
 * Function that captures a supplier, a cglib Converter and a BiConsumer, then on each apply passes
 * all three plus the input to CglibUtil.a and returns its result. The three captured values are
 * final and shared by every call. andThen and compose delegate to the desugared Function$_CC
 * default implementations.
 */
package unnamed;

import cn.hutool.extra.cglib.CglibUtil;

import j$.util.function.Function$_CC;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.sf.cglib.core.Converter;

public final class CglibCopyFunction implements Function {
   public final Supplier supplier;
   public final Converter converter;
   public final BiConsumer consumer;
   
   public CglibCopyFunction(final Supplier supplier, final Converter converter, final BiConsumer consumer) {
      this.supplier = supplier;
      this.converter = converter;
      this.consumer = consumer;
   }
   
   public Function andThen(final Function function) {
      return Function$_CC.$default$andThen(this, function);
   }
   
   @Override
   public final Object apply(final Object o) {
      return CglibUtil.a(this.supplier, this.converter, this.consumer, o);
   }
   
   public Function compose(final Function function) {
      return Function$_CC.$default$compose(this, function);
   }
}
