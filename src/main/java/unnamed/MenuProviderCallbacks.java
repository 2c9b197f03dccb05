/*
 * Both callbacks accept a menu provider and a menu but do nothing, so calling them leaves the menu
 * unchanged.
 */
package unnamed;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuProviderCallbacks {
   public static void handleMenuCreated(MenuProvider menuProvider, @NonNull Menu menu) {
   }

   public static void handleMenuPrepared(MenuProvider menuProvider, @NonNull Menu menu) {
   }
}
