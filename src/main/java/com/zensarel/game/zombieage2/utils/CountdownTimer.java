package com.zensarel.game.zombieage2.utils;

/**
 * Counts down whole seconds and shows what is left as "h:mm:ss".
 */
public class CountdownTimer {

	private float remaining;
	private int shown = -1;

	public void setFromMillis(long millis) {
		remaining = Math.max(0, millis / 1000f);
		shown = -1;
	}

	/** Advances the timer; true when the whole seconds shown change. */
	public boolean tick(float pSecondsElapsed) {
		remaining = Math.max(0, remaining - pSecondsElapsed);
		int seconds = (int) Math.ceil(remaining);
		if (seconds != shown) {
			shown = seconds;
			return true;
		}
		return false;
	}

	public boolean isRunning() {
		return remaining > 0;
	}

	public String formatTime() {
		int seconds = (int) Math.ceil(remaining);
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
