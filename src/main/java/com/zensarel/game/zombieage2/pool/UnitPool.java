package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.animation.ZombieEntity;

import org.andengine.engine.camera.Camera;

/**
 * The units in play as the game modes see them: a new zombie enters at one edge of the view, and
 * a freed unit leaves the field.
 */
public class UnitPool {
	private static final UnitPool instance = new UnitPool();

	public static UnitPool getInstance() {
		return instance;
	}

	/**
	 * A zombie of pType comes in just outside the view, mostly ahead of the hero.
	 */
	public Unit obtain(int pType, int pGroup, int pLevel) {
		Camera camera = RGame.getContext().getCamera();
		float x = MathUtils.randomBoolean(0.75f) ? camera.getXMax() + 40 * RGame.SCALE_FACTOR
				: camera.getXMin() - 40 * RGame.SCALE_FACTOR;
		return ResourceReset.getInstance().spawn(pType, pGroup, 1, pLevel, x);
	}

	/**
	 * A zombie goes back to its pool; the hero and his companion just stay off the field. Null is
	 * ignored.
	 */
	public void free(Unit pUnit) {
		if (pUnit instanceof ZombieEntity) {
			ResourceReset.getInstance().free((ZombieEntity) pUnit);
		}
	}

	public Array<ZombieEntity> getActiveUnits() {
		return ResourceReset.getInstance().getZombies();
	}
}
