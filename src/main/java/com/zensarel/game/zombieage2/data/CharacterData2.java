package com.zensarel.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;

import java.util.Arrays;
import java.util.List;

/**
 * The boost items: how many of each the player holds and which are equipped in the boost slots.
 * Amounts and flags are kept under {@link GameData#BOOST_GAME_KEY}, the equipped ids under
 * {@link GameData#ITEM_BAG_GAME_KEY}, as comma separated numbers in GameData's Prefs.
 */
public class CharacterData2 implements Runnable {

	public static final int SLOT_COUNT = 3;

	private final CharacterSlot[] items = {
			new CharacterSlot(0, "Coin Magnet", "Coin comes to you\nfor 3 minutes", 180, 300, false),
			new CharacterSlot(1, "Med-Kit", "Recover you full\nhealth", 0, 200, false),
			new CharacterSlot(2, "Speed Boots", "Run like hell for\n20 seconds", 20, 300, false),
			new CharacterSlot(3, "Atk-Gloves", "Deal extra damage\nfor 30 seconds", 30, 400, false),
			new CharacterSlot(4, "Int-Hat", "Earn 2x the XP\nfor 5 minutes", 300, 500, false),
			new CharacterSlot(5, "Body Armor", "Be invulnerable\n for 10 seconds", 10, 600, false),
			new CharacterSlot(6, "S.W.A.T", "Air Strike for\n6 seconds", 6, 5, true),
			new CharacterSlot(7, "Iron Suit", "Transform to Iron\nMan for 30 seconds", 30, 10, true),
			new CharacterSlot(8, "Ammo Box", "Reload 50% max\nammo", 0, 300, false),
			new CharacterSlot(9, "Ammo Pack", "Reload 25% max\nammo", 0, 150, false) };

	private final Prefs prefs;

	private final CharacterSlot[] slots = new CharacterSlot[SLOT_COUNT];

	private final Array<GunData.Observer> observers = new Array<GunData.Observer>();

	public CharacterData2(Prefs pPrefs) {
		prefs = pPrefs;
		for (CharacterSlot item : items) {
			item.setSaver(this);
		}
	}

	/** Reads amounts, flags and slots back; a fresh store holds none. */
	public void load() {
		String[] values = prefs.getString(GameData.BOOST_GAME_KEY, "").split(",");
		for (int i = 0; i < items.length; i++) {
			items[i].setAmount(2 * i + 1 < values.length ? Integer.parseInt(values[2 * i]) : 0, false);
			items[i].setFlags(2 * i + 1 < values.length ? Integer.parseInt(values[2 * i + 1]) : 0);
		}
		String[] ids = prefs.getString(GameData.ITEM_BAG_GAME_KEY, "").split(",");
		for (int i = 0; i < SLOT_COUNT; i++) {
			int id = i < ids.length && ids[i].length() > 0 ? Integer.parseInt(ids[i]) : -1;
			slots[i] = id >= 0 ? items[id] : null;
		}
	}

	/** Writes amounts, flags and slots. */
	public void save() {
		StringBuilder values = new StringBuilder();
		for (CharacterSlot item : items) {
			values.append(item.getAmount()).append(',').append(item.getFlags()).append(',');
		}
		StringBuilder ids = new StringBuilder();
		for (CharacterSlot item : slots) {
			ids.append(item == null ? -1 : item.getId()).append(',');
		}
		prefs.putString(GameData.BOOST_GAME_KEY, values.toString(), false);
		prefs.putString(GameData.ITEM_BAG_GAME_KEY, ids.toString(), true);
		for (GunData.Observer o : observers) {
			o.onEquipChanged();
		}
	}

	/** Saves after an item's amount or flags changed. */
	@Override
	public void run() {
		save();
	}

	/** Items the player can afford and has room for, for the shop badge. */
	public int countAffordable() {
		GameData data = GameData.getInstance();
		int count = 0;
		for (CharacterSlot item : items) {
			if (data != null && !item.isMaxed()
					&& item.getPrice() <= (item.isCash() ? data.getCashCount() : data.getCoinCount())) {
				count++;
			}
		}
		return count;
	}

	public int countPending() {
		return countAffordable();
	}

	/** The item of an id. */
	public CharacterSlot getSlot(int id) {
		return items[id];
	}

	public CharacterSlot getItem(int id) {
		return items[id];
	}

	public CharacterSlot getItemAt(int index) {
		return items[index];
	}

	/** The equipped items by slot; empty slots are null. */
	public CharacterSlot[] getSlots() {
		return slots;
	}

	public CharacterSlot[] getAll() {
		return slots;
	}

	public List<CharacterSlot> getEntries() {
		return Arrays.asList(items);
	}

	/** The items that may go in a boost slot. */
	public Array<CharacterSlot> getItemsByType(int slot) {
		return new Array<CharacterSlot>(items);
	}

	/** The slot an item is equipped in, or -1. */
	public int indexOfId(int id) {
		for (int i = 0; i < SLOT_COUNT; i++) {
			if (slots[i] != null && slots[i].getId() == id) {
				return i;
			}
		}
		return -1;
	}

	public int indexOf(int id) {
		return indexOfId(id);
	}

	/** Equips an item in a slot, taking it out of any other. */
	public void equip(int id, int slot) {
		int old = indexOfId(id);
		if (old >= 0) {
			slots[old] = null;
		}
		slots[slot] = items[id];
		save();
	}

	public void unequip(int slot) {
		slots[slot] = null;
		save();
	}

	public void removeSlot(int slot) {
		unequip(slot);
	}

	/** Takes a used-up item out of its slot. */
	public void removeItem(int id) {
		int slot = indexOfId(id);
		if (slot >= 0) {
			unequip(slot);
		}
	}

	/** Sets the amount held of an item. */
	public void setValue(int id, int amount) {
		items[id].setAmount(amount, true);
	}

	public void addObserver(GunData.Observer pObserver) {
		if (!observers.contains(pObserver, true)) {
			observers.add(pObserver);
		}
	}
}
