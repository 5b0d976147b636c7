/*
 * Handles taps on a friend card's button. A locked card hands its friend to the scene's
 * selectBackup2. An unlocked one tries to pay the friend's speed-up cost from cash, then sets the
 * card's stars, resets the friend's save slot and unlocks the card.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.FlurryUtils;

class ItemBuyListener implements TouchButton.ClickListener {

    final SelectCharScene.FriendCard card;

    ItemBuyListener(SelectCharScene.FriendCard friendCard) {
        card = friendCard;
    }

    @Override
    public void onClicked(TouchButton button) {
        if (card.locked) {
            card.scene.selectBackup2(card.getFriend());
        } else {
            int c = card.getFriend().getSpeedUpCost();
            // Positive means cash is short: cost 120 with 100 cash gives 20, which goes to the
            // not-enough popup; equal cash gives 0 and the purchase goes through, leaving 0 cash.
            int deltaPrice = c - GameData.getInstance().getCashCount();

            if (deltaPrice <= 0) {
                GameData.getInstance().addCash(-c);
                card.setStars(card.level);
                card.scene.resetSaveSlot(card.getFriend());
                card.lock(false);

                FlurryUtils.logHurryUp();
            } else {
                NotEnoughScene notEnoughScene = (NotEnoughScene) SceneManager.getScene2(30);
                notEnoughScene.setPrice(0, deltaPrice).showScene(23, true, null);
            }
        }
    }
}
