package com.zensarel.game.zombieage2.data;

import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.session.SlotProvider;

/**
 * The play session of the activity: when the app loses focus, the running mission stops its clock.
 */
public class SessionManager {

	private static SessionManager instance;

	public static void initialize(MainActivity pActivity) {
		instance = new SessionManager();
	}

	public static SessionManager getInstance() {
		return instance;
	}

	/** Pauses the mission being played, if there is one. */
	public void pause() {
		SlotProvider slot = GameContext.getInstance().getCurrentSlot();
		if (slot != null) {
			slot.onPause(0);
		}
	}
}
