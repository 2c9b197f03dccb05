/*
 * Decides whether an animation has run its full length at a given play time in nanoseconds.
 */
package unnamed;

import androidx.compose.animation.core.Animation;

public final class AnimationFinishedChecks {
   public static boolean isAnimationFinished(Animation animation, long playTime) {
      // Inclusive: a play time equal to the duration already counts as finished.
      return playTime >= animation.getDurationNanos();
   }

   public static boolean isDone(Animation animation, long playTime) {
      return isAnimationFinished(animation, playTime);
   }
}
