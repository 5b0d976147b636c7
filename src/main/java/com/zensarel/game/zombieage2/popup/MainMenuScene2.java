/*
 * Builds and runs the main menu scene: a full-screen animated background with a jittering logo,
 * scaling menu buttons, and a translucent bottom bar holding three clickable sprites. The
 * constructor lays these out and registers controller focus through getHost. prepare resets the
 * animation state and disables focus. onAttached moves the buttons off screen and slides them back
 * with staggered modifiers, whose listeners fade the buttons in and re-enable focus. Each frame,
 * onManagedUpdate alternates the background between idle loops and fire bursts through
 * pendingFires and idleRequested, which the animation listeners also set, and moves the logo.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.zensarel.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;
import static com.zensarel.game.fw.activity.RGame.vbo;

import com.badlogic.gdx.math.MathUtils;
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
import com.zensarel.game.fw.sprite.FlippableSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.EntityFactory;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.animation.AnimationData;
import com.zensarel.game.zombieage2.animation.AnimationGroup;
import com.zensarel.game.zombieage2.hud.NotificationBadge;
import com.zensarel.game.zombieage2.hud.ScalingButton;
import com.zensarel.game.zombieage2.utils.DeviceUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MainMenuScene2 extends BaseScene implements HostProvider, ButtonIds {

	private AnimationGroup background;

	private FlippableSprite logoSprite;

	private boolean logoWandering;

	/**
	 * Base logo position. Every jitter is computed from these values rather than from the last
	 * jittered spot, so the logo cannot drift away.
	 */
	private float logoX;
	private float logoY;
	/**
	 * wanderInterval is the number of seconds between re-rolls of wanderScale, which is the
	 * maximum step in units of SCALE_FACTOR; wanderTimer accumulates frame time toward
	 * wanderInterval.
	 */
	private float wanderInterval;
	private float wanderScale;
	private float wanderTimer;
	private float fireTimer;
	/**
	 * Fire animations still to start. IdleAnimationListener refills this count, onManagedUpdate
	 * decrements it, and FireAnimationListener reads it.
	 */
	int pendingFires;
	/**
	 * Zero marks the first idle after prepare, which gets a shorter run of 1 to 3 loops; later
	 * idles get 3 to 7.
	 */
	private int idleLoops;
	boolean idleBlocked;
	boolean idleRequested = false;

	/**
	 * Clamp box around the base logo position, each value scaled by SCALE_FACTOR: 7 to the right,
	 * 6 on positive Y, 14 to the left and 12 on negative Y.
	 */
	private float wanderRight = 7f * SCALE_FACTOR;

	private float wanderUp = 6f * SCALE_FACTOR;

	private float wanderLeft = 14f * SCALE_FACTOR;

	private float wanderDown = 12f * SCALE_FACTOR;

	ScalingButton readyButton;
	ScalingButton moreGameButton;
	NotificationBadge notificationBadge;
	/**
	 * Slide-in target for the more-game button, read in the constructor. It stays 0 in TV mode,
	 * where the button is never built.
	 */
	private float moreGameButtonY;
	ScalingButton optionButton;
	ScalingButton recordButton;

	private float readyButtonY;

	private float optionButtonX;

	private float recordButtonX;

	private Rectangle controllerBar;
	TouchButton controllerButton;
	TouchButton achievementButton;
	TouchButton leaderboardButton;

	public MainMenuScene2() {
		super(11);
		// The animation set is loaded before getSpriteByName and getAnimator run below, because
		// those calls look up the names "bg_logo" and "BG" that it defines.
		background = new AnimationGroup(new SpritePool(this, TextureCache.getRegion("ready_icon.png"), vbo));
		attachChild(background);
		AnimationData data = (AnimationData) DataCache.get("gfx/game/background.json");
		background.loadAnimationSet(data, null);
		// The background is centred, then stretched separately on each axis to fill the camera.
		// For example, a base width of 800 on a 1280-wide camera gives an X scale of 1.6, and the
		// Y scale is computed from the heights independently.
		background.setPosition(CAMERA_WIDTH * 0.5f, CAMERA_HEIGHT * 0.5f);
		background.setScale(CAMERA_WIDTH / background.getBaseWidth(), CAMERA_HEIGHT / background.getBaseHeight());

		logoSprite = background.getSpriteByName("bg_logo");

		logoSprite.setScale(CAMERA_WIDTH / background.getBaseWidth(), CAMERA_HEIGHT / background.getBaseHeight());
		logoSprite.setVisible(true);
		background.getAnimator("BG").play("idle");

		// logoX converts 282 base-art units to camera units and then applies SCALE_FACTOR, while
		// logoY applies only SCALE_FACTOR to 119.
		logoX = 282 * CAMERA_WIDTH / background.getBaseWidth() * SCALE_FACTOR;
		logoY = 119 * SCALE_FACTOR;
		logoSprite.setPosition(logoX, logoY);

		readyButton = new ScalingButton(0, 0, -46f * SCALE_FACTOR, 62f * SCALE_FACTOR,
				TextureCache.getRegion("ready_text.png"), TextureCache.getRegion("ready_icon.png"), vbo);
		readyButton.setListener(new ReadyClickListener(this));
		readyButton.setPosition(CAMERA_WIDTH - 145 * SCALE_FACTOR, 310 * SCALE_FACTOR);
		attachChild(readyButton);
		readyButton.registerTouch(this);

		// The more-game button and its badge exist only outside TV mode. Every later use of
		// moreGameButton in this class checks it for null.
		if (!DeviceUtils.isTvMode()) {
			moreGameButton = new ScalingButton(0, 0, -36f * SCALE_FACTOR, 45f * SCALE_FACTOR,
					TextureCache.getRegion("t_more_game.png"), TextureCache.getRegion("i_more_game.png"), vbo);
			moreGameButton.setListener(new MoreGameClickListener(this));
			notificationBadge = new NotificationBadge(75 * SCALE_FACTOR, -5 * SCALE_FACTOR,
					TextureCache.getRegion("notification.png"), vbo);
			// The badge starts hidden. Its count of 4 is replaced by AdManager's count whenever a
			// listener receives a positive one.
			notificationBadge.setCount(4);
			moreGameButton.attachChild(notificationBadge);
			notificationBadge.setVisible(false);
			moreGameButton.setPosition(55f * SCALE_FACTOR, 373 * SCALE_FACTOR);
			attachChild(moreGameButton);
			moreGameButton.registerTouch(this);
			moreGameButtonY = moreGameButton.getY();
		}

		optionButton = new ScalingButton(0, 0, -30f * SCALE_FACTOR, 55f * SCALE_FACTOR,
				TextureCache.getRegion("option_text.png"), TextureCache.getRegion("option_icon.png"), vbo);
		optionButton.setListener(new OptionClickListener(this));
		// The button width is scaled along with the 25 margin. For example, a width of 100 with
		// SCALE_FACTOR 1.5 on a 1280-wide camera gives X = 1280 - 187.5 = 1092.5.
		optionButton.setPosition(CAMERA_WIDTH - (optionButton.getWidth() + 25f) * SCALE_FACTOR, 25f * SCALE_FACTOR);
		attachChild(optionButton);
		optionButton.registerTouch(this);

		recordButton = new ScalingButton(0, 0, -22f * SCALE_FACTOR, 50f * SCALE_FACTOR,
				TextureCache.getRegion("record_text.png"), TextureCache.getRegion("record_icon.png"), vbo);
		recordButton.setListener(new RecordClickListener(this));
		recordButton.setPosition(CAMERA_WIDTH - (recordButton.getWidth() + 25f) * SCALE_FACTOR, 140 * SCALE_FACTOR);
		attachChild(recordButton);
		recordButton.registerTouch(this);

		readyButtonY = readyButton.getY();
		// These fixed X targets replace the constructor X of the option and record buttons once
		// onAttached has run.
		optionButtonX = CAMERA_WIDTH - 88 * SCALE_FACTOR;
		recordButtonX = CAMERA_WIDTH - 100 * SCALE_FACTOR;

		controllerBar = new Rectangle(0, 0, 0, 0, vbo);
		controllerBar.setColor(0f, 0f, 0f, 0.45f);
		attachChild(controllerBar);

		controllerButton = EntityFactory.createClickableSprite("gp_controller_2", 0, 0, this, this,
				new ControllerListener(this));
		achievementButton = EntityFactory.createClickableSprite("gp_achievement_2", 0, 0, this, this,
				new AchievementListener(this));
		leaderboardButton = EntityFactory.createClickableSprite("gp_leaderboard_2", 0, 0, this, this,
				new UiPanelCallback(this));

		// The row width is three sprite widths plus two gaps. The bar adds one padding on each
		// side, is centred horizontally and sits on the bottom edge. For example, with
		// SCALE_FACTOR 1, sprites 60 wide and an 800-wide camera, totalWidth is 220, startX is
		// 290, and the bar is 260 wide at X 270.
		float padding = 20f * SCALE_FACTOR;
		float totalWidth = controllerButton.getWidth() + achievementButton.getWidth()
				+ leaderboardButton.getWidth() + 2 * padding;
		float startX = (CAMERA_WIDTH - totalWidth) * 0.5f;

		controllerBar.setSize(totalWidth + 2 * padding, 55f * SCALE_FACTOR);
		controllerBar.setPosition(startX - padding, CAMERA_HEIGHT - controllerBar.getHeight());

		// Each sprite is centred vertically on the bar's midline, and X advances by the previous
		// sprite's width plus padding.
		float barMidY = controllerBar.getY() + controllerBar.getHeight() * 0.5f;
		controllerButton
				.setPosition(startX, barMidY - controllerButton.getHeight() * 0.5f);
		float nextX = startX + (controllerButton.getWidth() + padding);
		achievementButton.setPosition(nextX, barMidY - achievementButton.getHeight() * 0.5f);
		nextX += achievementButton.getWidth() + padding;
		leaderboardButton
				.setPosition(nextX, barMidY - leaderboardButton.getHeight() * 0.5f);

		// Runs GpIconUpdater once after one second, because the two-argument TimerHandler does not
		// auto-reset.
		registerUpdateHandler(new TimerHandler(1f, new GpIconUpdater(this)));

		// Called only for its side effect of registering this scene's focus controller; the
		// returned controller is not kept.
		getHost();
	}

	@Override
	public SceneController getHost() {
		SceneController sc = ControllerMapManager.getInstance().registerController(
				SceneController.forScene(this));
		GroupCursor hGroup = GroupCursor.create();
		// Navigation order is option, record, ready, then more-game when that button exists; the
		// ready button is the first target.
		ItemCursor row = ItemCursor.create().withDirection(Navigator.ANY).withWrapMode(Navigator.WRAP)
				.addItem(HintIndicator.attach(optionButton))
				.addItem(HintIndicator.attach(recordButton))
				.addItem(HintIndicator.attach(readyButton));
		if (moreGameButton != null) {
			row.addItem(HintIndicator.attach(moreGameButton));
		}
		hGroup.addCursor(row);
		sc.setTarget(readyButton);
		sc.addGroup(hGroup);

		// Each button gets two highlight textures: the icon texture on the button itself and the
		// text texture on the sprite that getSprite returns.
		HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_option_icon.png"),
				optionButton, false);
		HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_record_icon.png"),
				recordButton, false);
		HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_ready_icon.png"),
				readyButton, false);
		HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_option_text.png"),
				optionButton.getSprite(), false);
		HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_record_text.png"),
				recordButton.getSprite(), false);
		HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_ready_text.png"),
				readyButton.getSprite(), false);

		if (moreGameButton != null) {
			HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_i_more_game.png"),
					moreGameButton, false);
			HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_t_more_game.png"),
					moreGameButton.getSprite(), false);
		}

		return sc;
	}

	@Override
	public void onAttached(Callback<Void> pCallback) {

		// Clearing leftover modifiers first keeps a re-attach during a running entrance from
		// stacking a second set of slides and delays.
		readyButton.clearEntityModifiers();
		optionButton.clearEntityModifiers();
		recordButton.clearEntityModifiers();
		if (moreGameButton != null) {
			moreGameButton.clearEntityModifiers();
			moreGameButton.getSprite().setAlpha(0);
			moreGameButton.getSprite().clearEntityModifiers();
			moreGameButton.setY(RGame.CAMERA_HEIGHT);
		}

		// Text sprites start fully transparent until the modifier listeners call fadeIn.
		optionButton.getSprite().setAlpha(0);
		optionButton.getSprite().clearEntityModifiers();
		readyButton.getSprite().setAlpha(0);
		readyButton.getSprite().clearEntityModifiers();
		recordButton.getSprite().setAlpha(0);
		recordButton.getSprite().clearEntityModifiers();

		// Buttons start off screen: the ready button at Y equal to the camera height, and the
		// option and record buttons at the right edge minus their margins.
		readyButton.setY(RGame.CAMERA_HEIGHT);
		optionButton.setX(RGame.CAMERA_WIDTH - optionButton.getMarginX());
		recordButton.setX(RGame.CAMERA_WIDTH - recordButton.getMarginX());

		// Entrance timeline in seconds: the ready button slides from 0 to 0.5, and its listener
		// fires at 0.75. The more-game and record buttons slide from 0.2 to 0.7 and fade in at
		// 0.45. The option button slides from 0.4 to 0.9 and fades in at 0.65, and the end of its
		// slide runs pCallback.
		readyButton.registerEntityModifier(new MoveYModifier(0.5f, readyButton.getY(), readyButtonY, EaseQuartOut
				.getInstance()));
		readyButton.setHighlighted(false);
		readyButton.registerEntityModifier(new DelayModifier(0.25f, new ModifierCloseListener(this)));
		readyButton.registerEntityModifier(new DelayModifier(0.75f, new ReadyModifierListener(this)));
		if (moreGameButton != null) {
			moreGameButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(
					0.5f, moreGameButton.getY(), moreGameButtonY, EaseQuartOut.getInstance())));
			moreGameButton.registerEntityModifier(new DelayModifier(0.45f, new NotificationModifierListener(this)));
		}

		recordButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveXModifier(0.5f,
				recordButton.getX(), recordButtonX, EaseQuartOut.getInstance())));
		recordButton.registerEntityModifier(new DelayModifier(0.45f, new RecordModifierListener(this)));

		optionButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4f), new MoveXModifier(0.5f,
				optionButton.getX(), optionButtonX, new CallbackModifierListener2(this, pCallback), EaseQuartOut
						.getInstance())));
		optionButton.registerEntityModifier(new DelayModifier(0.65f, new OptionModifierListener(this)));

		super.onAttached(pCallback);
	}

	@Override
	public void prepare(boolean pHardReset, Callback<Void> pCallback) {
		// Resets the background cycle: no fires are queued, idleLoops is 0 so the first idle is
		// the short one, and idleRequested is true so the next update starts that idle.
		fireTimer = 0f;
		pendingFires = 0;
		idleLoops = 0;
		idleRequested = true;
		logoWandering = true;
		wanderInterval = 0.5f;
		wanderScale = 1.0f;
		wanderTimer = 0f;
		// The superclass always receives true here, whatever pHardReset is.
		super.prepare(true, pCallback);
		// Focus stays off during the entrance until ReadyModifierListener re-enables it.
		ControllerMapManager.getInstance().getController(getSceneId()).setActive(false);
	}

	@Override
	public void back() {
		// The quest call is guarded because getInstance may return null here; the activity is
		// finished either way.
		QuestManager qm = QuestManager.getInstance();
		if (qm != null) {
			qm.onMatchStart();
		}
		RGame.getContext().finish();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Time accumulates only while fires are queued, and each 0.15 s starts one random
		// animation from fire_1 to fire_5. The timer resets to zero rather than subtracting 0.15,
		// so with 0.1 s frames a fire starts every second frame, which is every 0.2 s.
		if (pendingFires > 0) {
			fireTimer += pSecondsElapsed;
			if (fireTimer >= 0.15f) {
				fireTimer = 0f;
				int i = MathUtils.random(1, 5);
				background.getAnimator("BG").play("fire_" + i, true, 0, new FireAnimationListener(this));
				pendingFires--;
			}
		}
		// Completes the cycle: the end of this idle queues fires in IdleAnimationListener, and the
		// end of the last fire sets idleRequested again in FireAnimationListener.
		if (idleRequested) {
			idleRequested = false;
			if (idleLoops == 0) {
				idleLoops = MathUtils.random(1, 3);
			} else {
				idleLoops = MathUtils.random(3, 7);
			}
			background.getAnimator("BG").play("idle", true, idleLoops, new IdleAnimationListener(this));
		}
		if (logoWandering) {
			// Jitter the logo randomly around its base position, clamped to fixed bounds.
			wanderTimer += pSecondsElapsed;
			// A frame that passes wanderInterval only re-rolls wanderScale to a value between 0.7
			// and 1.5 and leaves the logo where it is.
			if (wanderTimer > wanderInterval) {
				wanderTimer = 0f;
				wanderScale = MathUtils.random(0.7f, 1.5f);
			} else {
				// Each axis gets a random sign and a random size of up to wanderScale times
				// SCALE_FACTOR. For example, with wanderScale 1.2 and SCALE_FACTOR 2, X lands
				// within 2.4 of logoX on either side.
				float right = SCALE_FACTOR;
				float up = SCALE_FACTOR;
				if (Math.random() < 0.5) {
					right *= -1f;
				}
				if (Math.random() < 0.5) {
					up *= -1f;
				}
				float targetX = (float) (logoX + Math.random() * wanderScale * right);
				float targetY = (float) (logoY + Math.random() * wanderScale * up);
				if (targetX > logoX + wanderRight) {
					targetX = logoX + wanderRight;
				}
				if (targetX < logoX - wanderLeft) {
					targetX = logoX - wanderLeft;
				}
				if (targetY > logoY + wanderUp) {
					targetY = logoY + wanderUp;
				}
				if (targetY < logoY - wanderDown) {
					targetY = logoY - wanderDown;
				}
				logoSprite.setPosition(targetX, targetY);
			}
		}

	}
}
