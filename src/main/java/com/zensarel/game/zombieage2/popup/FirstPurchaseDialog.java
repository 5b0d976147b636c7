/*
 * Builds a popup with a title, text lines and one slot per BUNDLE_ITEMS row, each showing an item
 * icon and its amount. attachTo lets an instance appear at most once, and only while DataSave
 * reports the terms not accepted. back() hides it through onHidden with a DismissCallback, which
 * ends in the base back(). The static grantBundles adds the listed amounts to the game data,
 * disables ads and hides the banner.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.DataSave;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class FirstPurchaseDialog extends BasePopup {
	
	/**
	 * Set on the first attach that passes the check in attachTo; after that this instance never
	 * attaches again.
	 */
	private boolean rewardClaimed = false;
	
	/**
	 * Rows of {character index, amount}: grantBundles adds the amount to that character, and
	 * buildLayout draws icon i_b_<index>.png labelled with the amount.
	 */
	private static final int BUNDLE_ITEMS[][] = new int[][] {
			{3,2},
			{5,1},
			{4,1}
	};
	
	public FirstPurchaseDialog() {
		super(31);
	}

	public static void grantBundles() {
		for (int i = 0; i < BUNDLE_ITEMS.length; i++) {
			GameData.getInstance().getCharacter(BUNDLE_ITEMS[i][0]).addAmount(BUNDLE_ITEMS[i][1], true);
		}
		
		AdManager.disableAds();
		
		RGame.getContext().getGameRef().setBannerVisible(false);
	}
	
	@Override
	protected void buildLayout() {
		VertexBufferObjectManager vbo = RGame.vbo;
		UncoloredSprite sprite;
		
		topFrame = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_do_you_know.png"), vbo);
		topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2);
		
		attachChild(topFrame);
		
		frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vbo);
		// Re-centres the frame on the camera, so the 110 passed to the constructor above does not
		// last.
		frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f,  RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
		attachChild(frame);
		
		Text title = new Text(22 * RGame.SCALE_FACTOR, 14 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "First Purchase Rewards", vbo);
		title.setColor(1f * 99 / 255, 1f * 14 / 255, 1f * 17 / 255);
		frame.attachChild(title);
		
		Text text1 = new Text(38 * RGame.SCALE_FACTOR, 61 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "1. All ads banners will be premenantly removed", vbo);
		text1.setColor(new Color(Color.BLACK));
		frame.attachChild(text1);
		
		Text text2 = new Text(38 * RGame.SCALE_FACTOR, 99 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "2. You will get a package worth", vbo);
		text2.setColor(new Color(Color.BLACK));
		frame.attachChild(text2);
		
		// Attached to text2, so its coordinates are relative to that text rather than to the
		// frame.
		sprite = new UncoloredSprite(309 * RGame.SCALE_FACTOR, -2 * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"), vbo);
		text2.attachChild(sprite);
		
		// Placed 50 scaled units past text2's right edge, leaving room for the cash icon.
		Text text3 = new Text(text2.getX() + text2.getWidth() + 50 * RGame.SCALE_FACTOR, 99 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "5 for FREE!", vbo);
		text3.setColor(new Color(Color.BLACK));
		frame.attachChild(text3);
		
		bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), vbo));
		bottomButton.setX(frame.getX() + frame.getWidth() - bottomButton.getWidth());
		attachChild(bottomButton);
		bottomButton.setListener(this);
		registerTouchArea(bottomButton);
		
		final float startX = 80 * RGame.SCALE_FACTOR;
		int len = BUNDLE_ITEMS.length;
		float padding = 135 * RGame.SCALE_FACTOR;
		ITextureRegion region = TextureCache.getRegion("select_frame1.png");
		// Slot i starts at startX + i * padding; at SCALE_FACTOR 1 the three slots start at x 80,
		// 215 and 350.
		for (int i = 0; i < len; i++) {
			frame.attachChild(new UncoloredSprite(startX + i * padding, 148 * RGame.SCALE_FACTOR, region, vbo));
			
			sprite = new UncoloredSprite(0, 0, TextureCache.getRegion("i_b_" + BUNDLE_ITEMS[i][0] + ".png"), vbo);
			sprite.setX(startX + i * padding + (region.getWidth() - sprite.getWidth()) * 0.5f);
			sprite.setY(148 * RGame.SCALE_FACTOR + (region.getHeight() - sprite.getHeight()) * 0.5f);
			
			// text2 is reused for the amount label; the earlier text stays attached to the frame.
			text2 = new Text(0, 0, FontCache.getFont("font28.fnt"), String.valueOf(BUNDLE_ITEMS[i][1]), vbo);
			sprite.attachChild(text2);
			// Positioned after creation so its measured size can anchor it at the icon's
			// bottom-right corner, 5 scaled units in from the right.
			text2.setPosition(sprite.getWidth() - text2.getWidth() - 5 * RGame.SCALE_FACTOR, sprite.getHeight() - text2.getHeight());
			
			frame.attachChild(sprite);
		}
		
		// Stores the final resting Y of the title, frame and button in the base-class fields.
		titleY = topFrame.getY();
		frameY = frame.getY();
		bottomY = bottomButton.getY();
	}
	
	@Override
	public void onClicked(TouchButton button) {
		// Ignores clicks while any entity modifier is still running on the button.
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}

		if (button == bottomButton) {
			back();
		}
	}
	
	@Override
	public void attachTo(Scene scene, boolean animateAttach, boolean createNewLayer, Callback<Void> callback) {
		// If this instance was already shown or the terms are accepted, nothing attaches and the
		// given callback is never invoked.
		if (!rewardClaimed && !DataSave.getInstance().isTosAccepted()) {
			rewardClaimed = true;
			super.attachTo(scene, animateAttach, createNewLayer, callback);
		}
	}
	
	/**
	 * Calls the base back() directly; this class's back() would start another hide with a new
	 * DismissCallback.
	 */
	protected void closeDialog(boolean shouldCallback) {
		super.back();
	}
	
	@Override
	public void back() {
		if (bottomButton.getEntityModifierCount() > 0) {
			return;
		}

		// Passes a DismissCallback to onHidden, which closes the dialog through closeDialog when
		// it is called.
		onHidden(new DismissCallback(this));
	}

}
