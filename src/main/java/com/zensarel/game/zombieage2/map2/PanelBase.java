package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.MapInfo;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.hud.RewardDisplay;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.AutoWrap;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * The mission panel beside the world map: the map's name, the picked mission with its two tasks
 * and its coin reward, and the root button that leads on. A picked mission that is open becomes the
 * one to play. While the panel is open (a locked map is shown) the root leads nowhere.
 */
public class PanelBase extends UncoloredSprite {
	private Text mapText;
	private Text titleText;
	private Text descriptionText;
	private Text[] taskTexts = new Text[2];
	private RewardDisplay reward;
	private TouchButton root;
	private MapInfo mapInfo;
	private Mission mission;
	private boolean open;

	public PanelBase() {
		super(0, 0, TextureCache.getRegion("map_frame2.png"), RGame.vbo);
		IFont f28 = FontCache.getFont("font28.fnt");
		IFont f22 = FontCache.getFont("font22.fnt");
		float w = getWidth() - 40 * RGame.SCALE_FACTOR;

		mapText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, f28, "", 30, RGame.vbo);
		mapText.setColor(new Color(Color.WHITE));
		attachChild(mapText);
		titleText = new Text(20 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, f28, "", 40, RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(titleText);
		descriptionText = new Text(20 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, f22, "", 120,
				new TextOptions(AutoWrap.WORDS, w, HorizontalAlign.LEFT), RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		attachChild(descriptionText);
		for (int i = 0; i < taskTexts.length; i++) {
			taskTexts[i] = new Text(20 * RGame.SCALE_FACTOR, (160 + 40 * i) * RGame.SCALE_FACTOR, f22, "", 120,
					new TextOptions(AutoWrap.WORDS, w, HorizontalAlign.LEFT), RGame.vbo);
			taskTexts[i].setColor(new Color(Color.BLACK));
			attachChild(taskTexts[i]);
		}
		reward = new RewardDisplay(f28);
		reward.setPosition(20 * RGame.SCALE_FACTOR, 245 * RGame.SCALE_FACTOR);
		attachChild(reward);

		root = new TouchButton(0, 0, TextureCache.getRegion("b_play.png"), RGame.vbo);
		root.setPosition(getWidth() - root.getWidth() - 15 * RGame.SCALE_FACTOR,
				getHeight() - root.getHeight() - 15 * RGame.SCALE_FACTOR);
		attachChild(root);
	}

	/**
	 * The button that leads on from the panel; it also takes the controller focus.
	 */
	public TouchButton getRoot() {
		return root;
	}

	public void attachTo(Scene pScene) {
		pScene.registerTouchArea(root);
	}

	public void setListener(TouchButton.ClickListener pListener) {
		root.setListener(pListener);
	}

	public void setMapInfo(MapInfo pMapInfo) {
		mapInfo = pMapInfo;
		if (pMapInfo != null) {
			setOpen(false);
		}
		showTexts();
	}

	public void setMission(Mission pMission) {
		mission = pMission;
		if (!pMission.isLocked()) {
			AdManager.getInstance().setCurrentMission(pMission);
		}
		showTexts();
	}

	public void setOpen(boolean pOpen) {
		open = pOpen;
		showTexts();
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * The root is shown and clickable only while it leads somewhere.
	 */
	protected void setActive(boolean pActive) {
		root.setClickable(pActive);
	}

	/**
	 * Redraws the panel from the map and mission last given.
	 */
	public void refreshPanel() {
		showTexts();
	}

	private void showTexts() {
		mapText.setText(mapInfo != null ? mapInfo.getName() : "");
		boolean playable = mission != null && !mission.isLocked() && !open;
		if (mission != null) {
			titleText.setText(GameStrings.MISSION + " " + (mission.getIndex() + 1));
			descriptionText.setText(mission.getFormattedDescription());
			for (int i = 0; i < taskTexts.length; i++) {
				// A star marks a task already done.
				taskTexts[i].setText((mission.isTaskDone(i + 1) ? "* " : "- ") + mission.getTasks()[i].getDescription2());
			}
			reward.setCoins(mission.getCoinReward());
		}
		root.setVisible(playable);
		setActive(playable);
	}

	/**
	 * The map whose first mission was opened last, for the map board to show.
	 */
	public int updateSelection() {
		return AdManager.getInstance().getCurrentMapIndex();
	}
}
