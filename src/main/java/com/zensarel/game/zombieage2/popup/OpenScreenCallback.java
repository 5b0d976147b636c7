/*
 * Looks up scene 31 through SceneManager and attaches it to the owning shop scene with true and a
 * null callback. The incoming value is cast to Void and ignored.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import org.andengine.util.call.Callback;

class OpenScreenCallback implements Callback {
  final ShopScene owner;

  OpenScreenCallback(ShopScene scene) {
    owner = scene;
  }

  public void openScreen(Void result) {
    SceneManager.getScene2(31).attachTo(owner, true, null);
  }

  @Override
  public void onCallback(Object value) {
    this.openScreen((Void) value);
  }
}
