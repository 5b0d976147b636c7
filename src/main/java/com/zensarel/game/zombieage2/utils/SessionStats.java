package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.zombieage2.data.GameData;

/**
 * The player's lifetime figures that the achievements are judged on, read from DataSave and
 * GameData. The end of each mission records its score here, and a racing mission its metres.
 */
public class SessionStats {

	public int getKills() {
		return DataSave.getInstance().getTotalKills();
	}

	/** No headshot is told apart anywhere in the game, so none are counted. */
	public int getHeadshots() {
		return 0;
	}

	/** The farthest run, in metres. */
	public int getDistance() {
		return DataSave.getInstance().getPeakValue();
	}

	public int getCoins() {
		return GameData.getInstance().getCoinCount();
	}

	public int getBestScore() {
		return DataSave.getInstance().getBestScore();
	}

	/** Keeps a mission's score if it is the best yet. */
	void recordScore(int score) {
		DataSave.getInstance().setBestScore(score);
	}

	/** Keeps the metres run in a racing mission that ended if they are the farthest yet. */
	public static void recordDistance(int metres) {
		DataSave.getInstance().setPeakValue(metres);
	}
}
