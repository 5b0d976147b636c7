/*
 * Runs when the upgrade popup's hide sequence ends. It clears the popup's listener so no further
 * onUpgrade calls reach it, then calls closeWindow.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class CloseUpgradePopupCallback implements Callback {
  final UpgradePopup owner;

  CloseUpgradePopupCallback(UpgradePopup popup) {
    owner = popup;
  }

  public void onClosed(Void result) {
    owner.listener = null;
    owner.closeWindow(true);
  }

  @Override
  public void onCallback(Object value) {
    this.onClosed((Void) value);
  }
}
