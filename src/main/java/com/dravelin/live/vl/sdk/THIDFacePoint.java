/*
 * Mirrors the native landmark struct for JNA, which lays the fields out in FieldOrder sequence, so
 * that order must match the native one.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

/**
 * Seven face landmarks in image pixels.
 */
@Structure.FieldOrder({"left_eye", "right_eye", "nose_tip", "left_mouth", "right_mouth", "top_mouth", "bottom_mouth"})
public class THIDFacePoint extends Structure {
    public THIDPoint left_eye;
    public THIDPoint right_eye;
    public THIDPoint nose_tip;
    public THIDPoint left_mouth;
    public THIDPoint right_mouth;
    public THIDPoint top_mouth;
    public THIDPoint bottom_mouth;
}
