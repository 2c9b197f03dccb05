package com.eltano.app.tax.utils;

/**
 * Constants of the whole project
 */
public interface Constants {

    interface MESSAGE {
        String HELP_POP_SHOW = "SHOW_HELP";
        String HELP_POP_HIDE = "HIDE_HELP";
        String LOGIN = "LOGIN_MESSAGE";
    }

}
