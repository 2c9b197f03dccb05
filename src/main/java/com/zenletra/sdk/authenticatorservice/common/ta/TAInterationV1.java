/*
 * Sends one command to the TA through the framework handle and unpacks its answer into a Result.
 * Failures on this side get the negative statuses below instead of a status read from the TA.
 */
package com.zenletra.sdk.authenticatorservice.common.ta;

import android.content.Context;

import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.authenticatorservice.common.message.Result;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Version 1 of the TA command format, little-endian:
 * request = command (4), length (4), caller package name (UTF-8);
 * response = status (4), length (4), data.
 */
public class TAInterationV1 {

    /**
     * Statuses made here: -1 when there is no handle or processCmd throws, -2 when the answer is
     * too short or its length field does not fit.
     */
    private static final int STATUS_NO_TA = -1;
    private static final int STATUS_BAD_RESPONSE = -2;

    public static Result sendCommand(Context context, org.ifaa.android.manager.IFAAManager handle, int command) {
        if (handle == null) {
            return new Result(STATUS_NO_TA, null);
        }
        byte[] payload = context.getPackageName().getBytes(StandardCharsets.UTF_8);
        // Example: a package name of 3 bytes gives an 11-byte request: the command, the value 3,
        // then the name.
        ByteBuffer request = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        request.putInt(command);
        request.putInt(payload.length);
        request.put(payload);

        byte[] response;
        try {
            response = handle.processCmd(context, request.array());
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            return new Result(STATUS_NO_TA, null);
        }
        // Fewer than 8 bytes cannot hold the status and length header.
        if (response == null || response.length < 8) {
            return new Result(STATUS_BAD_RESPONSE, null);
        }
        ByteBuffer buffer = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
        int status = buffer.getInt();
        int length = buffer.getInt();
        // The length must fit in the bytes after the header; any bytes beyond it are ignored.
        if (length < 0 || length > buffer.remaining()) {
            return new Result(STATUS_BAD_RESPONSE, null);
        }
        byte[] data = new byte[length];
        buffer.get(data);
        return new Result(status, data);
    }
}
