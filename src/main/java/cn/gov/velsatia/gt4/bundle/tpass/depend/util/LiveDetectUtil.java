package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import com.dravelin.ivs.alg.LiveDetector;
import com.dravelin.ivs.easy.app.LiveDetectActivity;

/**
 * Helpers for starting the liveness screen and reading its result.
 */
public class LiveDetectUtil {

    /**
     * count distinct action digits drawn at random from pool, e.g. ("2345", 2) gives "53". count
     * must not exceed the pool's length.
     */
    public static StringBuilder randomActions(String pool, int count) {
        return new StringBuilder(LiveDetector.DetectThread.shuffleDigits(pool, count));
    }

    /**
     * The message for a liveness errorCode (0..8), as the liveness screen gives it in Chinese.
     */
    public static String parseErrorCode(int errorCode) {
        return LiveDetectActivity.getResultMessage(errorCode, false);
    }
}
