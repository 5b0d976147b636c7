package com.zensarel.game.zombieage2.logic;

/**
 * Holds the callback through which a game mode reports its progress to the HUD.
 */
public final class GameProgress {
	private GameProgress() {
	}

	/**
	 * What a running mode shows on the HUD: its label, the "GO" arrow and the boss warning.
	 */
	public interface ProgressListener {
		void setTimerText(String text);

		void onGoRequested(boolean head);

		void showWarning();

		void onTouchMove(float angle, float length);
	}
}
