/*
 * A popup that asks the player to like the game on Facebook for 500 coins, with yes and no buttons
 * below a centered frame. No sets the reward-locked flag and goes back; yes goes back, marks the
 * game as liked and calls likeUs on the context. On top of the base popup's own show and hide
 * behaviour, the yes button slides up from the bottom of the screen on attach, and after a short
 * delay slides back down on hide.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.zensarel.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;
import static com.zensarel.game.fw.activity.RGame.vbo;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class LikeUsDialog extends BasePopup {
	private TouchButton yesButton;

	public LikeUsDialog() {
		super(32);
	}

	@Override
	protected void buildLayout() {
		topFrame = new UncoloredSprite(0, 30 * SCALE_FACTOR, TextureCache.getRegion("h_like_us.png"), vbo);
		topFrame.setX(CAMERA_WIDTH / 2f - topFrame.getWidth() / 2);
		attachChild(topFrame);

		frame = new UncoloredSprite(0, 110 * SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vbo);
		frame.setPosition(CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		attachChild(frame);
		UncoloredSprite f = new UncoloredSprite(52 * SCALE_FACTOR, 100 * SCALE_FACTOR, TextureCache.getRegion("select_frame1.png"), vbo);
		frame.attachChild(f);
		UncoloredSprite thumbUp = new UncoloredSprite(0, 0, TextureCache.getRegion("i_like_us.png"), vbo);
		f.attachChild(thumbUp);
		// The thumb is centered in the select frame, but within a height reduced by 20 scaled
		// pixels, so it sits above true center.
		GameUtils.centerInRect(thumbUp, f.getWidth(), f.getHeight() - 20 * SCALE_FACTOR);

		yesButton = addButton(new TouchButton(0, 390 * SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), vbo));
		// The yes button's right edge is aligned to the frame's right edge, 12 scaled pixels below
		// the frame.
		yesButton.setPosition(frame.getX() + frame.getWidth() - yesButton.getWidth(), frame.getY() + frame.getHeight() + 12 * SCALE_FACTOR);
		attachChild(yesButton);
		yesButton.setListener(this);
		registerTouchArea(yesButton);
		bottomButton = addButton(new TouchButton(0, 390 * SCALE_FACTOR, TextureCache.getRegion("b_no.png"), vbo));
		// The no button sits on the same row, left of yes with a 10 scaled pixel gap: with a scale
		// of 1, yes at x 500 and a no button 120 wide, no lands at 370.
		bottomButton.setPosition(yesButton.getX() - 10 * SCALE_FACTOR - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 12 * SCALE_FACTOR);
		attachChild(bottomButton);
		bottomButton.setListener(this);
		registerTouchArea(bottomButton);
		Text title = new Text(20 * SCALE_FACTOR, 15 * SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Did you know?", vbo);
		title.setColor(0.3882353f, 0.047058824f, 0.06666667f);
		frame.attachChild(title);
		Text message = new Text(185 * SCALE_FACTOR, 90 * SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Like us on Facebook to stay\nstuned for our latest updates", vbo);
		message.setColor(0, 0, 0);
		frame.attachChild(message);
		// The spaces before 500 leave a gap in the sentence, and the coin icon added below is
		// placed on that same line at x 302.
		Text message1 = new Text(185 * SCALE_FACTOR, 180 * SCALE_FACTOR, FontCache.getFont("font28.fnt"), String.format("And receive %s for FREE.", "       500"), vbo);
		message1.setColor(0, 0, 0);
		frame.attachChild(message1);
		UncoloredSprite coinIcon = new UncoloredSprite(302 * SCALE_FACTOR, 177 * SCALE_FACTOR, TextureCache.getRegion("coin_icon.png"), vbo);
		frame.attachChild(coinIcon);

		titleY = topFrame.getY();
		frameY = frame.getY();
		// bottomY is taken from the no button, and onAttached slides the yes button to this same Y
		// so both sit on one row.
		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton button) {
		// Taps are ignored while the no button still has modifiers running.
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}
		if (bottomButton == button) {
			// Declining stores the reward-locked flag before leaving.
			GameData.getInstance().setRewardLocked(true);
			back();
		} else if (yesButton == button) {
			back();
			GameData.getInstance().setLiked();
			RGame.getContext().likeUs();
		}
	}

	@Override
	public void onAttached(Callback<Void> callback) {
		yesButton.clearEntityModifiers();
		// Clearing first stops a pending hide slide from fighting this one; the button then eases
		// from the camera bottom up to bottomY over half a second.
		yesButton.setY(CAMERA_HEIGHT);
		yesButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, yesButton.getY(), bottomY, EaseQuartOut.getInstance())));
		super.onAttached(callback);
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		super.onHidden(callback);
		yesButton.clearEntityModifiers();
		// After a 0.15 second pause, the yes button eases from its current Y down to the camera
		// height over half a second.
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new MoveYModifier(0.5f, yesButton.getY(),
				CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}
}
