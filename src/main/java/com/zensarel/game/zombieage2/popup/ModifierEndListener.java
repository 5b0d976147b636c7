/*
 * Lets the main menu take input again after an animation: when a modifier finishes, the scene's
 * active flag is set to true, and the start callback does nothing.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierEndListener implements IEntityModifier.IEntityModifierListener {
    final MainMenuScene3 scene;

    ModifierEndListener(MainMenuScene3 scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> mod, IEntity entity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> mod, IEntity entity) {
        // ShowPopup27Listener and ShowPopup47Listener check this flag, so their buttons stay inert
        // until a modifier using this listener has finished.
        scene.active = true;
    }
}
