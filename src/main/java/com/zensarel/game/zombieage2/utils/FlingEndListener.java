/*
 * Nulls the carousel's scrollModifier when a fling move finishes, reaching it through gesture
 * listener, setup task and carousel, so that later cancelScroll calls find nothing to remove.
 */
package com.zensarel.game.zombieage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlingEndListener implements IEntityModifier.IEntityModifierListener {

    final CarouselGestureListener owner;

    FlingEndListener(CarouselGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.owner.owner.owner.scrollModifier = null;
    }
}
