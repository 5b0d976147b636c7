/*
 * Update-thread step of HandPool.show(): moves the sprite from any current parent to the requested
 * one, so a recycled sprite is never attached twice.
 */
package com.zensarel.game.zombieage2.pool;

import org.andengine.entity.IEntity;

import com.zensarel.game.fw.sprite.RegionSprite;

class ShowTask implements Runnable
{
    final HandPool owner;

    private final RegionSprite sprite;

    private final IEntity parent;

    ShowTask(HandPool owner, RegionSprite sprite, IEntity parent) {
        this.owner = owner;
        this.sprite = sprite;
        this.parent = parent;
    }

    @Override
    public void run()
    {
        if (sprite.hasParent())
        {
            sprite.detachSelf();
        }
        parent.attachChild(sprite);
    }
}
