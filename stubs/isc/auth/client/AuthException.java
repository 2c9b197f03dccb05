// Stand-in for the key-device client's AuthException (isc.auth.client, not served by any registry here):
// a device error with its numeric result code and message.
package isc.auth.client;

public class AuthException extends Exception {

    private final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
