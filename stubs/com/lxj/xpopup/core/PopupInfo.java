// Stand-in for XPopup's PopupInfo (not served by any registry here): the options XPopup.Builder gives a
// popup.
package com.lxj.xpopup.core;

import androidx.lifecycle.Lifecycle;

public class PopupInfo {
    /**
     * When set, dismissing drops the popup's content; the next show builds it again.
     */
    public boolean isDestroyOnDismiss = false;
    /**
     * The stand-in draws a darker shade behind the popup instead of a blur.
     */
    public boolean hasBlurBg = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /**
     * The popup is dismissed when this lifecycle is destroyed; the host activity's when null.
     */
    public Lifecycle hostLifecycle;
}
