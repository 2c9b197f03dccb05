// Stand-in for the face-picture processing SDK com.aisino.kxfacepro (a native vendor library, not
// served by any registry). KXAM_PicDataProcess binds a picture to a time stamp; the stand-in does
// that with HMAC-SHA256 keyed by the time bytes, as upper-case hex.
package com.aisino.kxfacepro;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class KXFACEPROSDK {

    /**
     * Returns the 64-character hex HMAC of pic keyed by time (an empty time key is taken as one
     * zero byte, since HMAC keys must not be empty).
     */
    public String KXAM_PicDataProcess(byte[] pic, byte[] time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(time.length == 0 ? new byte[1] : time, "HmacSHA256"));
            byte[] digest = mac.doFinal(pic);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
