// Stand-in for XPopup's CenterPopupView (not served by any registry here): a popup whose content sits
// in the middle of the screen. The content is the layout getImplLayoutId() names, no wider than
// getMaxWidth() and no taller than getMaxHeight() (85% of the screen when those are 0).
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout of the popup's content; 0 when a subclass builds its content in code.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        centerPopupContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int maxWidth = CenterPopupView.this.getMaxWidth() > 0 ? CenterPopupView.this.getMaxWidth() : (int) (dm.widthPixels * 0.85f);
                int maxHeight = CenterPopupView.this.getMaxHeight() > 0 ? CenterPopupView.this.getMaxHeight() : (int) (dm.heightPixels * 0.85f);
                super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
            }
        };
        // Touches on the content stay there instead of reaching the shade behind it.
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
        }
    }

    private static int limit(int measureSpec, int max) {
        int size = MeasureSpec.getSize(measureSpec);
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }
}
