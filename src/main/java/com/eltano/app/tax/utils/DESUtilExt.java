/*
 * Pairs DES encryption with a URL-safe Base64 text form: encodeDes2 encrypts and then encodes, and
 * decodeDes decodes and then decrypts. Both take the key as a string whose default-charset bytes
 * become the DES key.
 */
package com.eltano.app.tax.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.codec.Base64Decoder;

public class DESUtilExt {
    public static String decodeDes(String ascii, String sKey) throws Exception {
        DESDecrypt des = new DESDecrypt(sKey.getBytes());
        try {
            // Any failure, whether bad Base64, a wrong key or bad padding, surfaces as the same
            // generic exception.
            return new String(des.doDecrypt(safeUrlBase64Decode(ascii)), "utf-8");
        } catch (Exception e) {
            throw new Exception("解密出现异常");
        }
    }


    public static String encodeDes2(String ascii, String sKey) throws Exception {
        DESDecrypt des = new DESDecrypt(sKey.getBytes());
        try {
            byte[] bytes = des.doEncrypt(ascii);
            System.out.println(Base64.encode(bytes));
            return safeUrlBase64Encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("加密出现异常");
        }
    }

    public static byte[] safeUrlBase64Decode(String safeUrlBase64Str) throws Exception {
        String base64Str = safeUrlBase64Str.replace('-', '+').replace('_', '/');
        int mod4 = base64Str.length() % 4;
        // Restores stripped padding: a 10-character input has remainder 2, so two '=' characters
        // are appended to make 12.
        if (mod4 > 0) {
            base64Str = base64Str + "====".substring(mod4);
        }
        return Base64Decoder.decode(base64Str);
    }

    public static String safeUrlBase64Encode(byte[] data) throws Exception {
        String safeUrlBase64Str = Base64.encode(data);
        //替换空格、换行和制表符
        safeUrlBase64Str = safeUrlBase64Str.replaceAll("[\\s*\t\n\r]", "");//去掉
        // For 8 ciphertext bytes, standard Base64 gives 12 characters ending in one '=', which
        // leaves 11 characters here.
        safeUrlBase64Str = safeUrlBase64Str.replace('+', '-').replace('/', '_').replaceAll("=", "");//+替换为-，/替换为_，去掉=
        return safeUrlBase64Str;
    }
}
