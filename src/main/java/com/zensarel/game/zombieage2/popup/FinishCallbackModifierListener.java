/*
 * Passes the completion of an entity modifier on to an optional Callback<Void>, with null as the
 * data. The ParentScene owner is stored, but the finish handler only touches the callback.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class FinishCallbackModifierListener implements IEntityModifier.IEntityModifierListener {
    final ParentScene owner;

    FinishCallbackModifierListener(ParentScene owner, Callback<Void> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Null callbacks are tolerated, so callers can attach this listener whether or not they
        // need to be notified.
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    private final Callback<Void> callback;
}
