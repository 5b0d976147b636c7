/*
 * Runs after MapScene's exit slide triggered by back() has finished: it hides the info panel's
 * root and switches to scene 11 without a completion callback.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class BackToMenuCallback implements Callback<Void> {
    final MapScene owner;

    BackToMenuCallback(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void data) {
        owner.infoPanel.getRoot().setVisible(false);
        SceneManager.showSceneByIdWithoutCallback(11);
    }
}
