/*
 * Helpers that read a CameraX ReadableConfig. Each one first fetches the underlying Config through
 * getConfig and then calls the matching Config method, so every call queries whatever config
 * getConfig returns at that moment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

public final class ReadableConfigs {

    public static boolean hasOption(ReadableConfig readableConfig, @NonNull Config.Option option) {
        return readableConfig.getConfig().containsOption(option);
    }

    public static void findOptions2(ReadableConfig readableConfig, @NonNull String str, @NonNull Config.OptionMatcher optionMatcher) {
        // Options are found by the search string str and each one is reported to optionMatcher;
        // nothing is returned.
        readableConfig.getConfig().findOptions(str, optionMatcher);
    }

    public static @NonNull Set getPriorities2(ReadableConfig readableConfig, @NonNull Config.Option option) {
        // An option can be stored at several priorities, and this returns the set of them.
        return readableConfig.getConfig().getPriorities(option);
    }

    public static @NonNull Config.OptionPriority getOptionPriority2(ReadableConfig readableConfig, @NonNull Config.Option option) {
        return readableConfig.getConfig().getOptionPriority(option);
    }

    public static @NonNull Set listOptions2(ReadableConfig readableConfig) {
        return readableConfig.getConfig().listOptions();
    }

    public static @Nullable Object retrieveOption2(ReadableConfig readableConfig, @NonNull Config.Option option) {
        return readableConfig.getConfig().retrieveOption(option);
    }

    public static @Nullable Object retrieveOptionOr(ReadableConfig readableConfig, @NonNull Config.Option option, @Nullable Object obj) {
        // When the option is absent, obj is returned, and it may be null.
        return readableConfig.getConfig().retrieveOption(option, obj);
    }

    public static @Nullable Object retrieveOptionWithPriority2(ReadableConfig readableConfig, @NonNull Config.Option option, @NonNull Config.OptionPriority optionPriority) {
        // Reads the value stored at the given priority rather than whichever value wins overall.
        return readableConfig.getConfig().retrieveOptionWithPriority(option, optionPriority);
    }
}
