/*
 * Casts the source object to RangeSlider and forwards it, with the float value and the boolean, to
 * the listener's onValueChange.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderChangeNotifier {
    public static void notifyValueChange(RangeSlider.OnChangeListener onChangeListener, @NonNull Object obj, float f, boolean z) {
        onChangeListener.onValueChange((RangeSlider) obj, f, z);
    }
}
