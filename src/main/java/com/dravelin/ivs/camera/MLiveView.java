/*
 * Stacks the camera preview view and a face overlay, both centered. On each measure pass it scales
 * them to the largest size that fits while keeping the content's aspect ratio. The content size is
 * captured once from the preview view in the constructor, and the overlay gets the same scale
 * factor so drawn faces line up. faceFound forwards detector results to the overlay only when
 * faceEnabled is set.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravelin.ivs.alg.FaceQuality;

import overlay.FaceOverlayView;

public class MLiveView extends RelativeLayout {
    public boolean faceEnabled;
    public FaceOverlayView faceView;
    public RelativeLayout.LayoutParams faceParams;
    public RelativeLayout.LayoutParams rgbParams;
    public boolean mirrored;
    public int contentWidth;
    public int contentHeight;

    public MLiveView(Context context) {
        super(context);
    }

    public MLiveView(Context context, View contentView, boolean mirrored) {
        super(context);
        // These sizes come from the setRight and setBottom calls in createView, before the view is
        // laid out.
        this.contentWidth = contentView.getWidth();
        this.contentHeight = contentView.getHeight();
        this.rgbParams = new RelativeLayout.LayoutParams(0, 0);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; the 0x0 size is replaced in onMeasure.
        this.rgbParams.addRule(13);
        addView(contentView, rgbParams);
        this.faceView = new FaceOverlayView(context);
        this.faceParams = new RelativeLayout.LayoutParams(0, 0);
        this.faceParams.addRule(13);
        addView(faceView, faceParams);
        this.mirrored = mirrored;
    }

    private void layoutFaceView(int viewWidth, int viewHeight) {
        // Example: content 480x640 in a 1080x1920 view gives min(2.25, 3.0) = 2.25, so the overlay
        // is 1080x1440.
        float factor = Math.min(viewWidth * 1.0f / contentWidth, viewHeight * 1.0f / contentHeight);
        faceParams.width = (int) (contentWidth * factor);
        faceParams.height = (int) (contentHeight * factor);
        faceView.setScale(factor);
    }

    private void layoutRgbView(int viewWidth, int viewHeight) {
        float factor = Math.min(viewWidth * 1.0f / contentWidth, viewHeight * 1.0f / contentHeight);
        rgbParams.width = (int) (contentWidth * factor);
        rgbParams.height = (int) (contentHeight * factor);
    }

    private void updateView(int viewWidth, int viewHeight) {
        // Skips layout while either dimension is 0.
        if (viewWidth * viewHeight == 0) {
            return;
        }
        layoutRgbView(viewWidth, viewHeight);
        layoutFaceView(viewWidth, viewHeight);
    }

    public void faceFound(FaceQuality faceQuality) {
        // faceEnabled is false by default, so nothing is drawn until a caller sets it.
        if (faceEnabled) {
            faceView.drawFace(faceQuality, mirrored);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        updateView(viewWidth, viewHeight);
    }

}
