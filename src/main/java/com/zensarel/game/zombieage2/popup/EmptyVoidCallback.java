/*
 * A Callback<Void> whose onCallback does nothing, for places that require a completion callback
 * but need no follow-up action.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class EmptyVoidCallback implements Callback<Void> {
    final ParentScene owner;

    EmptyVoidCallback(ParentScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void data) {

    }
}
