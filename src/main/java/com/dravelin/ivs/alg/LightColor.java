package com.dravelin.ivs.alg;

/**
 * Screen colour shown while light liveness judges the Still action. LightNone means no flash.
 */
public enum LightColor {
    LightNone,
    LightWhite,
    LightRed,
    LightGreen,
    LightBlue
}
