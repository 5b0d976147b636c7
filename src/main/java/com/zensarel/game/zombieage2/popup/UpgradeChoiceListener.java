/*
 * Drives the owning scene's current tab carousel from a controller. onShow picks the selection and
 * blocks touch. While touch is blocked, handleKey passes keys other than CURRENT to the selected
 * item's advance. onHide hides the selector and lifts the touch block.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.zombieage2.utils.CardCarousel;

class UpgradeChoiceListener implements HintIndicator.HintListener {
  final ShopScene owner;

  UpgradeChoiceListener(ShopScene scene) {
    owner = scene;
  }

  @Override
  public boolean hasTarget() {
    return false;
  }

  @Override
  public boolean handleKey(boolean pressed, int keyCode) {
    final boolean isCurrent = (keyCode == Navigator.CURRENT);
    final CardCarousel carousel = owner.getCurrentTab();
    // A key release with index 0 selected is reported as handled even if no item advanced.
    final boolean atBegin = (carousel.getSelectedIndex() == 0) && !pressed;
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
    final CardCarousel carousel = owner.getCurrentTab();
    carousel.hideSelector();
    carousel.setTouchBlocked(false);
  }

  @Override
  public void onShow() {
    // Because && short-circuits, the BankPanel casts run only when currentTab is 3. Any other tab,
    // or tab 3 without items, resets the selection to 0.
    final CardCarousel carousel = owner.getCurrentTab();
    // only the fourth tab restores its previous selection
    carousel.setSelectedIndex((owner.currentTab == 3)
        && ((com.zensarel.game.zombieage2.popup.shop.tab.BankPanel) owner.panels[3])
            .hasItems()
                ? ((com.zensarel.game.zombieage2.popup.shop.tab.BankPanel) owner.panels[3])
                    .getSelectedIndex()
                : 0);
    carousel.setTouchBlocked(true);
  }
}
