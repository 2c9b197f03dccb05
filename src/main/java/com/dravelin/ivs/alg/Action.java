package com.dravelin.ivs.alg;

/**
 * Liveness actions. The ordinal is the action code used everywhere: the activity's action list
 * digits index values(), and LiveDetector passes ordinal() to the library as the action to judge.
 */
public enum Action {
    Idle,
    Still,
    Nod,
    Shake,
    Blink,
    OpenMouth
}
