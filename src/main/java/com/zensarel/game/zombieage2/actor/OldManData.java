package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.animation.AnimationData;

/**
 * The grandpa of the escort missions, built from gfx/game/oldman.json (parts BODY and FOOT).
 */
public class OldManData extends Unit {
	public static final String BODY_PART = "BODY";
	public static final String FOOT_PART = "FOOT";
	/** His walking speed, pixels per second. */
	static float SPEED;

	static {
		reload();
	}

	public OldManData(SpritePool pPool) {
		super(pPool);
		loadAnimationSet((AnimationData) DataCache.get("gfx/game/oldman.json"), null);
		speed = SPEED;
		maxHealth = health = 100;
	}

	/**
	 * Stands at (pX, pY), whole again, and shows.
	 */
	public void spawn(float pX, float pY) {
		health = maxHealth;
		state = ActorState.IDLE;
		stopMoving();
		setPosition(pX, pY);
		setVisible(true);
		getAnimator(BODY_PART).play("idle", -1);
		getAnimator(FOOT_PART).play("idle", -1);
	}

	public static void reload() {
		SPEED = 80 * RGame.SCALE_FACTOR;
	}

	@Override
	public void hit(int pDamage) {
		health = Math.max(0, health - pDamage);
		if (health == 0) {
			state = ActorState.DEAD;
		}
	}
}
