package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.CountingText;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * The mission's outcome and its rewards: a label, then the coins and exp earned, which count up
 * when the animation starts.
 */
public class PauseFrame4Sprite extends UncoloredSprite {
	protected Text label;
	private CountingText coinText;
	private CountingText expText;

	public PauseFrame4Sprite(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		label = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 30,
				RGame.vbo);
		label.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(label);
		coinText = new CountingText(20 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"", 30, RGame.vbo);
		coinText.setColor(new Color(Color.BLACK));
		attachChild(coinText);
		expText = new CountingText(20 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"", 30, RGame.vbo);
		expText.setColor(new Color(Color.BLACK));
		attachChild(expText);
	}

	/**
	 * Writes the label; a failed mission says so instead.
	 */
	public void updateText() {
		label.setText(GameStrings.REWARDS);
	}

	/**
	 * Shows the final amounts at once.
	 */
	public void refresh() {
		updateText();
		coinText.stop();
		expText.stop();
		coinText.setText(String.valueOf(GameData.getInstance().getMissionCoins()));
		expText.setText(String.valueOf(GameData.getInstance().getMissionExp()));
	}

	/**
	 * Shows zero amounts, ready to count up.
	 */
	public void reset() {
		updateText();
		coinText.stop();
		expText.stop();
		coinText.setText("0");
		expText.setText("0");
	}

	/**
	 * Counts the amounts up from zero over a second.
	 */
	public void startAnimation() {
		coinText.start(1f, 0, GameData.getInstance().getMissionCoins());
		expText.start(1f, 0, GameData.getInstance().getMissionExp());
	}
}
