/*
 * Predicate that passes any object, uncast, to IntentSanitizer.Builder.l and returns the result;
 * combinators come from PredicateUtils.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerObjectPredicate implements Predicate {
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
      // No cast, so an input of any type reaches l.
      return IntentSanitizer.Builder.l(o);
   }
}
