/*
 * Bound to the controller's previous action in MapScene.getHost(). Each trigger moves the map
 * board back one step via moveMap(-1), ignoring the Boolean data.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class PrevPageCallback implements Callback<Boolean> {
    final MapScene owner;

    PrevPageCallback(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Boolean data) {
        owner.mapBoard.moveMap(-1);
    }
}
