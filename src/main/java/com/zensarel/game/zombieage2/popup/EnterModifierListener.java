/*
 * When a ParentScene's entry modifier finishes, this relays to the optional callback and then sets
 * the owner's entered flag. OpenScreenClickListener checks that flag before opening its screen.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class EnterModifierListener implements IEntityModifier.IEntityModifierListener {
    final ParentScene owner;

    EnterModifierListener(ParentScene owner, Callback<Void> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        if (callback != null) {
            callback.onCallback(null);
        }

        // Set only after the callback has run, so code invoked from the callback still sees
        // entered as false.
        owner.entered = true;
    }

    private final Callback<Void> callback;
}
