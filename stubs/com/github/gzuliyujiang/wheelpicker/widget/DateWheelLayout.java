// Stand-in for the WheelPicker library's DateWheelLayout (not served by any registry here): year, month
// and day wheels (android.widget.NumberPicker) with a label after each. The choice stays inside the
// range set by setRange; the month and day wheels follow the chosen year and month (and reset to their
// first value on a change when resetWhenLinkage is on, the default).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private final Paint curtainPaint = new Paint();

    private DateEntity startValue = DateEntity.yearOnFuture(-20);
    private DateEntity endValue = DateEntity.yearOnFuture(20);
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean resetWhenLinkage = true;
    private boolean curtainEnabled;
    private boolean indicatorEnabled = true;
    private int indicatorSize;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        curtainPaint.setColor(Color.argb(0x1A, 0, 0, 0));
        yearWheel = wheel(context);
        yearLabel = label(context);
        monthWheel = wheel(context);
        monthLabel = label(context);
        dayWheel = wheel(context);
        dayLabel = label(context);
        indicatorSize = yearWheel.getSelectionDividerHeight();

        DateEntity today = DateEntity.today();
        selectedYear = today.getYear();
        selectedMonth = today.getMonth();
        selectedDay = today.getDay();

        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedYear = newVal;
            if (resetWhenLinkage) {
                selectedMonth = 1;
                selectedDay = 1;
            }
            refresh();
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedMonth = newVal;
            if (resetWhenLinkage) {
                selectedDay = 1;
            }
            refresh();
        });
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedDay = newVal);
        refresh();
    }

    private NumberPicker wheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Clamps the choice into the range, then sets each wheel's bounds and value from it.
     */
    private void refresh() {
        int start = key(startValue.getYear(), startValue.getMonth(), startValue.getDay());
        int end = key(endValue.getYear(), endValue.getMonth(), endValue.getDay());
        int chosen = key(selectedYear, selectedMonth, selectedDay);
        if (chosen < start) {
            selectedYear = startValue.getYear();
            selectedMonth = startValue.getMonth();
            selectedDay = startValue.getDay();
        } else if (chosen > end) {
            selectedYear = endValue.getYear();
            selectedMonth = endValue.getMonth();
            selectedDay = endValue.getDay();
        }
        boolean firstYear = selectedYear == startValue.getYear();
        boolean lastYear = selectedYear == endValue.getYear();
        int minMonth = firstYear ? startValue.getMonth() : 1;
        int maxMonth = lastYear ? endValue.getMonth() : 12;
        selectedMonth = Math.max(minMonth, Math.min(maxMonth, selectedMonth));
        boolean firstMonth = firstYear && selectedMonth == startValue.getMonth();
        boolean lastMonth = lastYear && selectedMonth == endValue.getMonth();
        int minDay = firstMonth ? startValue.getDay() : 1;
        int maxDay = lastMonth ? Math.min(endValue.getDay(), daysInMonth(selectedYear, selectedMonth)) : daysInMonth(selectedYear, selectedMonth);
        selectedDay = Math.max(minDay, Math.min(maxDay, selectedDay));

        apply(yearWheel, startValue.getYear(), endValue.getYear(), selectedYear);
        apply(monthWheel, minMonth, maxMonth, selectedMonth);
        apply(dayWheel, minDay, maxDay, selectedDay);
    }

    private static void apply(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    /**
     * Only YEAR_MONTH_DAY exists here; it shows the three wheels.
     */
    public void setDateMode(@DateMode int dateMode) {
        // Any mode other than YEAR_MONTH_DAY hides all three wheels and their labels here, whereas
        // the WheelPicker library also has modes such as year-month and month-day that show two of
        // the wheels.
        int visibility = dateMode == DateMode.YEAR_MONTH_DAY ? VISIBLE : GONE;
        yearWheel.setVisibility(visibility);
        yearLabel.setVisibility(visibility);
        monthWheel.setVisibility(visibility);
        monthLabel.setVisibility(visibility);
        dayWheel.setVisibility(visibility);
        dayLabel.setVisibility(visibility);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    public void setDateFormatter(DateFormatter formatter) {
        yearWheel.setFormatter(formatter::formatYear);
        monthWheel.setFormatter(formatter::formatMonth);
        dayWheel.setFormatter(formatter::formatDay);
    }

    public void setDefaultValue(DateEntity value) {
        selectedYear = value.getYear();
        selectedMonth = value.getMonth();
        selectedDay = value.getDay();
        refresh();
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        refresh();
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /**
     * Shades the row of the chosen values.
     */
    public void setCurtainEnabled(boolean curtainEnabled) {
        this.curtainEnabled = curtainEnabled;
        invalidate();
    }

    /**
     * Shows the lines above and below the chosen values.
     */
    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
        applyIndicator();
    }

    /**
     * The thickness of those lines, in pixels.
     */
    public void setIndicatorSize(float indicatorSize) {
        this.indicatorSize = Math.round(indicatorSize);
        applyIndicator();
    }

    private void applyIndicator() {
        int height = indicatorEnabled ? indicatorSize : 0;
        yearWheel.setSelectionDividerHeight(height);
        monthWheel.setSelectionDividerHeight(height);
        dayWheel.setSelectionDividerHeight(height);
    }

    /**
     * The text size of the wheels and labels, in pixels.
     */
    public void setTextSize(float textSize) {
        yearWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        dayWheel.setTextSize(textSize);
        yearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (curtainEnabled) {
            // A wheel shows three rows; the middle one holds the chosen value.
            float rowTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
            canvas.drawRect(0, rowTop, getWidth(), rowTop * 2 - getPaddingTop(), curtainPaint);
        }
    }
}
