/*
 * JNA view of the native face box as four floats, laid out in FieldOrder sequence.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

/**
 * Face box in image pixels.
 */
@Structure.FieldOrder({"x", "y", "width", "height"})
public class THIDFaceRect extends Structure {
    public float x;
    public float y;
    public float width;
    public float height;
}
