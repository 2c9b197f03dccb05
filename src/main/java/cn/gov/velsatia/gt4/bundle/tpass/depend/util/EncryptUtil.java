package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description: 加密类
 */
public class EncryptUtil {

    /**
     * @param data
     * @param key
     * @return java.lang.String
     * @description:  计算HmacSHA256并转为大写十六进制字符串
     * @method HMacSHA256Encrypt
     */
    public static String HMacSHA256Encrypt(String data, String key){
        // Returns "" when the algorithm or key is rejected. Key and data use the platform default
        // charset, so the other side must encode the same way.
        String encryptText = "";
        try {
            //构造HmacSHA256密钥
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            //返回实现指定Mac算法的 Mac 对象
            Mac mac = Mac.getInstance("HmacSHA256");
            //用给定密钥初始化 Mac 对象
            mac.init(signingKey);
            //完成 Mac 操作
            byte[] rawHmac = mac.doFinal(data.getBytes());
            encryptText = byte2hex(rawHmac);

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {

        }
        return encryptText;
    }

    /**
     * @param src
     * @return java.lang.String
     * @description: 将字节数组转换为十六进制的字符串
     * @method byte2hex
     */
    public static String byte2hex(byte[] src) {
        StringBuilder sb = new StringBuilder();
        String stmp;
        // A null array yields "".
        for (int n = 0; src != null && n < src.length; n++) {
            // The 0xFF mask keeps negative bytes to two digits: -1 gives "ff". Single digits are
            // padded, so 0x0A gives "0a" and finally "0A".
            stmp = Integer.toHexString(src[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase();
    }
}
