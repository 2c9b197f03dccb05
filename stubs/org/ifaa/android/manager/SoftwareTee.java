// Stand-in for the device's TEE behind the IFAA framework (a device: the TA runs in the phone's secure
// world; no registry serves it). A plain software TEE:
// - the biometric types are read from the device's sensors (fingerprint hardware, face feature);
// - TA command 3 (get device id) answers a device id keyed per app: the first 16 bytes of
//   HMAC-SHA256(device secret, caller package), the device secret being SHA-256 of the device's
//   identity (Build and ANDROID_ID);
// - as the TEE holds the keystore keys on a device, loading it installs the software
//   "AndroidKeyStore" provider of SoftKeyStore when the JVM has none.
// Command format (little-endian): command (4), length (4), payload; answer: status (4), length (4), data.
package org.ifaa.android.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class SoftwareTee extends IFAAManager {

    private static final int COMMAND_GET_DEVICE_ID = 3;
    private static final int STATUS_OK = 0;
    private static final int STATUS_UNKNOWN_COMMAND = 1;
    private static final int STATUS_BAD_COMMAND = 2;
    private static final int STATUS_ERROR = 3;

    private static final int TYPE_FINGERPRINT = 1;
    private static final int TYPE_FACE = 4;

    static {
        SoftKeyStore.install();
    }

    @Override
    public int getSupportBIOTypes(Context context) {
        int types = 0;
        try {
            FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fm != null && fm.isHardwareDetected()) {
                types |= TYPE_FINGERPRINT;
            }
        } catch (RuntimeException ignored) {
            // no fingerprint service on this device
        }
        if (Build.VERSION.SDK_INT >= 29
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE)) {
            types |= TYPE_FACE;
        }
        return types;
    }

    @Override
    public byte[] processCmd(Context context, byte[] param) {
        if (param == null || param.length < 8) {
            return answer(STATUS_BAD_COMMAND, new byte[0]);
        }
        ByteBuffer in = ByteBuffer.wrap(param).order(ByteOrder.LITTLE_ENDIAN);
        int command = in.getInt();
        int length = in.getInt();
        if (length < 0 || length > in.remaining()) {
            return answer(STATUS_BAD_COMMAND, new byte[0]);
        }
        byte[] payload = new byte[length];
        in.get(payload);
        if (command != COMMAND_GET_DEVICE_ID) {
            return answer(STATUS_UNKNOWN_COMMAND, new byte[0]);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(deviceSecret(context), "HmacSHA256"));
            return answer(STATUS_OK, Arrays.copyOf(mac.doFinal(payload), 16));
        } catch (Exception e) {
            return answer(STATUS_ERROR, new byte[0]);
        }
    }

    private static byte[] deviceSecret(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String identity = "tee|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + androidId;
        return MessageDigest.getInstance("SHA-256").digest(identity.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] answer(int status, byte[] data) {
        return ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(status).putInt(data.length).put(data).array();
    }
}
