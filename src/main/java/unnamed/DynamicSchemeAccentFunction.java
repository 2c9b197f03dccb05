/*
 * Function bound to one MaterialDynamicColors instance: apply casts its input to DynamicScheme and
 * returns MaterialDynamicColors.h0 called with that instance and the scheme. andThen and compose
 * delegate to the desugared Function$_CC defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicSchemeAccentFunction implements Function {
   public final MaterialDynamicColors materialDynamicColors;
   
   public DynamicSchemeAccentFunction( MaterialDynamicColors materialDynamicColors) {
      this.materialDynamicColors = materialDynamicColors;
   }
   
   public Function andThen( Function function) {
      return Function$_CC.$default$andThen(this, function);
   }
   
   @Override
   public final Object apply( Object object) {
      // An input that is not a DynamicScheme throws ClassCastException before h0 runs.
      return MaterialDynamicColors.h0(this.materialDynamicColors, (DynamicScheme)object);
   }
   
   public Function compose( Function function) {
      return Function$_CC.$default$compose(this, function);
   }
}
