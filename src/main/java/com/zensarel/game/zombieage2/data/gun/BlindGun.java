package com.zensarel.game.zombieage2.data.gun;

/**
 * A thrown flash that blinds the zombies around it instead of hurting them much. Its upgrade adds
 * to the blind time.
 */
public class BlindGun extends Gun {

	private static final float BASE_DURATION = 2f;
	private static final float DURATION_STEP = 0.5f;

	BlindGun(int[] row, String pName) {
		super(row, pName);
	}

	/** Seconds the zombies stay blind at the current level. */
	public float getBlindDuration() {
		return BASE_DURATION + DURATION_STEP * (Math.max(getLevel(), 1) - 1);
	}

	/** Seconds the next upgrade adds. */
	public float getBonusDuration() {
		return isMaxLevel() ? 0 : DURATION_STEP;
	}
}
