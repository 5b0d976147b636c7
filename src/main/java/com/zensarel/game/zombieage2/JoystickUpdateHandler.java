/*
 * Runs each frame and turns the stick levels stored on MainActivity into menu aiming or focus
 * navigation. It does nothing while stickIdle is true, and JoystickListener clears that flag on
 * every stick event. In the main menu the stick sets an aim angle from atan2(y, x), or stops
 * aiming when it is centred. Elsewhere, once the controller map's debounce allows, it queues one
 * directional navigation step. A centred reading sets stickIdle again and resets the debounce.
 */
package com.zensarel.game.zombieage2;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.HintActions;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.popup.MainMenuScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

class JoystickUpdateHandler implements IUpdateHandler {
	final MainActivity activity;

	JoystickUpdateHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!activity.stickIdle) {
			float lastXLevel = activity.stickX;
			float lastYLevel = activity.stickY;
			try {
				Scene curScene = activity.getEngine().getScene();
				MainMenuScene menuScene = SceneManager.findSceneByClass(MainMenuScene.class);
				boolean isRealInMainMenu = curScene == menuScene && !menuScene.hasChildScene();
				if (isRealInMainMenu) {
					if (lastXLevel == 0 && lastYLevel == 0) {
						menuScene.getInput().setAiming(false, 0);
					} else {
						// atan2 takes y first: x=0, y=1 gives about 1.571 radians.
						float angle = MathUtils.atan2(lastYLevel, lastXLevel);
						menuScene.getInput().setAiming(true, angle);
					}
				} else {
					// Returning early leaves stickIdle false, so the next frame tries again
					// after the debounce.
					if (!ControllerMapManager.getInstance().debounce()) {
						return;
					}
					// For x=0.3, y=-0.8, |y| is larger and y is negative, so the step is up.
					float absX = Math.abs(lastXLevel);
					float absY = Math.abs(lastYLevel);
					if (lastXLevel != 0 || lastYLevel != 0) {
						SceneController currentMaping = ControllerMapManager.getInstance().currentController();
						if (currentMaping != null) {
							// The larger of |x| and |y| picks the direction, so an exact diagonal
							// goes up or down.
							currentMaping.navigateLater(absX > absY ? (lastXLevel > 0 ? HintActions.right() : HintActions.left()) : (lastYLevel > 0 ? HintActions.down() : HintActions.up()), true);
						}
					}
				}
			} catch (Exception e) {
			}
			// Only a centred reading ends processing. A non-zero reading keeps the handler working
			// every frame, so holding the stick keeps producing steps whenever the debounce
			// allows.
			if (lastXLevel == 0 && lastYLevel == 0) {
				activity.stickIdle = true;
				ControllerMapManager.getInstance().resetDebounce();
			}
		}
	}

	@Override
	public void reset() {

	}
}
