package com.dravelin.live.vl.sdk;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Result of one detect call. data, width and height are set only with a final result.
 */
@Structure.FieldOrder({"liveStatus", "liveScore", "faceInspector", "data", "width", "height"})
public class THIDFaceLiveResult extends Structure {
    public int liveStatus;
    public float liveScore;
    public THIDFaceInspector faceInspector;
    public Pointer data;
    public int width;
    public int height;
}
