/*
 * Casts the callback value to Boolean and writes it into the selected item of the owning scene's
 * current tab. This happens only while that tab's carousel is touch-blocked. A null selection is
 * skipped.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import org.andengine.util.call.Callback;

class ApplyToggleCallback implements Callback {
  final ShopScene owner;

  ApplyToggleCallback(ShopScene scene) {
    owner = scene;
  }

  public void applyToggle(Boolean new_value) {
    final CardCarousel carousel = owner.getCurrentTab();
    if (carousel.isTouchBlocked()) {
      final SelectorSprite holder = carousel.getSelectedItem();
      if (holder != null) {
        holder.setSelectedValue(new_value);
      }
    }
  }

  @Override
  public void onCallback(Object value) {
    this.applyToggle((Boolean) value);
  }
}
