/*
 * Forwards the start and stop of a touch drag to a slider touch listener; each method casts the
 * source to Slider, so any other type throws ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class SliderTouchDispatcher {
   public static void dispatchStartTrackingTouch(Slider.OnSliderTouchListener onSliderTouchListener, @NonNull Object slider) {
      onSliderTouchListener.onStartTrackingTouch((Slider)slider);
   }

   public static void dispatchStopTrackingTouch(Slider.OnSliderTouchListener onSliderTouchListener, @NonNull Object slider) {
      onSliderTouchListener.onStopTrackingTouch((Slider)slider);
   }
}
