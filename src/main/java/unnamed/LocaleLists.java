/*
 * Builds an Android LocaleList from the given array of locales.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleLists {
   public static LocaleList createLocaleList(Locale[] locales) {
      return new LocaleList(locales);
   }
}
