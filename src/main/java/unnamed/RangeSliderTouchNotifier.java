/*
 * Forwards start and stop touch events to a RangeSlider.OnSliderTouchListener. The source object
 * is cast to RangeSlider first, so a non-slider source throws ClassCastException before the
 * listener runs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderTouchNotifier {
    public static void notifyStartTrackingTouch(RangeSlider.OnSliderTouchListener onSliderTouchListener, @NonNull Object obj) {
        onSliderTouchListener.onStartTrackingTouch((RangeSlider) obj);
    }

    public static void notifyStopTrackingTouch(RangeSlider.OnSliderTouchListener onSliderTouchListener, @NonNull Object obj) {
        onSliderTouchListener.onStopTrackingTouch((RangeSlider) obj);
    }
}
