/*
 * A full-screen scene that promotes other games. A vertical list of app images sits on the left
 * below a top strip image, and a tall banner fills the right side. A loading animation and a
 * character play in the bottom-right corner until setPromoShown(true) swaps them for the play
 * button and a pulsing sprite. Tapping a list item opens that app's store page, and tapping the
 * banner or the play button runs the listener passed to setButtonListener. Images loaded straight
 * from asset files are collected in textures, so handlerClose(true) can unload them.
 */
package com.zensarel.game.fw.ads;

import android.graphics.Color;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.PagedScroller;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class PromoPanel extends BaseScene {

	// Image file and package name of each promoted app
	String[][] promoApps = { { "panda_run_480x160.png", "com.example.game.panda" },
			{ "ninja_480x160.png", "com.example.game.ninja" },
			{ "shooter_480x160.png", "com.sample.ageofheroes.braveheroes.battleheroes.epicheroeswar.epicheroes.en" },
			{ "mythofpirates_480x160.png", "com.example.game.gmop" },
			{ "pandajumpseasons_480x160.png", "com.example.game.jump2" },
			{ "cosmos_480x160.png", "com.sample.game.cosmos.lite" } };

	/**
	 * Read by PromoBannerSprite to decide whether banner touches act as the play button; it is
	 * written only through setPromoShown.
	 */
	boolean promoShown;
	Callback<Void> closeCallback;
	/**
	 * Holds the regions loaded from the promo folder: the strip, the banner and every list image
	 * that PromoItemAdapter adds. Regions fetched with getRegion are not in it.
	 */
	Array<ITextureRegion> textures;
	private AnimatedSprite loadingSprite;
	private AnimatedSprite charSprite;
	TouchButton playButton;
	private Sprite playButtonPulse;

	public static final String PROMO_FOLDER = "apppromote/";
	public static final String PORTRAIT_BANNER_IMAGE = "mop_428x640.png";
	public static final String MORE_GAMES_BANNER_IMAGE = "more_game640x50.png";

	/**
	 * Builds the store URL from the package name in column 1 of the given row. A null URL makes
	 * the call do nothing.
	 */
	void openPromoLink(int index) {
		String url = AdManager.buildMarketUrl(promoApps[index][1]);
		if (url != null) {
			RGame.getContext().gotoLink(url);
		}
	}

	public PromoPanel() {
		super(1);
		// Each channel of 0x666666 is 0x66 = 102, so the background gray is 102/255 ≈ 0.4.
		setBackground(new Background(Color.red(0x666666) / 255f, Color.green(0x666666) / 255f, Color.blue(0x666666) / 255f));
		RGame context = RGame.getContext();
		textures = new Array<ITextureRegion>();
		// The asset base path is restored at the end of the constructor, so the caller's setting
		// still holds after the loads below.
		String oldFolder = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		ITextureRegion moreGamesRegion = TextureCache.loadRegionFromAssets(context, PROMO_FOLDER + MORE_GAMES_BANNER_IMAGE, false);
		textures.add(moreGamesRegion);
		UncoloredSprite moreGamesSprite = new UncoloredSprite(0, 0, moreGamesRegion, RGame.vbo);

		loadingSprite = new AnimatedSprite(0, 0, TextureCache.getTiledRegion("char.xml", "loading", 4), RGame.vbo);
		loadingSprite.animate(500);
		charSprite = new AnimatedSprite(0, 0, TextureCache.getTiledRegion("char.xml", "z", 10), RGame.vbo);

		playButton = new TouchButton(-1000, 0, TextureCache.getRegion("b_play.png"), RGame.vbo);
		playButtonPulse = new Sprite(0, 0, TextureCache.getRegion("b_play1.png"), RGame.vbo);

		// Load the banner background
		ITextureRegion portraitBanner = TextureCache.loadRegionFromAssets(context, PROMO_FOLDER + PORTRAIT_BANNER_IMAGE, false);
		textures.add(portraitBanner);
		UncoloredSprite portraitSprite = new PromoBannerSprite(this, 0, 0, portraitBanner, RGame.vbo);
		registerTouchArea(portraitSprite);

		final PromoItemAdapter adapter = new PromoItemAdapter(this, context, portraitSprite);
		// The list fills the area left of the banner and below the strip. Its height is the camera
		// height minus the strip's height, and it starts at that y.
		PagedScroller<UncoloredSprite> list = new PromoItemList(this, RGame.CAMERA_WIDTH - portraitSprite.getWidth(),
				(int) (RGame.CAMERA_HEIGHT - moreGamesSprite.getHeight()), RGame.vbo);
		list.setItems(adapter);
		list.setPosition(0, moreGamesSprite.getHeight());

		list.initGestureDetector(RGame.getContext());
		list.registerTouchArea(this);
		attachChild(list);

		portraitSprite.setX(RGame.CAMERA_WIDTH - portraitSprite.getWidth());
		moreGamesSprite.setX(0);
		// The strip ends where the banner begins, so it is exactly as wide as the list.
		moreGamesSprite.setWidth(portraitSprite.getX());

		// The banner sits at y 0, so portraitHeight is the full camera height. Scaling from its
		// top-left corner stretches it to fill the screen; for example, an image 640 high on a
		// camera 800 high gets a scale of 1.25.
		float portraitHeight = RGame.CAMERA_HEIGHT - portraitSprite.getY();
		portraitSprite.setScaleCenter(0, 0);
		portraitSprite.setScaleY((portraitHeight) / portraitSprite.getHeight());
		attachChild(portraitSprite);
		attachChild(moreGamesSprite);

		// The play button sits 10 scaled units in from the bottom-right corner. The pulse sprite
		// sits 10 units to its left and 18 units below the button's top.
		playButton.setPosition(RGame.CAMERA_WIDTH - playButton.getWidth() - 10 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - playButton.getHeight() - 10 * RGame.SCALE_FACTOR);
		attachChild(playButton);
		GameUtils.setVisibleAndUpdate(playButton, false);

		playButtonPulse.setPosition(playButton.getX() - playButtonPulse.getWidth() - 10 * RGame.SCALE_FACTOR, playButton.getY() + 18 * RGame.SCALE_FACTOR);
		attachChild(playButtonPulse);
		GameUtils.setVisibleAndUpdate(playButtonPulse, false);

		loadingSprite.setPosition(RGame.CAMERA_WIDTH - loadingSprite.getWidth() - 12 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - loadingSprite.getHeight() - 12 * RGame.SCALE_FACTOR);
		charSprite.setPosition(loadingSprite.getX() - charSprite.getWidth(), loadingSprite.getY() + loadingSprite.getHeight() - charSprite.getHeight() - 5 * RGame.SCALE_FACTOR);
		charSprite.animate(80);
		loadingSprite.setVisible(true);
		attachChild(loadingSprite);
		attachChild(charSprite);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(oldFolder);
	}

	@Override
	public void back() {
		// This scene should not receive key event
	}

	/**
	 * A true value hides the loading animation and character, shows the play button and pulse
	 * sprite, and starts the pulse loop. A false value only brings back the loading animation and
	 * character.
	 */
	void setPromoShown(boolean is) {
		promoShown = is;
		GameUtils.setVisibleAndUpdate(loadingSprite, !is);
		GameUtils.setVisibleAndUpdate(charSprite, !is);
		if (is) {
			GameUtils.setVisibleAndUpdate(playButton, true);
			GameUtils.setVisibleAndUpdate(playButtonPulse, true);

			// One cycle moves 20 scaled units left for 0.25 s while stretching wide and short. It
			// then spends 0.45 s coming back, with the scale swinging to 0.9 by 1.2 and settling
			// at 1, and ends with a 1 s pause, 1.7 s in all. The start x is read at call time.
			SequenceEntityModifier seq = new SequenceEntityModifier(new ParallelEntityModifier(new MoveXModifier(0.25f,
					playButtonPulse.getX(), playButtonPulse.getX() - 20 * RGame.SCALE_FACTOR, EaseQuadOut.getInstance()),
					new ScaleModifier(0.25f, 1f, 1.2f, 1f, 0.85f, EaseQuadOut.getInstance())), new ParallelEntityModifier(
					new MoveXModifier(0.25f, playButtonPulse.getX() - 20 * RGame.SCALE_FACTOR, playButtonPulse.getX(), EaseQuadIn.getInstance()),
					new SequenceEntityModifier(new ScaleModifier(0.3f, 1.2f, 0.9f, 0.85f, 1.2f, EaseQuadIn.getInstance()), new ScaleModifier(0.15f,
							0.9f, 1f, 1.2f, 1f, EaseQuadOut.getInstance()))), new DelayModifier(1f));
			// Clearing first stops repeated calls from stacking loops on the sprite.
			playButtonPulse.clearEntityModifiers();
			playButtonPulse.registerEntityModifier(new LoopEntityModifier(seq));
		}

	}
	
	/**
	 * The delay runs on the scene itself and calls a ModifierCallback holding this panel after the
	 * given number of seconds.
	 */
	public void showAfterDelay(float second) {
		registerEntityModifier(new DelayModifier(second, new ModifierCallback(this)));
	}
	
	public void setButtonListener(TouchButton.ClickListener listener) {
		playButton.setListener(listener);
	}

	/**
	 * Leaves the panel; with unload true, the textures loaded for it are freed as well.
	 */
	void handlerClose(boolean unload) {
		// The scene is left before its textures are unloaded.
		super.back();
		if (unload) {
			for (ITextureRegion region : textures) {
				region.getTexture().unload();
			}
			textures.clear();
		}
	}

	public void setCloseCallback(Callback<Void> closeCallback) {
		this.closeCallback = closeCallback;
	}
}
