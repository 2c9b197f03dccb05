/*
 * Holds a password failure counter and a last-check timestamp with a format version, and converts
 * them to and from a fixed 16-byte little-endian record. getEncoded and setPasswordFailureRecord
 * share one layout, so a record written by one can be loaded by the other.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Description:  password failure info
 */
public class PasswordFailureRecord {

    private int version;
    private int failureCounter = 0;
    private long lastCheckedTimestamp = 0;
    private static final int DEFAULT_RECORD_VERSION = 1;

    public PasswordFailureRecord() {
        this.version = DEFAULT_RECORD_VERSION;
    }

    public byte[] getEncoded() {
        // Layout: version (4 bytes), failureCounter (4 bytes), lastCheckedTimestamp (8 bytes), 16
        // bytes in all.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + 8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(version);
        buffer.putInt(failureCounter);
        buffer.putLong(lastCheckedTimestamp);
        return buffer.array();
    }

    public boolean setPasswordFailureRecord(byte[] failureRecord) {

        // Null or empty input returns false without touching the fields.
        if (failureRecord == null || failureRecord.length < 1) {
            return false;
        }

        // Input shorter than 16 bytes makes a get call throw, which is caught and reported as
        // false; bytes after the 16th are ignored.
        try {
            ByteBuffer buffer = ByteBuffer.wrap(failureRecord);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            this.version = buffer.getInt();
            this.failureCounter = buffer.getInt();
            this.lastCheckedTimestamp = buffer.getLong();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void addFailureCounter() {
        failureCounter++;
    }

    public int getFailureCounter() {
        return failureCounter;
    }

    public long getLastCheckedTimestamp() {
        return lastCheckedTimestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setFailureCounter(int failureCounter) {
        this.failureCounter = failureCounter;
    }

    public void setLastCheckedTimestamp(long lastCheckedTimestamp) {
        this.lastCheckedTimestamp = lastCheckedTimestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
