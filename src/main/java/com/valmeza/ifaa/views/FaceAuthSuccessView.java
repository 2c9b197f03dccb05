/*
 * Custom view that animates a success mark: a circle is swept around the center, then two strokes
 * grow one after the other into a check mark. The animators write progress values into fields and
 * call invalidate, and onDraw reads those fields to paint the current frame. The center is
 * recomputed whenever the view is measured or resized and at the start of each animation. When the
 * full sequence ends, a registered listener is notified and the view plays a short scale bounce.
 */
package com.valmeza.ifaa.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class FaceAuthSuccessView extends View {

    private float strokeWidth = 10f;
    /**
     * The circle radius in pixels, replaced by playSuccessAnimation before each run.
     */
    private float radius = 150f;
    private float centerX;
    private float centerY;
    private Paint arcPaint;
    private Paint linePaint;
    private final RectF arcBounds = new RectF();
    /**
     * Arc length in degrees, from 0 up to 360.
     */
    private int sweepAngle;
    /**
     * Both stroke lengths run from 0 to radius / 2 while their animators play.
     */
    private Float firstStrokeProgress = 0f;
    private Float secondStrokeProgress = 0f;

    /**
     * Created up front so the isRunning check in playSuccessAnimation works on the first call.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    private ValueAnimator sweepAnimator;
    private ValueAnimator firstLineAnimator;
    private ValueAnimator secondLineAnimator;

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Integer division truncates the center, e.g. a width of 301 gives centerX 150.
     */
    private void updateCenter() {
        int width = getWidth();
        int height = getHeight();
        centerX = width / 2;
        centerY = height / 2;
    }

    /**
     * Scales the whole view to 1.1 and back over 1000 ms, with the bounce interpolator shaping the
     * motion.
     */
    private void playBounceAnimation() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.1f, 1f);

        AnimatorSet bounceSet = new AnimatorSet();
        bounceSet.setDuration(1000);
        bounceSet.setInterpolator(new BounceInterpolator());
        bounceSet.playTogether(scaleXAnimator, scaleYAnimator);
        bounceSet.start();
    }

    public interface OnSuccessListener {

        void onSuccess();
    }

    private OnSuccessListener successListener;

    /**
     * Only the first non-null listener is kept, and later calls are ignored; passing null while
     * none is set leaves the slot open.
     */
    public void setSuccessListener(OnSuccessListener successListener) {
        if (this.successListener == null) {
            this.successListener = successListener;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;

        canvas.drawArc(
                arcBounds,
                0,
                sweepAngle,
                false,
                arcPaint
        );

        canvas.drawLine(
                centerX - radius / 2,
                centerY,
                centerX - radius / 2 + firstStrokeProgress,
                centerY + firstStrokeProgress,
                linePaint
        );

        canvas.drawLine(
                centerX,
                centerY + radius / 2,
                centerX + secondStrokeProgress,
                centerY + radius / 2 - secondStrokeProgress * 1.5f,
                linePaint
        );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCenter();
    }

    /**
     * Relies on the paints created by the constructor; the new color shows after the
     * invalidate-triggered redraw.
     */
    public void setPaintColor(int color) {
        arcPaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    public FaceAuthSuccessView(Context context) {
        this(context, null);
    }

    public FaceAuthSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceAuthSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Clears progress and restores white paint but does not invalidate, so the old frame stays
     * until the next redraw.
     */
    public void resetState() {
        secondStrokeProgress = firstStrokeProgress = 0f;
        sweepAngle = 0;
        arcPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * end() jumps each animator to its final value and fires its update listener, so the drawing
     * shows the finished mark.
     */
    public void cancelAnimations() {
        if (sweepAnimator != null) {
            sweepAnimator.end();
        }
        if (firstLineAnimator != null) {
            firstLineAnimator.end();
        }
        if (secondLineAnimator != null) {
            secondLineAnimator.end();
        }
        clearAnimation();
    }

    /**
     * A non-positive diameter falls back to 150, giving radius 150 - 20 = 130; radius is assigned
     * before the running check, so it changes even when the call returns early.
     */
    public void playSuccessAnimation(int diameter) {
        if (diameter <= 0) {
            diameter = 150;
        }
        radius = diameter - 20;
        if (animatorSet != null && animatorSet.isRunning()) return;
        resetState();
        updateCenter();
        // The sweep animator produces Integer values and the stroke animators produce Float
        // values, matching the casts in their listeners.
        sweepAnimator = ValueAnimator.ofInt(0, 360);
        firstLineAnimator = ValueAnimator.ofFloat(0, radius / 2);
        secondLineAnimator = ValueAnimator.ofFloat(0, radius / 2);

        sweepAnimator.setDuration(200);
        firstLineAnimator.setDuration(100);
        secondLineAnimator.setDuration(100);

        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        firstLineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstStrokeProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        secondLineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondStrokeProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Plays in sequence: the 200 ms sweep, then the first stroke for 100 ms, then the second
        // for 100 ms, for about 400 ms in total.
        animatorSet = new AnimatorSet();
        animatorSet.play(sweepAnimator).before(firstLineAnimator);
        animatorSet.play(secondLineAnimator).after(firstLineAnimator);

        // The bounce plays only when a success listener is set, and runs right after it is
        // notified.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cancelAnimations();
                if (successListener != null) {
                    successListener.onSuccess();
                    playBounceAnimation();
                }
            }
        });

        animatorSet.start();
    }
}
