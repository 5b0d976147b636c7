/*
 * Relays a finished modifier to an optional callback. MapScene.onHidden(callback) attaches it to
 * the shop button's exit slide, which is the last of the exit slides to end, so the callback fires
 * once the whole scene has slid out.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitCallbackModifierListener implements IEntityModifier.IEntityModifierListener {
    final MapScene owner;

    ExitCallbackModifierListener(MapScene owner, Callback<Void> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // A null callback is allowed and is simply skipped.
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    private final Callback<Void> callback;
}
