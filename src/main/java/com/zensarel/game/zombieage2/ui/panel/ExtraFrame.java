package com.zensarel.game.zombieage2.ui.panel;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.utils.DataSave;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * The backup friend who will join the mission, as last picked on scene 23.
 */
public class ExtraFrame extends UncoloredSprite {
	private Text backupText;

	public ExtraFrame(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		backupText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "",
				40, RGame.vbo);
		backupText.setColor(new Color(Color.BLACK));
		attachChild(backupText);
	}

	/**
	 * The scene the frame is shown on; a tap on the frame opens the backup friends (scene 23).
	 */
	public void setOwner(Scene pScene) {
		pScene.registerTouchArea(this);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			SceneManager.showSceneById(23, true, null);
		}
		return true;
	}

	public void reset() {
		backupText.setText(DataSave.getInstance().getAccountKey() != null ? "Backup: ready" : "Backup: none");
	}
}
