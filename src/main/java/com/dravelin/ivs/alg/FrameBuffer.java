package com.dravelin.ivs.alg;

/**
 * The latest frame handed to the detect thread. pushFrame copies the data, because the camera
 * reuses its buffer for the next frame.
 */
public class FrameBuffer {
    public byte[] data;
    public int width;
    public int height;
    public int format;
    public int rotation;
    public boolean mirror;

    public void pushFrame(byte[] data, int width, int height, int format, int rotation, boolean mirror) {
        if (this.data == null || this.data.length != data.length) this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
        this.mirror = mirror;
    }
}
