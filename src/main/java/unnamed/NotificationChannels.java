/*
 * Creates an android NotificationChannel from an id, a user-visible name and an importance level.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel newNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
