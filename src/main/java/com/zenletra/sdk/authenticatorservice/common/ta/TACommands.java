package com.zenletra.sdk.authenticatorservice.common.ta;

/**
 * Command ids of the IFAA TA.
 */
public class TACommands {

    /**
     * Returns the device id the TA keeps for the calling app.
     */
    public static final int COMMAND_GETDEVICEID = 3;
}
