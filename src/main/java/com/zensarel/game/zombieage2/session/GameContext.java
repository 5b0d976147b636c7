package com.zensarel.game.zombieage2.session;

import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.wave.WaveSpawner;

/**
 * The running mission: the play scene and the mode chosen for the mission.
 */
public class GameContext {
	private static GameContext instance;

	private MainMenuScene game;
	private SlotProvider slot;

	public static GameContext getInstance() {
		if (instance == null) {
			instance = new GameContext();
		}
		return instance;
	}

	/**
	 * Picks the mode of the mission's type and makes it the current one. Every type plays as the
	 * timed survival until its own mode exists.
	 */
	public SlotProvider getSlot(Mission pMission) {
		slot = new WaveSpawner();
		slot.setMission(pMission);
		return slot;
	}

	public SlotProvider getCurrentSlot() {
		return slot;
	}

	public SlotProvider getSlotProvider() {
		return slot;
	}

	public MainMenuScene getGame() {
		return game;
	}

	public void setGame(MainMenuScene pGame) {
		game = pGame;
	}
}
