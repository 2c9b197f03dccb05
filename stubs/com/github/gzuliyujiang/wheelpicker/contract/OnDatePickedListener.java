// Stand-in for the WheelPicker library's OnDatePickedListener (not served by any registry here): the
// date confirmed in a DatePicker (month 1 to 12).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
