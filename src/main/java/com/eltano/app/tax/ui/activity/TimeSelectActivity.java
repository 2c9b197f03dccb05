/*
 * Screen for picking a start and an end date and then opening the "/app/bonus" route with both as
 * "startTime" and "endTime" extras. The start text begins at one year ago and the end text at
 * today. Each row opens a wheel date picker whose allowed range depends on which field it edits.
 * The dates live only as dash-separated text in the two TextViews, and the end picker parses the
 * start text back into numbers, so both texts must keep that year-month-day form.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.didi.drouter.annotation.Router;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.ActivityTimeSelectBinding;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.SimpleDateFormat;

@Router(path = "/app/timeselect")
@AndroidEntryPoint
public class TimeSelectActivity extends Hilt_TimeSelectActivity {

    public ActivityTimeSelectBinding viewBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        viewBinding = ActivityTimeSelectBinding.inflate(getLayoutInflater());
        View view = viewBinding.getRoot();
        setContentView(view);
        // 1 edits the start date and 2 the end date; onYearMonthDay branches on this value.
        viewBinding.llStartTime.setOnClickListener(v -> onYearMonthDay(viewBinding.getRoot(), 1));
        viewBinding.llEndTime.setOnClickListener(v -> onYearMonthDay(viewBinding.getRoot(), 2));
        // The extras are the TextViews' current text at the moment of the click.
        viewBinding.button.setOnClickListener(v -> DRouter.build("/app/bonus").putExtra("startTime", viewBinding.tvStartTime.getText()).putExtra("endTime", viewBinding.tvEndTime.getText()).start());
        // The month is zero-padded to two digits but the day is not, so month 3, day 5 gives
        // "-03-5".
        String now = DateEntity.yearOnFuture(-1).getMonth() >= 10 ? String.valueOf(DateEntity.yearOnFuture(-1).getMonth()) : "0" + DateEntity.yearOnFuture(-1).getMonth();
        viewBinding.tvStartTime.setText(DateEntity.yearOnFuture(-1).getYear() + "-" + now + "-" + DateEntity.yearOnFuture(-1).getDay());
        // The end text starts as today, with the day padded, unlike dates later set by the picker.
        viewBinding.tvEndTime.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
        viewBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                OnTitleBarListener.super.onRightClick(titleBar);
            }
        });

    }

    public void onYearMonthDay(View view, int i) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setDefaultValue(DateEntity.today());
        if (i == 1) {
            // The start may range from one year ago up to today.
            wheelLayout.setRange(DateEntity.yearOnFuture(-1), DateEntity.today());
        } else {
            String s = viewBinding.tvStartTime.getText().toString();
            String[] ss = s.split("-");
            // The end may not fall before the current start; the parse expects exactly three
            // dash-separated integers, and Integer.parseInt accepts an unpadded day.
            wheelLayout.setRange(DateEntity.target(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2])), DateEntity.today());
        }
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);
        // Indicator thickness converted from dp and text size from sp to pixels.
        wheelLayout.setIndicatorSize(2 * view.getResources().getDisplayMetrics().density);
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        picker.setOnDatePickedListener((year, month, day) -> {
            if (i == 1) {
                viewBinding.tvStartTime.setText(year + "-" + (month >= 10 ? month : ("0" + month)) + "-" + day);
                // A start later than the current end moves the end to the same day, so the start
                // never passes the end.
                if (TimeUtils.string2Millis(year + "-" + (month >= 10 ? month : ("0" + month)) + "-" + day, "yyyy-MM-dd") > TimeUtils.string2Millis(viewBinding.tvEndTime.getText().toString(), "yyyy-MM-dd")) {
                    viewBinding.tvEndTime.setText(year + "-" + (month >= 10 ? month : ("0" + month)) + "-" + day);
                }
            } else {
                // No check is needed here because the end picker's range already begins at the
                // current start.
                viewBinding.tvEndTime.setText(year + "-" + (month >= 10 ? month : ("0" + month)) + "-" + day);
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }
}
