/*
 * Exception carrying an integer code. The int constructor turns codes 1 to 6 into fixed THID_
 * names with the code appended and any other code into "unknown error"; the message-only
 * constructor sets code 0.
 */
package com.dravelin.ivs.alg;

public class LiveException extends Exception {
    private final int code;

    public LiveException(String message) {
        super(message);
        code=0;
    }

    /**
     * E.g. code 2 gives THID_LIC_EXPIRED:2, and code 9 gives unknown error:9.
     */
    private static String getMessage(int code){
        String msg;
        if(code == 1)
            msg = "THID_KEY_ERROR:"+code;
        else if(code == 2)
            msg = "THID_LIC_EXPIRED:"+code;
        else if(code == 3)
            msg = "THID_LIC_ERROR:"+code;
        else if(code == 4)
            msg = "THID_MODEL_ERROR:"+code;
        else if(code == 5)
            msg = "THID_NEED_INIT:"+code;
        else if(code == 6)
            msg = "THID_NEED_DESTROY:"+code;
        else
            msg = "unknown error:"+code;
        return msg;
    }

    public LiveException(int code) {
        super(getMessage(code));
        this.code=code;
    }

    public LiveException(String message, int code) {
        super(message);
        this.code=code;
    }

    public int getCode(){
        return this.code;
    }
}
