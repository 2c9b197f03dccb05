package com.valmeza.ifaa.auth;

/**
 * Set once a key resync (server code 2018) has been started, so it runs at most once.
 */
public class AuthSyncState {

    public static boolean resyncTriggered;
}
