/*
 * Supplies FlippableSprite objects to a SpritePool through libGDX's Pool. When no freed sprite is
 * waiting, newObject builds one from the shared texture region and buffer manager and counts it in
 * the owner's createdCount.
 */
package com.zensarel.game.fw.sprite;

import com.badlogic.gdx.utils.Pool;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemPool extends Pool<FlippableSprite> {
	private final ITextureRegion region;
	private final VertexBufferObjectManager manager;
	final SpritePool owner;

	ItemPool(SpritePool owner, ITextureRegion region, VertexBufferObjectManager manager) {
		super();
		this.owner = owner;
		this.region = region;
		this.manager = manager;
	}

	protected FlippableSprite createItem() {
		FlippableSprite bs = new FlippableSprite(region, manager);
		owner.createdCount++;
		return bs;
	}

	@Override
	protected FlippableSprite newObject() {
		return createItem();
	}

}
