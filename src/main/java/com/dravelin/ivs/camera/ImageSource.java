/*
 * Pull-based frame source: pollData fills a caller buffer within a timeout.
 */
package com.dravelin.ivs.camera;

public abstract class ImageSource {

    public int width;
    public int height;

    public abstract boolean pollData(byte[] bytes, long timeout);

    public abstract void start();

    public abstract void stop();
}
