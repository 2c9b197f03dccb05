/*
 * One x,y float pair, laid out for JNA in FieldOrder sequence.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

@Structure.FieldOrder({"x", "y"})
public class THIDPoint extends Structure {
    public float x;
    public float y;
}
