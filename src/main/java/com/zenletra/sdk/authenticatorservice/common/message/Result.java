/*
 * Holds a TA status and payload exactly as the constructor received them, with isEmpty to test for
 * a missing payload.
 */
package com.zenletra.sdk.authenticatorservice.common.message;

/**
 * A TA answer: status 0 is success, data the payload.
 */
public class Result {

    private final int status;
    private final byte[] data;

    public Result(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * A null array and a zero-length array both count as empty.
     */
    public boolean isEmpty() {
        return data == null || data.length == 0;
    }
}
