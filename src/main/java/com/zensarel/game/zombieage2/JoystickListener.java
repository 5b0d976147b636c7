/*
 * Receives gamepad events for MainActivity and routes them either to the main menu's input or to
 * the current controller focus map. Left-stick movement is only stored in activity fields for
 * JoystickUpdateHandler to act on, and the right stick is ignored. Button presses and releases
 * first check whether the main menu is the current scene with no child scene over it. If it is,
 * the key goes straight to the menu input; otherwise navigation is queued on the current
 * SceneController. Any exception during routing is printed, and the event is reported as not
 * handled.
 */
package com.zensarel.game.zombieage2;

import android.view.KeyEvent;

import com.zensarel.game.controller.ControllerListener;
import com.zensarel.game.controller.GamePad;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.entity.scene.Scene;

class JoystickListener implements ControllerListener {
	final MainActivity activity;

	JoystickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftStick(GamePad gamePad, float lastxLevel, float lastYLevel) {
		Logger.info("MainActivity::onUpdateLeftJoyStick ", lastxLevel, lastYLevel);
		// The stick levels are parked in these activity fields. Clearing stickIdle makes
		// JoystickUpdateHandler process them on its next update.
		activity.stickX = lastxLevel;
		activity.stickY = lastYLevel;
		activity.stickIdle = false;
		// Stick input switches on the TV mode override, the same as a button press does.
		DeviceUtils.setTvModeOverride(true);
	}

	@Override
	public void onRightStick(GamePad gamePad, float lastxLevel, float lastYLevel) {

	}

	@Override
	public boolean onButtonDown2(GamePad gamePad, int keyCode) {
		DeviceUtils.setTvModeOverride(true);
		Logger.info("MainActivity::onButtonDown keyCode ", keyCode);
		try {
			// heldKeyCode holds the last pressed key until onButtonUp2 resets it to -1. Outside
			// the main menu, a repeated down event for a held key is dropped.
			boolean sameKey = activity.heldKeyCode == keyCode;
			Scene curScene = activity.getEngine().getScene();
			MainMenuScene menuScene = SceneManager.findSceneByClass(MainMenuScene.class);
			// The menu counts as active only when it is the engine's current scene and no child
			// scene is open over it.
			boolean isRealInMainMenu = curScene == menuScene && !menuScene.hasChildScene();
			if (!sameKey || isRealInMainMenu) {
				activity.heldKeyCode = keyCode;
				if (isRealInMainMenu) {
					if (sameKey) {
						// A repeated down event for the held key is reported as handled only for
						// the B button, and it never reaches the menu input.
						return keyCode == KeyEvent.KEYCODE_BUTTON_B;
					}
					// The menu input's answer becomes this event's return value.
					return menuScene.getInput().onKeyEvent(keyCode, true);
				}
				final SceneController currentMaping = ControllerMapManager.getInstance().currentController();
				Logger.info("MainActivity::onButtonDown() currentMaping", currentMaping, currentMaping != null ? currentMaping.getScene().getSceneId() : "-1");
				if (currentMaping != null) {
					// Navigation is only queued here, and the method still falls through to return
					// false.
					currentMaping.navigateLater(keyCode, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onButtonUp2(GamePad gamePad, int keyCode) {
		Logger.info("MainActivity::onButtonUp ", keyCode);
		// The held key is cleared before the scene lookup, so a release resets it even if the
		// routing below throws.
		activity.heldKeyCode = -1;
		try {
			Scene curScene = activity.getEngine().getScene();
			MainMenuScene menuScene = SceneManager.findSceneByClass(MainMenuScene.class);
			boolean isRealInMainMenu = curScene == menuScene && !menuScene.hasChildScene();
			if (isRealInMainMenu) {
				return menuScene.getInput().onKeyEvent(keyCode, false);
			}
			final SceneController currentMaping = ControllerMapManager.getInstance().currentController();
			Logger.info("MainActivity::onButtonUp() onButtonUp", currentMaping, currentMaping != null ? currentMaping.getScene().getSceneId() : "-1");
			if (currentMaping != null) {
				// A release queues navigateBackLater with the same key, which pairs with the
				// navigateLater queued on press.
				currentMaping.navigateBackLater(keyCode, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
