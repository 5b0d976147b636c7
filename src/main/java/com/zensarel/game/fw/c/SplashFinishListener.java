/*
 * Modifier listener ending a splash: when its modifier finishes it calls the callback with null,
 * then releases the owning SplashScene.
 */
package com.zensarel.game.fw.c;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class SplashFinishListener implements IEntityModifier.IEntityModifierListener {

    final SplashScene owner;
    
    private final Callback callback;

    SplashFinishListener(SplashScene owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        // The callback runs first, while the logo texture and scene are still intact.
        callback.onCallback(null);
    	owner.release();
    }
}
