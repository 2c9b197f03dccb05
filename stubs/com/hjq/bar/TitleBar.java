// Stand-in for the TitleBar library's TitleBar (not served by any registry here): a bar with a back
// arrow on the left, a centred title and a right view, passing their clicks to an OnTitleBarListener.
// In a layout the title comes from android:title.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        // The back arrow is drawn here as a stroked path, while the library loads its back icon
        // from a drawable resource.
        Drawable back = backArrow((int) (12 * density), (int) (20 * density), 2 * density);
        leftView.setCompoundDrawables(back, null, null, null);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        if (attrs != null) {
            // Only android:title is read here; the library's own TitleBar also reads its styleable
            // attributes, such as left and right titles, icons and colours.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                titleView.setText(title);
            }
        }
        setMinimumHeight((int) (48 * density));

        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(this);
            }
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(this);
            }
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(this);
            }
        });
    }

    private static Drawable backArrow(int width, int height, float stroke) {
        Path path = new Path();
        path.moveTo(width, 0);
        path.lineTo(0, height / 2f);
        path.lineTo(width, height);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, width, height));
        arrow.getPaint().setColor(Color.BLACK);
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(stroke);
        arrow.setBounds(0, 0, width, height);
        return arrow;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    /**
     * Sizes the left icon in pixels; 0 by 0 hides it.
     */
    public TitleBar setLeftIconSize(int width, int height) {
        Drawable icon = leftView.getCompoundDrawables()[0];
        if (icon != null) {
            icon.setBounds(0, 0, width, height);
            leftView.setCompoundDrawables(icon, null, null, null);
        }
        return this;
    }
}
