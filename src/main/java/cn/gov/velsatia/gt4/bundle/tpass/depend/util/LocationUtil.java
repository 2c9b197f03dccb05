/*
 * Refreshes two static coordinates from the newest last-known location across the enabled
 * providers. It does nothing when both fine and coarse permission are missing, when there is no
 * location service, or when a SecurityException is thrown. No new fix is requested, so the values
 * reflect only what the system has already cached.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * 定位：取系统最近一次已知位置，写入latitude、longitude（取不到时保持原值，初始为0.0）。
 */
public class LocationUtil {

    public static double latitude = 0.0;

    public static double longitude = 0.0;

    @SuppressLint("MissingPermission")
    public static void getLocation(Context context) {
        // Either permission is enough; the method returns early only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The fix with the newest timestamp wins; for example, a fix from one provider at
                // time 100 and one from another at 250 leaves the second.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        // Latitude and longitude are written together, and only when a fix exists, so the previous
        // values survive a lookup that finds nothing.
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }
}
