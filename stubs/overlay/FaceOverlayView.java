// Stand-in for the liveness vendor's FaceOverlayView (its UI kit, not served by any registry): the
// layer over the camera preview that outlines the face found in the last frame. Only what MLiveView
// calls.
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dravelin.ivs.alg.FaceQuality;

public class FaceOverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF faceRect = new RectF();
    private float scale = 1f;
    private boolean hasFace;

    public FaceOverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
    }

    /**
     * View pixels per frame pixel.
     */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /**
     * The face box travels in FaceQuality as brightness/sharpness (left/top) and blur/pose
     * (width/height), in frame pixels. mirrored flips it left to right within the view. A frame
     * without a face (zero size) clears the outline.
     */
    public void drawFace(FaceQuality faceQuality, boolean mirrored) {
        hasFace = faceQuality != null && faceQuality.blur > 0 && faceQuality.pose > 0;
        if (hasFace) {
            float left = faceQuality.brightness * scale;
            float width = faceQuality.blur * scale;
            if (mirrored) left = getWidth() - left - width;
            faceRect.set(left, faceQuality.sharpness * scale, left + width, (faceQuality.sharpness + faceQuality.pose) * scale);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFace) canvas.drawRect(faceRect, paint);
    }
}
