/*
 * Converts between sp, dp, pixel and size values on a PointerInputScope by looking up DefaultImpls
 * members by their JVM name and parameter type at call time. Each public method passes its
 * argument through one private reflective helper and casts the boxed result back to its own return
 * type.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.DpRect;

import java.lang.reflect.InvocationTargetException;

/**
 * Static forms of the Density conversions that PointerInputScope inherits, each handing on to
 * the library's own PointerInputScope.DefaultImpls member. Dp, TextUnit, Size and DpSize are
 * Kotlin value classes, so those members carry hashed JVM names that Java source cannot spell; they
 * are reached by those names. Sp and size values travel as their packed long bits.
 */
public final class DensityDefaults {

    public static int roundSpToPx(PointerInputScope scope, long sp) {
        // getMethod matches the exact parameter type, so the long.class given here must be the
        // value class's underlying primitive.
        return (int) defaultImpl("roundToPx--R2X_6o", long.class, scope, sp);
    }

    public static int roundDpToPx(PointerInputScope scope, float dp) {
        return (int) defaultImpl("roundToPx-0680j_4", float.class, scope, dp);
    }

    public static float spToDp(PointerInputScope scope, long sp) {
        return (float) defaultImpl("toDp-GaN1DYA", long.class, scope, sp);
    }

    public static float floatToDp(PointerInputScope scope, float px) {
        return (float) defaultImpl("toDp-u2uoSUM", float.class, scope, px);
    }

    public static float intToDp(PointerInputScope scope, int px) {
        // Same JVM name as floatToDp. The int.class argument selects the other overload.
        return (float) defaultImpl("toDp-u2uoSUM", int.class, scope, px);
    }

    public static long toDpSize(PointerInputScope scope, long size) {
        return (long) defaultImpl("toDpSize-k-rfVVM", long.class, scope, size);
    }

    public static float spToPx(PointerInputScope scope, long sp) {
        return (float) defaultImpl("toPx--R2X_6o", long.class, scope, sp);
    }

    public static float dpToPx(PointerInputScope scope, float dp) {
        return (float) defaultImpl("toPx-0680j_4", float.class, scope, dp);
    }

    public static Rect toRect(PointerInputScope scope, DpRect rect) {
        // DpRect is an ordinary class, so this member has a plain name and is called directly.
        return PointerInputScope.DefaultImpls.toRect(scope, rect);
    }

    public static long toSize(PointerInputScope scope, long dpSize) {
        return (long) defaultImpl("toSize-XkaWNTQ", long.class, scope, dpSize);
    }

    public static long dpToSp(PointerInputScope scope, float dp) {
        return (long) defaultImpl("toSp-0xMU5do", float.class, scope, dp);
    }

    public static long floatToSp(PointerInputScope scope, float px) {
        return (long) defaultImpl("toSp-kPz2Gy4", float.class, scope, px);
    }

    public static long intToSp(PointerInputScope scope, int px) {
        return (long) defaultImpl("toSp-kPz2Gy4", int.class, scope, px);
    }

    /**
     * Looks the member up on every call, with no cache. invoke gets a null target because
     * DefaultImpls members are static. The primitive argument is boxed on the way in and unboxed
     * by invoke. If the name or parameter type has no match, the result is an
     * IllegalStateException wrapping NoSuchMethodException.
     */
    private static Object defaultImpl(String jvmName, Class<?> valueType, PointerInputScope scope, Object value) {
        try {
            return PointerInputScope.DefaultImpls.class
                    .getMethod(jvmName, PointerInputScope.class, valueType)
                    .invoke(null, scope, value);
        } catch (InvocationTargetException e) {
            // Unwraps the cause so that a runtime exception thrown by the library reaches the
            // caller as it is. Checked causes and Errors are wrapped instead.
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
