package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Blood splatters on the screen when the hero is hit; each fades out and goes back to the shared
 * sprite pool.
 */
public class EffectSpawner {
	private static EffectSpawner instance;

	private final IEntity parent;
	private final Array<RegionSprite> active = new Array<RegionSprite>();

	private EffectSpawner(IEntity pParent) {
		parent = pParent;
	}

	public static EffectSpawner create(IEntity pParent, VertexBufferObjectManager pVbo) {
		instance = new EffectSpawner(pParent);
		return instance;
	}

	public static EffectSpawner getInstance() {
		return instance;
	}

	/**
	 * A splatter centred on (pX, pY); a bigger pSize gives a bigger, longer one.
	 */
	public void spawn(float pX, float pY, int pSize) {
		RegionSprite s = SpritePoolManager.getInstance().obtain(
				TextureCache.getRegion("p_blood_" + MathUtils.random(0, 2) + ".png"), parent);
		s.setScale(1 + pSize * 0.5f);
		s.setPosition(pX - s.getWidth() * 0.5f, pY - s.getHeight() * 0.5f);
		s.setRotation(MathUtils.random(360f));
		s.registerEntityModifier(new AlphaModifier(0.5f + pSize * 0.25f, 1f, 0f, new ModifierListener(this)));
		active.add(s);
		for (int i = active.size - 1; i >= 0; i--) {
			if (!active.get(i).isVisible()) {
				active.removeIndex(i);
			}
		}
	}

	public void clearAll() {
		for (RegionSprite s : active) {
			SpritePoolManager.getInstance().recycle(s);
		}
		active.clear();
	}
}
