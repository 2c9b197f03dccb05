package com.dravelin.ivs.alg;

/**
 * Outcome of one action. LiveDetector sends ordinal() as a message argument and maps it back,
 * so the order is fixed: 0 wait, 1 pass, 2 mutex (another action was made), 3 timeout.
 */
public enum ActionStatus {
    ActionWait,
    ActionPass,
    ActionMutex,
    ActionTimeout
}
