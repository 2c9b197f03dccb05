package com.dravelin.live.vl.sdk;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA binding of the THID liveness engine (libTHIDLiveDetect). Images are RGB888, width*height*3
 * bytes. Action codes are Action ordinals (1 Still .. 5 OpenMouth), with 0 while waiting between
 * actions and 6 once all have passed.
 */
public interface THIDLiveDetectLibrary extends Library {

    THIDLiveDetectLibrary INSTANCE = Loader.load();

    /**
     * casePath is the folder holding the model files, key the licence text. Returns 0, or 1 bad
     * key, 2 licence expired, 3 licence error, 4 model error, 5 need init, 6 need destroy.
     */
    int init(String casePath, String key, String licence);

    void uninit();

    /**
     * Drops the state of the check in progress, so the next frame starts afresh.
     */
    void reset();

    void setLiveConfig(String key, String value);

    /**
     * Writes the days left before the licence expires into outDays.
     */
    void checkLicExpire(String lic, IntByReference outDays);

    /**
     * Fills out with len random ASCII bytes.
     */
    void getRandomKey(byte[] out, int len);

    /**
     * One-frame check, no actions. out.liveStatus: 0 wait, 1 live, 2 not live.
     */
    void liveDetectSingle(byte[] rgb, int width, int height, THIDFaceLiveResult out);

    /**
     * Judges action on this frame. out.liveStatus: 0 wait, 6 the action passed, 4 another action
     * was made, 3 or 5 failed; with action 6, 1 live or 2 not live, and out.data holds the result
     * image of out.width*out.height*3 bytes.
     */
    void liveDetectFrame(byte[] rgb, int width, int height, int action, THIDFaceLiveResult out);

    /**
     * The colour now shown on screen for light liveness: 1 white, 2 red, 3 green, 4 blue.
     */
    void setFlashColor(int color);

    /**
     * Writes the next key of the given type as Base64 ASCII into buf (at most 64 bytes) and
     * returns its length: type 1 an AES IV, type 2 an AES key. Other types give 0.
     */
    int dequeueKeyType(Pointer buf, int type);

    final class Loader {
        private Loader() {
        }

        /**
         * The native engine where it can be loaded; elsewhere (a JVM host, a device without the
         * library) the Java engine that stands in for it.
         */
        static THIDLiveDetectLibrary load() {
            try {
                return Native.load("THIDLiveDetect", THIDLiveDetectLibrary.class);
            } catch (LinkageError e) {
                return new THIDLiveDetectEngine();
            }
        }
    }
}
