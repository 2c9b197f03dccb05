// Stand-in for the WheelPicker library's DateFormatter (not served by any registry here): the text a
// date wheel shows for each value.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
