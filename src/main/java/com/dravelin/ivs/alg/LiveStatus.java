package com.dravelin.ivs.alg;

/**
 * Liveness state sent with every update. LiveDetector sends ordinal() as a message argument and
 * maps it back, so the order is fixed: 0 wait, 1 fail, 2 live, 3 not live.
 */
public enum LiveStatus {
    Wait,
    Fail,
    Live,
    NotLive
}
