/*
 * Compresses a Bitmap to JPEG, writes a signature string into its EXIF Software tag and returns
 * the file bytes; wrapPayload separately frames and AES-encrypts arbitrary bytes. signImage
 * encrypts the caller's JSON, with a time field added, under an IV and key read from the native
 * library. It builds the signature from a 32-byte hash plus that ciphertext and embeds it. It then
 * hashes the whole file except the signature bytes and writes that hash over the first 32 bytes.
 * Both public methods catch every Exception and return null.
 */
package com.dravelin.ivs.alg;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSigner {

    /**
     * AES/CBC with PKCS5 padding: the key length (16, 24 or 32 bytes) selects the AES variant, and
     * the IV must be 16 bytes or init throws.
     */
    private static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static String currentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Uses the fixed GMT+08 zone, so the string does not depend on the device's zone setting.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date());
    }

    public static byte[] signImage(Bitmap bitmap, JSONObject jsonObject) {
        try {
            // withTimestamp adds a time field to the caller's own JSONObject before serialising
            // it.
            String prefix = "IVL-" + jsonObject.getString("sdkVer") + ";", fullPayload = withTimestamp(jsonObject);

            // Each native call fills a 64-byte buffer and returns a length; that many bytes are
            // read back and Base64-decoded, type 1 into the IV and type 2 into the key.
            Pointer buf1 = new Memory(64L);
            byte[] iv = Base64.decode(buf1.getByteArray(0, THIDLiveDetectLibrary.INSTANCE.dequeueKeyType(buf1, 1)), Base64.NO_WRAP);

            Pointer buf2 = new Memory(64L);
            byte[] aesKey = Base64.decode(buf2.getByteArray(0, THIDLiveDetectLibrary.INSTANCE.dequeueKeyType(buf2, 2)), Base64.NO_WRAP);

            byte[] encrypted = aesEncrypt(fullPayload.getBytes(StandardCharsets.UTF_8), aesKey, iv);

            // Layout is 32 hash bytes followed by the ciphertext; the first 32 start as a hash of
            // the current time and are replaced once the file hash is known.
            byte[] digest = new byte[32 + encrypted.length];
            System.arraycopy(timestampHash(), 0, digest, 0, 32);
            System.arraycopy(encrypted, 0, digest, 32, encrypted.length);

            // Flag 2 is Base64.NO_WRAP, so the string has no line breaks and appears byte for byte
            // in the saved file.
            String shortSignature = prefix + Base64.encodeToString(digest, 2);
            byte[] data = embedExifTag(bitmap, shortSignature);

            byte[] signature = shortSignature.getBytes(StandardCharsets.UTF_8);
            // Locates the signature so it can be left out of the hash; if it is not found, the
            // index is -1, the update calls throw and the method returns null.
            int signatureIdx = indexOf(data, signature);
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            // 计算哈希（跳过签名所在区段）
            sha.update(data, 0, signatureIdx);
            sha.update(data, signatureIdx + signature.length, data.length - signatureIdx - signature.length);
            // Appending the JSON payload ties the file hash to the encrypted plaintext.
            sha.update(fullPayload.getBytes(StandardCharsets.UTF_8));
            byte[] hash = sha.digest();

            // 重新生成 Signature
            System.arraycopy(hash, 0, digest, 0, 32);
            // Only the first 32 bytes changed and the array length is the same, so the Base64 text
            // is the same length and overwrites the old signature in place without shifting any
            // other byte.
            byte[] newSignature = (prefix + Base64.encodeToString(digest, 2)).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(newSignature, 0, data, signatureIdx, signature.length);

            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first index at which pattern occurs in data, or -1.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        int found = -1;
        for (int i = 0; i < data.length - pattern.length; i++) {
            found = i;
            for (int j = 0; j < pattern.length; j++) {
                if (data[(i + j)] != pattern[j]) {
                    found = -1;
                    break;
                }
            }
            if (found != -1) {
                break;
            }
        }
        return found;
    }

    /**
     * Returns null instead of throwing if SHA-256 is unavailable.
     */
    private static byte[] sha256(byte[] data) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            return sha256.digest(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to a 32-byte zero array so the caller's fixed 32-byte copy still works.
     */
    private static byte[] timestampHash() {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(currentTime().getBytes(StandardCharsets.UTF_8));
            return sha.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[32];
        }
    }

    private static String reverse2(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    /**
     * Replaces any existing time field and returns the serialised JSON.
     */
    private static String withTimestamp(JSONObject jsonObject) throws JSONException {
        jsonObject.put("time", currentTime());
        return jsonObject.toString();
    }

    // 将 JPEG 写入临时文件，在 EXIF 的 Software 标签中写入给定值后读回
    private static byte[] embedExifTag(Bitmap bitmap, String value) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // JPEG at quality 80; ExifInterface is opened on a file path so saveAttributes can rewrite
        // that file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        byte[] bytes = outputStream.toByteArray();
        outputStream.close();

        File file = File.createTempFile("temp", null);
        // The finally block deletes the file even on failure; deleteOnExit covers a delete that
        // does not happen.
        file.deleteOnExit();
        try {
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
                os.write(bytes);
            }

            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute("Software", value);
            exif.saveAttributes();

            // Reads the file back after saving because adding the tag changes its size and layout.
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream ds = new DataInputStream(new FileInputStream(file))) {
                ds.readFully(data);
            }

            return data;
        } finally {
            file.delete();
        }
    }

    /**
     * Frames data as magic + data + reversed magic, encrypts it with a key of SHA-256(salt +
     * secret) and the salt's bytes as IV, then prefixes magic, version byte 1 and the reversed
     * salt.
     */
    public static byte[] wrapPayload(byte[] data, String secret, String salt) {
        String magic = "HISP";
        try {
            // Magic is HISP when secret starts with it, otherwise IVS, so the header is 4 or 3
            // bytes.
            if (!secret.startsWith(magic)) {
                magic = "IVS";
            }
            // E.g. 10 data bytes with magic IVS give 3 + 10 + 3 = 16 bytes before padding.
            byte[] buf = new byte[data.length + magic.length() + magic.length()];
            System.arraycopy(magic.getBytes(StandardCharsets.UTF_8), 0, buf, 0, magic.length());
            System.arraycopy(data, 0, buf, magic.length(), data.length);
            System.arraycopy(reverse2(magic).getBytes(StandardCharsets.UTF_8), 0, buf, data.length + magic.length(), magic.length());

            // The salt's UTF-8 bytes are the IV, so the salt must encode to exactly 16 bytes or
            // cipher init throws and null is returned; the 32-byte digest gives a 256-bit key.
            byte[] encrypted = aesEncrypt(buf, sha256((salt + secret).getBytes(StandardCharsets.UTF_8)), salt.getBytes(StandardCharsets.UTF_8));

            // Header is the magic, 1 version byte and 16 salt bytes; with IVS the ciphertext
            // starts at offset 20.
            byte[] payload = new byte[magic.length() + 1 + 16 + encrypted.length];
            System.arraycopy(magic.getBytes(StandardCharsets.UTF_8), 0, payload, 0, magic.length());
            byte[] v = {(byte) 1};
            System.arraycopy(v, 0, payload, magic.length(), 1);
            System.arraycopy(reverse2(salt).getBytes(StandardCharsets.UTF_8), 0, payload, magic.length() + 1, 16);
            System.arraycopy(encrypted, 0, payload, magic.length() + 1 + 16, encrypted.length);
            return payload;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
