package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.activity.RGame;

/**
 * Play-field constants that depend on the screen scale, rebuilt by {@link #reload()}.
 */
public final class GameConstants {
	/** Pixels per metre of the racing distance; the same value under both names. */
	public static float PIXELS_PER_METER;
	public static float UNITS_PER_METRE;
	/** The heading the hero walks off with at the end of a mission: straight right. */
	public static final float EXIT_ANGLE = 0f;

	static {
		reload();
	}

	private GameConstants() {
	}

	public static void reload() {
		PIXELS_PER_METER = 50 * RGame.SCALE_FACTOR;
		UNITS_PER_METRE = PIXELS_PER_METER;
	}
}
