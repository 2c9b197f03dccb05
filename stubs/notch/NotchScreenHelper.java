// Stand-in for the liveness vendor's NotchScreenHelper (its UI kit, not served by any registry): lets
// the full-screen liveness window use the area beside a display cutout. Only what LiveDetectActivity
// calls.
package notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

public class NotchScreenHelper {
    private static final NotchScreenHelper INSTANCE = new NotchScreenHelper();

    private NotchScreenHelper() {
    }

    public static NotchScreenHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the display has a cutout (API 28+; older systems report none).
     */
    public boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            return cutout != null;
        }
        return false;
    }

    /**
     * Lets the window extend into the cutout along the short edges.
     */
    public void applyNotchMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
