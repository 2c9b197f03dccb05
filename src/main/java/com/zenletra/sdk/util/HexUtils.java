/*
 * Converts between byte arrays and upper-case hex text, two characters per byte, with null passing
 * through as null in both directions.
 */
package com.zenletra.sdk.util;

public class HexUtils {

    /**
     * Indexed by a nibble, so every index is in 0..15.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two characters per byte. Null gives null.
     */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        // An empty array gives an empty string.
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Example: byte 0xAB is -85, and the shift sign-extends it to 0xFFFFFFFA. The mask
            // keeps 0xA, which gives 'A', and the next line gives 'B'.
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Accepts either case. An odd length or a non-hex character throws IllegalArgumentException.
     */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex == null) {
            return null;
        }
        // Checked before allocating, so a trailing half byte is refused rather than dropped.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit gives -1 for any character that is not a radix-16 digit.
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            // Example: "ff" gives hi 15 and lo 15, so 0xFF, which casts to byte -1.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
