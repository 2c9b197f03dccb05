/*
 * Declares the four liveness events a caller receives: the flash colour to show, the start and end
 * of each action, and the face quality with liveness state.
 */
package com.dravelin.ivs.camera;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveStatus;

/**
 * What LiveCamera.startLive reports, on the main looper.
 */
public interface LiveCallback {
    void readyLight(LightColor lightColor);

    void beginAction(Action action);

    void endAction(Action action, ActionStatus actionStatus);

    void update(FaceQuality faceQuality, LiveStatus liveStatus);
}
