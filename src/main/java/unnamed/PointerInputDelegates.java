/*
 * Gives a PointerInputScope static defaults: a zero Size, a disabled flag that is always false
 * with a setter that stores nothing, and dp, sp, pixel and size conversions that all forward to
 * DensityDefaults with the scope. The call* methods forward to the local defaults.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.DpRect;

public final class PointerInputDelegates {

    public static long getZeroSize(PointerInputScope scope) {
        // SizeKt.Size packs width and height into one long, so 0f, 0f gives the zero size whatever
        // the scope's real size is.
        return SizeKt.Size(0f, 0f);
    }

    public static boolean isDisabled(PointerInputScope scope) {
        return false;
    }

    /**
     * The disabled argument is dropped, so isDisabled still returns false after any call here.
     */
    public static void setDisabled(PointerInputScope scope, boolean disabled) {
    }

    public static long callGetZeroSize(PointerInputScope scope) {
        return getZeroSize(scope);
    }

    public static boolean callIsDisabled(PointerInputScope scope) {
        return isDisabled(scope);
    }

    /**
     * Sp and DpSize values arrive as packed longs and dp values as floats, as Compose encodes
     * them. Each conversion is computed entirely in DensityDefaults.
     */
    public static int roundSpToPx(PointerInputScope scope, long value) {
        return DensityDefaults.roundSpToPx(scope, value);
    }

    public static int roundDpToPx(PointerInputScope scope, float value) {
        return DensityDefaults.roundDpToPx(scope, value);
    }

    public static void callSetDisabled(PointerInputScope scope, boolean disabled) {
        setDisabled(scope, disabled);
    }

    public static float spToDp(PointerInputScope scope, long value) {
        return DensityDefaults.spToDp(scope, value);
    }

    public static float floatToDp(PointerInputScope scope, float value) {
        return DensityDefaults.floatToDp(scope, value);
    }

    public static float intToDp(PointerInputScope scope, int value) {
        return DensityDefaults.intToDp(scope, value);
    }

    public static long toDpSize(PointerInputScope scope, long value) {
        return DensityDefaults.toDpSize(scope, value);
    }

    public static float spToPx(PointerInputScope scope, long value) {
        return DensityDefaults.spToPx(scope, value);
    }

    public static float dpToPx(PointerInputScope scope, float value) {
        return DensityDefaults.dpToPx(scope, value);
    }

    public static Rect toRect(PointerInputScope scope, DpRect rect) {
        return DensityDefaults.toRect(scope, rect);
    }

    public static long toSize(PointerInputScope scope, long value) {
        return DensityDefaults.toSize(scope, value);
    }

    public static long dpToSp(PointerInputScope scope, float value) {
        return DensityDefaults.dpToSp(scope, value);
    }

    public static long floatToSp(PointerInputScope scope, float value) {
        return DensityDefaults.floatToSp(scope, value);
    }

    public static long intToSp(PointerInputScope scope, int value) {
        return DensityDefaults.intToSp(scope, value);
    }
}
