package com.zensarel.game.zombieage2.data.item;

import com.zensarel.game.zombieage2.data.GameData;

/**
 * A boost item of the catalogue and how many of it the player holds. Amounts and flags are kept by
 * {@link com.zensarel.game.zombieage2.data.CharacterData2}.
 */
public class CharacterSlot {

	private final int id;
	private final String name, description;
	private final int effectTime, price;
	private final boolean cash;

	private int amount;
	private int flags;

	private Runnable saver;

	public CharacterSlot(int pId, String pName, String pDescription, int pEffectTime, int pPrice, boolean pCash) {
		id = pId;
		name = pName;
		description = pDescription;
		effectTime = pEffectTime;
		price = pPrice;
		cash = pCash;
	}

	public int getId() {
		return id;
	}

	/** The kind of boost; one per item, so it is the id. */
	public int getType() {
		return id;
	}

	public int getIconId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/** Seconds the boost lasts once used; 0 for the ones that act at once. */
	public int getEffectTime() {
		return effectTime;
	}

	public int getPrice() {
		return price;
	}

	public boolean isCash() {
		return cash;
	}

	public int getCount() {
		return amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int pAmount, boolean pSave) {
		amount = Math.max(0, pAmount);
		if (pSave && saver != null) {
			saver.run();
		}
	}

	public void addAmount(int pAdd, boolean pSave) {
		setAmount(amount + pAdd, pSave);
	}

	/** Adds to the amount, as addAmount does, and returns the new amount. */
	public int addAndGetAmount(int pAdd, boolean pSave) {
		addAmount(pAdd, pSave);
		return amount;
	}

	/** The player holds no more than {@link GameData#MAX_ITEM_LEVEL} of an item. */
	public boolean isMaxed() {
		return amount >= GameData.MAX_ITEM_LEVEL;
	}

	public boolean getFlag(int pFlag) {
		return (flags & (1 << pFlag)) != 0;
	}

	public void setFlag(int pFlag, boolean pValue) {
		flags = pValue ? flags | (1 << pFlag) : flags & ~(1 << pFlag);
		if (saver != null) {
			saver.run();
		}
	}

	/** Sets what keeps the amount and flags when they change. */
	public void setSaver(Runnable pSaver) {
		saver = pSaver;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int pFlags) {
		flags = pFlags;
	}
}
