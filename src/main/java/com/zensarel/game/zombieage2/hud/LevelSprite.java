package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.Mission;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One mission's area on a world map. A tap inside its hotspot polygon picks it; the selected level
 * is drawn fully opaque, the others faded, and a locked one greyed. The stars it has earned sit at
 * its star slot, where the map's check point also stands.
 */
public class LevelSprite extends Sprite {
	private float[] hotspot;
	private float starX;
	private float starY;
	private Mission mission;
	private boolean locked;
	private boolean forced;
	private boolean active;
	private boolean enabled = true;
	private final Sprite[] stars = new Sprite[3];

	public LevelSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Sprite(0, 0, TextureCache.getRegion("star_yellow.png"), pVertexBufferObjectManager);
			attachChild(stars[i]);
		}
		deselect();
	}

	/**
	 * The polygon as x,y pairs in this sprite's coordinates.
	 */
	public void setHotspot(float[] pHotspot) {
		hotspot = pHotspot;
	}

	/**
	 * Places the stars around (pX, pY); pZIndex orders overlapping levels on the map.
	 */
	public void setStarSlot(float pX, float pY, int pZIndex) {
		starX = pX;
		starY = pY;
		setZIndex(pZIndex);
		for (int i = 0; i < stars.length; i++) {
			stars[i].setPosition(pX + (i - 1.5f) * stars[i].getWidth(), pY);
		}
	}

	public void setMission(Mission pMission) {
		mission = pMission;
		refresh();
	}

	public float getCheckPointX() {
		return starX;
	}

	public float getCheckPointY() {
		return starY;
	}

	public void select() {
		refresh();
		setAlpha(1f);
	}

	public void deselect() {
		refresh();
		setAlpha(0.5f);
	}

	/**
	 * Without pForce the mission's own lock still shows; with it, pLocked alone decides.
	 */
	public void setLocked(boolean pLocked, boolean pForce) {
		locked = pLocked;
		forced = pForce;
		refresh();
	}

	/**
	 * Read at each use, so a mission unlocked since the last setLocked is open at once.
	 */
	private boolean isLocked() {
		return locked || (!forced && mission != null && mission.isLocked());
	}

	public void setActive(boolean pActive) {
		active = pActive;
	}

	public void setEnabled(boolean pEnabled) {
		enabled = pEnabled;
	}

	public boolean isSelectable() {
		return active && enabled && !isLocked() && mission != null;
	}

	/**
	 * Whether a point in this sprite's coordinates lies inside the hotspot polygon (even-odd rule).
	 */
	public boolean containsHotspot(float pX, float pY) {
		if (hotspot == null) {
			return pX >= 0 && pY >= 0 && pX < getWidth() && pY < getHeight();
		}
		boolean inside = false;
		for (int i = 0, j = hotspot.length - 2; i < hotspot.length; j = i, i += 2) {
			float xi = hotspot[i], yi = hotspot[i + 1], xj = hotspot[j], yj = hotspot[j + 1];
			if ((yi > pY) != (yj > pY) && pX < (xj - xi) * (pY - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}

	private void refresh() {
		float c = isLocked() ? 0.4f : 1f;
		setColor(c, c, c);
		int earned = mission == null || isLocked() ? 0 : mission.countCompleted();
		for (int i = 0; i < stars.length; i++) {
			stars[i].setVisible(i < earned);
		}
	}
}
