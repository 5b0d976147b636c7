package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.EntityFactory;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * The big frame of the result and records screens: a record panel with the mission's and the
 * player's kills and coins, and three Play Games buttons under it (leaderboards, achievements,
 * settings), each of which signs in first when needed.
 */
public class MissionFrameSprite extends UncoloredSprite {
	/** The buttons' images while signed out, then while signed in, as the title menu's. */
	private static final String[][] NAMES = { { "gp_leaderboard_2.png", "gp_achievement_2.png", "gp_controller_2.png" },
			{ "gp_leaderboard_1.png", "gp_achievement_1.png", "gp_controller_1.png" } };
	private RecordPanel recordPanel;
	private TouchButton[] items = new TouchButton[3];

	public MissionFrameSprite(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		recordPanel = new RecordPanel();
		recordPanel.setPosition(25 * RGame.SCALE_FACTOR, 25 * RGame.SCALE_FACTOR);
		attachChild(recordPanel);

		float x = 25 * RGame.SCALE_FACTOR;
		for (int i = 0; i < items.length; i++) {
			items[i] = EntityFactory.createClickableSprite(NAMES[0][i], new PlayGamesClickListener(this, i));
			items[i].setPosition(x, getHeight() - items[i].getHeight() - 25 * RGame.SCALE_FACTOR);
			x += items[i].getWidth() + 20 * RGame.SCALE_FACTOR;
			attachChild(items[i]);
		}
	}

	/**
	 * The buttons show the signed-in images once signed in, as the title menu's do.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		String[] names = NAMES[((GSActivity) RGame.getContext()).isSignedIn() ? 1 : 0];
		for (int i = 0; i < items.length; i++) {
			items[i].setTextureRegion(TextureCache.getRegion(names[i]));
		}
	}

	/**
	 * The scene the frame is shown on, which takes the buttons' touches.
	 */
	public void setOwner(Scene pScene) {
		for (TouchButton item : items) {
			pScene.registerTouchArea(item);
		}
	}

	public TouchButton getFirstItem() {
		return items[0];
	}

	public TouchButton getSecondItem() {
		return items[1];
	}

	public TouchButton getThirdItem() {
		return items[2];
	}

	public RecordPanel getRecordPanel() {
		return recordPanel;
	}

	/**
	 * Rows of the last mission's kills and coins and the player's total kills and level.
	 */
	public static class RecordPanel extends Entity {
		private Text[] rows = new Text[4];

		RecordPanel() {
			for (int i = 0; i < rows.length; i++) {
				rows[i] = new Text(0, i * 40 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 40, RGame.vbo);
				rows[i].setColor(new Color(Color.WHITE));
				attachChild(rows[i]);
			}
		}

		public void reset() {
			GameData data = GameData.getInstance();
			rows[0].setText(GameStrings.KILLS + ": " + data.getKillCount());
			rows[1].setText(GameStrings.COIN_LABEL + " " + data.getScore());
			rows[2].setText("Total " + GameStrings.KILL_LABEL + " " + DataSave.getInstance().getTotalKills());
			rows[3].setText(GameStrings.LEVEL_LABEL + " " + data.getLevel());
		}
	}
}
