package com.zensarel.game.zombieage2.data;

/**
 * A kind of zombie and what killing one is worth: the exp and score points, and the combo bonus.
 * The entry of a type is also what a kill hands to {@link GameData#onKill(KillEvent)}.
 */
public class KillEvent {

	private static final String[] NAMES = { "Worker", "Mummy", "Frankenstein", "Chief", "Bomber", "Dog", "Doctor",
			"Police", "Officer" };

	/** points, combo bonus, by type. */
	private static final int[][] TABLE = { { 10, 2 }, { 15, 3 }, { 30, 6 }, { 25, 5 }, { 20, 4 }, { 12, 2 },
			{ 20, 4 }, { 25, 5 }, { 35, 7 } };

	private static KillEvent[] types;

	static {
		reload();
	}

	/** Builds the table again. */
	public static void reload() {
		types = new KillEvent[NAMES.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = new KillEvent(i);
		}
	}

	public static KillEvent get(int type) {
		return types[type];
	}

	public static KillEvent ofType(int type) {
		return get(type);
	}

	private final int type;

	private KillEvent(int pType) {
		type = pType;
	}

	public String getName() {
		return NAMES[type];
	}

	/** Exp and score for one kill. */
	public int getPoints() {
		return TABLE[type][0];
	}

	/** The bonus of a kill, multiplied by the combo count. */
	public int getBonus() {
		return TABLE[type][1];
	}

	public int getEnemyType() {
		return type;
	}
}
