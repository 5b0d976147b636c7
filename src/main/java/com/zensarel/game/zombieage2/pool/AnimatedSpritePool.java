/*
 * Pool of animated sprites that all come from one tiled region and hang under one parent entity.
 * When the pool has no free sprite, newObject builds one through createSprite. That method gives
 * the sprite its own deep copy of the region, attaches it to the parent and raises the owner's
 * spriteCount.
 */
package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnimatedSpritePool extends Pool<AnimatedSprite>
{
	final SpritePoolManager owner;
	private final ITiledTextureRegion region;
	private final VertexBufferObjectManager manager;
	private final IEntity parent;

	AnimatedSpritePool(SpritePoolManager owner, ITiledTextureRegion region, VertexBufferObjectManager manager, IEntity parent)
	{
		this.owner = owner;
		this.region = region;
		this.manager = manager;
		this.parent = parent;
	}

	protected AnimatedSprite createSprite()
	{
		// A separate region copy per sprite keeps one sprite's tile changes from showing on the
		// others.
		AnimatedSprite sprite = new AnimatedSprite(0, 0, region.deepCopy(), manager);
		sprite.setTag(0);
		parent.attachChild(sprite);

		// The count only grows here, once for each sprite the pool builds.
		owner.spriteCount++;
		return sprite;
	}

	@Override
	protected AnimatedSprite newObject()
	{
		return createSprite();
	}
}
