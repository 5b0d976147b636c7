package com.zensarel.game.zombieage2.pool;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.animation.SpawnTarget;

import org.andengine.entity.IEntity;

/**
 * Holds the rescue helicopter of the play field.
 */
public class LayoutFactory {
	private static LayoutFactory instance;

	private final SpawnTarget target;

	private LayoutFactory(IEntity pLayer) {
		target = new SpawnTarget(TextureCache.getRegion("helicopter.png"), RGame.vbo);
		pLayer.attachChild(target);
	}

	/**
	 * Puts the helicopter on the play scene's layer, hidden.
	 */
	public static LayoutFactory create(IEntity pLayer) {
		instance = new LayoutFactory(pLayer);
		return instance;
	}

	public static LayoutFactory getInstance() {
		return instance;
	}

	public SpawnTarget obtainTarget() {
		return target;
	}

	/**
	 * Hides the helicopter before a new mission.
	 */
	public void reset() {
		target.clearEntityModifiers();
		target.setVisible(false);
	}
}
