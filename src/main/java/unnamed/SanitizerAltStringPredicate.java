/*
 * Predicate whose test casts its input to String and returns IntentSanitizer.Builder.a for it;
 * and, negate and or compose through PredicateUtils.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerAltStringPredicate implements Predicate {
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
      // A non-String input throws ClassCastException here.
      return IntentSanitizer.Builder.a((String)o);
   }
}
