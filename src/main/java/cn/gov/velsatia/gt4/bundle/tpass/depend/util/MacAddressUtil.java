/*
 * Formats the hardware address of the interface named wlan0 as colon-separated lowercase hex
 * pairs. It returns an empty string when the interface is absent, when it reports no address, or
 * when enumerating the interfaces throws.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * MAC地址
 */
public class MacAddressUtil {

    /**
     * @return wlan0的MAC地址（如 a1:b2:c3:d4:e5:f6），取不到时返回""
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // The interface name is matched without regard to case, and every other interface
                // is skipped.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask b & 0xff turns a signed byte such as -86 into 170, which prints as
                    // aa. Every byte therefore becomes exactly two hex digits.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
