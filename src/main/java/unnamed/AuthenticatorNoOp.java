/*
 * Supplies a static OkHttp-style authenticate callback that yields no retry request; loading the
 * class also initializes Authenticator.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class AuthenticatorNoOp {
   // Touches Authenticator.NONE so the Authenticator class gets initialized.
   static {
      Authenticator authenticator = Authenticator.NONE;
   }

   public static Request authenticate(Route route, Response response) throws IOException {
      // Ignores the route and response and always returns null, so no authenticated request is
      // produced.
      return null;
   }
}
