package com.zensarel.game.zombieage2.ui.panel;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.map2.PauseFrame3;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The mission about to be played on the ready screen, with a button to pick a backup friend (scene
 * 23) and one to look at the goals (scene 25).
 */
public class ItemFrame extends PauseFrame3 implements TouchButton.ClickListener {
	private TouchButton backupButton;
	private TouchButton goalsButton;

	public ItemFrame(ITextureRegion pTextureRegion) {
		super(pTextureRegion);
		goalsButton = new TouchButton(0, 0, TextureCache.getRegion("b_goals.png"), RGame.vbo);
		goalsButton.setPosition(getWidth() - goalsButton.getWidth() - 15 * RGame.SCALE_FACTOR,
				getHeight() - goalsButton.getHeight() - 10 * RGame.SCALE_FACTOR);
		goalsButton.setListener(this);
		attachChild(goalsButton);
		backupButton = new TouchButton(0, 0, TextureCache.getRegion("b_backup.png"), RGame.vbo);
		backupButton.setPosition(goalsButton.getX() - backupButton.getWidth() - 10 * RGame.SCALE_FACTOR,
				goalsButton.getY());
		backupButton.setListener(this);
		attachChild(backupButton);
	}

	/**
	 * The scene the buttons are shown on, which takes their touches.
	 */
	public void setOwner(Scene pScene) {
		pScene.registerTouchArea(backupButton);
		pScene.registerTouchArea(goalsButton);
	}

	public TouchButton getFirstItem() {
		return backupButton;
	}

	public TouchButton getSecondItem() {
		return goalsButton;
	}

	@Override
	public void onClicked(TouchButton pButton) {
		if (pButton == backupButton) {
			SceneManager.showSceneById(23, true, null);
		} else {
			SceneManager.showScene(SceneManager.getScene2(25).setLayer(20), true, null);
		}
	}
}
