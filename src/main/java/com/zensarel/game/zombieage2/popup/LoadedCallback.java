/*
 * Wraps an optional callback: any invocation marks the SelectCharScene ready before forwarding
 * null, so the wrapped callback already sees ready as true; a null wrapped callback is skipped.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class LoadedCallback implements Callback<Void> {

    final SelectCharScene scene;
    private final Callback<Void> callback;

    LoadedCallback(SelectCharScene scene1, Callback<Void> callback) {
        scene = scene1;
        this.callback = callback;
    }

    public void onLoaded(Void pItem) {
        scene.ready = true;
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    @Override
    public void onCallback(Void pItem) {
        onLoaded(pItem);
    }
}
