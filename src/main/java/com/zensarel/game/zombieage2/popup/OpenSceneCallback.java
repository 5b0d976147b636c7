/*
 * Runs after ItemSelectScene has hidden following a lucky button press. It fetches scene 18 from
 * SceneManager, casts it to ParentScene and shows it.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class OpenSceneCallback implements Callback {
    final ItemSelectScene owner;

    OpenSceneCallback(ItemSelectScene itemSelectScene) {
        owner = itemSelectScene;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        this.onDone((Void)pCallbackValue);
    }

    public void onDone(Void pCallbackValue) {
        ParentScene dailyScene = (ParentScene)SceneManager.getScene2(18);
        SceneManager.showScene(dailyScene);
    }
}
