package com.dravelin.ivs.easy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valmeza.ifaa.views.FaceAuthSuccessView;

/**
 * The tick shown when an action passes. FaceAuthSuccessView already draws the circle and tick;
 * this view sizes it to itself and shows it for the given time.
 */
public class HookAnimationView extends FaceAuthSuccessView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public HookAnimationView(Context context) {
        super(context);
    }

    public HookAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the tick in a circle that fits the view, and hides the view after durationMillis
     * unless it is shown again first.
     */
    public void startTickAnim(int durationMillis) {
        removeCallbacks(hide);
        // playSuccessAnimation draws a circle of radius (diameter - 20); half the shorter side
        // keeps it inside the view.
        playSuccessAnimation(Math.min(getWidth(), getHeight()) / 2);
        postDelayed(hide, durationMillis);
    }
}
