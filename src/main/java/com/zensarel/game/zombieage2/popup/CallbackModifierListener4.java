/*
 * Runs a stored callback with a null value once an entity modifier finishes; start events do
 * nothing. The overridden methods only forward to handleStarted and handleFinished, so calling
 * those directly has the same effect.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener4 implements IEntityModifier.IEntityModifierListener {
  final ShopScene owner;
  private final Callback callback;

  CallbackModifierListener4(ShopScene _owner, Callback _callback) {
    owner = _owner;
    callback = _callback;
  }

  public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

  public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    // With no callback, finishing is a no-op.
    if (callback != null) {
      callback.onCallback(null);
    }
  }

  @Override
  public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    this.handleFinished(pModifier, pItem);
  }

  @Override
  public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    this.handleStarted(pModifier, pItem);
  }
}
