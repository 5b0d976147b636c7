package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.AutoWrap;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

/**
 * The screen between the menus and play: it shows the mission about to start while scene 10
 * loads it, and hands over to scene 10 on the first frame after the load says it is ready.
 */
public class HudScene extends BaseScene {
	private Text titleText;
	private Text descriptionText;
	private volatile boolean ready;

	public HudScene() {
		super(26);
		getBackground().setColor(0f, 0f, 0f);
		titleText = new Text(0, RGame.CAMERA_HEIGHT * 0.3f, FontCache.getFont("font36.fnt"), "", 40, RGame.vbo);
		titleText.setColor(new Color(Color.WHITE));
		attachChild(titleText);
		descriptionText = new Text(0, RGame.CAMERA_HEIGHT * 0.45f, FontCache.getFont("font28.fnt"), "", 200,
				new TextOptions(AutoWrap.WORDS, RGame.CAMERA_WIDTH * 0.8f, HorizontalAlign.CENTER), RGame.vbo);
		descriptionText.setColor(new Color(Color.WHITE));
		attachChild(descriptionText);
	}

	@Override
	public void prepare(boolean showChild, Callback<Void> callback) {
		ready = false;
		Mission mission = GameData.getInstance().isTutorialOver() ? AdManager.getInstance().getCurrentMission()
				: AdManager.getInstance().getTutorialMission();
		titleText.setText(GameStrings.MISSION + " " + (mission.getIndex() + 1));
		titleText.setX(RGame.CAMERA_WIDTH * 0.5f - titleText.getWidth() * 0.5f);
		descriptionText.setText(mission.getFormattedDescription() + "\n\nLoading...");
		descriptionText.setX(RGame.CAMERA_WIDTH * 0.5f - descriptionText.getWidth() * 0.5f);
		super.prepare(showChild, callback);
	}

	/**
	 * Called when the mission has been built; scene 10 is shown on the next frame.
	 */
	public void setReady(boolean pReady) {
		ready = pReady;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (ready) {
			ready = false;
			SceneManager.showSceneByIdWithoutCallback(10);
		}
	}
}
