/*
 * Tracks one campaign mission: its type and title, a primary amount and goal, two attached tasks,
 * a best score, a win count, and its completed and locked flags, with rewards read from fixed
 * tables. The constructor makes the mission the listener of both tasks, with task indexes 1 and 2.
 * When a task finishes it calls onEvent, which stores that task's flag and notifies the
 * MissionListener. Every stored value goes to Prefs under keys built from chapter and index, so
 * setPrefs and setChapter must run before load, save or any setter that writes. With no Prefs,
 * those writes are skipped.
 */
package com.zensarel.game.zombieage2.data;

import com.zensarel.game.fw.resource.ObfuscatedInt;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.zombieage2.actor.GameConstants;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

public class Mission implements HudEventListener {

	/**
	 * Type codes choose the title in the constructor and the text in both description methods;
	 * codes with no case there, such as 1 and 7, fall back to the default branches.
	 */
	public static final int TYPE_BODY_COUNT = 0;

	public static final int TYPE_UNUSED_1 = 1;

	public static final int TYPE_ZOMBIE_SLAYER = 2;

	public static final int TYPE_LONE_SURVIVOR = 3;

	public static final int TYPE_BABYSITTER = 4;

	public static final int TYPE_DEAD_RACING = 5;

	public static final int TYPE_LUCKY_SE7EN = 6;

	public static final int TYPE_UNUSED_7 = 7;

	public static final int TYPE_BLOW_UP = 8;

	/**
	 * Chapter and index are part of every prefs key and pick the row and column of both reward
	 * tables, so each must stay within 0..6.
	 */
	private int index, chapter;

	private float progress;

	private boolean completed;

	private boolean locked;

	/**
	 * The primary amount; the formatted description reads it as distance units, a kill count, TNT
	 * boxes or tokens, depending on type.
	 */
	private long duration;

	private int tier;

	private int coinReward;

	private int type;

	private String title;

	private Task[] tasks;

	/**
	 * Best score so far; updateScore only ever raises it.
	 */
	private ObfuscatedInt scoreCounter;

	private MissionListener listener;

	/**
	 * The secondary amount; for Zombie Slayer it is the id passed to KillEvent.get.
	 */
	private int goal;

	private boolean active;

	private Prefs prefs;

	/**
	 * Number of recorded wins; any value above 0 switches the XP reward and the score target to
	 * their replay amounts.
	 */
	private int winCount;

	public static final int TYPE_DEFAULT = 0;

	private int firstStar, secondStar;

	/**
	 * Coin amounts per mission, one row per chapter and one column per index within it;
	 * getScoreTarget reads them.
	 */
	private static final int[][] COIN_REWARDS = {
	//   1A   1B   1C   1D   1E   1F   1G
	{ 100, 100, 125, 125, 150, 150, 175 }, // 1st Chapter rewards
			//   2A   2B   2C   2D   2E   2F   2G
			{ 175, 200, 200, 225, 225, 250, 250 }, // 2nd Chapter rewards
			//   3A   3B   3C   3D   3E   3F   3G
			{ 275, 275, 300, 300, 325, 325, 350 }, // 3rd Chapter rewards
			//   4A   4B   4C   4D   4E   4F   4G
			{ 350, 375, 375, 400, 400, 425, 425 }, // 4th Chapter rewards
			//   5A   5B   5C   5D   5E   5F   5G
			{ 450, 450, 475, 475, 500, 500, 525 }, // 5th Chapter rewards
			//   6A   6B   6C   6D   6E   6F   6G 
			{ 525, 550, 550, 575, 575, 600, 600 }, // 6th Chapter rewards
			//   7A   7B   7C   7D   7E   7F   7G
			{ 625, 625, 650, 650, 675, 675, 700 } // 7th Chapter rewards
	};

	/**
	 * XP per mission, in the same layout, rising by 100 from 400 to 5200; getReward, getBaseReward
	 * and the half rewards read them.
	 */
	private static final int[][] XP_REWARDS = {
	//   1A   1B    1C    1D    1E    1F    1G      
	{ 400, 500, 600, 700, 800, 900, 1000 }, // 1st rewards
			//   2A    2B    2C    2D    2E    2F    2G      
			{ 1100, 1200, 1300, 1400, 1500, 1600, 1700 }, // 2nd rewards
			//   3A    3B    3C    3D    3E    3F    3G
			{ 1800, 1900, 2000, 2100, 2200, 2300, 2400 }, // 3rd rewards
			//   4A    4B    4C    4D    4E    4F    4G     
			{ 2500, 2600, 2700, 2800, 2900, 3000, 3100 }, // 4th rewards
			//   5A    5B    5C    5D    5E    5F    5G      
			{ 3200, 3300, 3400, 3500, 3600, 3700, 3800 }, // 5th rewards
			//   6A    6B    6C    6D    6E    6F    6G        
			{ 3900, 4000, 4100, 4200, 4300, 4400, 4500 }, // 6th rewards
			//   7A    7B    7C    7D    7E    7F    7G
			{ 4600, 4700, 4800, 4900, 5000, 5100, 5200 } // 7th rewards
	};

	/**
	 * tasks must hold at least two entries, because the first two are always wired. An unknown
	 * primaryType is still stored as the type but gets the Body Count title.
	 */
	public Mission(int index, int coinReward, int primaryType, long primaryAmount, int secondaryAmount, Task[] tasks) {
		this.index = index;
		this.scoreCounter = new ObfuscatedInt();

		switch (primaryType) {
		case TYPE_BODY_COUNT:
			title = "Body Count";
			break;
		case TYPE_ZOMBIE_SLAYER:
			title = "Zombie Slayer";
			break;
		case TYPE_BABYSITTER:
			title = "Babysitter";
			break;
		case TYPE_LONE_SURVIVOR:
			title = "Lone Survivor";
			break;
		case TYPE_DEAD_RACING:
			title = "Dead Racing";
			break;
		case TYPE_BLOW_UP:
			title = "Blow Up";
			break;
		case TYPE_LUCKY_SE7EN:
			title = "Lucky Se7en";
			break;
		default:
			title = "Body Count";
			break;
		}

		progress = 0f;
		tier = 1;
		this.coinReward = coinReward;
		type = primaryType;
		duration = primaryAmount;
		progress = 0f;
		goal = secondaryAmount;
		this.tasks = tasks;

		// Task indexes 1 and 2 match the prefs key suffixes used by load, save and onEvent; suffix
		// 0 is the mission itself.
		for (int i = 0; i < 2; i++) {
			this.tasks[i].setTaskIndex(i + 1);
			this.tasks[i].setListener(this);
		}
		active = false;
	}

	public Mission(int index, int coinReward, int primaryType, long primaryAmount, Task[] tasks) {
		this(index, coinReward, primaryType, primaryAmount, 0, tasks);
	}

	public void reset() {
		// updateScore only accepts a value not below the current one, so the counter drops to -1
		// first; that lets 0 through, and it is written with a flush.
		scoreCounter.setValue(-1);
		updateScore(0, true);
	}

	public void load() {
		if (prefs != null) {
			completed = prefs.getBoolean("KEY_MISSION_" + chapter + "_" + index + "_0", false);
			for (int i = 0; i < 2; i++) {
				// Tasks are restored with forceCompleted, so no listener events fire while
				// loading.
				tasks[i].forceCompleted(prefs.getBoolean("KEY_MISSION_" + chapter + "_" + index + "_" + (i + 1), false));
			}

			scoreCounter.setValue(prefs.getInt("KEY_MISSION_" + chapter + "_" + index + "_SCORE", 0));
			winCount = prefs.getInt("KEY_MISSION_" + chapter + "_" + index + "_WIN_COUNT", 0);

			// A missing lock key defaults to locked, except for the very first mission at chapter
			// 0, index 0.
			locked = prefs.getBoolean("KEY_MISSION_" + chapter + "_" + index + "_LOCKED", chapter == 0 && index == 0 ? false : true);

		}
	}

	public int countCompleted() {
		// Yields 0 to 3: the mission itself plus its two tasks.
		return (isCompleted() ? 1 : 0) + (tasks[0].isCompleted() ? 1 : 0) + (tasks[1].isCompleted() ? 1 : 0);
	}

	public Mission setPrefs(Prefs prf) {
		this.prefs = prf;
		return this;
	}

	public Mission setListener(MissionListener l) {
		listener = l;
		return this;
	}

	public Mission setTargets(int[] targets) {
		// targets needs at least two entries; any later ones are ignored.
		int first = targets[0];
		int second = targets[1];
		
		firstStar = first;
		secondStar = second;
		return this;
	}

	public void incrementWinCount(int eventType) {
		winCount++;

		if (prefs != null) {
			// The new count is written and flushed at once.
			prefs.putInt("KEY_MISSION_" + chapter + "_" + index + "_WIN_COUNT", winCount, true);
		}

	}

	public void updateScore(int eventType, boolean force) {
		// Keeps the maximum: with a score of 120, an update of 100 is ignored and 150 replaces it.
		// An equal value still passes and is rewritten. Prefs is written only when force is true.
		if (eventType >= scoreCounter.getValue()) {
			scoreCounter.setValue(eventType);
			if (force && prefs != null) {
				prefs.putInt("KEY_MISSION_" + chapter + "_" + index + "_SCORE", scoreCounter.getValue(), true);
			}
		}
	}

	@Override
	public void onEvent(Object obj) {
		if (prefs != null) {
			// obj is the task index a Task passes on completion, which gives the same _1 or _2 key
			// that load and save use.
			prefs.putBoolean("KEY_MISSION_" + chapter + "_" + index + "_" + obj, true, true);
		}

		if (listener != null) {
			// The listener gets onCompleted(1) for a task completion just as for the mission
			// itself.
			listener.onCompleted(1);
		}

	}

	/**
	 * Set completed flag for mission
	 * 
	 * @param completed
	 */
	public void setCompleted(boolean completed) {
		// Completion is one-way: once set, later calls change nothing. The listener is told, and
		// the flag written, only when a listener is set.
		if (!this.completed) {
			this.completed = completed;
			if (completed && listener != null) {
				listener.onCompleted(1);
				if (prefs != null) {
					prefs.putBoolean("KEY_MISSION_" + chapter + "_" + index + "_0", true, true);
				}
			}
		}
	}

	/**
	 * Get active flag for mission
	 * 
	 * @return
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Set chapter ID
	 */
	public void setChapter(int chapterID) {
		this.chapter = chapterID;
	}

	public void setLocked(boolean locked) {
		// Only a locked mission changes here, so this can unlock but never relock; load is what
		// restores the stored state.
		if (this.locked) {
			this.locked = locked;

			if (prefs != null) {
				prefs.putBoolean("KEY_MISSION_" + chapter + "_" + index + "_LOCKED", this.locked, true);
			}
		}
	}

	/**
	 * Return tasks
	 * 
	 * @return
	 */
	public Task[] getTasks() {
		return tasks;
	}

	public int getGoal() {
		return goal;
	}

	public void save(boolean isFlush) {
		if (prefs != null) {
			for (int i = 0; i < 2; i++) {
				// Task flags are written without a flush while the later writes use isFlush. The
				// closing updateScore always flushes the score, because the current value passes
				// its >= check.
				prefs.putBoolean("KEY_MISSION_" + chapter + "_" + index + "_" + (i + 1), tasks[i].isCompleted(), false);
			}

			prefs.putBoolean("KEY_MISSION_" + chapter + "_" + index + "_0", isCompleted(), isFlush);
			prefs.putInt("KEY_MISSION_" + chapter + "_" + index + "_WIN_COUNT", winCount, isFlush);
		}

		updateScore(scoreCounter.getValue(), true);
	}

	public boolean isTaskDone(int index) {
		boolean isCompleted = false;

		// 0 is the mission and 1 and 2 are the tasks, matching getTaskCount; any other value gives
		// false.
		switch (index) {
		case 0:
			isCompleted = isCompleted();
			break;
		case 1:
			isCompleted = tasks[0].isCompleted();
			break;
		case 2:
			isCompleted = tasks[1].isCompleted();
			break;
		default:
			break;
		}

		return isCompleted;
	}

	public float getProgress() {
		return progress;
	}

	public int getTier() {
		return tier;
	}

	public int getIndex() {
		return index;
	}

	public String getTitle() {
		return title;
	}

	public int getCoinReward() {
		return coinReward;
	}

	public int getType() {
		return type;
	}

	public int getReward() {

		boolean tutorialOver = GameData.getInstance().isTutorialOver();
		// Example with a base of 400: the first win pays 400. With one win the base drops to 100
		// and the bonus adds (5-1)*100/5 = 80, for 180. Two wins give 160, and from five wins on
		// the reward stays 100. Before the tutorial ends every mission pays 300.
		int xp = tutorialOver ? (winCount > 0 ? (XP_REWARDS[chapter][index] / 4) : XP_REWARDS[chapter][index]) : 300;
		// Replays get an extra bonus that shrinks with each win, up to the fifth
		if (tutorialOver && winCount > 0 && winCount < 5) {
			xp += (5 - winCount) * xp / 5;
		}

		return xp;
	}

	public int getBaseReward() {
		return XP_REWARDS[chapter][index];
	}

	public int getHalfReward() {
		// Half the base XP, for example 200 for the first mission, or 100 during the tutorial.
		return GameData.getInstance().isTutorialOver() ? XP_REWARDS[chapter][index] / 2 : 100;
	}

	public int getSecondaryReward() {
		return GameData.getInstance().isTutorialOver() ? XP_REWARDS[chapter][index] / 2 : 100;
	}

	public int getPenalty() {
		return winCount > 0 ? 0 : 0;
	}

	public int getScoreTarget() {
		// The coin table value, cut to a quarter once the mission has been won. Chapter 1, index 2
		// gives 200, then 50 on replays; during the tutorial it is 75.
		return GameData.getInstance().isTutorialOver() ? ((winCount > 0 ? COIN_REWARDS[chapter][index] / 4 : COIN_REWARDS[chapter][index])) : 75;
	}

	public long getDuration() {
		return duration;
	}

	public int getWinCount() {
		return winCount;
	}

	public String getDescription() {
		String description;

		switch (type) {
		case TYPE_BABYSITTER:
			description = "Protect the Grandpa";
			break;
		case TYPE_LONE_SURVIVOR:
			description = "Protect the Chopper";
			break;
		case TYPE_DEAD_RACING:
			description = "Run for Your Life";
			break;
		case TYPE_ZOMBIE_SLAYER:
			description = "Kill the Zombies";
			break;
		case TYPE_BODY_COUNT:
			description = "Stay Alive in Zombies";
			break;
		case TYPE_LUCKY_SE7EN:
			description = "Collect Blue Tokens";
			break;
		case TYPE_BLOW_UP:
			description = "Blow up Zombies with TNT";
			break;
		default:
			description = "Kill the Zombies";
			break;
		}

		return description;
	}

	public String getFormattedDescription() {
		String string;

		switch (type) {
		case TYPE_BABYSITTER:
			string = "Protect the Grandpa";
			break;
		case TYPE_LONE_SURVIVOR:
			string = "Protect the Chopper";
			break;
		case TYPE_DEAD_RACING:
			// Distance is kept in game units and truncated to whole metres here.
			string = String.format("Run for %d Metres", (int) (duration / GameConstants.UNITS_PER_METRE));
			break;
		case TYPE_ZOMBIE_SLAYER:
			// duration is the kill count and goal selects the kind of zombie by KillEvent id.
			string = String.format("Kill %d %s Zombies", duration, KillEvent.get(goal).getName());
			break;
		case TYPE_BODY_COUNT:
			string = String.format("Stay Alive in Zombies", duration / 60);
			break;
		case TYPE_BLOW_UP:
			string = String.format("Blow up %d TNT Boxes", duration);
			break;
		case TYPE_LUCKY_SE7EN:
			string = String.format("Collect %d Blue Tokens", duration);
			break;

		default:
			string = String.format("Stay Alive in Zombies", duration / 60);
			break;
		}

		return string;
	}

	/**
	 * Return completed flag
	 * 
	 * @return
	 */
	public boolean isCompleted() {
		return completed;
	}

	public int getChapter() {
		return chapter;
	}

	public int getScore() {
		return scoreCounter.getValue();
	}

	public boolean isLocked() {
		return locked;
	}

	public int getTaskCount() {
		// Three checkable items, the mission and its two tasks, as indexed by isTaskDone.
		return 3;
	}

	public int getFirstStar() {
		return firstStar;
	}

	public int getSecondStar() {
		return secondStar;
	}

	/** The map marker of the mission, one per type. */
	public int getCheckPointType() {
		return type;
	}

	/** The infection shown as 1..10 stars, rising along the 49 missions. */
	public int getInfectionLevel() {
		// Integer math on the mission's position 0..48: position 24 gives 1 + 216/48 = 5, and the
		// last one gives 1 + 9 = 10.
		return 1 + (chapter * 7 + index) * 9 / 48;
	}

	/**
	 * Receives onCompleted(1) from onEvent and setCompleted; this class never calls onChanged.
	 */
	public interface MissionListener {
		public void onCompleted(int eventType);

		public void onChanged(int eventType);
	}
}
