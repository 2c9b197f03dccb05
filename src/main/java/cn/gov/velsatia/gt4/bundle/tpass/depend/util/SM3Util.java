/*
 * Computes an HMAC over SM3 with Bouncy Castle and returns lowercase hex. Both the data and the
 * key are taken as UTF-8 bytes, so a null data or key throws NullPointerException before any
 * hashing.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM3杂凑工具
 */
public class SM3Util {

    /**
     * HMacSM3签名
     *
     * @param data 待签名数据（UTF-8）
     * @param key  签名key（UTF-8）
     * @return 小写十六进制签名值
     */
    public static String sm3HashMac(String data, String key) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        mac.update(input, 0, input.length);
        // SM3 produces 32 bytes, so the returned string is 64 hex characters long.
        byte[] result = new byte[mac.getMacSize()];
        mac.doFinal(result, 0);
        return Hex.toHexString(result);
    }
}
