/*
 * Routes controller keys to the carousel of the owning screen's panel. onShow selects the panel's
 * stored index, or 0 when the panel has no items, and blocks touch. While touch is blocked,
 * handleKey passes keys other than CURRENT to the selected item's advance. onHide hides the
 * selector and lifts the block.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.zombieage2.card.detail.FreeCashPanel;
import com.zensarel.game.zombieage2.utils.CardCarousel;

class AltUpgradeChoiceListener implements HintIndicator.HintListener {
  final ShopScreen owner;

  AltUpgradeChoiceListener(ShopScreen screen) {
    owner = screen;
  }

  @Override
  public boolean hasTarget() {
    return false;
  }

  @Override
  public boolean handleKey(boolean pressed, int keyCode) {
    final boolean isCurrent = (keyCode == Navigator.CURRENT);
    final CardCarousel<?> carousel = owner.panel.getCarousel();
    // A release (pressed false) while index 0 is selected counts as handled even when nothing
    // advances.
    final boolean atBegin = (carousel.getSelectedIndex() == 0) && !pressed;
    // The key reaches the selected item only while touch is blocked, which onShow sets and onHide
    // clears. CURRENT is handled without being forwarded.
    boolean result = !isCurrent && carousel.isTouchBlocked()
        ? carousel.getSelectedItem().advance(pressed)
        : false;

    if (isCurrent || atBegin || result) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onHide() {
    CardCarousel<?> carousel = owner.panel.getCarousel();
    carousel.hideSelector();
    carousel.setTouchBlocked(false);
  }

  @Override
  public void onShow() {
    CardCarousel<?> carousel = owner.panel.getCarousel();
    carousel.setSelectedIndex(owner.panel.hasItems()
        ? owner.panel.getSelectedIndex()
        : 0);
    carousel.setTouchBlocked(true);
  }
}
