/*
 * Serializable set of liveness options with defaults: mode switches, face size bounds of 80 to
 * 180, optional checks that are all off, and four edge paddings of 30.
 */
package com.dravelin.ivs.alg;

import java.io.Serializable;

public class LiveConfig implements Serializable {
    public boolean openLightLive = false;
    public boolean openSnapshotMode = false;
    public int minFaceSize = 80;
    public int maxFaceSize = 180;
    public boolean checkOcclusion = false;

    public boolean checkMouthClose = false;
    public boolean checkMultiFace = false;
    public boolean checkMaskWear = false;
    public boolean checkGlassesWear = false;
    public int leftPadding = 30;
    public int rightPadding = 30;
    public int topPadding = 30;
    public int bottomPadding = 30;
}
