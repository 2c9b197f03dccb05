/*
 * Reads EditText content as trimmed text, treating null text as empty.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.widget.EditText;

/**
 * 输入框工具
 */
public class CommonUtil {

    /**
     * @return 去掉首尾空白后的输入内容
     */
    public static String getEditText(EditText editText) {
        // A null Editable yields "", so callers never get null. Whitespace-only input trims to "",
        // so isEmptyEdit reports it as empty.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * @return 去掉首尾空白后输入为空时返回true
     */
    public static boolean isEmptyEdit(EditText editText) {
        return StringUtil.isEmpty(getEditText(editText));
    }
}
