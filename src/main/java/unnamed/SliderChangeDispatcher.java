/*
 * Forwards a value change to a slider change listener, casting the source object to Slider first;
 * a non-Slider source throws ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class SliderChangeDispatcher {
   public static void dispatchValueChange(Slider.OnChangeListener onChangeListener, @NonNull Object slider, float value, boolean fromUser) {
      onChangeListener.onValueChange((Slider)slider, value, fromUser);
   }
}
