// Stand-in for XPopup's LoadingPopupView (not served by any registry here): a centred dark box with a
// spinning progress indicator above the title text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Unlike XPopup, which hides the title when it is empty and also offers a ProgressBar style, this
 * stub always adds the title below the spinner, and Style holds only Spinner.
 */
public class LoadingPopupView extends CenterPopupView {
    public enum Style {
        Spinner
    }

    private final Style style;
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(@NonNull Context context, Style style) {
        super(context);
        this.style = style;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xDD, 0x22, 0x22, 0x22));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(style == Style.Spinner);
        box.addView(spinner, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (12 * density);
        box.addView(titleView, titleParams);
        centerPopupContainer.addView(box);
    }
}
