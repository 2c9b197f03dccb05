/*
 * Creates a text span that tags styled text with the given list of locales.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

public final class LocaleSpans {
   public static LocaleSpan createLocaleSpan(LocaleList localeList) {
      return new LocaleSpan(localeList);
   }
}
