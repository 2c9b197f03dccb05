/*
 * Predicate that matches inputs equal to one captured ComponentName; and, negate and or build
 * composites through PredicateUtils with this matcher as the first operand.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNameMatcher implements Predicate {
   public final ComponentName component;
   
   public ComponentNameMatcher(final ComponentName component) {
      this.component = component;
   }

   @Override
   public Predicate and(Predicate predicate) {
      return PredicateUtils.and(this, predicate);
   }

   @Override
   public Predicate negate() {
      return PredicateUtils.negate(this);
   }

   @Override
   public Predicate or(Predicate predicate) {
      return PredicateUtils.or(this, predicate);
   }
   
   @Override
   public final boolean test(final Object o) {
      // Casts before comparing, so any input that is not a ComponentName throws
      // ClassCastException; a null captured component throws NullPointerException.
      return this.component.equals((ComponentName)o);
   }
}
