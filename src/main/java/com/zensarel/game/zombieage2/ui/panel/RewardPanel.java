/*
 * Builds a title and one empty text row per label once, then fills the rows each time reset is
 * called, pairing LABELS and the values array by index. Both lists must keep the same order and
 * length.
 */
package com.zensarel.game.zombieage2.ui.panel;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

/**
 * The player's stats on the records screen: kills, level, deaths, stars won on missions and coins.
 */
public class RewardPanel extends UncoloredSprite {
	private static final String[] LABELS = { GameStrings.KILL_LABEL, GameStrings.LEVEL_LABEL, GameStrings.DEAD_LABEL,
			GameStrings.MISSION_LABEL, GameStrings.COIN_LABEL };

	/**
	 * One row per label, each sized for up to 40 characters of label, space and number.
	 */
	private Text[] rows = new Text[LABELS.length];

	public RewardPanel() {
		super(0, 0, TextureCache.getRegion("mission_complete_frame1.png"), RGame.vbo);
		Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				GameStrings.STATS_TITLE, RGame.vbo);
		title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(title);
		for (int i = 0; i < rows.length; i++) {
			// Rows stack 35 units apart from 55, so the fifth (i = 4) sits at 195, each scaled by
			// SCALE_FACTOR.
			rows[i] = new Text(20 * RGame.SCALE_FACTOR, (55 + 35 * i) * RGame.SCALE_FACTOR,
					FontCache.getFont("font22.fnt"), "", 40, RGame.vbo);
			rows[i].setColor(new Color(Color.BLACK));
			attachChild(rows[i]);
		}
	}

	public void reset() {
		DataSave save = DataSave.getInstance();
		GameData data = GameData.getInstance();
		// These are read fresh on each call; the fourth entry, AdManager's progress, goes beside
		// MISSION_LABEL.
		int[] values = { save.getTotalKills(), data.getLevel(), save.getTotalDeaths(),
				AdManager.getInstance().getProgress(), data.getCoinCount() };
		for (int i = 0; i < rows.length; i++) {
			rows[i].setText(LABELS[i] + " " + values[i]);
		}
	}
}
