/*
 * Holds one shared GameContext, created on the first getInstance call, that keeps the menu scene
 * and the game mode of the current mission. getSlot builds a fresh mode object for a mission's
 * type and remembers it. getCurrentSlot and getSlotProvider both return that remembered mode, so
 * they return null until getSlot has run.
 */
package com.zensarel.game.zombieage2.session;

import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.wave.BabysitterMode;
import com.zensarel.game.zombieage2.wave.BlowUpMode;
import com.zensarel.game.zombieage2.wave.ChopperMode;
import com.zensarel.game.zombieage2.wave.RacingMode;
import com.zensarel.game.zombieage2.wave.SlayerMode;
import com.zensarel.game.zombieage2.wave.TokenMode;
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
	 * Picks the mode of the mission's type and makes it the current one.
	 */
	public SlotProvider getSlot(Mission pMission) {
		switch (pMission.getType()) {
		case Mission.TYPE_ZOMBIE_SLAYER:
			slot = new SlayerMode();
			break;
		case Mission.TYPE_LONE_SURVIVOR:
			slot = new ChopperMode();
			break;
		case Mission.TYPE_BABYSITTER:
			slot = new BabysitterMode();
			break;
		case Mission.TYPE_DEAD_RACING:
			slot = new RacingMode();
			break;
		case Mission.TYPE_LUCKY_SE7EN:
			slot = new TokenMode();
			break;
		case Mission.TYPE_BLOW_UP:
			slot = new BlowUpMode();
			break;
		// Any mission type not listed above gets the plain WaveSpawner.
		default:
			slot = new WaveSpawner();
			break;
		}
		// The mode's reset reads duration, chapter and tasks from this mission, so the mission
		// must be attached before reset is called.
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
