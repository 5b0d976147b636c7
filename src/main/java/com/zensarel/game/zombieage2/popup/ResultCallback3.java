/*
 * When a shop result arrives, moves the shop panel's card carousel one selection forward with
 * animation, but only while the carousel reports touch as blocked. The Boolean result is not read.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

class ResultCallback3 implements Callback<Boolean> {

    final ShopScreen listener;

    ResultCallback3(ShopScreen listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(Boolean pResult) {
        CardCarousel<?> panel = listener.panel.getCarousel();
        if (panel.isTouchBlocked()) {
            panel.moveSelection(1, true);
        }
    }
}
