/*
 * Nulls the carousel's scrollModifier when the snapToNearest move ends, so that a later
 * cancelScroll treats the content as idle and unregisters nothing.
 */
package com.zensarel.game.zombieage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class MoveEndListener implements IEntityModifier.IEntityModifierListener {

    final CardCarousel owner;

    MoveEndListener(CardCarousel owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.owner.scrollModifier = null;
    }
}
