// Stand-in for the native THID liveness engine (libTHIDLiveDetect, a vendor library that no registry
// serves and that cannot load on a JVM host). THIDLiveDetectLibrary.Loader falls back to it when the
// native library does not load. It cannot check the vendor's licence, so it refuses every one: init
// gives the bad-key code (1) when no licence text is given and the licence-error code (3) for any
// text, and checkLicExpire gives 0 days. Its other members do nothing: no caller reaches them after
// a refused init.
package com.dravelin.live.vl.sdk;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public class THIDLiveDetectEngine implements THIDLiveDetectLibrary {

    @Override
    public int init(String casePath, String key, String licence) {
        return key == null || key.isEmpty() ? 1 : 3;
    }

    @Override
    public void uninit() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setLiveConfig(String key, String value) {
    }

    @Override
    public void checkLicExpire(String lic, IntByReference outDays) {
        outDays.setValue(0);
    }

    @Override
    public void getRandomKey(byte[] out, int len) {
    }

    @Override
    public void liveDetectSingle(byte[] rgb, int width, int height, THIDFaceLiveResult out) {
    }

    @Override
    public void liveDetectFrame(byte[] rgb, int width, int height, int action, THIDFaceLiveResult out) {
    }

    @Override
    public void setFlashColor(int color) {
    }

    @Override
    public int dequeueKeyType(Pointer buf, int type) {
        return 0;
    }
}
