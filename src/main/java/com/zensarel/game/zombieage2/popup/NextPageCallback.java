/*
 * Bound to the controller's next action in MapScene.getHost(). Each trigger moves the map board
 * forward one step via moveMap(1), ignoring the Boolean data.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class NextPageCallback implements Callback<Boolean> {
    final MapScene owner;

    NextPageCallback(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Boolean data) {
        owner.mapBoard.moveMap(1);
    }
}
