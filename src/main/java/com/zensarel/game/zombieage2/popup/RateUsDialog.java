/*
 * Shows a rate-the-game popup. buildLayout places a title, a centered frame holding an icon and
 * two messages, and "yes" and "no" buttons below the frame, then records their resting Y values.
 * Choosing "no" locks the reward and closes; choosing "yes" closes, marks the game reviewed and
 * asks the activity to open rating. The yes button animates on its own, sliding up from below the
 * screen on attach and sliding back down after a short delay on hide.
 */
package com.zensarel.game.zombieage2.popup;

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

public class RateUsDialog extends BasePopup {

	/**
	 * Kept as a field because onAttached and onHidden animate it apart from the other elements and
	 * onClicked compares the clicked button against it.
	 */
	private TouchButton yesButton;

	public RateUsDialog() {
		super(34);
	}

	@Override
	protected void buildLayout() {
		// title
		topFrame = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR, //
				TextureCache.getRegion("h_rateus.png"), RGame.vbo);
		// Centers the title horizontally; its Y stays at the scaled 30 given to the constructor.
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2f);
		this.attachChild(topFrame);

		// frame
		frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, //
				TextureCache.getRegion("weapon_frame3.png"), RGame.vbo);
		// Recenters the frame on both axes, so the 110 passed to the constructor is replaced.
		frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, //
				RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		this.attachChild(frame);

		// icon
		UncoloredSprite iconFrame = new UncoloredSprite(//
				52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR, //
				TextureCache.getRegion("select_frame1.png"), //
				RGame.vbo);
		frame.attachChild(iconFrame);
		UncoloredSprite rateIcon = new UncoloredSprite(0, 0, //
				TextureCache.getRegion("i_rate_us.png"), RGame.vbo);
		iconFrame.attachChild(rateIcon);
		// Centers the icon in its frame with the bottom 20 scaled units left out of the area, so
		// the icon sits above the frame's center.
		GameUtils.centerInRect(rateIcon, iconFrame.getWidth(), iconFrame.getHeight() - 20 * RGame.SCALE_FACTOR);

		// button yes
		yesButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, //
				TextureCache.getRegion("b_yes.png"), RGame.vbo));
		// Right-aligns the yes button with the frame and places it 12 scaled units below the
		// frame's bottom edge.
		yesButton.setPosition(frame.getX() + frame.getWidth() - yesButton.getWidth(), //
				frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(yesButton);
		yesButton.setListener(this);
		registerTouchArea(yesButton);

		// button no
		bottomButton = addButton(new TouchButton(0, 390, //
				TextureCache.getRegion("b_no.png"), RGame.vbo));
		// Places the no button to the left of yes with a scaled gap of 10, on the same row.
		bottomButton.setPosition(yesButton.getX() - 10 * RGame.SCALE_FACTOR - bottomButton.getWidth(), //
				frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(bottomButton);
		bottomButton.setListener(this);
		registerTouchArea(bottomButton);

		// add the text
		Text text;
		text = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, //
				FontCache.getFont("font36.fnt"), "Have you enjoyed the game yet?", //
				RGame.vbo);
		text.setColor(0.3882353f, 0.047058824f, 0.06666667f);
		frame.attachChild(text);

		text = new Text(185 * RGame.SCALE_FACTOR, 120 * RGame.SCALE_FACTOR, //
				FontCache.getFont("font28.fnt"), "Would you mind to rate the game\n"
						+ "or let us know how you like it?", RGame.vbo);
		text.setColor(0, 0, 0);
		frame.attachChild(text);

		// Resting positions are stored after layout; bottomY is also where the yes button ends its
		// slide-in in onAttached.
		titleY = topFrame.getY();

		frameY = frame.getY();

		bottomY = bottomButton.getY();
	}

	@Override
	public void onClicked(TouchButton pTarget) {
		// While the no button still has modifiers it is mid-animation, so clicks are ignored until
		// the open or close movement ends.
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}

		if (bottomButton == pTarget) {
			GameData.getInstance().setRewardLocked(true);
			back();
		} else if (yesButton == pTarget) {
			back();
			GameData.getInstance().setReviewed();
			RGame.getContext().rateMe();
		}
	}

	@Override
	public void onAttached(Callback<Void> onOpenEnd) {
		super.onAttached(onOpenEnd);

		// Clears any pending hide movement, then starts the button at the screen's bottom edge and
		// eases it up to bottomY over half a second.
		yesButton.clearEntityModifiers();
		yesButton.setY(RGame.CAMERA_HEIGHT);
		yesButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, //
				yesButton.getY(), bottomY, EaseQuartOut.getInstance())));
	}

	@Override
	public void prepare(boolean showChild, Callback<Void> onExitEnd) {
		super.prepare(showChild, onExitEnd);
	}

	@Override
	public void onHidden(Callback<Void> onExitEnd) {
		super.onHidden(onExitEnd);

		// Waits 0.15 s, then eases the button from its current Y down to the screen height over
		// half a second.
		yesButton.clearEntityModifiers();
		yesButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), //
				new MoveYModifier(0.5f, yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}

}
