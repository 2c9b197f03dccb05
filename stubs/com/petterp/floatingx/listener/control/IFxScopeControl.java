// Stand-in for FloatingX 2.x's IFxScopeControl (not served by any registry here): shows and hides a
// floating view installed in one scope (here an activity).
package com.petterp.floatingx.listener.control;

public interface IFxScopeControl {
    void show();

    void hide();

    boolean isShow();
}
