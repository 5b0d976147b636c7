/*
 * Builds the top bar shared by home-style scenes: a full-screen background, a centered row of
 * free, lucky, reward-progress, coin and cash widgets, a back button, and two count badges. The
 * constructor creates and measures every widget first, then places them in a second pass, because
 * the row's total width is only known once all widths are summed. GameData currency callbacks
 * update the coin, cash and progress widgets. prepare refreshes the badge counts before each show,
 * and getHost wires the widgets into controller focus groups for gamepad navigation.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.hud.CoinBuyButton;
import com.zensarel.game.zombieage2.hud.ExpBar;
import com.zensarel.game.zombieage2.hud.NotificationBadge;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.DeviceUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Subclasses add their own content through layoutContent, which the constructor calls after the
 * bar is laid out and before the focus groups are built.
 */
public abstract class BaseHomeScene extends BaseScene implements
		HostProvider, TouchButton.ClickListener, GameData.CurrencyListener, ButtonIds {

	protected CoinBuyButton coinButton;
	protected CoinBuyButton cashButton;
	protected TouchButton backButton;
	protected ExpBar rewardCounter;
	protected TouchButton freeButton;
	protected UncoloredSprite freeIcon;
	protected TouchButton luckyButton;
	protected UncoloredSprite slotIcon;
	
	protected NotificationBadge luckyNotification;
	private NotificationBadge freeNotification;

	public BaseHomeScene(int id) {
		super(id);

		// The scene registers itself as a currency listener, so onCashChanged, onCoinChanged and
		// onExpChanged push new values into the bar widgets.
		GameData.getInstance().addListener(this);

		UncoloredSprite bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.loadRegionFromAssets(RGame.getContext(), "game/bg_home.png", true),
				RGame.vbo);
		this.attachChild(bg);

		float padding = 20 * RGame.SCALE_FACTOR;
		// x sums each widget's width plus padding and starts at minus padding, so after five
		// widgets it equals the row width with gaps only between items; with padding 20 and widths
		// 100, 100, 200, 80, 80 it ends at 640.
		float x = -padding;

		cashButton = new CoinBuyButton(0, 13 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("cash_icon3.png"), RGame.vbo);
		// The y given to the constructor is overridden here, centering the widget vertically on
		// the line y = 40 * SCALE_FACTOR.
		cashButton.setY(40 * RGame.SCALE_FACTOR - cashButton.getHeight() * 0.5f);
		
		x += cashButton.getWidth() + padding;
		this.attachChild(cashButton);
		registerTouchArea(cashButton.getBuyButton());

		cashButton.setListener(this);

		coinButton = new CoinBuyButton(0, 13 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("coin_icon2.png"), RGame.vbo);
		coinButton.setY(40 * RGame.SCALE_FACTOR - coinButton.getHeight() * 0.5f);
		
		x += coinButton.getWidth() + padding;
		this.attachChild(coinButton);
		registerTouchArea(coinButton.getBuyButton());

		coinButton.setListener(this);
		
		rewardCounter = new ExpBar(0, 17 * RGame.SCALE_FACTOR, RGame.vbo);
		rewardCounter.setY(40 * RGame.SCALE_FACTOR - rewardCounter.getFrameHeight() * 0.5f);
		x += rewardCounter.getFrameWidth() + padding;
		
		this.attachChild(rewardCounter);
		
		freeButton = new TouchButton(0, 17 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_free.png"), RGame.vbo);
		
		freeButton.setY(40 * RGame.SCALE_FACTOR - freeButton.getHeight() * 0.5f);
		x += freeButton.getWidth() + padding;
		
		this.attachChild(freeButton);
		this.registerTouchArea(freeButton);
		freeButton.setListener((TouchButton.ClickListener) this);
		
		freeIcon = new UncoloredSprite(0, 0, TextureCache.getRegion("free_icon.png"), RGame.vbo);
		this.attachChild(freeIcon);
		
		luckyButton = new TouchButton(0, 17 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_lucky.png"), RGame.vbo);
		luckyButton.setY(40 * RGame.SCALE_FACTOR - luckyButton.getHeight() * 0.5f);
		x += luckyButton.getWidth() + padding;
		this.attachChild(luckyButton);
		this.registerTouchArea(luckyButton);
		luckyButton.setListener((TouchButton.ClickListener) this);
		
		slotIcon = new UncoloredSprite(0, 0, TextureCache.getRegion("slot_icon.png"), RGame.vbo);
		this.attachChild(slotIcon);
		
		float curX;
		// The row is centered by starting at half the camera width minus half its width; in TV
		// mode the free button and its gap are left out, so with the numbers above 540 is centered
		// instead of 640.
		if (DeviceUtils.isTvMode()) {
			curX = RGame.CAMERA_WIDTH * 0.5f - (x - (padding + freeButton.getWidth())) * 0.5f;
			
			// the free button is moved off screen in TV mode
			freeButton.setX(-RGame.CAMERA_WIDTH - freeButton.getWidth());
		} else {
			curX = RGame.CAMERA_WIDTH * 0.5f - x * 0.5f;
			
			freeButton.setX(curX);
			curX += freeButton.getWidth() + padding;
		}
		
		// Placement runs left to right in a fixed order (free, lucky, progress, coin, cash), each
		// advance adding the widget's width plus padding.
		luckyButton.setX(curX); curX += luckyButton.getWidth() + padding;
		rewardCounter.setX(curX); curX += rewardCounter.getFrameWidth() + padding;
		coinButton.setX(curX); curX += padding + coinButton.getWidth();
		cashButton.setX(curX);
		
		// The icons are placed after the buttons' final x, so they follow them, including off
		// screen in TV mode.
		freeIcon.setPosition(freeButton.getX() - 12 * RGame.SCALE_FACTOR, freeButton.getY() - 15 * RGame.SCALE_FACTOR);
		slotIcon.setPosition(luckyButton.getX() - 12 * RGame.SCALE_FACTOR, luckyButton.getY() - 15 * RGame.SCALE_FACTOR);
		
		backButton = new TouchButton(0, 0, TextureCache.getRegion("b_back.png"),
				RGame.vbo);
		this.registerTouchArea(backButton);
		this.attachChild(backButton);
		backButton.setListener((TouchButton.ClickListener) this);
		
		{
			float sx = 0.25f;
			// The start height is read after the icon is positioned; the bounce animates between
			// this y and 10 * SCALE_FACTOR above it.
			float start = freeIcon.getY();
			float end = start - 10 * RGame.SCALE_FACTOR;
			float zs = 1.2f;
			// Scaling pivots around a point three quarters of the way down the icon, so the
			// stretch and squash stay anchored near its base.
			freeIcon.setScaleCenter(freeIcon.getWidth() * 0.5f, freeIcon.getHeight() * 0.75f);
			// Each cycle waits 3 s, rises for 0.25 s while narrowing to 0.85 and stretching to 1.2
			// tall, then falls back while widening to 1.2 and squashing to 0.9 over 0.3 s before
			// settling at 1 over 0.15 s.
			SequenceEntityModifier sequence = new SequenceEntityModifier(
					new DelayModifier(3),
					new ParallelEntityModifier(
						new MoveYModifier(sx, start, end, EaseQuadOut.getInstance()),
						new ScaleModifier(sx, 1, 	0.85f,	1, 		zs, 	EaseQuadOut.getInstance())
					),
					new ParallelEntityModifier(
						new MoveYModifier(sx, end, 	start, 	EaseQuadIn.getInstance()),
						new SequenceEntityModifier(
							new ScaleModifier(0.3f, 0.85f,	zs, 	zs, 	0.9f, 	EaseQuadIn.getInstance()),
							new ScaleModifier(0.15f, zs,	1, 		0.9f, 	1, 		EaseQuadOut.getInstance())
						)
					)
				);
			
			// With no loop count given, the LoopEntityModifier repeats the sequence for as long as
			// the icon lives.
			LoopEntityModifier loop = new LoopEntityModifier(sequence);
			freeIcon.registerEntityModifier(loop);
		}
		
		// Each badge is a child of its button, so its offset is relative to the button and it
		// moves with it; both start at a count of 0 until prepare fills them in.
		freeNotification = new NotificationBadge(85 * RGame.SCALE_FACTOR, -10 * RGame.SCALE_FACTOR, TextureCache.getRegion("notification.png"), RGame.vbo);
		freeNotification.setCount(0);
		freeButton.attachChild(freeNotification);
		
		luckyNotification = new NotificationBadge(95 * RGame.SCALE_FACTOR, -10 * RGame.SCALE_FACTOR, TextureCache.getRegion("notification.png"), RGame.vbo);
		luckyNotification.setCount(0);
		luckyButton.attachChild(luckyNotification);
		
		// This runs while the subclass constructor has not yet started, so subclass fields
		// assigned in their declarations or constructors are still unset here.
		layoutContent();
		
		getHost();
		// Sorts children by z-index immediately, so the order takes effect on the first frame.
		sortChildren(true);
	}
	
	protected abstract void layoutContent();
	
	@Override
	public void prepare(boolean willShow, Callback<Void> callback) {
		// The counts are refreshed before super.prepare so the badges are current when the scene
		// appears; the first needs HomeScene to be findable through SceneManager.
		freeNotification.setCount(SceneManager.findSceneByClass(HomeScene.class).countAvailable());
		luckyNotification.setCount(DataSave.getInstance().getExtraLivesWithPause());		
		
		super.prepare(willShow, callback);
	}
	
	@Override
	public void onClicked(TouchButton button) {

	}

	@Override
	public void onCashChanged(int cash) {
		cashButton.setPrice(cash);
	}

	@Override
	public void onCoinChanged(int coin) {
		coinButton.setPrice(coin);
	}

	@Override
	public void onExpChanged(int exp, int level) {
		rewardCounter.setProgress(exp, level);
	}
	
	@Override
	public SceneController getHost() {
		// Builds three focus groups in order: the top bar row, a second group with an empty cursor
		// and CURRENT wrap mode, and the back button.
		SceneController host = SceneController.forScene(this);
		GroupCursor group = host.addGroup(GroupCursor.create());
		ItemCursor cursor = ItemCursor.create();
		
		// In TV mode the free button is off screen, so it is left out of the cursor and focus
		// skips straight to the lucky button.
		if (!DeviceUtils.isTvMode()) {
			cursor.addItem(HintIndicator.attach(freeButton));
		}
		
		// The coin and cash hints are shifted right by half the button width minus 25 *
		// SCALE_FACTOR, placing them toward the buttons' centers.
		cursor.addItem(HintIndicator.attach(luckyButton))
				.addItem(HintIndicator.attach(coinButton).setOffset(coinButton.getWidth() * 0.5f - 25 * RGame.SCALE_FACTOR, 0))
				.addItem(HintIndicator.attach(cashButton).setOffset(cashButton.getWidth() * 0.5f - 25 * RGame.SCALE_FACTOR, 0));
		
		group.addCursor(cursor);
				
		host
				.addGroup(GroupCursor.create().withWrapMode(Navigator.CURRENT))
				.addCursor(
						ItemCursor.create()
					);
		
		host
				.addGroup(GroupCursor.create())
				.addCursor(
						ItemCursor.create()
							.addItem(HintIndicator.attach(backButton))
					);
		
		// Focus starts on the back button; the controller is registered before it is returned, and
		// the constructor discards the returned value.
		host.setTarget(backButton);
		
		ControllerMapManager.getInstance().registerController(host);
		return host;
	}
}
