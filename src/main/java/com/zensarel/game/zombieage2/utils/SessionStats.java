package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.zombieage2.data.GameData;

/**
 * The player's lifetime figures that the achievements are judged on, read from DataSave and
 * GameData. The end of each mission records its score here, a racing mission its metres, and a
 * shot at a zombie's head a headshot.
 */
public class SessionStats {
	private static final String HEADSHOTS = "headshots";

	public int getKills() {
		return DataSave.getInstance().getTotalKills();
	}

	/** The shots that hit a zombie's head, kept as DataSave's "headshots" stat. */
	public int getHeadshots() {
		return (int) DataSave.getInstance().getLongStat(HEADSHOTS);
	}

	/** A shot hit a zombie's head. */
	public static void addHeadshot() {
		DataSave.getInstance().setLongStat(HEADSHOTS, DataSave.getInstance().getLongStat(HEADSHOTS) + 1);
		DataSave.getInstance().commitAll();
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
