/*
 * Pool of TiledAnimatedSprite entities built from one tiled region under one parent. When the pool
 * runs empty, newObject calls createEntity. That method copies the region, attaches the new sprite
 * to the parent and bumps the owner's spriteCount.
 */
package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.sprite.TiledAnimatedSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EntityPool extends Pool<TiledAnimatedSprite>
{
	final SpritePoolManager owner;
	private final ITiledTextureRegion region;
	private final VertexBufferObjectManager manager;
	private final IEntity parent;

	EntityPool(SpritePoolManager owner, ITiledTextureRegion region, VertexBufferObjectManager manager, IEntity parent)
	{
		this.owner = owner;
		this.region = region;
		this.manager = manager;
		this.parent = parent;
	}

	protected TiledAnimatedSprite createEntity()
	{
		// A deep copy is made per sprite, so sprites sharing this pool don't share one region
		// object.
		TiledAnimatedSprite sprite = new TiledAnimatedSprite(0, 0, region.deepCopy(), manager);
		parent.attachChild(sprite);

		// The count is raised once for each sprite built.
		owner.spriteCount++;
		return sprite;
	}

	@Override
	protected TiledAnimatedSprite newObject()
	{
		return createEntity();
	}
}
