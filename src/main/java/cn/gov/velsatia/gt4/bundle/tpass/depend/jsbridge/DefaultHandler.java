/*
 * Fallback bridge handler that ignores the incoming data and answers any non-null callback with a
 * fixed string.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge;

public class DefaultHandler implements BridgeHandler {

    public final String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if(function != null) {
            function.onCallBack("DefaultHandler data from Java ");
        }
    }

}
