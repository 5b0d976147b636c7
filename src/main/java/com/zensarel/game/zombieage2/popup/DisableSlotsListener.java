/*
 * Acts only on show: it disables items 0 and 1 of cursor 0 in group 1 of the controller registered
 * for the owning scene's id. It claims no target, handles no keys and does nothing on hide. Those
 * items therefore stay disabled until something such as EnableSlotsListener turns them back on.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.HintIndicator;

class DisableSlotsListener implements HintIndicator.HintListener {
  final ShopScene owner;

  DisableSlotsListener(ShopScene scene) {
    owner = scene;
  }

  @Override
  public boolean hasTarget() {
    return false;
  }

  @Override
  public boolean handleKey(boolean pressed, int keyCode) {
    return false;
  }

  @Override
  public void onHide() {}

  @Override
  public void onShow() {
    ControllerMapManager.getInstance().getController(owner.getSceneId())
        .getGroup(1).getCursor(0).getItem(
            0).setEnabled(false);
    ControllerMapManager.getInstance().getController(owner.getSceneId())
        .getGroup(1).getCursor(0).getItem(
            1).setEnabled(false);
  }
}
