/*
 * Supplies fixed results for the four nested-scroll callbacks of a NestedScrollConnection. Both
 * scroll dispatches return Offset zero and both flings return a boxed zero Velocity, without
 * reading the connection, the offsets, the velocities or the continuation. The call* methods
 * forward to the base methods, and the fling methods forward once more to the *Suspend methods,
 * which return their value directly.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NestedScrollBridge {
    @Nullable
    public static Object postFling(NestedScrollConnection connection, long consumed, long available, @NotNull Continuation continuation) {
        return postFlingSuspend(connection, consumed, available, continuation);
    }

    public static long postScrollDispatch(NestedScrollConnection connection, long consumed, long available, int source) {
        // The result depends on none of the arguments: any source and any offsets give Offset
        // zero, packed as a long.
        return Offset.Companion.getZero_F1C5BW0();
    }

    @Nullable
    public static Object preFling(NestedScrollConnection connection, long available, @NotNull Continuation continuation) {
        return preFlingSuspend(connection, available, continuation);
    }

    public static long preScrollDispatch(NestedScrollConnection connection, long available, int source) {
        return Offset.Companion.getZero_F1C5BW0();
    }

    public static Object callPostFling(NestedScrollConnection connection, long consumed, long available, Continuation continuation) {
        return postFling(connection, consumed, available, continuation);
    }

    public static long callPostScrollDispatch(NestedScrollConnection connection, long consumed, long available, int source) {
        return postScrollDispatch(connection, consumed, available, source);
    }

    public static Object callPreFling(NestedScrollConnection connection, long available, Continuation continuation) {
        return preFling(connection, available, continuation);
    }

    public static long callPreScrollDispatch(NestedScrollConnection connection, long available, int source) {
        return preScrollDispatch(connection, available, source);
    }

    public static Object postFlingSuspend(NestedScrollConnection connection, long consumed, long available,
            Continuation<? super Velocity> continuation) {
        // The packed zero Velocity is boxed because this suspend-style signature returns Object.
        // The value is returned at once, so the continuation is never resumed here.
        return Velocity.box_impl(Velocity.Companion.getZero_9UxMQ8M());
    }

    public static Object preFlingSuspend(NestedScrollConnection connection, long available, Continuation<? super Velocity> continuation) {
        return Velocity.box_impl(Velocity.Companion.getZero_9UxMQ8M());
    }
}
