package com.zensarel.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.resource.Prefs;
import com.zensarel.game.zombieage2.data.gun.Gun;

/**
 * The guns the player owns and the three equipped in the weapon slots, kept in GameData's Prefs:
 * the level of each gun under {@link GameData#GUN_GAME_KEY} and the equipped ids under
 * {@link GameData#WEAPON_BAG_GAME_KEY}, both as comma separated numbers.
 */
public class GunData implements Gun.Saver {

	public static final int SLOT_COUNT = 3;

	private final Prefs prefs;

	/** Owned guns, in the order they were bought. */
	private final Array<Gun> entries = new Array<Gun>();

	/** The equipped guns by slot; empty slots are null. */
	private final Gun[] slots = new Gun[SLOT_COUNT];

	private int currentSlot;

	private final Array<Observer> observers = new Array<Observer>();

	public GunData(Prefs pPrefs) {
		prefs = pPrefs;
	}

	/** Reads levels and slots back; a fresh store owns and equips the default gun. */
	public void load() {
		// No gun is saved while the levels are read back.
		Gun.setSaver(null);
		Gun.reload();
		entries.clear();
		String[] levels = prefs.getString(GameData.GUN_GAME_KEY, "").split(",");
		for (int i = 0; i < Gun.ALL.length; i++) {
			int level = i < levels.length && levels[i].length() > 0 ? Integer.parseInt(levels[i]) : 0;
			if (level > 0) {
				Gun.ALL[i].purchase(level);
				entries.add(Gun.ALL[i]);
			}
		}
		if (entries.size == 0) {
			Gun.DEFAULT_GUN.purchase(1);
			entries.add(Gun.DEFAULT_GUN);
		}
		String[] ids = prefs.getString(GameData.WEAPON_BAG_GAME_KEY, "0").split(",");
		for (int i = 0; i < SLOT_COUNT; i++) {
			int id = i < ids.length && ids[i].length() > 0 ? Integer.parseInt(ids[i]) : -1;
			slots[i] = id >= 0 && Gun.ALL[id].isOwned() ? Gun.ALL[id] : null;
		}
		currentSlot = 0;
		Gun.setSaver(this);
	}

	/** Writes levels and slots. */
	public void save() {
		StringBuilder levels = new StringBuilder();
		for (Gun gun : Gun.ALL) {
			levels.append(gun.getLevel()).append(',');
		}
		StringBuilder ids = new StringBuilder();
		for (Gun gun : slots) {
			ids.append(gun == null ? -1 : gun.getId()).append(',');
		}
		prefs.putString(GameData.GUN_GAME_KEY, levels.toString(), false);
		prefs.putString(GameData.WEAPON_BAG_GAME_KEY, ids.toString(), true);
		for (Observer o : observers) {
			o.onEquipChanged();
		}
	}

	@Override
	public void onGunChanged(Gun gun) {
		if (gun.isOwned() && !entries.contains(gun, true)) {
			entries.add(gun);
		}
		save();
	}

	/** Refills the ammo of the equipped guns and starts with the first slot. */
	public void startLevel() {
		for (Gun gun : slots) {
			if (gun != null) {
				gun.setAmmo(gun.getMaxAmmo());
			}
		}
		currentSlot = 0;
	}

	/** Guns the player can afford and does not own yet, for the shop badge. */
	public int countPending() {
		int count = 0;
		GameData data = GameData.getInstance();
		for (Gun gun : Gun.ALL) {
			if (!gun.isOwned() && data != null && data.getLevel() >= gun.getRequiredLevel()
					&& gun.getPrice() <= (gun.isCashCost() ? data.getCashCount() : data.getCoinCount())) {
				count++;
			}
		}
		return count;
	}

	/** Every gun of the catalogue. */
	public Array<Gun> getGuns() {
		return new Array<Gun>(Gun.ALL);
	}

	/** The equipped guns by slot. */
	public Gun[] getSlots() {
		return slots;
	}

	/** The owned guns. */
	public Array<Gun> getEntries() {
		return entries;
	}

	public Gun getItemAt(int index) {
		return entries.get(index);
	}

	/** The owned guns that may go in an equip slot. */
	public Array<Gun> getItemsByType(int slot) {
		return entries;
	}

	/** The slot a gun is equipped in, or -1. */
	public int indexOfId(int id) {
		for (int i = 0; i < SLOT_COUNT; i++) {
			if (slots[i] != null && slots[i].getId() == id) {
				return i;
			}
		}
		return -1;
	}

	/** The gun of an id, held in a record as a friend's backup. */
	public Item findItem(int id) {
		return new Item(Gun.get(id));
	}

	public boolean isOwned(int id) {
		return Gun.get(id).isOwned();
	}

	public Gun getCurrentGun() {
		return getGun(currentSlot);
	}

	public Gun getSelected() {
		return getCurrentGun();
	}

	public Gun getType() {
		return getCurrentGun();
	}

	/** The slot in use. */
	public int getCurrentSlot() {
		return currentSlot;
	}

	public void setCurrentSlot(int slot) {
		currentSlot = slot;
	}

	/** The gun in a slot; an empty slot gives the default gun. */
	public Gun getGun(int slot) {
		return slots[slot] != null ? slots[slot] : Gun.DEFAULT_GUN;
	}

	/** Puts a gun in a slot and saves. */
	public void equip(int slot, Gun gun) {
		for (int i = 0; i < SLOT_COUNT; i++) {
			if (slots[i] == gun) {
				slots[i] = null;
			}
		}
		slots[slot] = gun;
		save();
	}

	/** Equips a newly bought gun: in the first empty slot, else in the slot in use. */
	public void addScore(int id) {
		if (indexOfId(id) >= 0) {
			return;
		}
		int slot = currentSlot;
		for (int i = SLOT_COUNT - 1; i >= 0; i--) {
			if (slots[i] == null) {
				slot = i;
			}
		}
		equip(slot, Gun.get(id));
	}

	public void addObserver(Observer pObserver) {
		if (!observers.contains(pObserver, true)) {
			observers.add(pObserver);
		}
	}

	/** A gun of the catalogue, as a friend's record names it. */
	public static class Item {
		private final Gun gun;

		Item(Gun pGun) {
			gun = pGun;
		}

		public Gun getGun() {
			return gun;
		}
	}

	/** Told when the equipped guns or items change. */
	public interface Observer {
		void onEquipChanged();
	}
}
