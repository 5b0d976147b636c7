/*
 * Builds a strip as wide as the camera and 40 scaled units tall, filled with 60% opaque black,
 * holding one white line of text. The constructor picks the first tip. Once setListener has
 * registered the strip with a scene, each finished tap picks another at random, and that can be
 * the same tip again.
 */
package com.zensarel.game.zombieage2.map2;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * A strip along the bottom of the pause screen showing one gameplay tip; a tap shows another.
 */
public class PauseTip extends Rectangle {
	private static final String[] TIPS = { GameStrings.TIP_DAILY_SPIN, GameStrings.TIP_INVITE_BACKUPS,
			GameStrings.TIP_MAX_AMMO, GameStrings.TIP_ZOMBIES_ENRAGED, GameStrings.TIP_SUITABLE_WEAPONS,
			GameStrings.TIP_KEEP_MOVING, GameStrings.TIP_MED_KIT, GameStrings.TIP_AMMO_PACK,
			GameStrings.TIP_BREAK_OBSTACLES, GameStrings.TIP_MELEE_ATTACK, GameStrings.TIP_CHECK_GOALS };

	private Text tipText;

	public PauseTip() {
		super(0, 0, RGame.CAMERA_WIDTH, 40 * RGame.SCALE_FACTOR, RGame.vbo);
		setColor(0f, 0f, 0f, 0.6f);
		tipText = new Text(10 * RGame.SCALE_FACTOR, 0, FontCache.getFont("font22.fnt"), "", 120, RGame.vbo);
		tipText.setColor(new Color(Color.WHITE));
		attachChild(tipText);
		showNextTip();
	}

	public float getTipHeight() {
		return getHeight();
	}

	/**
	 * Lets the scene pass taps to the strip.
	 */
	public void setListener(Scene pScene) {
		pScene.registerTouchArea(this);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			showNextTip();
		}
		// Returning true consumes the touch, so nothing beneath the strip receives it.
		return true;
	}

	private void showNextTip() {
		// MathUtils.random(int) includes its upper bound, so the index runs from 0 to TIPS.length
		// - 1; with 11 tips that is 0 to 10.
		tipText.setText(TIPS[MathUtils.random(TIPS.length - 1)]);
		// The text's height is known only after setText, so the vertical centring has to follow
		// it.
		tipText.setY(getHeight() * 0.5f - tipText.getHeight() * 0.5f);
	}
}
