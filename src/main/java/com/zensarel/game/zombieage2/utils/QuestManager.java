package com.zensarel.game.zombieage2.utils;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.quest.CollectCoinsQuest;
import com.zensarel.game.zombieage2.quest.CompleteMissionsQuest;
import com.zensarel.game.zombieage2.quest.KillQuest;
import com.zensarel.game.zombieage2.quest.ObtainStarsQuest;
import com.zensarel.game.zombieage2.quest.Quest;
import com.zensarel.game.zombieage2.quest.QuestList;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.quest.ScheduledKillQuest;

import org.andengine.util.call.Callback;

/**
 * Routes what happens in play to the quests: the goal list, the daily hunt and the achievements.
 * It saves them all and posts the player's record to the leaderboard.
 */
public class QuestManager {

	private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

	private static QuestManager instance;

	public static void initialize(Context context) {
		instance = new QuestManager(context);
	}

	public static QuestManager getInstance() {
		return instance;
	}

	private final Context context;
	private final QuestList questList;
	private final ScheduledKillQuest dailyQuest;
	private final AchievementManager achievements;
	private final SessionStats stats = new SessionStats();

	private QuestManager(Context pContext) {
		context = pContext;
		questList = new QuestList(pContext);
		dailyQuest = new ScheduledKillQuest();
		dailyQuest.refresh();
		achievements = pContext instanceof GSActivity ? new AchievementManager((GSActivity) pContext, stats) : null;
	}

	public QuestList getQuestList() {
		return questList;
	}

	/** The daily hunt. */
	public ScheduledKillQuest getDailyQuestState() {
		return dailyQuest;
	}

	private Array<AbstractQuest<QuestProgress, QuestStats>> getGoals() {
		return questList.getGoals().getQuests();
	}

	/** A zombie of this type was killed. */
	public void onZombieKilled(int zombieType) {
		for (AbstractQuest<QuestProgress, QuestStats> quest : getGoals()) {
			if (quest instanceof KillQuest) {
				((KillQuest) quest).addProgress(zombieType);
			}
		}
		if (dailyQuest.addIfMatch(1, zombieType)) {
			GameData.getInstance().addCoins(dailyQuest.getReward().getValue());
		}
		DataSave.getInstance().addTotalKills(1);
	}

	/**
	 * Something happened in play that goals of pType count (a melee, burn or ice kill, zombies
	 * blown up, an item used): each open one takes pValue as its addProgress argument.
	 */
	public void addProgress(Class<? extends Quest> pType, int pValue) {
		for (AbstractQuest<QuestProgress, QuestStats> quest : getGoals()) {
			if (pType.isInstance(quest)) {
				((Quest) quest).addProgress(pValue);
			}
		}
	}

	/** Counts the coins picked up and the stars won in the mission that ended. */
	public void updateProgress() {
		int coins = GameData.getInstance().getScore();
		for (AbstractQuest<QuestProgress, QuestStats> quest : getGoals()) {
			if (quest instanceof CollectCoinsQuest) {
				((CollectCoinsQuest) quest).addProgress(coins);
			}
			updateStars(quest);
		}
		stats.recordScore(coins);
	}

	private void updateStars(AbstractQuest<QuestProgress, QuestStats> quest) {
		if (quest instanceof ObtainStarsQuest) {
			((ObtainStarsQuest) quest).addProgress(AdManager.getInstance().getProgress());
		}
	}

	/** A mission ended, won or lost; a won one counts. */
	public void onPlayerDeath(int missionIndex) {
		if (AdManager.getInstance().getMission(missionIndex / 7, missionIndex % 7).isCompleted()) {
			for (AbstractQuest<QuestProgress, QuestStats> quest : getGoals()) {
				if (quest instanceof CompleteMissionsQuest) {
					((CompleteMissionsQuest) quest).addProgress(1);
				}
			}
		}
	}

	/** A goal just took a slot: it starts from what the player already has. */
	public void onQuestAction(AbstractQuest<QuestProgress, QuestStats> quest, Callback<Void> callback) {
		updateStars(quest);
		questList.saveProgress();
		if (callback != null) {
			callback.onCallback(null);
		}
	}

	/** A mission starts: the daily hunt moves on if its time is over. */
	public void resetDaily() {
		dailyQuest.refresh();
	}

	public void saveProgress() {
		questList.saveProgress();
		dailyQuest.saveCurrentQuest();
	}

	/** Saves the quests and unlocks the achievements now earned. */
	public void saveAll() {
		saveProgress();
		if (achievements != null) {
			achievements.checkAll();
		}
	}

	/** The app is closing. */
	public void onMatchStart() {
		saveProgress();
	}

	/**
	 * Posts the player's record as the leaderboard score: "1", then the level, the gun and the
	 * hero, two digits each, as friends' backups read it.
	 */
	public void postStatistics() {
		GameData data = GameData.getInstance();
		long score = 1000000L + data.getLevel() * 10000L + data.getGunData().getCurrentGun().getId() * 100L
				+ data.getSelectedSkin();
		if (context instanceof GSActivity) {
			((GSActivity) context).submitScore2(LEADERBOARD_ID, score);
		}
	}
}
