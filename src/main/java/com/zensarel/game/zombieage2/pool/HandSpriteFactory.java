/*
 * Builds new hand sprites for HandPool when its pool has none free, using the hand21.png region
 * with standard alpha blending; show() replaces the region afterwards.
 */
package com.zensarel.game.zombieage2.pool;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;

class HandSpriteFactory extends Pool<RegionSprite>
{

    final HandPool owner;

    HandSpriteFactory(HandPool owner) {
        this.owner = owner;
    }

    protected RegionSprite createSprite() {
        RegionSprite sprite = new RegionSprite(TextureCache.getRegion("hand21.png"), RGame.vbo);
        sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        return sprite;
    }

    /**
     * Called by Pool.obtain() only when no freed sprite is waiting.
     */
    @Override
    protected RegionSprite newObject() {
        return createSprite();
    }
}
