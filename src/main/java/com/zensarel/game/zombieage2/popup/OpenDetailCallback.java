/*
 * Runs after ItemSelectScene has finished hiding because a coin or cash buy button was pressed. It
 * looks up the ShopScreen instance, tells it through setPending which currency was chosen, and
 * shows it.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;

import org.andengine.util.call.Callback;

class OpenDetailCallback implements Callback {
    final ItemSelectScene owner;
    /**
     * true when the cash buy button started this, false for the coin button.
     */
    private final boolean cash;

    OpenDetailCallback(ItemSelectScene pOwner, boolean cash) {
        owner = pOwner;
        this.cash = cash;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        this.onDone((Void) pCallbackValue);
    }

    public void onDone(Void pCallbackValue) {
        ShopScreen shopScene = SceneManager.findSceneByClass(ShopScreen.class);
        // Set before showing, so the shop knows the currency when it appears.
        shopScene.setPending(cash);
        SceneManager.showScene(shopScene, true, null);
    }
}
