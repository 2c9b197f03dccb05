// Stand-in for XPopup's OnCancelListener (not served by any registry here): the cancel button of a
// confirm popup was pressed.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
