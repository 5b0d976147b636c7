package com.zensarel.game.zombieage2.data.gun;

import com.zensarel.game.zombieage2.data.GameData;

/**
 * A weapon of the catalogue together with the player's state for it: its level (0 while not
 * owned, then 1..{@link GameData#MAX_WEAPON_LEVEL}) and the ammo left in the running mission. The
 * table is {@link #ALL}; the level is saved by {@link com.zensarel.game.zombieage2.data.GunData}.
 */
public class Gun {

	/** Damage and clip grow by this share of the base value with each level above 1. */
	private static final float LEVEL_STEP = 0.2f;

	/**
	 * id, type, damage, clip, fire delay x100, price, cash price (1) or coins (0), required level,
	 * max ammo (0 = infinite), rating.
	 */
	private static final int[][] TABLE = {
	{ 0, 0, 10, 12, 40, 1000, 0, 1, 120, 1 }, // Glock 18
			{ 1, 1, 8, 30, 12, 1500, 0, 2, 240, 1 }, // MP5
			{ 2, 2, 30, 6, 80, 2500, 0, 3, 60, 2 }, // M3
			{ 3, 3, 14, 35, 14, 4000, 0, 4, 280, 2 }, // Galil
			{ 4, 4, 80, 5, 120, 6000, 0, 5, 40, 2 }, // AWP
			{ 5, 5, 5, 3, 100, 3000, 0, 4, 9, 2 }, // Flash Bomb
			{ 6, 0, 16, 24, 30, 20, 1, 3, 0, 2 }, // Dual 96G
			{ 7, 2, 45, 8, 70, 40, 1, 6, 80, 3 }, // M3 Gold
			{ 8, 2, 38, 8, 60, 8000, 0, 7, 80, 3 }, // M3 Super 90
			{ 9, 3, 20, 30, 12, 9000, 0, 8, 300, 3 }, // AK-47
			{ 10, 11, 90, 4, 120, 10000, 0, 9, 24, 3 }, // Grenade
			{ 11, 6, 12, 50, 8, 11000, 0, 10, 500, 3 }, // Dual Uzi
			{ 12, 4, 110, 5, 110, 12000, 0, 11, 40, 3 }, // Sniper Rifle
			{ 13, 10, 18, 60, 10, 60, 1, 12, 300, 4 }, // Cryo
			{ 14, 3, 28, 35, 11, 80, 1, 12, 350, 4 }, // AK-47 Gold
			{ 15, 2, 55, 2, 90, 14000, 0, 13, 60, 4 }, // Dual Barrel
			{ 16, 7, 15, 150, 5, 16000, 0, 14, 900, 4 }, // Mini-gun
			{ 17, 8, 60, 6, 60, 18000, 0, 15, 60, 4 }, // Anaconda
			{ 18, 4, 150, 5, 100, 120, 1, 16, 40, 4 }, // AWP Gold
			{ 19, 9, 40, 0, 20, 20000, 0, 17, 0, 4 }, // Chainsaw
			{ 20, 11, 120, 6, 80, 150, 1, 18, 36, 5 }, // Little Friend
			{ 21, 1, 18, 50, 9, 22000, 0, 18, 500, 4 }, // Tommy Gun
			{ 22, 10, 25, 80, 6, 24000, 0, 19, 400, 5 }, // Flamethrower
			{ 23, 8, 85, 6, 55, 180, 1, 20, 60, 5 }, // Ana Gold
			{ 24, 3, 32, 30, 10, 26000, 0, 21, 300, 5 }, // M16
			{ 25, 11, 200, 3, 150, 28000, 0, 22, 18, 5 }, // Bazooka
			{ 26, 12, 60, 40, 10, 250, 1, 23, 400, 5 }, // Lazer
			{ 27, 1, 26, 60, 8, 300, 1, 24, 600, 5 }, // Tommy Gold
	};

	private static final String[] NAMES = { "Glock 18", "MP5", "M3", "Galil", "AWP", "Flash Bomb", "Dual 96G", "M3 Gold",
			"M3 Super 90", "AK-47", "Grenade", "Dual Uzi", "Sniper Rifle", "Cryo", "AK-47 Gold", "Dual Barrel", "Mini-gun",
			"Anaconda", "AWP Gold", "Chainsaw", "Little Friend", "Tommy Gun", "Flamethrower", "Ana Gold", "M16", "Bazooka",
			"Lazer", "Tommy Gold" };

	public static final Gun[] ALL = new Gun[TABLE.length];

	static {
		for (int i = 0; i < TABLE.length; i++) {
			ALL[i] = TABLE[i][1] == 5 ? new BlindGun(TABLE[i], NAMES[i]) : new Gun(TABLE[i], NAMES[i]);
		}
	}

	/** The starting pistol, under the three names its callers use. */
	public static final Gun DEFAULT_GUN = ALL[0];
	public static final Gun DEFAULT = DEFAULT_GUN;
	public static final Gun DEFAULT_WEAPON = DEFAULT_GUN;

	private static Saver saver;

	/** Sets what keeps the guns' levels when they change. */
	public static void setSaver(Saver pSaver) {
		saver = pSaver;
	}

	private final int id, type, damage, clip, fireDelay, price, requiredLevel, maxAmmo, rating;
	private final boolean cashCost;
	private final String name;

	private int level;
	private int ammo;
	private boolean upgraded;

	Gun(int[] row, String pName) {
		id = row[0];
		type = row[1];
		damage = row[2];
		clip = row[3];
		fireDelay = row[4];
		price = row[5];
		cashCost = row[6] == 1;
		requiredLevel = row[7];
		maxAmmo = row[8];
		rating = row[9];
		name = pName;
	}

	/** Clears the player's state of every gun, as on a fresh start. */
	public static void reload() {
		for (Gun gun : ALL) {
			gun.level = 0;
			gun.ammo = gun.maxAmmo;
			gun.upgraded = false;
		}
	}

	public static Gun get(int id) {
		return ALL[id];
	}

	public static Gun getById(int id) {
		return get(id);
	}

	public int getId() {
		return id;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getIconName() {
		return "w_" + id + ".png";
	}

	public int getRating() {
		return rating;
	}

	/** Damage at the current level (level 1 while not owned). */
	public int getDamage() {
		return getDamageAt(Math.max(level, 1));
	}

	public int getClipSize() {
		return getClipAt(Math.max(level, 1));
	}

	public int getDamageAt(int pLevel) {
		return Math.round(damage * (1 + LEVEL_STEP * (clamp(pLevel) - 1)));
	}

	public int getClipAt(int pLevel) {
		return Math.round(clip * (1 + LEVEL_STEP * (clamp(pLevel) - 1)));
	}

	private int clamp(int pLevel) {
		return Math.max(1, Math.min(pLevel, GameData.MAX_WEAPON_LEVEL));
	}

	/** Seconds between two shots. */
	public float getFireDelay() {
		return fireDelay / 100f;
	}

	/** Shots per ten seconds, as the cards show it. */
	public int getFireRate() {
		return Math.round(1000f / fireDelay);
	}

	public int getAmmo() {
		return ammo;
	}

	public void setAmmo(int pAmmo) {
		ammo = Math.max(0, Math.min(pAmmo, maxAmmo));
	}

	public int getMaxAmmo() {
		return maxAmmo;
	}

	public boolean isInfiniteAmmo() {
		return maxAmmo == 0;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int pLevel) {
		level = clamp(pLevel);
		save();
	}

	public int getMaxLevel() {
		return GameData.MAX_WEAPON_LEVEL;
	}

	public boolean isMaxLevel() {
		return level >= GameData.MAX_WEAPON_LEVEL;
	}

	public void setUpgraded(boolean pUpgraded) {
		upgraded = pUpgraded;
	}

	public boolean isUpgraded() {
		return upgraded;
	}

	/** The value the upgrade screen shows: the damage now. */
	public int getValue() {
		return getDamage();
	}

	/** The damage after the next upgrade. */
	public int getNextValue() {
		return getDamageAt(level + 1);
	}

	public int getBonusDamage() {
		return getDamageAt(level + 1) - getDamage();
	}

	public int getBonusClip() {
		return getClipAt(level + 1) - getClipSize();
	}

	/**
	 * The price of the gun while it is not owned, and of its next level once it is: each level
	 * costs half the base price more than the one before.
	 */
	public int getPrice() {
		return level == 0 ? price : price / 2 * (level + 1);
	}

	public boolean isCashCost() {
		return cashCost;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}

	/** Buys the gun at the given level. */
	public void purchase(int pLevel) {
		level = clamp(pLevel);
		ammo = maxAmmo;
		save();
	}

	public boolean isOwned() {
		return level > 0;
	}

	public void setOwned(boolean pOwned) {
		if (pOwned != isOwned()) {
			level = pOwned ? 1 : 0;
			ammo = maxAmmo;
			save();
		}
	}

	private void save() {
		if (saver != null) {
			saver.onGunChanged(this);
		}
	}

	/** Told of each change of a gun's level, to keep it. */
	public interface Saver {
		void onGunChanged(Gun gun);
	}
}
