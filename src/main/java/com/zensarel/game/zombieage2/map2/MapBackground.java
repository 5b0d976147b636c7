package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.hud.LevelSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The frame over the world maps, which takes their touches: a horizontal swipe turns to the next or
 * previous map, and a tap picks the level under it when that level can be played.
 */
class MapBackground extends UncoloredSprite {
	final MapLayer owner;
	private float downX;

	MapBackground(MapLayer owner, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			downX = pSceneTouchEvent.getX();
		} else if (pSceneTouchEvent.isActionUp() && !owner.isScrolling()) {
			float dx = pSceneTouchEvent.getX() - downX;
			// A move of more than 40 units is a swipe: leftwards shows the next map.
			if (Math.abs(dx) > 40 * RGame.SCALE_FACTOR) {
				owner.moveMap(dx < 0 ? 1 : -1);
			} else {
				// Where hotspots overlap, the level drawn on top (the higher z-index, then the later one) takes the tap.
				int picked = -1;
				for (int j = 0; j < 7; j++) {
					LevelSprite level = owner.levels[owner.currentMap][j];
					float[] local = level.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					if (level.containsHotspot(local[0], local[1])
							&& (picked < 0 || level.getZIndex() >= owner.levels[owner.currentMap][picked].getZIndex())) {
						picked = j;
					}
				}
				if (picked >= 0 && owner.levels[owner.currentMap][picked].isSelectable()) {
					owner.selectLevel(owner.currentMap, picked);
				}
			}
		}
		return true;
	}
}
