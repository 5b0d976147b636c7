/*
 * Adapts the untyped AndEngine Callback to a typed onDone(Void) hook with an empty body, so the
 * credits popup's preparation ends without any further action.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class CreditsCallback implements Callback {
    final CreditsScene owner;

    CreditsCallback(CreditsScene creditsScene) {
        owner = creditsScene;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        // The cast succeeds only because the value passed in is null or a Void.
        this.onDone((Void)pCallbackValue);
    }

    public void onDone(Void pCallbackValue) {
    }
}
