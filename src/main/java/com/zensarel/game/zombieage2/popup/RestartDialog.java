/*
 * Asks to switch HD graphics on or off, with a title that names the opposite of the current
 * setting. Yes flips the HD flag and restarts the activity; no goes through back. The layout, the
 * click guard on bottomButton's modifiers and the yes button's slide animation mirror the
 * free-cash dialog.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class RestartDialog extends BasePopup {

	private TouchButton yesButton;
	/**
	 * Runs on every back call, including the no button and any other path that calls back, before
	 * the base back.
	 */
	private Callback<Void> confirmCallback;
	
	public RestartDialog() {
		super(43);
	}

	@Override
	protected void buildLayout() {
		topFrame = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_restart.png"),
				RGame.vbo);
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2f);
		this.attachChild(topFrame);

		frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("weapon_frame3.png"),
				RGame.vbo);
		frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		this.attachChild(frame);
		
		UncoloredSprite selectFrame = new UncoloredSprite(52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("select_frame1.png"),
				RGame.vbo);
		
		frame.attachChild(selectFrame);
		
		UncoloredSprite icon = new UncoloredSprite(0, 0,
				TextureCache.getRegion("i_0.png"),
				RGame.vbo);
		selectFrame.attachChild(icon);
		GameUtils.centerInRect(icon, selectFrame.getWidth(), selectFrame.getHeight());

		yesButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), RGame.vbo));
		yesButton.setPosition(frame.getX() + frame.getWidth() - yesButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		this.attachChild(yesButton);
		yesButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(yesButton);
		
		bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_no.png"), RGame.vbo));
		bottomButton.setPosition(yesButton.getX() - 10 * RGame.SCALE_FACTOR - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		this.attachChild(bottomButton);
		bottomButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(bottomButton);
		
		Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Turn off HD Graphic?", RGame.vbo);
		// The title is chosen once when the layout is built: "Turn off" while HD is enabled, "Turn
		// on" otherwise.
		if (!RGame.getContext().getGameRef().isHdEnabled()) {
			title.setText("Turn on HD Graphic?");
		}
		title.setColor(0.3882353f, 0.047058824f, 0.06666667f);
		frame.attachChild(title);
		
		Text desc = new Text(185 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), 
				"The game need to be restarted\nin order to take effect.\n\nDo it now?", RGame.vbo);
		desc.setColor(0, 0, 0);
		frame.attachChild(desc);
		
		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton button) {
		// Clicks are ignored while bottomButton still has a running modifier, that is, while the
		// popup is animating.
		if (bottomButton.getEntityModifierCount() <= 0) {
			if (bottomButton == button) {
				back();
			} else if (yesButton == button) {
				// Flips the flag: enabled becomes disabled and disabled becomes enabled.
				if (RGame.getContext().getGameRef().isHdEnabled()) {
					RGame.getContext().getGameRef().setHdEnabled(false);
				} else {
					RGame.getContext().getGameRef().setHdEnabled(true);
				}
				
				// The restart follows the flag change so the new setting takes effect; the popup
				// does not go through back here.
				RGame.getContext().restartActivity();
			}
		}
	}
	
	@Override
	public void onAttached(Callback<Void> callback) {
		// Unlike the free-cash dialog, the yes slide-in is set up before super.onAttached runs.
		yesButton.clearEntityModifiers();
		yesButton.setY(RGame.CAMERA_HEIGHT);
		yesButton.registerEntityModifier(
				new SequenceEntityModifier(
					new MoveYModifier(0.5f, yesButton.getY(), bottomY, EaseQuartOut.getInstance())
				)
		);
		
		super.onAttached(callback);
	}
	
	@Override
	public void onHidden(Callback<Void> callback) {
		super.onHidden(callback);
		
		yesButton.clearEntityModifiers();
		yesButton.registerEntityModifier(
				new SequenceEntityModifier(
					new DelayModifier(0.15f),
					new MoveYModifier(0.5f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())
				)
		);
	}

	@Override
	public void back() {
		// The callback runs before super.back, so it fires even if the base ignores the call.
		if (confirmCallback != null) {
			confirmCallback.onCallback(null);
		}
		
		super.back();
	}

	public RestartDialog setConfirmCallback(Callback<Void> listener) {
		this.confirmCallback = listener;
		
		return this;
	}
}
