/*
 * Update-thread step of hide(): a sprite that has a parent is detached and returned to the pool,
 * and an unattached one is left alone.
 */
package com.zensarel.game.zombieage2.pool;

import com.zensarel.game.fw.sprite.RegionSprite;

class HideTask implements Runnable
{
    final HandPool owner;

    private final RegionSprite sprite;

    HideTask(HandPool owner, RegionSprite sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public void run()
    {
        if (sprite.hasParent())
        {
            sprite.detachSelf();
            owner.pool.free(sprite);
        }
    }
}
