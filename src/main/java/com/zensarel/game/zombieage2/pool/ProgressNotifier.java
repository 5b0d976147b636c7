package com.zensarel.game.zombieage2.pool;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;

/**
 * The "task completed" banner of the play screen.
 */
public class ProgressNotifier {
	private static ProgressNotifier instance;

	private final Text text;

	private ProgressNotifier(IEntity pParent) {
		text = new Text(0, 0, FontCache.getFont("font28.fnt"), "", 64, RGame.vbo);
		text.setVisible(false);
		pParent.attachChild(text);
	}

	/**
	 * Puts the banner on the HUD layer.
	 */
	public static ProgressNotifier create(IEntity pParent) {
		instance = new ProgressNotifier(pParent);
		return instance;
	}

	public static ProgressNotifier getInstance() {
		return instance;
	}

	/**
	 * Shows "pTaskName" for 2 s near the top of the screen; pSound plays the notification sound.
	 */
	public void notifyCompleted(String pTaskName, boolean pSound) {
		text.setText(pTaskName + " - done!");
		text.setPosition((RGame.CAMERA_WIDTH - text.getWidth()) * 0.5f, 160 * RGame.SCALE_FACTOR);
		text.setVisible(true);
		text.setAlpha(1f);
		text.clearEntityModifiers();
		text.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2f), new AlphaModifier(0.5f, 1f, 0f)));
		if (pSound) {
			SoundManager.playSoundOnce(51);
		}
	}
}
