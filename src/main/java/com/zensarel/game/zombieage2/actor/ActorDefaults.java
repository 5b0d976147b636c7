package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.activity.RGame;

/**
 * Sizes and speeds of the play field in screen units, rebuilt by {@link #reload()} when the scale
 * changes.
 */
public final class ActorDefaults {
	/** The hero's walking speed, pixels per second. */
	public static float HERO_SPEED;
	/** How far ahead a melee blow reaches, and how close a zombie must come to bite. */
	public static float REACH;
	/** Half the height of the lane a shot or a blow covers. */
	public static float LANE;
	/** The walkable band of the field. */
	public static float TOP, BOTTOM;

	static {
		reload();
	}

	private ActorDefaults() {
	}

	public static void reload() {
		HERO_SPEED = 220 * RGame.SCALE_FACTOR;
		REACH = 70 * RGame.SCALE_FACTOR;
		LANE = 40 * RGame.SCALE_FACTOR;
		TOP = RGame.CAMERA_HEIGHT * 0.45f;
		BOTTOM = RGame.CAMERA_HEIGHT * 0.92f;
	}
}
