package com.zenletra.sdk.util;

/**
 * A read/write cursor over a fixed byte array. IFAA values are little-endian, so the 16-bit
 * fields of the TLV header are read and written low byte first.
 */
public class ByteArray {

    private final byte[] buffer;
    private int position;

    public ByteArray(byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    public static ByteArray wrap(byte[] buffer) {
        return new ByteArray(buffer);
    }

    /**
     * True once every byte has been read or written.
     */
    public boolean end() {
        return position >= buffer.length;
    }

    public byte readByte() {
        ensure(1);
        return buffer[position++];
    }

    public int readUINT16() {
        ensure(2);
        int value = (buffer[position] & 0xFF) | ((buffer[position + 1] & 0xFF) << 8);
        position += 2;
        return value;
    }

    public void writeUINT16(int value) {
        ensure(2);
        buffer[position++] = (byte) (value & 0xFF);
        buffer[position++] = (byte) ((value >> 8) & 0xFF);
    }

    public void write(byte[] data, int length) {
        ensure(length);
        System.arraycopy(data, 0, buffer, position, length);
        position += length;
    }

    private void ensure(int count) {
        if (count < 0 || position + count > buffer.length) {
            throw new IndexOutOfBoundsException("ByteArray: need " + count + " bytes at " + position
                    + ", size " + buffer.length);
        }
    }
}
