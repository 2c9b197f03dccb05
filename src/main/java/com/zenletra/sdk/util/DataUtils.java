/*
 * Converts an int into 4 little-endian bytes; negative values keep their two's complement bytes.
 */
package com.zenletra.sdk.util;

public class DataUtils {

    /**
     * 4 bytes, low byte first: 2 gives 02 00 00 00.
     */
    public static byte[] intToLittleEndian(int value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF)
        };
    }
}
