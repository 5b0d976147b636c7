package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.fw.sprite.AnimationSheet;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.sprite.SpritePool;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Shared pool of short-lived effect sprites: a sprite taken here is shown until its effect ends,
 * then comes back hidden for reuse.
 */
public class SpritePoolManager {
	private static final SpritePoolManager instance = new SpritePoolManager();

	/** Sprites made so far. */
	int spriteCount;
	private final Array<RegionSprite> free = new Array<RegionSprite>();
	private final Array<AnimatedGroup> groups = new Array<AnimatedGroup>();

	public static SpritePoolManager getInstance() {
		return instance;
	}

	/**
	 * A visible sprite of pRegion on pParent.
	 */
	public RegionSprite obtain(ITextureRegion pRegion, IEntity pParent) {
		RegionSprite s;
		if (free.size > 0) {
			s = free.pop();
			s.setTextureRegion(pRegion);
		} else {
			s = new RegionSprite(pRegion, RGame.vbo);
			spriteCount++;
		}
		if (s.getParent() != pParent) {
			s.detachSelf();
			pParent.attachChild(s);
		}
		s.clearEntityModifiers();
		s.setAlpha(1f);
		s.setScale(1f);
		s.setVisible(true);
		s.setIgnoreUpdate(false);
		return s;
	}

	public void recycle(RegionSprite pSprite) {
		pSprite.setVisible(false);
		pSprite.setIgnoreUpdate(true);
		if (!free.contains(pSprite, true)) {
			free.add(pSprite);
		}
	}

	/**
	 * A shown effect group of the flat sheet pSheet (a DataCache path) on pParent; a released one
	 * of the same sheet and parent is taken again.
	 */
	public AnimatedGroup obtainGroup(String pSheet, IEntity pParent) {
		AnimationSheet sheet = (AnimationSheet) DataCache.get(pSheet);
		for (AnimatedGroup g : groups) {
			if (!g.isVisible() && g.data == sheet && g.getParent() == pParent) {
				g.setVisible(true);
				return g;
			}
		}
		AnimatedGroup g = new AnimatedGroup(new SpritePool(pParent, TextureCache.getRegion("hand21.png"), RGame.vbo));
		g.setData(sheet, null);
		pParent.attachChild(g);
		groups.add(g);
		return g;
	}

	/**
	 * An effect group that has played out is hidden and stops updating.
	 */
	public void release(AnimatedGroup pGroup) {
		pGroup.setVisible(false);
		pGroup.setIgnoreUpdate(true);
	}
}
