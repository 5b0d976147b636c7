/*
 * A timer callback that polls the Games sign-in state each time it fires. When that state differs
 * from the menu's idleBlocked flag, it stores the new state there and swaps the controller,
 * achievement and leaderboard button textures between their _1 and _2 variants.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class GpIconUpdater implements ITimerCallback {
	final MainMenuScene2 menu;
	
	GpIconUpdater(final MainMenuScene2 menu) {
		this.menu = menu;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Resetting first rearms the timer, so the poll repeats for as long as the handler stays
		// registered.
		pTimerHandler.reset();
		// check state again
		boolean isSignedIn = ((GSActivity) RGame.getContext()).isSignedIn();
		// Textures are reloaded only when the state flips, not on every tick.
		if(menu.idleBlocked != isSignedIn) {
			menu.idleBlocked = isSignedIn;

			String oneTag = isSignedIn ? "gp_controller_1.png" : "gp_controller_2.png";
			menu.controllerButton.setTextureRegion(TextureCache.getRegion(oneTag));

			oneTag = isSignedIn ? "gp_achievement_1.png" : "gp_achievement_2.png";
			menu.achievementButton.setTextureRegion(TextureCache.getRegion(oneTag));

			oneTag = isSignedIn ? "gp_leaderboard_1.png" : "gp_leaderboard_2.png";
			menu.leaderboardButton.setTextureRegion(TextureCache.getRegion(oneTag));
		}
	}
}
