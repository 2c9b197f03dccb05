// Stand-in for the TitleBar library's OnTitleBarListener (not served by any registry here): clicks on
// the left view, the title and the right view of a TitleBar; each does nothing unless overridden.
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
