package com.zensarel.game.zombieage2.data;

/**
 * One of the seven maps and its seven missions. A map is open once its first mission is.
 */
public class MapInfo {

	private final String name;
	private final Mission[] missions;

	public MapInfo(String pName, Mission[] pMissions) {
		name = pName;
		missions = pMissions;
	}

	public String getName() {
		return name;
	}

	public Mission getMission(int index) {
		return missions[index];
	}

	public Mission getLevel(int index) {
		return getMission(index);
	}

	public boolean isLocked() {
		return missions[0].isLocked();
	}

	public boolean isSelectable() {
		return !isLocked();
	}
}
