/*
 * Refreshes the shop's boost and character tab badges with counts of affordable items and
 * characters, and runs as the callback ShopScene.prepare hands to its superclass. Each badge is
 * updated only while its GameData lock flag is false, so a locked tab keeps its previous count.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class NotificationRefreshCallback implements Callback {
    final ShopScene scene;

    NotificationRefreshCallback(ShopScene scene) {
        this.scene = scene;
    }

    public void refreshNotifications(Void data) {
        GameData gameData = GameData.getInstance();
        if (!gameData.isItemsLocked()) {
            scene.boostNotification.setCount(gameData.getCharData().countAffordable());
        }
        if (!gameData.isChestLocked()) {
            scene.characterNotification.setCount(gameData.countAffordableCharacters());
        }
    }

    @Override
    public void onCallback(Object o) {
        // The payload is cast to Void, so anything other than null here raises a
        // ClassCastException.
        refreshNotifications((Void) o);
    }
}
