/*
 * Page dot beneath the world maps that scrolls the map layer to its own map when a touch is
 * released over it.
 */
package com.zensarel.game.zombieage2.map2;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One of the page dots under the world maps; tapping it scrolls to its map.
 */
class MapPointSprite extends TiledSprite {
	final MapLayer owner;
	private final int mapIndex;

	MapPointSprite(MapLayer owner, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pMapIndex) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
		this.mapIndex = pMapIndex;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp() && !owner.isScrolling()) {
			// The argument is the offset from the shown map: dot 4 while map 1 shows gives
			// moveMap(3). Releases during a scroll are ignored, yet still consumed by returning
			// true.
			owner.moveMap(mapIndex - owner.currentMap);
		}
		return true;
	}
}
