package com.valmeza.ifaa.constants;

public class Common {

    /**
     * Key (16 bytes) of the AES-CBC envelope of IFAARequest.toJsonAes, shared with the IFAA
     * server; the IV is 16 zero bytes. Set by the integrator, like the app codes of IFAAConst.
     */
    public static String IFAA_MSG_AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * Which IFAA flow a request belongs to: the silent one (the SDK talks to the IFAA server
     * itself), the SDK one (the app carries the messages), the SMS one, the operator one.
     */
    public enum IFAAProcess {
        IFAA_SIMPLE,
        IFAA_MNO_SDK,
        IFAA_SMS,
        IFAA_MNO
    }
}
