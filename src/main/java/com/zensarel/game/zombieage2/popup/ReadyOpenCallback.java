/*
 * Runs after ReadyScene's exit slide when Ready is tapped. It shows scene 26 without a callback,
 * then calls onGameStarted on the MainMenuScene returned by getScene2(10).
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class ReadyOpenCallback implements Callback<Void> {
    @SuppressWarnings("unused")
    final ReadyScene owner;

    ReadyOpenCallback(ReadyScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void ignore) {
        SceneManager.showSceneByIdWithoutCallback(26);
        ((MainMenuScene) SceneManager.getScene2(10)).onGameStarted();
    }
}
