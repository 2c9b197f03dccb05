package com.zenletra.sdk.api;

import android.content.Context;
import android.util.Base64;

import com.zenletra.sdk.auth.AuthenticatorFactory;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.auth.BioAuthenticator;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerSystem;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasContextManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.HexUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.PublicKey;

/**
 * Entry point of the IFAA authenticator SDK.
 */
public class AuthenticatorManager {

    /**
     * Keeps the application context and connects to the IFAA framework. Called once at start
     * (IFAAProvider); create does the same when it runs first.
     */
    public static void aidlInit(Context context) {
        EtasContextManager.getInstance().setContext(context);
        IFAAManagerSystem.getInstance(context);
    }

    /**
     * The authenticator of the given IFAA type, or null when this SDK has none. packageName is
     * the app the authenticator works for; the SDK serves its own app only, so it is logged.
     */
    public static IAuthenticator create(Context context, int authType, String packageName) {
        EtasContextManager.getInstance().setContext(context);
        IAuthenticator authenticator = AuthenticatorFactory.create(context, authType);
        if (authenticator == null) {
            AuthenticatorLOG.debug("no authenticator of type " + authType + " for " + packageName);
        }
        return authenticator;
    }

    public static boolean isSupportIFAA(Context context, int authType) {
        IAuthenticator authenticator = create(context, authType, context.getPackageName());
        return authenticator != null && authenticator.isSupported();
    }

    /**
     * What the server needs to know of this device before it sends a request, as JSON:
     * authVersion (hex of the TLV value), packageName (the given one, or the context's when null), deviceId (hex, as in
     * the responses), deviceKeyAlg and deviceKey (Base64 of the X.509 encoding of the device
     * public key, with which the server checks registration responses). A device key is made
     * first if there is none. On failure the JSON holds only "error", the reason.
     */
    public static String getAuthData(Context context, String packageName) {
        try {
            BioAuthenticator.ensureDeviceKey();
            PublicKey deviceKey = EtasKeystore.getPublicKey(
                    EtasKeystore.getPrivateKey(EtasKeystore.RegisterKeyAlias.IFAA_DEVICE_SIGNATURE_KEY));
            JSONObject json = new JSONObject();
            json.put("authVersion", HexUtils.toHexString(AuthInfoManager.getInstance().getAuthVersion()));
            json.put("packageName", packageName != null ? packageName : context.getPackageName());
            json.put("deviceId", HexUtils.toHexString(DeviceManager.getDeviceIdOrg(context)));
            json.put("deviceKeyAlg", deviceKey.getAlgorithm());
            json.put("deviceKey", Base64.encodeToString(deviceKey.getEncoded(), Base64.NO_WRAP));
            return json.toString();
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            JSONObject error = new JSONObject();
            try {
                error.put("error", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // a String value is always accepted
            }
            return error.toString();
        }
    }
}
