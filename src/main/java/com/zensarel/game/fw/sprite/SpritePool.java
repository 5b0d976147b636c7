/*
 * Hands out pooled FlippableSprite objects and tracks which ones are in use. obtain shows each
 * sprite and gives it rising z values 0, 1, 2 and so on, while release hides it and gives it
 * falling z values 0, -1, -2.
 */
package com.zensarel.game.fw.sprite;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpritePool {
	private Pool<FlippableSprite> pool;
	private Array<FlippableSprite> active;
	private IEntity layer;
	private int zCounter;
	private int nextZ;

	int createdCount;

	public SpritePool(IEntity layer, ITextureRegion region, VertexBufferObjectManager vbom) {
		this.layer = layer;
		pool = new ItemPool(this, region, vbom);
		active = new Array<FlippableSprite>();
		zCounter = 0;
		nextZ = 0;
	}

	public int activeCount() {
		return active.size;
	}

	/**
	 * Only a sprite found in the active list, compared by identity, is freed, so releasing twice
	 * does not add it to the pool twice; ready and ignore-update are set either way.
	 */
	public void release(FlippableSprite s) {
		s.ready = true;
		s.setIgnoreUpdate(true);
		if (active.removeValue(s, true)) {
			s.setZIndex(zCounter);
			s.setVisible(false);
			pool.free(s);
			zCounter--;
		}
	}

	public int getCreatedCount() {
		return createdCount;
	}

	public IEntity getLayer() {
		return layer;
	}

	public void sortLayer() {
		layer.sortChildren();
	}

	public FlippableSprite obtain() {
		FlippableSprite item = pool.obtain();
		item.setVisible(true);
		item.setZIndex(nextZ);
		nextZ++;
		active.add(item);
		return item;
	}

	/**
	 * Restarts both z counters; sprites already handed out keep their z.
	 */
	public void reset() {
		zCounter = 0;
		nextZ = 0;
	}
}
