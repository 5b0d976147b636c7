/*
 * A popup that shows one promoted app's image over a home background, with download and back
 * buttons. showPromo is the entry point: it is refused while a promo is active; otherwise it shows
 * the scene, stores the link and callback, swaps the image and hides ads. back runs the stored
 * callback, shows scene id 11 and frees the popup for the next showPromo. The image and the
 * download button both leave through back and then open the stored link.
 */
package com.zensarel.game.fw.ads;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.popup.BasePopup;
import com.zensarel.game.zombieage2.popup.ButtonIds;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class PromoScene extends BasePopup implements ButtonIds {

	private RegionSprite promoSprite;
	private TouchButton downloadButton;
	private Callback<Void> closeCallback;
	/**
	 * True from showPromo until back finishes; while it is set, showPromo returns false.
	 */
	private boolean busy;
	String link;

	public PromoScene(String[][] promoApps) {
		super(2, true);
	}

	@Override
	protected void buildLayout() {

		setBackgroundEnabled(false);
		busy = false;

		// Load the close button
		TextureCache.loadRegionFromAssets(RGame.getContext(), "apppromote2/close_btn.png", true);
		// Load all promo regions into cache
		for (int i = 0; i < AdManager.PROMO_APPS.length; i++) {
			TextureCache.loadRegionFromAssets(RGame.getContext(), "apppromote2/" + AdManager.PROMO_APPS[i][1], true);
		}

		// Create promo and add it
		promoSprite = new PromoSpriteTouchHandler(this, 0, 0, TextureCache.loadRegionFromAssets(RGame.getContext(), "apppromote2/mythofpirates_598x440.png", true), RGame.vbo,
				PositionTextureCoordinatesShaderProgram.getInstance());
		registerTouchArea(promoSprite);
		UncoloredSprite background = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.loadRegionFromAssets(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
		attachChild(background);

		addDimmer((Entity) this);
		// Add top frame which contains title
		topFrame = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_featured.png"), RGame.vbo);
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2);
		attachChild(topFrame);

		frame = new UncoloredSprite(0, 70, TextureCache.getRegion("credits_frame1.png"), RGame.vbo);
		frame.setPosition(RGame.CAMERA_WIDTH / 2f - frame.getWidth() / 2, RGame.CAMERA_HEIGHT / 2f - frame.getHeight() / 2);
		attachChild(frame);

		frame.attachChild(promoSprite);

		downloadButton = addButton(new TouchButton(0, 410 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_download.png"), RGame.vbo));
		// The download button is right-aligned 12 scaled units below the frame, and the back
		// button sits 10 units to its left at the same height.
		downloadButton.setPosition(frame.getX() + frame.getWidth() - downloadButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(downloadButton);
		downloadButton.setListener(this);
		registerTouchArea(downloadButton);

		bottomButton = addButton(new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), RGame.vbo));
		bottomButton.setPosition(downloadButton.getX() - 10 * RGame.SCALE_FACTOR - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
		attachChild(bottomButton);
		bottomButton.setListener(this);
		registerTouchArea(bottomButton);

		// These y values are the rest positions for the slide animations; for example, onAttached
		// slides the download button up to bottomY.
		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();

	}

	@Override
	public void onClicked(TouchButton button) {
		// Clicks are ignored while the back button still has a modifier registered, and back makes
		// the same check.
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}
		if (bottomButton == button) {
			back();
		} else if (button == downloadButton) {
			// back cannot return early here because the same check has already passed, so busy is
			// cleared and the callback runs before the link opens.
			back();
			// Open the specified link
			RGame.getContext().gotoLink(link);
		}
	}

	@Override
	public void onAttached(Callback<Void> callback) {
		downloadButton.clearEntityModifiers();
		// Every time the popup attaches, the download button is placed at the bottom edge and
		// slides up to bottomY over 0.5 s with a quartic ease-out.
		downloadButton.setY(RGame.CAMERA_HEIGHT);
		downloadButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, downloadButton.getY(), bottomY, EaseQuartOut.getInstance())));
		super.onAttached(callback);
	}

	@Override
	public void prepare(boolean showChild, Callback<Void> callback) {
		clearEntityModifiers();
		// The caller's callback is not passed on; pending modifiers on the scene are cleared
		// first.
		super.prepare(showChild, new CloseCallback(this));
	}

	@Override
	public void back() {
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}
		if (closeCallback != null) {
			closeCallback.onCallback(null);
		}
		// Scene id 11 is shown whether or not a callback was set.
		SceneManager.showSceneByIdWithoutCallback(11);

		busy = false;
	}

	public boolean showPromo(Scene scene, String texture, String link, Callback<Void> callback) {
		if (busy) {
			return false;
		}
		busy = true;
		SceneManager.showScene(this, true, null);
		this.closeCallback = callback;
		this.link = link;
		promoSprite.setTextureRegion(TextureCache.getRegion(texture));
		AdManager.hideAds();
		return true;
	}

	@Override
	public void onHidden() {
		super.onHidden();
	}

	@Override
	public void onHidden(Callback<Void> callback) {
		super.onHidden(callback);
		downloadButton.clearEntityModifiers();
		// When hidden, the download button waits 0.15 s and then slides down off the bottom edge
		// over 0.5 s.
		downloadButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new MoveYModifier(0.5f, downloadButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}

}
