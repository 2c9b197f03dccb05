/*
 * Adapts an ImageSource to the camera contract. start starts the source and a background thread
 * that polls it and hands each frame to the preview callback. Once createView has made a
 * TextureView, the thread also converts each frame to ARGB and draws it stretched over the whole
 * canvas. stop stops the source, then flags the thread and joins it. Zoom is a no-op, and rotation
 * and facing are fixed.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;

import com.dravelin.ivs.alg.ImageTranslator;

public class ImageSourceCamera extends AbstractCamera {
    public PreviewThread previewThread;
    public PreviewCallback previewCallback;
    public ImageSource source;
    public TextureView textureView;

    public class PreviewThread extends Thread {
        public volatile boolean stopped = false;

        private PreviewThread() {
        }

        @Override
        public void run() {
            super.run();
            // Buffers are sized once from the source dimensions when the thread starts: NV21 for
            // input and one int per pixel for ARGB.
            byte[] frameData = new byte[source.width * source.height * 3 / 2];
            int[] argb = new int[source.width * source.height];
            while (!stopped) {
                // The 40 ms poll timeout bounds how long the loop waits before it checks stopped
                // again, which lets stop()'s join return.
                if (!source.pollData(frameData, 40)) continue;
                if (previewCallback != null)
                    previewCallback.onPreviewFrame(frameData, 0, source.width, source.height);
                if (textureView != null) {
                    ImageTranslator.yuv2argb(frameData, source.width, source.height, argb);
                    Canvas canvas = textureView.lockCanvas();
                    if (canvas != null) {
                        Bitmap bitmap = Bitmap.createBitmap(argb, source.width, source.height, Bitmap.Config.ARGB_8888);
                        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                        // A new bitmap is created for each frame, so each one is recycled right
                        // after drawing.
                        bitmap.recycle();
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        public void setStop(boolean stopped) {
            this.stopped = stopped;
        }
    }

    public ImageSourceCamera() {
    }

    public ImageSourceCamera(ImageSource source) {
        super();
        this.source = source;
        // An empty config is used; the frame size comes from the source instead.
        this.config = new CameraConfig();
        this.dataRotation = 0;
        this.frontFacing = false;
    }

    @Override
    public View createView(Context context) {
        textureView = new TextureView(context);
        // Sizing from the source gives MLiveView its content size before layout.
        textureView.setRight(source.width);
        textureView.setBottom(source.height);
        return textureView;
    }

    @Override
    public void handleZoomFactor(float zoomFactor) {
    }

    @Override
    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    @Override
    public void start() {
        source.start();
        // A new thread is made on each start because a Java Thread cannot be restarted.
        previewThread = new PreviewThread();
        previewThread.setStop(false);
        previewThread.start();
    }

    @Override
    public void stop() {
        source.stop();
        if (previewThread != null) {
            previewThread.setStop(true);
            try {
                previewThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            previewThread = null;
        }
    }
}
