/*
 * Shows a congratulation popup saying how much free cash was received and asks whether to look for
 * more. buildLayout centers a frame with a cash picture and texts, and puts yes and no buttons
 * side by side under its right edge. Any running modifier on bottomButton is treated as an
 * animation in progress, during which clicks and back are ignored. Closing goes through onHidden
 * with a FreeCashDismissCallback, which later calls dismissNow to run the base back.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class FreeCashDialog extends BasePopup {

	private TouchButton yesButton;
	private UncoloredSprite cashIcon;

	private Text receivedText;
	/**
	 * Holds the last value passed to setAmount; it is used only to fill the received text.
	 */
	private int amount;
	
	public FreeCashDialog() {
		super(36);
	}

	@Override
	protected void buildLayout() {
		VertexBufferObjectManager vbo = RGame.vbo;
		
		topFrame = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_congratulations.png"),
				vbo);
		// The header is centered horizontally; the frame on the next lines is centered on both
		// axes, replacing the y given to its constructor.
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2f);
		this.attachChild(topFrame);

		frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("weapon_frame3.png"),
				vbo);
		frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		this.attachChild(frame);
		
		UncoloredSprite selectFrame = new UncoloredSprite(52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("select_frame1.png"),
				RGame.vbo);
		
		frame.attachChild(selectFrame);
		
		UncoloredSprite cash = new UncoloredSprite(0, 0,
				TextureCache.getRegion("cash_3.png"),
				RGame.vbo);
		selectFrame.attachChild(cash);
		GameUtils.centerInRect(cash, selectFrame.getWidth(), selectFrame.getHeight());

		yesButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), vbo));
		// Yes is right-aligned with the frame and sits 12 * SCALE_FACTOR below it; no goes to its
		// left with a 10 * SCALE_FACTOR gap.
		yesButton.setPosition(frame.getX() + frame.getWidth() - yesButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		this.attachChild(yesButton);
		yesButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(yesButton);
		
		bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_no.png"), vbo));
		bottomButton.setPosition(yesButton.getX() - 10 * RGame.SCALE_FACTOR - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		this.attachChild(bottomButton);
		bottomButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(bottomButton);
		
		Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Free cash received!", vbo);
		title.setColor(0.3882353f, 0.047058824f, 0.06666667f);
		frame.attachChild(title);
		
		// The trailing 50 is the text's character capacity, which bounds every string setAmount
		// may set later.
		receivedText = new Text(185 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "You just received", 50, vbo);
		receivedText.setColor(0, 0, 0);
		frame.attachChild(receivedText);
		
		Text desc = new Text(185 * RGame.SCALE_FACTOR, 150 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), 
				"Would you like to check for more\nfree cash?", vbo);
		desc.setColor(0, 0, 0);
		frame.attachChild(desc);
		
		cashIcon = new UncoloredSprite(354 * RGame.SCALE_FACTOR, 80 * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon3.png"), vbo);
		cashIcon.setScale(0.75f);
		frame.attachChild(cashIcon);
		
		// These resting positions are recorded only after placement, for the popup's show and hide
		// animations.
		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton button) {
		if (bottomButton.getEntityModifierCount() <= 0) {
			if (bottomButton == button) {
				back();
			} else if (button == yesButton) {
				// The popup starts closing first and the ad is requested right after, in the same
				// click.
				back();
				
				TapjoyUtils.showAd();
			}
		}
	}
	
	@Override
	public void onAttached(Callback<Void> callback) {
		super.onAttached(callback);
		
		// The sound plays after super.onAttached, so base attach work runs first.
		SoundManager.playSoundOnce(56);
		
		yesButton.clearEntityModifiers();
		// Yes starts at the bottom of the screen and slides up to bottomY, the same y as the no
		// button, in 0.5 s.
		yesButton.setY(RGame.CAMERA_HEIGHT);
		yesButton.registerEntityModifier(
				new SequenceEntityModifier(
					new MoveYModifier(0.5f, yesButton.getY(), bottomY, EaseQuartOut.getInstance())
				)
		);
		
		
	}
	
	/**
	 * Calls the base back directly, without this class's animation guard; animate is not used.
	 */
	protected void dismissNow(boolean animate) {
		super.back();
	}
	
	@Override
	public void onHidden(Callback<Void> callback) {
		super.onHidden(callback);
		
		yesButton.clearEntityModifiers();
		// Yes waits 0.15 s, then slides from its current y down to the screen bottom in 0.5 s.
		yesButton.registerEntityModifier(
				new SequenceEntityModifier(
					new DelayModifier(0.15f),
					new MoveYModifier(0.5f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())
				)
		);
	}
	
	@Override
	public void back() {
		if (bottomButton.getEntityModifierCount() <= 0) {
			// Instead of closing at once, hiding starts and the callback finishes the dismissal
			// through dismissNow.
			onHidden(new FreeCashDismissCallback(this));
		}
	}

	public FreeCashDialog setAmount(int amount) {
		this.amount = amount;
		
		// Needs receivedText, which buildLayout creates; with the padding, even an 11-character
		// int like -2147483648 keeps the string under the 50-character capacity.
		receivedText.setText(String.format("You just received            %d", this.amount));
		return this;
	}

}
