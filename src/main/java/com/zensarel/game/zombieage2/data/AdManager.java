package com.zensarel.game.zombieage2.data;

import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.zombieage2.actor.GameConstants;

/**
 * Despite its name, the map and mission progress: the 7 maps of 7 missions, their saved state
 * (through {@link Mission#load()} in GameData's Prefs), the unlock frontier, the mission chosen
 * to play and the stars won (3 a mission, 147 in all).
 */
public class AdManager implements Mission.MissionListener {

	private static final String[] MAP_NAMES = { "District 13", "China Town", "Abandoned Place", "Down Town",
			"District 9", "Greenville", "New Hope" };

	/**
	 * Per map, per mission: type, amount (seconds, kills, metres or boxes), goal (the zombie type
	 * of a slayer mission), the two tasks (type, value, extra), and the scores of the two stars.
	 */
	private static final int[][][] MISSIONS = {
			{ // District 13
					{ 0, 120, 0, 1, 30, 0, 2, 0, 0, 1000, 2000 },
					{ 2, 25, 1, 3, 250, 0, 8, 60, 0, 1500, 3000 },
					{ 5, 400, 0, 0, 50, 0, 3, 300, 0, 2000, 4000 },
					{ 8, 6, 0, 10, 11, 0, 7, 3, 0, 2500, 5000 },
					{ 6, 7, 0, 7, 3, 0, 4, 180, 0, 3000, 6000 },
					{ 3, 90, 0, 2, 5, 0, 1, 80, 0, 3500, 7000 },
					{ 4, 90, 0, 9, 6, 1, 6, 40, 0, 4000, 8000 } },
			{ // China Town
					{ 2, 30, 7, 4, 190, 0, 9, 7, 2, 4500, 9000 },
					{ 5, 500, 0, 8, 70, 0, 5, 90, 0, 5000, 10000 },
					{ 8, 7, 0, 5, 95, 0, 0, 55, 0, 5500, 11000 },
					{ 6, 7, 0, 1, 130, 0, 2, 0, 0, 6000, 12000 },
					{ 3, 120, 0, 3, 750, 0, 8, 70, 0, 6500, 13000 },
					{ 4, 120, 0, 0, 55, 0, 6, 45, 0, 7000, 14000 },
					{ 0, 150, 0, 10, 31, 0, 7, 4, 0, 7500, 15000 } },
			{ // Abandoned Place
					{ 5, 600, 0, 7, 5, 0, 4, 200, 0, 8000, 16000 },
					{ 8, 7, 0, 2, 5, 0, 1, 180, 0, 8500, 17000 },
					{ 6, 7, 0, 9, 16, 3, 10, 37, 0, 9000, 18000 },
					{ 3, 150, 0, 4, 200, 0, 9, 17, 3, 9500, 19000 },
					{ 4, 150, 0, 8, 80, 0, 6, 50, 0, 10000, 20000 },
					{ 0, 180, 0, 5, 145, 0, 0, 60, 0, 10500, 21000 },
					{ 2, 70, 2, 1, 230, 0, 2, 0, 0, 11000, 22000 } },
			{ // Down Town
					{ 8, 8, 0, 3, 1250, 0, 8, 90, 0, 11500, 23000 },
					{ 6, 7, 0, 0, 65, 0, 3, 1300, 0, 12000, 24000 },
					{ 3, 180, 0, 10, 51, 0, 7, 6, 0, 12500, 25000 },
					{ 4, 180, 0, 7, 6, 0, 6, 55, 0, 13000, 26000 },
					{ 0, 210, 0, 2, 5, 0, 1, 280, 0, 13500, 27000 },
					{ 2, 75, 8, 9, 26, 4, 10, 57, 0, 14000, 28000 },
					{ 5, 1050, 0, 4, 210, 0, 9, 27, 4, 14500, 29000 } },
			{ // District 9
					{ 6, 7, 0, 8, 100, 0, 5, 190, 0, 15000, 30000 },
					{ 3, 210, 0, 5, 195, 0, 0, 70, 0, 15500, 31000 },
					{ 4, 210, 0, 1, 330, 0, 6, 60, 0, 16000, 32000 },
					{ 0, 240, 0, 3, 1750, 0, 8, 100, 0, 16500, 33000 },
					{ 2, 80, 5, 0, 70, 0, 3, 1800, 0, 17000, 34000 },
					{ 5, 1150, 0, 10, 71, 0, 7, 7, 0, 17500, 35000 },
					{ 8, 12, 0, 7, 7, 0, 4, 220, 0, 18000, 36000 } },
			{ // Greenville
					{ 3, 240, 0, 2, 5, 0, 1, 380, 0, 18500, 37000 },
					{ 4, 240, 0, 9, 8, 1, 6, 65, 0, 19000, 38000 },
					{ 0, 270, 0, 4, 230, 0, 9, 9, 1, 19500, 39000 },
					{ 2, 85, 2, 8, 110, 0, 5, 240, 0, 20000, 40000 },
					{ 5, 1250, 0, 5, 245, 0, 0, 75, 0, 20500, 41000 },
					{ 8, 12, 0, 1, 430, 0, 2, 0, 0, 21000, 42000 },
					{ 6, 7, 0, 3, 2250, 0, 8, 110, 0, 21500, 43000 } },
			{ // New Hope
					{ 4, 270, 0, 0, 80, 0, 6, 70, 0, 22000, 44000 },
					{ 0, 300, 0, 10, 91, 0, 7, 9, 0, 22500, 45000 },
					{ 2, 90, 8, 7, 9, 0, 4, 240, 0, 23000, 46000 },
					{ 5, 1350, 0, 2, 5, 0, 1, 480, 0, 23500, 47000 },
					{ 8, 13, 0, 9, 18, 2, 10, 97, 0, 24000, 48000 },
					{ 6, 7, 0, 4, 240, 0, 9, 19, 2, 24500, 49000 },
					{ 3, 270, 0, 8, 120, 0, 5, 290, 0, 25000, 50000 } } };

	/** Divides the coins a kill is worth at the end of a mission. */
	private static final int COIN_FACTOR = 4;

	private static AdManager instance;

	/** Built on first use, over the Prefs of the GameData made at start. */
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager(GameData.getInstance().getDataStore());
		}
		return instance;
	}

	private final Prefs prefs;
	private final MapInfo[] maps = new MapInfo[MAP_NAMES.length];
	private final Mission tutorial;
	private Mission current;

	private AdManager(Prefs pPrefs) {
		prefs = pPrefs;
		for (int c = 0; c < maps.length; c++) {
			Mission[] missions = new Mission[MISSIONS[c].length];
			for (int i = 0; i < missions.length; i++) {
				missions[i] = build(c, i, MISSIONS[c][i]).setPrefs(prefs).setListener(this);
				missions[i].load();
			}
			maps[c] = new MapInfo(MAP_NAMES[c], missions);
		}
		tutorial = new Mission(0, 100, Mission.TYPE_BODY_COUNT, 60, new Task[] { new Task(1, 10), new Task(7, 1) });
		current = getMission(getCurrentMapIndex(), getCurrentLevelIndex());
	}

	private static Mission build(int chapter, int index, int[] row) {
		long amount = row[0] == Mission.TYPE_DEAD_RACING || row[0] == Mission.TYPE_BABYSITTER ? (long) (row[1] * GameConstants.UNITS_PER_METRE) : row[1];
		Task[] tasks = { new Task(row[3], row[4], row[5]), new Task(row[6], row[7], row[8]) };
		// the same coins as Mission.COIN_REWARDS: 100, 100, 125, 125, ... along the 49 missions
		Mission mission = new Mission(index, 100 + 25 * ((chapter * 7 + index) / 2), row[0], amount, row[2], tasks);
		mission.setChapter(chapter);
		mission.setTargets(new int[] { row[9], row[10] });
		return mission;
	}

	public MapInfo getMapInfo(int map) {
		return maps[map];
	}

	public MapInfo getGameMode(int map) {
		return getMapInfo(map);
	}

	public Mission getMission(int map, int level) {
		return maps[map].getMission(level);
	}

	/** The mission chosen to play; the newest open one until the player picks another. */
	public Mission getCurrentMission() {
		return current;
	}

	public void setCurrentMission(Mission pMission) {
		current = pMission;
	}

	public Mission getTutorialMission() {
		return tutorial;
	}

	/** 0..48 along all maps. */
	public int getMissionIndex(Mission pMission) {
		return pMission.getChapter() * 7 + pMission.getIndex();
	}

	/** The index of the last open mission along all maps. */
	private int getFrontier() {
		int last = 0;
		for (int n = 0; n < 49; n++) {
			if (!getMission(n / 7, n % 7).isLocked()) {
				last = n;
			}
		}
		return last;
	}

	/** The map of the newest open mission. */
	public int getCurrentMapIndex() {
		return getFrontier() / 7;
	}

	public int getCurrentLevelIndex() {
		return getFrontier() % 7;
	}

	public int getCurrentIndex() {
		return getCurrentMapIndex();
	}

	/** The index of the mission being played. */
	public int getCurrentLevel() {
		return getMissionIndex(current);
	}

	/** Stars won: the missions and tasks completed. */
	public int getProgress() {
		int stars = 0;
		for (MapInfo map : maps) {
			for (int i = 0; i < 7; i++) {
				stars += map.getMission(i).countCompleted();
			}
		}
		return stars;
	}

	public int getCompletedCount() {
		return getProgress();
	}

	/** Opens the mission after the one just won, and makes it the one to play if it is new. */
	public void advance() {
		int next = getMissionIndex(current) + 1;
		if (next < 49) {
			Mission mission = getMission(next / 7, next % 7);
			if (mission.isLocked()) {
				mission.setLocked(false);
				current = mission;
			}
		}
	}

	/** Writes the state of every mission when the map screen closes. */
	public void release() {
		for (MapInfo map : maps) {
			for (int i = 0; i < 7; i++) {
				map.getMission(i).save(false);
			}
		}
		prefs.commit();
	}

	public int getFactor() {
		return COIN_FACTOR;
	}

	/** A mission or one of its tasks was won; the mission saves it, as it does once it has a listener. */
	@Override
	public void onCompleted(int eventType) {
	}

	@Override
	public void onChanged(int eventType) {
	}
}
