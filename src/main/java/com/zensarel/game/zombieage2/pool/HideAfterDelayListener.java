/*
 * Ends a HandPool hide-after-delay sequence: when the final delay finishes it hides the sprite
 * through the pool, then notifies the optional listener.
 */
package com.zensarel.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

class HideAfterDelayListener implements IEntityModifier.IEntityModifierListener
{
    final HandPool owner;

    private final RegionSprite sprite;

    private final HudEventListener listener;

    HideAfterDelayListener(HandPool owner, RegionSprite sprite, HudEventListener listener) {
        this.owner = owner;
        this.sprite = sprite;
        this.listener = listener;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
    {
        
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
    {
        // hide() ignores the sprite if it was already removed, for example by hideByName, but the
        // listener is still told.
        owner.hide(sprite);
        if (listener != null)
        {
            listener.onEvent(null);
        }
    }

}
