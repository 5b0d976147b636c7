/*
 * Passed by NotEnoughScene.back to onHidden; when invoked, it ignores its argument and calls
 * closeScene(true) on the stored scene.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class HideCallback implements Callback<Void>
{
    final NotEnoughScene scene;

    HideCallback(NotEnoughScene notEnoughScene)
    {
        this.scene = notEnoughScene;
    }

    @Override
    public void onCallback(Void v)
    {
        scene.closeScene(true);
    }
}
