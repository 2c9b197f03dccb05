/*
 * Defines the camera contract shared by the device and image-source backends: build a preview
 * view, zoom, register a frame callback, start and stop, plus the rotation and facing fields the
 * detector reads.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

public abstract class AbstractCamera {

    public CameraConfig config;
    public int dataRotation;
    public boolean frontFacing;

    public abstract View createView(Context context);

    public abstract void handleZoomFactor(float zoom);

    public abstract void setPreviewCallback(PreviewCallback previewCallback);

    public abstract void start() throws LiveException;

    public abstract void stop();
}
