/*
 * Consumer bound to one ConverterRegistry: each accepted object is cast to a hutool Converter and
 * passed, with the registry, to ConverterRegistry.a. andThen chains through the desugared
 * Consumer$_CC default.
 */
package unnamed;

import cn.hutool.core.convert.Converter;
import cn.hutool.core.convert.ConverterRegistry;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class ConverterRegistrar implements Consumer {
   public final ConverterRegistry registry;
   
   public ConverterRegistrar(final ConverterRegistry registry) {
      this.registry = registry;
   }
   
   @Override
   public final void accept(final Object o) {
      // An input that is not a Converter fails here with ClassCastException.
      ConverterRegistry.a(this.registry, (Converter)o);
   }

   public Consumer andThen(final Consumer consumer) {
      return Consumer$_CC.$default$andThen(this, consumer);
   }
}
