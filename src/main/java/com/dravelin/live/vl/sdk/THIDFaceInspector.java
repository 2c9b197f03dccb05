package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

/**
 * The face found in a frame. faceType is 1..16 (valid, multi, close, far, outside, yaw, pitch,
 * roll, blur, light, mask, occlusion, glasses, moving, mouth open, eyes closed), 0 with no face.
 */
@Structure.FieldOrder({"faceType", "faceNum", "faceRect", "facePoint"})
public class THIDFaceInspector extends Structure {
    public int faceType;
    public int faceNum;
    public THIDFaceRect faceRect;
    public THIDFacePoint facePoint;
}
