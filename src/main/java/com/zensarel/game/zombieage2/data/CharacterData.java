package com.zensarel.game.zombieage2.data;

import com.zensarel.game.fw.resource.Prefs;

/**
 * A hero of the catalogue ({@link #ALL}, 17 of them) with its stats, price and owned flag, plus
 * the hero levels' exp table and level-up bonus. The owned flags are saved in GameData's Prefs
 * under {@link GameData#CHARS_GAME_KEY} plus the id.
 */
public class CharacterData {

	/** Cumulative exp that reaches level i + 2; 25 entries, the cap is level 25. */
	public static final int[] LEVEL_THRESHOLDS = new int[25];

	static {
		for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
			LEVEL_THRESHOLDS[i] = 250 * (i + 1) * (i + 2);
		}
	}

	public static final int[] levelExp = LEVEL_THRESHOLDS;

	/** Name and description, by id. */
	private static final String[][] NAMES = { { "Jack", "The one who survived" }, { "Lisa", "Fast and sharp" },
			{ "Bob", "Hits like a truck" }, { "Mike", "Ex-army medic" }, { "Kate", "Sniper girl" },
			{ "Tony", "Street fighter" }, { "Sam", "Lucky guy" }, { "Anna", "Never misses" }, { "Rick", "Sheriff" },
			{ "Zoe", "Runs like wind" }, { "Max", "Tough as iron" }, { "Leon", "Rookie cop" }, { "Ada", "Spy" },
			{ "Hank", "Old hunter" }, { "Nina", "Nurse" }, { "Rex", "Commando" }, { "Duke", "The legend" } };

	/**
	 * Price, cash price (1) or coins (0), HP, melee, bonus type (1..6), bonus value, default gun
	 * id, by id.
	 */
	private static final int[][] TABLE = {
	{ 0, 0, 100, 10, 0, 0, 0 }, { 2000, 0, 100, 10, 3, 10, 1 }, { 4000, 0, 120, 15, 2, 10, 2 },
			{ 6000, 0, 110, 10, 4, 2, 3 }, { 30, 1, 100, 10, 5, 10, 4 }, { 8000, 0, 120, 20, 2, 15, 9 },
			{ 10000, 0, 110, 10, 6, 10, 6 }, { 50, 1, 110, 10, 5, 15, 12 }, { 12000, 0, 130, 15, 1, 20, 17 },
			{ 14000, 0, 110, 10, 3, 20, 11 }, { 80, 1, 150, 20, 1, 30, 16 }, { 16000, 0, 120, 15, 2, 20, 24 },
			{ 100, 1, 120, 15, 5, 20, 18 }, { 18000, 0, 130, 20, 4, 4, 8 }, { 20000, 0, 120, 10, 4, 5, 13 },
			{ 150, 1, 160, 25, 2, 30, 25 }, { 200, 1, 180, 30, 6, 30, 26 } };

	public static final CharacterData[] ALL = new CharacterData[TABLE.length];

	static {
		for (int i = 0; i < ALL.length; i++) {
			ALL[i] = new CharacterData(i);
		}
	}

	public static final CharacterData[] HEROES = ALL;
	public static final CharacterData[] CHARACTERS = ALL;
	public static final CharacterData[] SKINS = ALL;

	public static final CharacterData DEFAULT = ALL[0];
	public static final CharacterData DEFAULT_HERO = DEFAULT;
	public static final CharacterData DEFAULT_CHARACTER = DEFAULT;

	/** The two friends offered as backups to every player. */
	public static final CharacterData[] PRESET_FRIENDS = { ALL[5], ALL[8] };

	/** Coins given on reaching a level. */
	public static int getCoinBonus(int level) {
		return 500 * level;
	}

	/** Cash given on reaching a level. */
	public static int getCashBonus(int level) {
		return 2 + level / 5;
	}

	/** Forgets the owned flags and levels, as on a fresh start of the game. */
	public static void reload() {
		for (CharacterData cd : ALL) {
			cd.prefs = null;
			cd.owned = cd.id == 0;
			cd.level = cd.oldLevel = 1;
		}
	}

	private final int id;
	private boolean owned;
	private int level = 1, oldLevel = 1;
	private Prefs prefs;

	private CharacterData(int pId) {
		id = pId;
		owned = pId == 0;
	}

	public int getId() {
		return id;
	}

	/** The number that names the hero in friends' records. */
	public int getNumber() {
		return id;
	}

	public String getName() {
		return NAMES[id][0];
	}

	public String getDescription() {
		return NAMES[id][1];
	}

	public int getDefaultGunId() {
		return TABLE[id][6];
	}

	public int getPrice() {
		return TABLE[id][0];
	}

	public boolean isCashPrice() {
		return TABLE[id][1] == 1;
	}

	public boolean isPremium() {
		return isCashPrice();
	}

	public boolean isOwned() {
		return owned;
	}

	public void setOwned(boolean pOwned) {
		owned = pOwned || id == 0;
		if (prefs != null) {
			prefs.putBoolean(GameData.CHARS_GAME_KEY + id, owned, true);
		}
	}

	/** Marks the hero bought; the caller has taken the price. */
	public void purchase() {
		setOwned(true);
	}

	public void bindPrefs(Prefs pPrefs) {
		prefs = pPrefs;
	}

	/** Reads the owned flag back from the bound Prefs. */
	public void resetState() {
		owned = id == 0 || (prefs != null && prefs.getBoolean(GameData.CHARS_GAME_KEY + id, false));
	}

	public void setLevel(int pLevel) {
		oldLevel = level;
		level = pLevel;
	}

	public int getLevel() {
		return level;
	}

	/** The level before the last setLevel. */
	public int getOldLevel() {
		return oldLevel;
	}

	/** Health, growing 5% a level. */
	public int getHP() {
		return TABLE[id][2] + TABLE[id][2] * (level - 1) / 20;
	}

	public int getMelee() {
		return TABLE[id][3] + level - 1;
	}

	/** Which bonus the hero has: 1 armor, 2 damage, 3 speed, 4 regen, 5 accuracy, 6 coins. */
	public int getBonusType() {
		return TABLE[id][4];
	}

	private int getBonus(int type) {
		return TABLE[id][4] == type ? TABLE[id][5] : 0;
	}

	public int getArmor() {
		return getBonus(1);
	}

	public int getFactorDamage() {
		return getBonus(2);
	}

	public int getSpeed() {
		return getBonus(3);
	}

	public int getHPRegenPerSec() {
		return getBonus(4);
	}

	public int getAccuracy() {
		return getBonus(5);
	}

	public int getCoin() {
		return getBonus(6);
	}
}
