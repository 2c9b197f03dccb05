package com.dravelin.ivs.alg;

import java.io.File;

/**
 * Types shared by the detector and its users.
 */
public class LiveSdk {

    /**
     * Receives the detector's events on the main looper.
     */
    public interface LiveListener {
        void update(FaceQuality faceQuality, LiveStatus liveStatus);

        void beginAction(Action action);

        void endAction(Action action, ActionStatus actionStatus);

        void readyLight(LightColor lightColor);
    }

    /**
     * The detector refuses to start on a device where su is installed, since a rooted device can
     * feed it forged frames.
     */
    public static class DeviceSafety {
        private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su"};

        public static boolean isSafe() {
            for (String path : SU_PATHS) {
                if (new File(path).exists()) return false;
            }
            return true;
        }
    }
}
