package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.activity.RGame;

/**
 * The nine zombie types (Worker, Mummy, Frankenstein, Chief, Bomber, Dog, Doctor, Police, Officer):
 * health, bite and speed at level 1. {@link #reload()} scales the speeds to the screen.
 */
public final class ActorRegistry {
	public static final int[] HEALTH = { 30, 45, 90, 60, 40, 25, 50, 70, 80 };
	public static final int[] DAMAGE = { 5, 6, 12, 8, 20, 4, 7, 9, 10 };
	private static final float[] BASE_SPEED = { 40, 30, 25, 35, 45, 90, 40, 50, 45 };
	public static final float[] SPEED = new float[BASE_SPEED.length];

	static {
		reload();
	}

	private ActorRegistry() {
	}

	public static void reload() {
		for (int i = 0; i < BASE_SPEED.length; i++) {
			SPEED[i] = BASE_SPEED[i] * RGame.SCALE_FACTOR;
		}
	}
}
