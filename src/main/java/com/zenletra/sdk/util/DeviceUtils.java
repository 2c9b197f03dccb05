package com.zenletra.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DeviceUtils {

    /**
     * Marks a device id that was made in software rather than read from the TEE: "IFSW".
     */
    private static final byte[] MAGIC = {0x49, 0x46, 0x53, 0x57};
    private static final int DEVICE_ID_LENGTH = 16;
    private static final String PREFS_NAME = "zenletra_device_id";
    private static final String KEY_SOFT_DEVICE_ID = "soft_device_id";

    /**
     * Software device id: the first 16 bytes of SHA-256 over the Android id, the hardware
     * facts of Build and the package name. It is worked out once and kept, so it stays the
     * same for one app on one device.
     */
    public static byte[] getSolftDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_SOFT_DEVICE_ID, null);
        if (saved != null) {
            return Base64.decode(saved, Base64.NO_WRAP);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT
                + "|" + context.getPackageName();
        try {
            byte[] hash = HashUtils.digest(HashUtils.HashAlgorithm.SHA256.getAlgorithm(),
                    seed.getBytes(StandardCharsets.UTF_8));
            byte[] id = Arrays.copyOf(hash, DEVICE_ID_LENGTH);
            prefs.edit().putString(KEY_SOFT_DEVICE_ID, Base64.encodeToString(id, Base64.NO_WRAP)).apply();
            return id;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkMagic(byte[] deviceId) {
        if (deviceId == null || deviceId.length < MAGIC.length) {
            return false;
        }
        return Arrays.equals(Arrays.copyOf(deviceId, MAGIC.length), MAGIC);
    }

    /**
     * Prefixes the magic, so the id reads as a software one from then on.
     */
    public static byte[] extendMagic(byte[] deviceId) {
        byte[] out = new byte[MAGIC.length + deviceId.length];
        System.arraycopy(MAGIC, 0, out, 0, MAGIC.length);
        System.arraycopy(deviceId, 0, out, MAGIC.length, deviceId.length);
        return out;
    }
}
