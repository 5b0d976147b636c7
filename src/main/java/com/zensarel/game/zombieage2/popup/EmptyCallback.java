/*
 * No-op callback that ReadyScene.prepare hands to the base prepare in place of the callback it
 * received.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class EmptyCallback implements Callback<Void> {
    @SuppressWarnings("unused")
    final ReadyScene owner;

    EmptyCallback(ReadyScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void ignore) {
    }
}
