/*
 * Callback for ShopScreen that checks the carousel of its panel. If that carousel reports touch as
 * blocked, it moves the selection back one step, passing true to moveSelection; otherwise nothing
 * happens.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class TabResetCallback implements Callback<Boolean> {
    final ShopScreen owner;

    TabResetCallback(ShopScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Boolean data) {
        CardCarousel<?> panel = owner.panel.getCarousel();
        if (panel.isTouchBlocked()) {
            panel.moveSelection(-1, true);
        }
    }
}
