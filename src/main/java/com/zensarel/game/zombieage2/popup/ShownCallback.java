/*
 * Any invocation runs onShown, which sets the SelectCharScene's ready flag and only then forwards
 * null to the wrapped callback, doing nothing more when that callback is null.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class ShownCallback implements Callback<Void> {

    final SelectCharScene scene;
    private final Callback<Void> callback;

    ShownCallback(
            SelectCharScene scene,
            Callback<Void> callback) {
        this.scene = scene;
        this.callback = callback;
    }

    public void onShown(Void pItem) {
        scene.ready = true;
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    @Override
    public void onCallback(Void pItem) {
        onShown(pItem);
    }
}
