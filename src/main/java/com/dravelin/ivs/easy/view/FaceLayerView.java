package com.dravelin.ivs.easy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask over the camera preview: the whole view is filled with the background colour except
 * a round hole inscribed in the face frame, through which the preview shows. During light
 * liveness the background takes the flash colour, which lights the face.
 */
public class FaceLayerView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private RectF hollowRect;
    private RectF hintRect;

    public FaceLayerView(Context context) {
        this(context, null);
    }

    public FaceLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.WHITE);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setStrokeWidth(4f);
        hintPaint.setColor(Color.LTGRAY);
    }

    /**
     * The rect is in this view's coordinates.
     */
    public void drawHollowRect(RectF rect) {
        hollowRect = new RectF(rect);
        invalidate();
    }

    /**
     * Outlines the face frame so the user sees where to put the face.
     */
    public void drawHintRect(RectF rect) {
        hintRect = new RectF(rect);
        invalidate();
    }

    public void updateBgColor(int argb) {
        bgPaint.setColor(argb);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hollowRect != null) maskPath.addOval(hollowRect, Path.Direction.CW);
        canvas.drawPath(maskPath, bgPaint);
        if (hintRect != null) canvas.drawOval(hintRect, hintPaint);
    }
}
