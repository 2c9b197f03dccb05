// Stand-in for FloatingX 2.x's ScopeHelper (not served by any registry here): the settings of a
// floating view (its view, gravity, margins from the edges) and toControl(activity), which lays it over
// that activity's content, where the gravity and margins put it.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.listener.control.IFxScopeControl;

public class ScopeHelper {
    private final View layoutView;
    private final FxGravity gravity;
    private final float marginTop;
    private final float marginLeft;
    private final float marginBottom;
    private final float marginRight;

    private ScopeHelper(Builder builder) {
        layoutView = builder.layoutView;
        gravity = builder.gravity;
        marginTop = builder.marginTop;
        marginLeft = builder.marginLeft;
        marginBottom = builder.marginBottom;
        marginRight = builder.marginRight;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Installs the floating view over the activity's content, shown on show().
     */
    public IFxScopeControl toControl(Activity activity) {
        return new IFxScopeControl() {
            @Override
            public void show() {
                if (layoutView.getParent() == null) {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity.getValue());
                    params.setMargins((int) marginLeft, (int) marginTop, (int) marginRight, (int) marginBottom);
                    content.addView(layoutView, params);
                }
                layoutView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                if (layoutView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layoutView.getParent()).removeView(layoutView);
                }
            }

            @Override
            public boolean isShow() {
                return layoutView.getParent() != null && layoutView.getVisibility() == View.VISIBLE;
            }
        };
    }

    public static class Builder {
        private View layoutView;
        private FxGravity gravity = FxGravity.RIGHT_OR_CENTER;
        private float marginTop;
        private float marginLeft;
        private float marginBottom;
        private float marginRight;

        public Builder setLayoutView(View view) {
            layoutView = view;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Whether the view can be dragged. The stand-in never drags it, which is what the app asks
         * for with false; clicks on the view work either way.
         */
        public Builder setEnableTouch(boolean enableTouch) {
            return this;
        }

        /**
         * Keeps the view this many pixels away from the top, left, bottom and right edges.
         */
        public Builder setEnableAssistDirection(float t, float l, float b, float r) {
            marginTop = t;
            marginLeft = l;
            marginBottom = b;
            marginRight = r;
            return this;
        }

        public ScopeHelper build() {
            return new ScopeHelper(this);
        }
    }
}
