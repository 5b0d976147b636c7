/*
 * Turns the end of any entity modifier it listens to into the start of the credits scroll.
 * onFinished sets the owner's scrolling flag, which CreditsScene.onManagedUpdate checks each
 * frame. The start event is forwarded to an empty onStarted.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CreditsModifierListener implements IEntityModifier.IEntityModifierListener {
    final CreditsScene owner;

    CreditsModifierListener(CreditsScene creditsScene) {
        owner = creditsScene;
    }

    @Override
    public void onModifierStarted(IModifier pModifier, IEntity pItem) {
        this.onStarted(pModifier, pItem);
    }

    @Override
    public void onModifierFinished(IModifier pModifier, IEntity pItem) {
        this.onFinished(pModifier, pItem);
    }

    public void onStarted(IModifier pModifier, IEntity pItem) {
    }

    public void onFinished(IModifier pModifier, IEntity pItem) {
        // Takes effect after the 3-second DelayModifier that CreditsScene.prepare registers with
        // this listener has finished.
        owner.scrolling = true;
    }
}
