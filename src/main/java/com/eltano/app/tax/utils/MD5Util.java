/*
 * Computes MD5 digests of strings and renders them as uppercase hexadecimal, two characters per
 * byte, so every digest is 32 characters long. The one-argument encrypt hashes the platform
 * default encoding of the text, and the other uses a named charset. Lookup or encoding failures
 * come back as SecurityException carrying the original message.
 */
package com.eltano.app.tax.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {


    private static String byte2HEX(byte b) {
        char varArray[] = new char[2];
        // The mask strips sign extension: byte 0xAB widens to 0xFFFFFFAB, shifts to 0x0FFFFFFA and
        // masks to 10, giving 'A'; the low nibble 11 then gives 'B'.
        varArray[0] = "0123456789ABCDEF".toCharArray()[(b >>> 4) & 0x0F];
        varArray[1] = "0123456789ABCDEF".toCharArray()[b & 0x0F];
        String result = new String(varArray);
        varArray = null;
        return result;
    }

    /**
     * 将字节型数组转成16进制形式的字符串
     *
     * @param varArray
     * @return
     */
    public static String byteArray2HEX(byte[] varArray) {
        String result = "";
        // An empty array yields an empty string.
        for (int i = 0; i < varArray.length; i++) {
            result += byte2HEX(varArray[i]);
        }

        return result;
    }

    /**
     * MD5编码
     *
     * @param origin 原始字符串
     * @return 经过MD5加密之后的结果
     */
    public static String encrypt(String origin) throws SecurityException {
        byte[] resultArray = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes());
            resultArray = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException(e.getMessage());
        }
        return byteArray2HEX(resultArray);
    }

    /**
     * MD5编码
     *
     * @param origin  原始字符串
     * @param charset 字符集
     * @return 经过MD5加密之后的结果
     */
    public static String encrypt(String origin, String charset) throws SecurityException {
        byte[] resultArray = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes(charset));
            resultArray = md.digest();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new SecurityException(e.getMessage());
        }
        return byteArray2HEX(resultArray);
    }

    public static void main(String[] args) {
    }

}
