/*
 * Typed wrapper used for the scroll-to-selected-item step in ItemSelectScene.onAttached; onDone is
 * empty, so reaching the card starts nothing further.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class ItemSelectCallback implements Callback {
    final ItemSelectScene owner;

    ItemSelectCallback(ItemSelectScene itemSelectScene) {
        owner = itemSelectScene;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        this.onDone((Void)pCallbackValue);
    }

    public void onDone(Void pCallbackValue) {
    }
}
