/*
 * Helpers around a Compose AwaitPointerEventScope. They provide two await chains that end by
 * invoking the given block with the scope and continuation, a default-argument bridge for
 * awaitPointerEvent, a zero Size, and unit conversions forwarded to PointerEventConversions. Each
 * chain runs through three methods, passing every argument on unchanged. The raw chain goes from
 * delegateAwaitRaw to awaitPointerEventRaw to invokeAwaitRaw. The block chain goes from
 * delegateAwaitBlock to awaitPointerEventBlock to invokeAwaitBlock.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.input.pointer.AwaitPointerEventScope;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.unit.DpRect;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PointerEventScopes {

    public static <T> Object invokeAwaitBlock(AwaitPointerEventScope scope, long timeoutMillis,
                                       Function2<? super AwaitPointerEventScope, ? super Continuation<? super T>, ? extends Object> block,
                                       Continuation<? super T> completion) {
        // The block's return value is handed straight back, so it may be the final result or the
        // coroutine suspension marker, in which case the result later arrives through the
        // continuation.
        return block.invoke(scope, completion);
    }

    public static <T> Object invokeAwaitRaw(AwaitPointerEventScope scope, long timeoutMillis,
                                     Function2<? super AwaitPointerEventScope, ? super Continuation<? super T>, ? extends Object> block,
                                     Continuation<? super T> completion) {
        // Works like invokeAwaitBlock; the raw and block chains differ only in which of these two
        // methods they end at.
        return block.invoke(scope, completion);
    }

    public static long getZeroSize(AwaitPointerEventScope awaitPointerEventScope) {
        // Compose packs a Size's two floats into one long, so this returns the packed form of
        // width 0 and height 0.
        return SizeKt.Size(0f, 0f);
    }

    public static int roundLongToPx(AwaitPointerEventScope	 awaitPointerEventScope, long j) {
        // This and every conversion helper below pass the scope and the value unchanged to
        // PointerEventConversions and return its result untouched.
        return PointerEventConversions.roundLongToPx(awaitPointerEventScope,j);
    }

    public static int roundFloatToPx(AwaitPointerEventScope awaitPointerEventScope, float f) {
        return PointerEventConversions.roundFloatToPx(awaitPointerEventScope, f);
    }

    public static float toDpFromLong(AwaitPointerEventScope awaitPointerEventScope, long j) {
        // Compose Dp and Sp values are plain floats at this level, so the overloads differ only in
        // the type of the value converted: long, float or int.
        return PointerEventConversions.toDpFromLong(awaitPointerEventScope, j);
    }

    public static float toDpFromFloat(AwaitPointerEventScope awaitPointerEventScope, float f) {
        return PointerEventConversions.toDpFromFloat(awaitPointerEventScope, f);
    }

    public static float toDpFromInt(AwaitPointerEventScope awaitPointerEventScope, int i) {
        return PointerEventConversions.toDpFromInt(awaitPointerEventScope, i);
    }

    public static long toDpSizeFromSize(AwaitPointerEventScope awaitPointerEventScope, long j) {
        return PointerEventConversions.toDpSizeFromSize(awaitPointerEventScope, j);
    }

    public static float toSpFromLong(AwaitPointerEventScope awaitPointerEventScope, long j) {
        return PointerEventConversions.toSpFromLong(awaitPointerEventScope, j);
    }

    public static float toSpFromFloat(AwaitPointerEventScope awaitPointerEventScope, float f) {
        return PointerEventConversions.toSpFromFloat(awaitPointerEventScope, f);
    }

    public static Rect toRectFromDpRect(AwaitPointerEventScope awaitPointerEventScope, DpRect dpRect) {
        // Unlike the scalar helpers, this one returns a Rect object rather than a packed
        // primitive.
        return PointerEventConversions.toRectFromDpRect(
                awaitPointerEventScope,
                dpRect
        );
    }

    public static long toLongFromLong(AwaitPointerEventScope	awaitPointerEventScope, long j) {
        return PointerEventConversions.toLongFromLong(
                awaitPointerEventScope,
                j
        );
    }

    public static long toLongFromFloat(AwaitPointerEventScope awaitPointerEventScope, float f) {
        return PointerEventConversions.toLongFromFloat(
                awaitPointerEventScope,
                f
        );
    }

    public static long toLongFromDp(AwaitPointerEventScope awaitPointerEventScope, float f) {
        return PointerEventConversions.toLongFromDp(
                awaitPointerEventScope,
                f
        );
    }

    public static long toLongFromInt(AwaitPointerEventScope awaitPointerEventScope, int i) {
        return PointerEventConversions.toLongFromInt(
                awaitPointerEventScope,
                i
        );
    }

    public static long getZeroSizeDelegate(AwaitPointerEventScope s) {
        return getZeroSize(s);
    }

    public static Object delegateAwaitRaw(AwaitPointerEventScope s, long timeoutMillis,
                                   Function2 block, Continuation completion) {
        return awaitPointerEventRaw(s, timeoutMillis, block, completion);
    }

    /**
     * defaultFlags holds one bit for each defaulted parameter, and only bit 0, which stands for
     * pass, is read.
     */
    public static Object awaitPointerEventDefault(AwaitPointerEventScope s, PointerEventPass pass,
                                           Continuation continuation,
                                   int defaultFlags, Object defaultImpl) {
        // A non-null defaultImpl marks a super call with default arguments, which this bridge
        // rejects with UnsupportedOperationException before any waiting starts.
        if (defaultImpl != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: awaitPointerEvent");
        }
        // Bit 0 set means the pass was omitted and defaults to Main.
        PointerEventPass defaultPass = (defaultFlags & 1) != 0 ? PointerEventPass.Main : pass;
        // The chosen pass goes to the scope's own awaitPointerEvent. For example, flags 1 with
        // pass Initial waits on Main, flags 0 with pass Final waits on Final, and flags 2 also
        // keeps the given pass because bit 0 is clear.
        return s.awaitPointerEvent(defaultPass, continuation);
    }

    public static Object delegateAwaitBlock(AwaitPointerEventScope s, long timeoutMillis,
                                     Function2 block, Continuation completion) {
        return awaitPointerEventBlock(s, timeoutMillis, block, completion);
    }

    @Nullable
    public static Object awaitPointerEventRaw(AwaitPointerEventScope scope, long timeoutMillis,
                                                  @NotNull Function2 block,
                                                  @NotNull Continuation completion) {
        return invokeAwaitRaw(scope, timeoutMillis, block, completion);
    }

    @Nullable
    public static Object awaitPointerEventBlock(AwaitPointerEventScope scope, long timeoutMillis,
                                                    @NotNull
                                                    Function2 block,
                                                    @NotNull
                                                    Continuation completion) {
        return invokeAwaitBlock(scope, timeoutMillis, block, completion);
    }
}
