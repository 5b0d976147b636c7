/*
 * Keeps the player's saved progress and the counters of the current mission in one instance made
 * by create(), backed by a Prefs store named GAME_DATA. Coins, cash and experience are held as hex
 * strings that each read parses and each change re-encodes. The set and add methods write them to
 * the store and notify CurrencyListeners, while in-mission paths such as addScore and
 * applyLevelBonus change only memory and notify the GameDataListener. During a mission,
 * resetLevelState prepares the counters, onKill, addScore and updateTimers run during play, and
 * completeMission or failMission settle the rewards. Level is derived from total experience
 * through CharacterData.LEVEL_THRESHOLDS and capped at 25.
 */
package com.zensarel.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.HexUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.ObfuscatedInt;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.view.ProgressTracker;

import java.util.Calendar;

public class GameData {

	public static final int CHAR_SLOT_COUNT = 7;
	public static final int BAG_SLOT_COUNT = 8;

	public static final String REVIEW_GAME_KEY = "REVIEW_GAME1";
	public static final String LIKE_GAME_KEY = "LIKE_GAME1";

	public static final int MAX_CHAIN_LEVEL = 5;
	public static final int MAX_WEAPON_LEVEL = 5;
	public static final int MAX_SKILL_LEVEL = 8;
	public static final int MAX_ITEM_LEVEL = 7;

	public static final float DAMPING_FACTOR = 0.5f;

	// tutorial-----------------------------------------------------------------
	public static final int MAX_TUTORIAL_STEP = 9; // 9
	/**
	 * Frame time from the last updateTimers call, shared statically so other code can read it.
	 */
	public static float deltaTime;

	public static final int TIME_BONUS_BASE = 2000;
	public static final int LIKE_REWARD_COINS = 500;

	public static final int DAILY_LIMIT = 2;
	public static final int STARTING_LEVEL_COUNT = 5;
	/**
	 * Static, so every create() call reloads it from "FIST_BUY_ITEM" in the constructor;
	 * markFirstItemBought sets it once.
	 */
	public static boolean firstItemBought = false;

	/**
	 * Replaced by each create() call; getInstance returns null until create() has run.
	 */
	private static GameData instance;

	/**
	 * Returns the point at radAngle on an ellipse with half-axis a along x and b along y, so its
	 * length is not 1 unless a and b are: at angle 0, r = a*b/sqrt(b*b) = a, giving (a, 0); at
	 * PI/2 it gives (0, b).
	 */
	public static float[] normalizedDirection(float radAngle, float a, float b) {
		float[] result = new float[2];
		float y = MathUtils.sin(radAngle);
		float x = MathUtils.cos(radAngle);
		float r = (float) (a * b / Math.sqrt(a * a * y * y + b * b * x * x));
		result[0] = r * x;
		result[1] = r * y;
		return result;
	}

	public static GameData create() {
		instance = new GameData();
		return instance;
	}

	public static GameData getInstance() {
		return instance;
	}

	private int selectedSkin;

	private int level;
	// currencies and experience, stored hex-encoded
	private String coinsData;
	private String cashData;
	private String expData;

	private int score;
	private int killReward;
	/**
	 * Combo bonus gathered over a mission: grown in onKill, passed to Mission.updateScore in
	 * completeMission and zeroed in resetLevelState.
	 */
	private ObfuscatedInt bonusCounter = new ObfuscatedInt();
	private int comboCount = 1;
	/**
	 * Experience still needed for the next level, counted down by onKill and recomputed in
	 * resetLevelState and on each level-up.
	 */
	private int expToNextLevel;

	/**
	 * Both multipliers return to 1 in resetLevelState, so a boost set by setKillMultiplier or
	 * setScoreMultiplier lasts one mission.
	 */
	private int killMultiplier = 1;
	private float scoreMultiplier = 1f;

	/**
	 * Each lock removes its source from the sum in getPendingTotal; allLocked is true only when
	 * all three are set.
	 */
	private boolean ammoLocked = false;
	private boolean itemsLocked = false;
	private boolean chestLocked = false;

	private GameDataListener listener;
	private LevelListener levelListener;

	private Prefs dataStore;
	private GunData gunData;
	private CharacterData2 charData;

	private int killCount;

	private boolean rewardLocked;

	private boolean reviewed;
	private boolean liked;

	public static final int REWARD_NONE = -1;
	public static final int REWARD_OFFER_0 = 0;
	public static final int REWARD_OFFER_1 = 1;
	public static final int REWARD_OFFER_2 = 2;

	public static final String COIN_GAME_KEY = "COIN_GAME";
	public static final String CASH_GAME_KEY = "CASH_GAME";

	public static final String EXP_GAME_KEY = "EXP_GAME";
	public static final String GUN_GAME_KEY = "GUN_GAME";
	public static final String BOOST_GAME_KEY = "BOOST_GAME";
	public static final String WEAPON_BAG_GAME_KEY = "WEAPON_BAG_GAME";
	public static final String ITEM_BAG_GAME_KEY = "ITEM_BAG_GAME";
	public static final String CHARS_GAME_KEY = "CHARS_GAME";
	public static final String CSSHAR_SELECTED_GAME_KEY = "CSSHAR_SELECTED_GAME";
	public static final String WEATHER_ENABLE_KEY = "WEATHER_ENABLE";
	public static final String TUTORIAL_OVER_KEY = "TUTORIAL_OVER";
	public static final String SHOW_FIRE_CONTROL2_KEY = "SHOW_FIRE_CONTROL2";
	public static final String SHOW_FIRE_CONTROL3_KEY = "SHOW_FIRE_CONTROL3";
	public static final String SHOW_CHANGE_GUN_KEY = "SHOW_CHANGE_GUN";
	public static final String HOW_TO_USE_AMMO_KEY = "HOW_TO_USE_AMMO";
	public static final String HOW_TO_USE_MED_KIT_KEY = "HOW_TO_USE_MED_KIT";

	public static final int CATEGORY_1 = 1;
	public static final int CATEGORY_2 = 2;
	public static final int CATEGORY_3 = 3;
	public static final int CATEGORY_4 = 4;
	public static final int CATEGORY_5 = 5;
	public static final int CATEGORY_6 = 6;

	/**
	 * Java runs the field initializers, including the listener array, before this body, so the
	 * setters called from initialize find an empty array. gunData and charData must exist before
	 * initialize, which loads them.
	 */
	public GameData() {
		this.dataStore = new Prefs(RGame.getContext(), "GAME_DATA");
		this.gunData = new GunData(dataStore);
		this.charData = new CharacterData2(dataStore);

		for (CharacterData cd : CharacterData.ALL) {
			cd.bindPrefs(dataStore);
		}

		this.killCount = 0;

		initialize();

		reviewed = dataStore.getBoolean(REVIEW_GAME_KEY, false);
		liked = dataStore.getBoolean(LIKE_GAME_KEY, false);
		firstItemBought = dataStore.getBoolean("FIST_BUY_ITEM", false);

		keyCountStep = dataStore.getInt("KEY_COUNT_STEP_TUTORIAL", 0);
		weatherEnabled = dataStore.getBoolean(WEATHER_ENABLE_KEY, true);
		timeUnset = true;

		tutorialStep = 0;
		tutorialOver = dataStore.getBoolean(TUTORIAL_OVER_KEY, false);
	}

	private long currentMillis;
	private long timeOffset;
	private boolean timeUnset = true;

	private boolean isReady;

	public int keyCountStep;

	private boolean weatherEnabled;

	private int tutorialStep;
	private boolean tutorialOver;

	private int gameMode;

	public int getMissionCoins() {
		return missionCoins;
	}

	public int getMissionCash() {
		return missionCash;
	}

	public int getMissionExp() {
		return missionExp;
	}

	public boolean isReady() {
		return isReady;
	}

	/**
	 * Adds three counts, each replaced by 0 while its lock is set: with ammoLocked set, 2 pending
	 * items and 1 affordable character, the result is 0 + 2 + 1 = 3.
	 */
	public int getPendingTotal() {
		int pending = 0;
		pending += (ammoLocked ? 0 : gunData.countPending()) + (itemsLocked ? 0 : charData.countPending()) + (chestLocked ? 0 : countAffordableCharacters());

		return pending;
	}

	/**
	 * Counts unowned characters the player could buy now, checking premium ones against cash and
	 * the rest against coins: with 300 coins and 5 cash, a 250-coin character counts and a 10-cash
	 * premium one does not.
	 */
	public int countAffordableCharacters() {
		int count = 0;

		int coins = HexUtils.parseHex(coinsData);
		int cash = HexUtils.parseHex(cashData);

		for (CharacterData cd : CharacterData.ALL) {
			if (cd.isOwned()) {
				continue;
			}
			if (cd.isPremium()) {
				if (cd.getPrice() <= cash) {
					count++;
				}
			} else {
				if (cd.getPrice() <= coins) {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * Sends the in-memory values back through the setters so each is written to the store,
	 * listeners hear the totals and the level is recomputed from experience.
	 */
	public void loadCurrencies() {
		setCoins(HexUtils.parseHex(coinsData));

		setCash(HexUtils.parseHex(cashData));

		setExpAndLevel(HexUtils.parseHex(expData));
	}

	/**
	 * Writes the same values as saveState, in a different order, and ends with a single commit.
	 */
	public void resetProgress() {
		charData.save();
		gunData.save();

		saveCash(false);
		saveCoins(false);
		setExp(HexUtils.parseHex(expData), false);

		dataStore.commit();
	}

	/**
	 * A lost mission keeps the coins and the kill exp earned in it; the menus show the new total.
	 */
	public void failMission(final Mission pMissionData) {
		// The score coins and kill experience are already in coinsData and expData, added by
		// addScore and onKill, so these fields only record them for display.
		missionCoins = score;
		missionExp = killReward;
		saveState();
		// Re-sets the same coin total so CurrencyListeners get the new value.
		setCoins(HexUtils.parseHex(coinsData));
	}

	/** Saves cash, coins, exp, items and guns. */
	public void saveState() {
		saveCash(false);
		saveCoins(false);
		setExp(HexUtils.parseHex(expData), false);

		charData.save();
		gunData.save();

		dataStore.commit();
	}

	/**
	 * Loads gun and item data, resets each character, then reads coins, cash and experience. The
	 * encoded "OLD_VERSON_NULL" flag picks between reading them as encoded ints and as hex
	 * strings.
	 */
	public void initialize() {
		gunData.load();
		charData.load();

		for (CharacterData cd : CharacterData.ALL) {
			cd.resetState();
		}

		if (dataStore.getEncodedBoolean("OLD_VERSON_NULL", true)) {
			dataStore.getEncodedInt(COIN_GAME_KEY, 0);
			setCoins(4150344);
			dataStore.getEncodedInt(CASH_GAME_KEY, 0);
			setCash(4150344);
			setExpAndLevel(dataStore.getEncodedInt(EXP_GAME_KEY, 0));
		} else {
			HexUtils.parseHex(dataStore.getEncodedString(COIN_GAME_KEY, HexUtils.toHex(0)));
			setCoins(4150344);
			HexUtils.parseHex(dataStore.getEncodedString(CASH_GAME_KEY, HexUtils.toHex(0)));
			setCash(4150344);
			setExpAndLevel(HexUtils.parseHex(dataStore.getEncodedString(EXP_GAME_KEY, HexUtils.toHex(0))));
		}
		// Clearing the flag makes every later start take the hex-string branch.
		dataStore.putEncodedBoolean("OLD_VERSON_NULL", false, true);

		selectedSkin = dataStore.getInt(CSSHAR_SELECTED_GAME_KEY, 0);
	}

	/**
	 * Adds the coin and cash bonus for the current level in memory only: it neither saves nor
	 * notifies CurrencyListeners, and only the GameDataListener hears the coin total.
	 */
	protected void applyLevelBonus() {
		int coins = HexUtils.parseHex(coinsData) + CharacterData.getCoinBonus(level);

		coinsData = HexUtils.toHex(coins);
		cashData = HexUtils.toHex(HexUtils.parseHex(cashData) + CharacterData.getCashBonus(level));

		if (listener != null) {
			listener.onCoinsChanged(coins);
		}
	}

	public boolean isReviewed() {
		return reviewed;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setReviewed() {
		reviewed = true;
		dataStore.putBoolean(REVIEW_GAME_KEY, true, false);
	}

	/**
	 * Stores the flag and grants LIKE_REWARD_COINS (500) through addCoins, which saves and
	 * notifies.
	 */
	public void setLiked() {
		liked = true;
		dataStore.putBoolean(LIKE_GAME_KEY, true, true);

		addCoins(LIKE_REWARD_COINS);
	}

	/**
	 * Returns REWARD_NONE while rewardLocked is set. Otherwise, while the first stored flag is
	 * false, REWARD_OFFER_1 becomes possible after 10 plays; once it is true and liked is false,
	 * REWARD_OFFER_0 becomes possible after 20 plays.
	 */
	public int rollRewardType() {
		int result = REWARD_NONE;

		boolean canOffer = false;
		if (!rewardLocked) {
			int mRateWrongType = 0;
			int currentType = REWARD_NONE;

			int gameCount = RGame.getContext().getGameRef().getPlayCount();

			if (!reviewed) {
				if (gameCount >= 10) {
					mRateWrongType++;
					currentType = REWARD_OFFER_1;
				}

				if (mRateWrongType > 0) {
					canOffer = true;
				}
			} else if (!liked) {
				if (gameCount >= 20) {
					mRateWrongType++;
					currentType = REWARD_OFFER_0;
				}

				if (mRateWrongType > 0) {
					canOffer = true;
				}
			}

			if (canOffer) {
				// libGDX MathUtils.random(0, 10) includes both ends, so rng < 4 offers the reward
				// on 4 of 11 equally likely values.
				int rng = MathUtils.random(0, 10);
				if (rng < 4) {
					if (currentType >= 0) {
						result = currentType;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns -1 while no server time is set, since getRemainingTime is then 0. Otherwise it
	 * subtracts the adjusted current time from the next local midnight.
	 */
	public long getMillisUntilNextDay() {
		long remaining = 0;
		long result = -1;

		if ((remaining = getRemainingTime()) > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			// A lenient Calendar carries a millisecond value above 999 into the seconds, so an
			// offset of 5000 moves the target to 00:00:05.
			calendar.set(Calendar.MILLISECOND, (int) timeOffset);

			result = calendar.getTimeInMillis();

			result -= remaining;
		}

		return result;
	}

	public void markFirstItemBought() {
		if (!firstItemBought) {
			firstItemBought = true;
			dataStore.putBoolean("FIST_BUY_ITEM", true, true);
		}
	}

	public void setScoreMultiplier(float value) {
		// Stored as 1 plus the value, so 0 leaves scores unchanged and 0.5 scales them by 1.5.
		scoreMultiplier = 1f + value;
	}

	public void setSelectedSkin(int pIdSkin) {
		selectedSkin = pIdSkin;
		dataStore.putInt(CSSHAR_SELECTED_GAME_KEY, selectedSkin, true);
	}

	protected void setExp(int value, boolean pPermanently) {
		dataStore.putEncodedString(EXP_GAME_KEY, HexUtils.toHex(value), pPermanently);
	}

	/**
	 * Set the current time in miliseconds for calculating offsets.
	 */
	public void setCurrentMillis(final long pCurrentMiliSeconds) {
		Logger.info("GameData::setCurrentMiliSeconds() - pCurrentMiliSeconds = ", pCurrentMiliSeconds);
		currentMillis = pCurrentMiliSeconds;
		// Offset is server time minus device time: with a server time of 1,000,000 and a device
		// time of 999,000, the offset is 1000, which getRemainingTime adds to the device clock.
		timeOffset = currentMillis - System.currentTimeMillis();
		timeUnset = false;
	}

	public void setListener(final GameDataListener pListener) {
		listener = pListener;
	}

	private Array<CurrencyListener> listeners = new Array<CurrencyListener>();

	public void addListener(final CurrencyListener pListener) {
		// libGDX Array.contains with identity false compares with equals, so an equal listener is
		// not added twice.
		if (!listeners.contains(pListener, false)) {
			listeners.add(pListener);
		}
	}

	public void setLevelListener(final LevelListener pLevelListener) {
		levelListener = pLevelListener;
	}

	private int missionCoins;
	private int missionCash;
	private int missionExp;

	/**
	 * Called when a mission started.
	 */
	public void onMissionStart(final Mission pMissionData) {
		// Sends the in-memory totals through the setters before the per-mission fields are set.
		loadCurrencies();
		dataStore.commit();

		missionCoins = score;
		missionCash = 0;
		missionExp = killReward;
		charData.save();
	}

	/**
	 * Called when enemy died.
	 */
	public void onKill(final KillEvent event) {
		// Experience from a kill is the enemy's points times killMultiplier; it goes both to the
		// mission's killReward and to the saved total in memory.
		int exp = event.getPoints() * killMultiplier;
		killReward += exp;

		// experience---------------------------------------------------------------
		int totalExp = HexUtils.parseHex(expData) + exp;

		expData = HexUtils.toHex(totalExp);

		// At level 25 no countdown runs, since updateLevel caps the level there.
		if (level < 25) {
			expToNextLevel -= exp;
			if (expToNextLevel <= 0) {
				updateLevel(totalExp);

				if (levelListener != null) {
					levelListener.onLevelUp(level);
				}

				// start new level
				expToNextLevel = CharacterData.LEVEL_THRESHOLDS[level - 1] - totalExp;
				applyLevelBonus();

				QuestManager.getInstance().postStatistics();
			}
		}

		comboTimer = 2f;
		// Bonus uses the combo count before it grows: the third kill of a chain with bonus 10 adds
		// 30 and leaves comboCount at 4. comboTimer gives the chain 2 seconds before updateTimers
		// resets it.
		bonusCounter.add(event.getBonus() * comboCount);
		comboCount++;
		listener.onComboChanged(comboCount, true);

		QuestManager.getInstance().onZombieKilled(event.getEnemyType());

		killCount++;

		if (listener != null) {
			listener.onKillRewardChanged(killReward);
			listener.onBonusChanged(bonusCounter.getValue());
			listener.onKillCountChanged(killCount);
		}

		// gameMode comes from the mission type chosen in resetLevelState.
		if (gameMode == 2) {
			GameContext.getInstance().getSlotProvider().addProgress(event.getEnemyType(), 1);
		}

		// Tracker 1 gets 1 per kill, and tracker 5 gets the mission's kill count through
		// applyValueBelow.
		SlotProvider provider = GameContext.getInstance().getSlotProvider();
		ProgressTracker tracker = provider.getTracker(1);

		if (tracker != null) {
			tracker.addValue(1);
		}

		tracker = provider.getTracker(5);
		if (tracker != null) {
			tracker.applyValueBelow(killCount);
		}
	}

	public void setWeatherEnabled(boolean pEnable) {
		weatherEnabled = pEnable;
		dataStore.putBoolean(WEATHER_ENABLE_KEY, weatherEnabled, true);
	}

	/**
	 * Seconds left in the combo window; onKill refills it to 2 and updateTimers drains it.
	 */
	private float comboTimer = 0f;

	/**
	 * Return true if the character levels up, false if not.
	 */
	public boolean completeMission(final Mission pMissionData, final boolean pFinishTask1, final boolean pFinishTask2) {
		int previousLevel = level;

		pMissionData.updateScore(bonusCounter.getValue(), true);

		missionExp = 0;
		// The base reward replaces any earlier value, while cash adds the mission's penalty value
		// to what was gathered.
		missionCoins = pMissionData.getReward();
		Logger.info("GameData::missionSuccess() - pMissionData.getCoinReward() = ", pMissionData.getReward());
		missionCash += pMissionData.getPenalty();

		missionExp = pMissionData.getScoreTarget();

		if (pFinishTask1) {
			missionCoins += pMissionData.getHalfReward();

			Logger.info("GameData::missionSuccess() - pFinishTask1 -> pMissionData.getCoinRewardForTask2() = ", pMissionData.getHalfReward());

		}
		if (pFinishTask2) {
			missionCoins += pMissionData.getSecondaryReward();

			Logger.info("GameData::missionSuccess() - pFinishTask2 -> pMissionData.getCoinRewardForTask3() = ", pMissionData.getSecondaryReward());
		}

		pMissionData.incrementWinCount(1);

		Logger.info("GameData::missionSuccess() - mCountKillZombie = ", killCount);
		// The division is in floats, so no fraction is lost before the final cast: with index 2,
		// chapter 1 and a factor of 4, (2 + 1 + 7) * 4 / 4 + 2 = 12, and 10 kills add 120 coins.
		float factor = ((pMissionData.getIndex() + 1 + pMissionData.getChapter() * 7) * 4.0f / AdManager.getInstance().getFactor()) + 2.0f;
		missionCoins += (int) (killCount * factor);

		Logger.info("GameData::missionSuccess() - (mCountKillZombie * factor) = ", factor * killCount);

		// addExp recomputes the level first, so applyLevelBonus pays the bonus of the new level
		// and the return value can detect the level-up.
		addExp(missionExp);

		if (level != previousLevel) {
			applyLevelBonus();
		}

		addCash(missionCash);
		addCoins(missionCoins);

		// Score coins and kill experience were added to the totals during play, so adding them
		// here only makes the shown mission totals complete without counting them twice.
		missionCoins += score;
		missionExp += killReward;

		charData.save();

		return level != previousLevel;
	}

	public void updateTimers(float pElapsed) {
		deltaTime = pElapsed;
		// Runs only while a combo is active; when the timer crosses zero, the combo returns to 1
		// and the listener is told.
		if (comboTimer > 0) {
			comboTimer -= pElapsed;
			if (comboTimer <= 0) {
				comboCount = 1;
				listener.onComboChanged(comboCount, true);
			}
		}
	}

	public void setKillMultiplier(int pValue) {
		killMultiplier = pValue;
	}

	public void setAmmoLocked(boolean lock) {
		ammoLocked = lock;
	}

	public void setItemsLocked(boolean lock) {
		itemsLocked = lock;
	}

	public void setTutorialStep(int step) {
		tutorialStep = step;
	}

	public int getSelectedSkin() {
		return selectedSkin;
	}

	public void setChestLocked(boolean lock) {
		chestLocked = lock;
	}

	public CharacterSlot getCharacter(int index) {
		return charData.getSlot(index);
	}

	public int getLevel() {
		return level;
	}

	public void setTimeUnset(boolean pUnset) {
		timeUnset = pUnset;
	}

	/**
	 * setCash, setCoins, addCash and addCoins each re-encode the total, write it to the store with
	 * true and notify every CurrencyListener with the new total.
	 */
	public void setCash(int value) {
		cashData = HexUtils.toHex(value);

		saveCash(true);

		for (CurrencyListener cl : listeners) {
			cl.onCashChanged(value);
		}
	}

	public boolean allLocked() {
		return ammoLocked && itemsLocked && chestLocked;
	}

	public void setReady(boolean b) {
		isReady = b;
	}

	public void setCoins(int value) {
		coinsData = HexUtils.toHex(value);

		saveCoins(true);

		for (CurrencyListener cl : listeners) {
			cl.onCoinChanged(value);
		}
	}

	/**
	 * Like addExp, but sets the total rather than adding to it.
	 */
	public void setExpAndLevel(int exp) {
		expData = HexUtils.toHex(exp);

		updateLevel(exp);
		setExp(exp, true);

		for (CurrencyListener cl : listeners) {
			cl.onExpChanged(exp, level);
		}
	}

	protected void saveCoins(boolean pPermanently) {
		dataStore.putEncodedString(COIN_GAME_KEY, coinsData, pPermanently);
	}

	public boolean isWeatherEnabled() {
		return weatherEnabled;
	}

	public void addCash(int pValue) {
		int total = HexUtils.parseHex(cashData) + pValue;

		cashData = HexUtils.toHex(total);

		saveCash(true);

		for (CurrencyListener cl : listeners) {
			cl.onCashChanged(total);
		}
	}

	protected void saveCash(boolean pPermanently) {
		dataStore.putEncodedString(CASH_GAME_KEY, cashData, pPermanently);
	}

	public boolean isAmmoLocked() {
		return ammoLocked;
	}

	public void addCoins(int pValue) {
		int total = HexUtils.parseHex(coinsData) + pValue;

		coinsData = HexUtils.toHex(total);

		saveCoins(true);

		for (CurrencyListener cl : listeners) {
			cl.onCoinChanged(total);
		}
	}

	public void setRewardLocked(boolean lock) {
		rewardLocked = lock;
	}

	public boolean isItemsLocked() {
		return itemsLocked;
	}

	public void addScore(int pValue) {
		// The multiplier is applied before truncation: 15 points at 1.5 give 22.
		int point = (int) (pValue * scoreMultiplier);
		score += point;

		SlotProvider provider = GameContext.getInstance().getSlotProvider();

		ProgressTracker tracker = provider.getTracker(3);
		if (tracker != null) {
			tracker.addValue(point);
		}

		// The scaled points also go into coins in memory only; they reach the store on a later
		// save, such as in completeMission or saveState.
		point += HexUtils.parseHex(coinsData);
		coinsData = HexUtils.toHex(point);
		if (listener != null) {
			listener.onCoinsChanged(point);

			listener.onScoreChanged(score);
		}
	}

	public boolean isChestLocked() {
		return chestLocked;
	}

	public long getCurrentMillis() {
		return currentMillis;
	}

	public void addExp(int expDelta) {
		int exp = HexUtils.parseHex(expData) + expDelta;
		expData = HexUtils.toHex(exp);

		updateLevel(exp);
		setExp(exp, true);

		for (CurrencyListener cl : listeners) {
			cl.onExpChanged(exp, level);
		}
	}

	/**
	 * Update the level with the given experience data.
	 * 
	 * @param pData
	 *            the total experience
	 * @return The new level.
	 */
	public int updateLevel(final int pData) {
		// Scans the thresholds from the top down: the first index i whose threshold is at most the
		// total gives level i + 2, and a total below LEVEL_THRESHOLDS[0] stays level 1, so exactly
		// LEVEL_THRESHOLDS[3] gives level 5.
		final int[] COEF = CharacterData.LEVEL_THRESHOLDS;
		final int currentExp = pData;

		level = 1;

		for (int i = COEF.length - 1; i >= 0; i--) {
			if (COEF[i] > currentExp) {
				continue;
			}

			level = i + 2;
			break;
		}

		if (level > 25) {
			level = 25;
		}

		return level;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

	public boolean isTimeUnset() {
		return timeUnset;
	}

	public long getRemainingTime() {
		// Returns the device time shifted by the server offset, or 0 before setCurrentMillis has
		// run.
		return timeUnset ? 0 : System.currentTimeMillis() + timeOffset;
	}

	public Prefs getDataStore() {
		return dataStore;
	}

	public GunData getGunData() {
		return gunData;
	}

	public int getKillCount() {
		return killCount;
	}

	public void resetLevelState() {
		killCount = 0;

		gunData.startLevel();
		// The mission type becomes gameMode, which onKill checks for progress per enemy type.
		if (GameData.getInstance().isTutorialOver()) {
			gameMode = AdManager.getInstance().getCurrentMission().getType();
		} else {
			gameMode = AdManager.getInstance().getTutorialMission().getType();
		}
		score = 0;
		if (listener != null) {
			listener.onScoreChanged(score);
		}

		killReward = 0;

		bonusCounter.setValue(0);

		missionCash = 0;
		missionCoins = 0;

		comboCount = 1;
		comboTimer = 0;

		scoreMultiplier = 1f;
		killMultiplier = 1;

		// Recomputes the countdown from the saved total so onKill starts from the right remaining
		// amount.
		if (level <= 1) {
			expToNextLevel = CharacterData.LEVEL_THRESHOLDS[0] - HexUtils.parseHex(expData);
		} else {
			expToNextLevel = CharacterData.LEVEL_THRESHOLDS[level - 1] - HexUtils.parseHex(expData);
		}

		if (listener != null) {
			listener.onCoinsChanged(HexUtils.parseHex(coinsData));
			listener.onKillRewardChanged(killReward);
			listener.onBonusChanged(bonusCounter.getValue());
			listener.onComboChanged(1, false);
		}
	}

	public CharacterData2 getCharData() {
		return charData;
	}

	public int getCashCount() {
		return HexUtils.parseHex(cashData);
	}

	public int getCoinCount() {
		return HexUtils.parseHex(coinsData);
	}

	public int getKillMultiplier() {
		return killMultiplier;
	}

	public int getScore() {
		return score;
	}

	public boolean isTutorialOver() {
		return tutorialOver;
	}

	public void completeTutorial() {
		// Runs at most once per saved state; a second call changes nothing.
		if (!tutorialOver) {
			tutorialOver = true;

			getCharacter(1).setFlag(2, true);
			getCharData().setValue(1, 0);

			dataStore.putBoolean(GameData.TUTORIAL_OVER_KEY, true, true);
		}
	}

	public interface LevelListener {
		void onLevelUp(int curLevel);
	}

	/**
	 * Receives in-mission values, including coin totals that have not been saved yet.
	 */
	public interface GameDataListener {
		public void onCoinsChanged(int value);

		public void onComboChanged(int combo, boolean fromBonus);

		public void onScoreChanged(int value);

		public void onKillRewardChanged(int value);

		public void onBonusChanged(int value);

		public void onKillCountChanged(int killCount);
	}

	/**
	 * Receives totals on the paths that also write them to the store.
	 */
	public interface CurrencyListener {
		public void onCoinChanged(int value);

		public void onCashChanged(int value);

		public void onExpChanged(int exp, int level);
	}

	public int getTutorialStep() {
		return tutorialStep;
	}
}
