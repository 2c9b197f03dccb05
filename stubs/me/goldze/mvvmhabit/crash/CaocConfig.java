// Stand-in for MVVMHabit's crash-screen settings (not served by any registry here; the library shows an
// error screen after a crash). The Builder keeps the settings and apply() makes them current. When
// enabled, a crash is logged through KLog (with its stack trace when showErrorDetails is on) before the previous
// handler takes it; with background mode silent nothing is shown. The stand-in has no error screen.
package me.goldze.mvvmhabit.crash;

import android.util.Log;

import androidx.annotation.DrawableRes;

import me.goldze.mvvmhabit.utils.KLog;

public class CaocConfig {
    public static final int BACKGROUND_MODE_SILENT = 0;

    private static CaocConfig current = new CaocConfig();
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static boolean handlerInstalled;

    private int backgroundMode = BACKGROUND_MODE_SILENT;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities = false;
    private int minTimeBetweenCrashesMs = 3000;
    private int errorDrawable;
    private long lastCrashTime;

    public static CaocConfig getConfig() {
        return current;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public boolean isTrackActivities() {
        return trackActivities;
    }

    public int getMinTimeBetweenCrashesMs() {
        return minTimeBetweenCrashesMs;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    /**
     * Installs the handler only on the first apply() that has enabled on. In the real library,
     * CustomActivityOnCrash installs its handler at app start and apply() only stores the
     * settings, so here nothing is caught until apply() runs.
     */
    private static synchronized void install() {
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            CaocConfig config = current;
            if (config.enabled) {
                long now = System.currentTimeMillis();
                // A crash soon after the last one is only passed on, as a crash loop.
                if (now - config.lastCrashTime >= config.minTimeBetweenCrashesMs) {
                    if (config.showErrorDetails) {
                        KLog.e("App crashed on " + thread.getName() + "\n" + Log.getStackTraceString(throwable));
                    } else {
                        KLog.e("App crashed on " + thread.getName() + ": " + throwable);
                    }
                }
                // Lives only in memory on this config object, so a restarted process or a new
                // apply() starts it again at zero. The library keeps the last crash time in
                // SharedPreferences.
                config.lastCrashTime = now;
            }
            // The library starts its error activity at this point. Here every crash ends in the
            // previous handler, whatever backgroundMode says. showRestartButton, trackActivities
            // and errorDrawable are kept only for their getters.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        });
    }

    public static class Builder {
        private final CaocConfig config = new CaocConfig();

        public static Builder create() {
            Builder builder = new Builder();
            CaocConfig c = current;
            builder.config.backgroundMode = c.backgroundMode;
            builder.config.enabled = c.enabled;
            builder.config.showErrorDetails = c.showErrorDetails;
            builder.config.showRestartButton = c.showRestartButton;
            builder.config.trackActivities = c.trackActivities;
            builder.config.minTimeBetweenCrashesMs = c.minTimeBetweenCrashesMs;
            builder.config.errorDrawable = c.errorDrawable;
            return builder;
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(@DrawableRes int errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public void apply() {
            current = config;
            if (config.enabled) {
                install();
            }
        }
    }
}
