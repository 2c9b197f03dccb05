/*
 * Draws a grey full ring and, over it, a blue arc whose sweep is progress out of maxProgress. Both
 * setters clamp their input and invalidate, and onDraw recomputes the arc box from the view size
 * on each pass.
 */
package com.dravelin.ivs.easy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around the face frame that fills clockwise from 12 o'clock as progress goes from 0 to
 * the maximum.
 */
public class RoundProgressBarView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress;
    private int maxProgress = 100;

    public RoundProgressBarView(Context context) {
        this(context, null);
    }

    public RoundProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8f);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8f);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress, so the arc never sweeps backwards or past a full turn.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    /**
     * Values below 1 are taken as 1.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        // Lowering the maximum pulls progress down with it, which keeps progress <= maxProgress
        // for the sweep in onDraw.
        this.progress = Math.min(progress, this.maxProgress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the stroke inside the view bounds instead of
        // clipped at the edges.
        float inset = progressPaint.getStrokeWidth() / 2;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(arcRect, trackPaint);
        // Start angle -90 is 12 o'clock; for example, progress 25 of 100 sweeps 90 degrees, to 3
        // o'clock.
        canvas.drawArc(arcRect, -90, 360f * progress / maxProgress, false, progressPaint);
    }
}
