/*
 * Creates a fresh, unconfigured DecoratedMediaCustomViewStyle for notification building on each
 * call.
 */
package unnamed;

import android.app.Notification;

public final class DecoratedMediaStyles {
   public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaStyle() {
      return new Notification.DecoratedMediaCustomViewStyle();
   }
}
