/*
 * Sponsored-video popup (scene id 49) built on BasePopup: a frame with a video icon, a question, a
 * reward amount with a coin or cash icon, and Yes/No buttons. setReward fills in and re-centres
 * the amount. Both buttons route through back(), which slides the popup out and closes it through
 * SponsoredVideoCloseCallback; Yes also starts a video first. The Yes button gets its own slide on
 * top of the base animations.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.utils.VideoAdsUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class SponsoredVideoDialog extends BasePopup {

	private TouchButton watchButton;
	private RegionSprite coinIcon;
	private Text amountText;

	public SponsoredVideoDialog() {
		super(49);
	}

	/**
	 * Reaches BaseScene.back directly, because this class's back() would start the exit animation
	 * again; recycle is not read.
	 */
	void closeDialog(boolean recycle) {
		super.back();
	}

	/**
	 * Needs buildLayout to have run, since it centres within frame; it returns this so calls can
	 * be chained.
	 */
	public SponsoredVideoDialog setReward(int amount, boolean isCash) {
		amountText.setText(String.valueOf(amount));
		coinIcon.setTextureRegion(TextureCache
				.getRegion(isCash ? "cash_icon3.png" : "coin1.png"));
		
		// The text and icon overlap by 2 scaled units. For example, with text 40 wide, an icon 60
		// wide and a scale of 1: total 98; in a 500-wide frame startX is 201 and the icon sits at
		// x 239.
		float totalWidth = amountText.getWidth() - 2*RGame.SCALE_FACTOR + coinIcon.getWidth();
		float startX = (frame.getWidth()-totalWidth)*0.5f;
		amountText.setPosition(startX, 212*RGame.SCALE_FACTOR);
		coinIcon.setScale(0.75f);
		// The icon's vertical midpoint is aligned with the text's.
		coinIcon.setPosition(startX+amountText.getWidth()- 2*RGame.SCALE_FACTOR, amountText.getY()+amountText.getHeight()*0.5f-coinIcon.getHeight()*0.5f);
		return this;
	}

	@Override
	protected void buildLayout() {
		VertexBufferObjectManager vbo = RGame.vbo;
		topFrame = new UncoloredSprite(0, 30f * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_sponsored_videos.png"), vbo);
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2f);
		attachChild(topFrame);

		frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("weapon_frame3.png"), vbo);
		frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f,
				RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		attachChild(frame);

		UncoloredSprite selectedBoard = new UncoloredSprite(35f
				* RGame.SCALE_FACTOR, 40f * RGame.SCALE_FACTOR,
				TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		frame.attachChild(selectedBoard);
		selectedBoard.setX((frame.getWidth() - selectedBoard.getWidth()) * 0.5f);
		UncoloredSprite videoIcon = new UncoloredSprite(0, 0,
				TextureCache.getRegion("i_video.png"), RGame.vbo);
		selectedBoard.attachChild(videoIcon);
		GameUtils.centerInRect(videoIcon, selectedBoard.getWidth(),
				selectedBoard.getHeight());

		// Both buttons go through addButton, so BasePopup disables them during slides and puts
		// them in the controller cursor, Yes first.
		watchButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_yes.png"), vbo));
		// Yes is right-aligned with the frame and sits 12 scaled units below it; No sits 10 scaled
		// units left of Yes at the same height, which lets bottomY serve as the resting Y for
		// both.
		watchButton.setPosition(
				frame.getX() + frame.getWidth() - watchButton.getWidth(),
				frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(watchButton);
		watchButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(watchButton);

		bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_no.png"), vbo));
		bottomButton.setPosition(
				watchButton.getX() - 10 * RGame.SCALE_FACTOR
						- bottomButton.getWidth(),
						frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(bottomButton);
		bottomButton.setListener((TouchButton.ClickListener) this);
		registerTouchArea(bottomButton);

		Text questionText = new Text(150 * RGame.SCALE_FACTOR, 170
				* RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Would you like to watch a short video to receive", 50,
				RGame.vbo);
		questionText.setX((frame.getWidth() - questionText.getWidth()) * 0.5f);
		questionText.setColor(0, 0, 0);
		frame.attachChild(questionText);

		// Starts as a single space, with room for 20 characters, until setReward sets the amount.
		amountText = new Text(185 * RGame.SCALE_FACTOR, 150
				* RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				" ", 20, RGame.vbo);
		amountText.setColor(0, 0, 0);
		frame.attachChild(amountText);

		coinIcon = new RegionSprite(354 * RGame.SCALE_FACTOR, 80
				* RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon3.png"),
				RGame.vbo);
		coinIcon.setScale(0.75f);
		frame.attachChild(coinIcon);

		// Recorded last, after every piece is placed, because BasePopup's slides target these
		// values.
		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton pButton) {
		// Clicks are ignored while the No button is still moving in or out.
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}
		if (bottomButton == pButton) {
			back();
		} else {
			if (pButton == watchButton) {
				// Yes starts the video and then closes the popup the same way No does.
				VideoAdsUtils.playVideo();
				back();
			}
		}

	}

	@Override
	public void onAttached(Callback<Void> callback) {
		super.onAttached(callback);
		SoundManager.playSoundOnce(56);
		watchButton.clearEntityModifiers();
		// BasePopup does not animate the Yes button, so it is slid in here to the shared bottomY,
		// with no delay, ahead of No's 0.15 s delay.
		watchButton.setY(RGame.CAMERA_HEIGHT);

		watchButton.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.5f, watchButton.getY(), bottomY,
						EaseQuartOut.getInstance())));
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		super.onHidden(callback);
		watchButton.clearEntityModifiers();
		// Yes leaves after a 0.15 s delay, while BasePopup moves No out immediately.
		watchButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new MoveYModifier(0.5f, watchButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}

	@Override
	public void back() {
		// Repeated back requests are ignored while No is still moving.
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}
		onHidden(new SponsoredVideoCloseCallback(this));
	}

}
