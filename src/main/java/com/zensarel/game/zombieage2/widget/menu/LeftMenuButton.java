package com.zensarel.game.zombieage2.widget.menu;

import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * The "About" panel of the settings: who made the game, with a link to the maker's other games and
 * one to its Facebook page.
 */
public class LeftMenuButton extends UncoloredSprite implements TouchButton.ClickListener {
	private TouchButton visitButton;
	private TouchButton likeButton;

	/**
	 * The constructor lays out a centred title, a centred text block and two buttons stacked at
	 * the bottom. setListener must be given the hosting scene, or the buttons draw but take no
	 * touches. onClicked sends the visit button to GameConfig.marketUrl and any other button to
	 * likeUs. reset has nothing to refresh, and the two getters hand out the buttons.
	 */
	public LeftMenuButton() {
		super(0, 0, TextureCache.getRegion("mission_complete_frame1.png"), RGame.vbo);
		Text title = new Text(0, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), GameStrings.ABOUT, RGame.vbo);
		// Centring waits until the text exists, since its width is only known then: x = (panel
		// width - text width) / 2.
		title.setX(getWidth() * 0.5f - title.getWidth() * 0.5f);
		attachChild(title);
		Text about = new Text(0, 60 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"),
				GameStrings.GAME_BY + "\n\n" + GameStrings.VISIT_US, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		about.setColor(new Color(Color.BLACK));
		about.setX(getWidth() * 0.5f - about.getWidth() * 0.5f);
		attachChild(about);

		visitButton = new TouchButton(0, 0, TextureCache.getRegion("b_visit.png"), RGame.vbo);
		// Visit sits above like; with equal button heights, its bottom is at height - h - 25 and
		// like's top at height - h - 15, leaving 10 scaled units between them.
		visitButton.setPosition(getWidth() * 0.5f - visitButton.getWidth() * 0.5f,
				getHeight() - 2 * visitButton.getHeight() - 25 * RGame.SCALE_FACTOR);
		visitButton.setListener(this);
		attachChild(visitButton);
		likeButton = new TouchButton(0, 0, TextureCache.getRegion("b_like.png"), RGame.vbo);
		likeButton.setPosition(getWidth() * 0.5f - likeButton.getWidth() * 0.5f,
				getHeight() - likeButton.getHeight() - 15 * RGame.SCALE_FACTOR);
		likeButton.setListener(this);
		attachChild(likeButton);
	}

	/**
	 * The scene the panel is shown on, which takes the links' touches.
	 */
	public void setListener(Scene pScene) {
		pScene.registerTouchArea(visitButton);
		pScene.registerTouchArea(likeButton);
	}

	public void reset() {
	}

	public TouchButton getHintTop() {
		return visitButton;
	}

	public TouchButton getHintBottom() {
		return likeButton;
	}

	@Override
	public void onClicked(TouchButton pButton) {
		// Only the two buttons are given this listener, so anything that is not visitButton is
		// taken as the like button.
		if (pButton == visitButton) {
			RGame.getContext().gotoLink(GameConfig.marketUrl);
		} else {
			RGame.getContext().likeUs();
		}
	}
}
