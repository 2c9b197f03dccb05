/*
 * Gives one static entry point for each primitive type, plus Object, that asks a Compose Composer
 * whether a value changed by calling the matching overload of Composer.changed. The marker methods
 * that follow have empty bodies.
 */
package unnamed;

import androidx.compose.runtime.ComposeCompilerApi;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.InternalComposeApi;

import org.jetbrains.annotations.Nullable;

public final class ComposerChangeTracker {
    static {
        // Reading the Composer.Companion field makes initialization of this class also initialize
        // the Composer class.
        Composer.Companion companion = Composer.Companion;
    }

    @ComposeCompilerApi
    public static boolean changedByte(Composer composer, byte value) {
        // Java overload resolution picks the changed overload that matches the declared parameter
        // type, so each wrapper here reaches a different overload.
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedChar(Composer composer, char value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedDouble(Composer composer, double value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedFloat(Composer composer, float value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedInt(Composer composer, int value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedLong(Composer composer, long value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedShort(Composer composer, short value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedBoolean(Composer composer, boolean value) {
        return composer.changed(value);
    }

    @ComposeCompilerApi
    public static boolean changedObject(Composer composer, @Nullable Object value) {
        // A null value is passed straight through, and the Composer decides how to compare it.
        return composer.changed(value);
    }

    /**
     * This marker and every other annotated marker below have empty bodies, so calling them has no
     * effect and their order does not matter.
     */
    @ComposeCompilerApi public static void endDefaultsMarker() {
    }

    @InternalComposeApi public static void internalEndMarker() {
    }

    @InternalComposeApi public static void internalStartMarker() {
    }

    @ComposeCompilerApi public static void startGroupMarker() {
    }

    @ComposeCompilerApi public static void endGroupMarker() {
    }

    @ComposeCompilerApi public static void skipGroupMarker() {
    }

    @InternalComposeApi public static void internalStopMarker() {
    }

    @ComposeCompilerApi public static void startReplaceMarker() {
    }

    @ComposeCompilerApi public static void startDefaultsMarker() {
    }

}
