package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.input.pointer.AwaitPointerEventScope;
import androidx.compose.ui.unit.DpRect;

import java.lang.reflect.InvocationTargetException;

/**
 * Static forms of the Density conversions that AwaitPointerEventScope inherits, each handing on to
 * the library's own AwaitPointerEventScope.DefaultImpls member. Dp, TextUnit, Size and DpSize are
 * Kotlin value classes, so those members carry hashed JVM names that Java source cannot spell; they
 * are reached by those names. Sp and size values travel as their packed long bits.
 */
public final class PointerEventConversions {

    public static int roundLongToPx(AwaitPointerEventScope scope, long sp) {
        return (int) defaultImpl("roundToPx--R2X_6o", long.class, scope, sp);
    }

    public static int roundFloatToPx(AwaitPointerEventScope scope, float dp) {
        return (int) defaultImpl("roundToPx-0680j_4", float.class, scope, dp);
    }

    public static float toDpFromLong(AwaitPointerEventScope scope, long sp) {
        return (float) defaultImpl("toDp-GaN1DYA", long.class, scope, sp);
    }

    public static float toDpFromFloat(AwaitPointerEventScope scope, float px) {
        return (float) defaultImpl("toDp-u2uoSUM", float.class, scope, px);
    }

    public static float toDpFromInt(AwaitPointerEventScope scope, int px) {
        return (float) defaultImpl("toDp-u2uoSUM", int.class, scope, px);
    }

    public static long toDpSizeFromSize(AwaitPointerEventScope scope, long size) {
        return (long) defaultImpl("toDpSize-k-rfVVM", long.class, scope, size);
    }

    public static float toSpFromLong(AwaitPointerEventScope scope, long sp) {
        // Sp to pixels.
        return (float) defaultImpl("toPx--R2X_6o", long.class, scope, sp);
    }

    public static float toSpFromFloat(AwaitPointerEventScope scope, float dp) {
        // Dp to pixels.
        return (float) defaultImpl("toPx-0680j_4", float.class, scope, dp);
    }

    public static Rect toRectFromDpRect(AwaitPointerEventScope scope, DpRect dpRect) {
        return AwaitPointerEventScope.DefaultImpls.toRect(scope, dpRect);
    }

    public static long toLongFromLong(AwaitPointerEventScope scope, long dpSize) {
        // DpSize to Size.
        return (long) defaultImpl("toSize-XkaWNTQ", long.class, scope, dpSize);
    }

    public static long toLongFromFloat(AwaitPointerEventScope scope, float dp) {
        // Dp to sp.
        return (long) defaultImpl("toSp-0xMU5do", float.class, scope, dp);
    }

    public static long toLongFromDp(AwaitPointerEventScope scope, float px) {
        // Pixels to sp.
        return (long) defaultImpl("toSp-kPz2Gy4", float.class, scope, px);
    }

    public static long toLongFromInt(AwaitPointerEventScope scope, int px) {
        return (long) defaultImpl("toSp-kPz2Gy4", int.class, scope, px);
    }

    private static Object defaultImpl(String jvmName, Class<?> valueType, AwaitPointerEventScope scope, Object value) {
        try {
            return AwaitPointerEventScope.DefaultImpls.class
                    .getMethod(jvmName, AwaitPointerEventScope.class, valueType)
                    .invoke(null, scope, value);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
