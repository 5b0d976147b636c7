/*
 * Steps the current tab's carousel selection one place forward when the carousel is touch-blocked
 * and does nothing otherwise. The cast Boolean value plays no part.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.utils.CardCarousel;
import org.andengine.util.call.Callback;

class IncrementSlotCallback implements Callback {
  final ShopScene owner;

  IncrementSlotCallback(ShopScene scene) {
    owner = scene;
  }

  public void incrementSlot(Boolean new_value) {
    final CardCarousel carousel = owner.getCurrentTab();
    if (carousel.isTouchBlocked()) {
      carousel.moveSelection(1, true);
    }
  }

  @Override
  public void onCallback(Object value) {
    this.incrementSlot((Boolean) value);
  }
}
