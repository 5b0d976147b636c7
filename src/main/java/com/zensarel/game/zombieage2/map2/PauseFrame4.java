/*
 * Fills two black lines with the kill count and the score from GameData. The figures are read only
 * when resetPanel runs, so the panel shows stale values until it is called again each time the
 * panel is shown.
 */
package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * What the mission has earned so far: kills and coins.
 */
public class PauseFrame4 extends UncoloredSprite {
	private Text killText;
	private Text coinText;

	public PauseFrame4(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		killText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 30,
				RGame.vbo);
		killText.setColor(new Color(Color.BLACK));
		attachChild(killText);
		coinText = new Text(20 * RGame.SCALE_FACTOR, 60 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 30,
				RGame.vbo);
		coinText.setColor(new Color(Color.BLACK));
		attachChild(coinText);
	}

	public void resetPanel() {
		GameData data = GameData.getInstance();
		killText.setText(GameStrings.KILL_LABEL + " " + data.getKillCount());
		coinText.setText(GameStrings.COIN_LABEL + " " + data.getScore());
	}
}
