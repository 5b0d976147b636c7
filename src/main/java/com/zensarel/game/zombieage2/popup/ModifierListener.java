/*
 * Attached by prepare to the send button's slide-in, the last entrance animation to finish; when
 * it ends, canInput is set so the scene accepts touches and back().
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Modifier listener for send button animation.
 */
class ModifierListener implements IEntityModifier.IEntityModifierListener {
    private final GiftCodeScene scene;

    ModifierListener(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        scene.canInput = true;
    }
}
