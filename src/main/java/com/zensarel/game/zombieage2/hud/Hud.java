/*
 * Builds and drives the in-game heads-up display: the constructor creates every on-screen control,
 * text and overlay, attaches itself to the given fx entity and derives the shared screen split,
 * and reset() must run before each round to rebind item slots, rearm hints and re-centre on the
 * camera. During play the game pushes state in through setHealth, updateWeapon, setSlotItem,
 * setMission and the listener callbacks, while input flows out through HudListener, touch areas
 * registered by registerTouchAreas, and gamepad keys that onKeyEvent turns into injected touches.
 * Tutorial hints are one-shot flags that onManagedUpdate and the update methods consume as the
 * tutorial step or game state reaches each trigger.
 */
package com.zensarel.game.zombieage2.hud;

import android.view.KeyEvent;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.fw.sprite.AnimationSheet;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.ActorState;
import com.zensarel.game.zombieage2.actor.GameConstants;
import com.zensarel.game.zombieage2.animation.WarningSprite;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.item.BoostItem;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.logic.GameProgress;
import com.zensarel.game.zombieage2.pool.EffectSpawner;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.utils.DeviceUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuartIn;

import javax.microedition.khronos.opengles.GL10;

public class Hud extends Entity implements HudEventListener, GameData.GameDataListener, GameProgress.ProgressListener {

	public static final int MODE_LEFT = 0;
	public static final int MODE_RIGHT = 1;
	public static final int MODE_CENTER = 2;

	/**
	 * Horizontal boundary shared statically with other code, recomputed by each constructor as the
	 * midpoint between the move pad's right edge and the attack button's left edge.
	 */
	public static float splitX = 250;

	/**
	 * One-shot tutorial hint flags armed by reset() and each cleared by onManagedUpdate after its
	 * hint is shown once.
	 */
	private boolean showRaceHint, showZombieHint, showTimerHint, showWeaponHint, showFinalHint;

	boolean controlMoving;

	/**
	 * Index into weaponSlots that gamepad button X presses; selectWeapon keeps it in range 0 to 3.
	 */
	private int selectedSlot;

	/**
	 * Last scene-space point on the move pad's rim computed while aiming, reused by setAiming when
	 * aiming stops.
	 */
	private float savedX, savedY;

	Rectangle fadeOverlay;
	boolean controlsEnabled = true;
	/**
	 * When false, setAiming and cycleWeapon do nothing; playExitAnimation clears it and reset()
	 * restores it.
	 */
	boolean interactive = true;
	boolean weaponSwitchEnabled = true;

	HudListener listener;
	MoveJoystick movePad;
	TiledSprite attackButton, fireButton;
	private WeaponPanel weaponPanel;
	private HealthBar healthBar;
	private Text healthText, timerText;

	/**
	 * Four item slots laid out left to right across the top of the screen; reset() fills them from
	 * the character's saved slots.
	 */
	BoostSlot2[] weaponSlots = new BoostSlot2[4];

	boolean showMedKitHint;
	boolean showAmmoHint;
	boolean showChangeGunHint;

	/**
	 * showFireControl2 and showFireControl3 are loaded from the data store and written back as
	 * false once their hint is dismissed, so those hints appear at most until first dismissed
	 * across sessions.
	 */
	boolean showMoveHint, showFireControl1, pendingIntro, showFireControl2, showFireControl3;

	Rectangle radarArea;
	AnimatedSprite goSprite;
	WarningSprite warningSprite;
	private RegionSprite missionIcon;
	private UncoloredSprite coinIcon;
	private Text coinText;
	private Text countText;
	private Text spareAmmoText;

	private TouchButton pauseButton;

	Sprite bloodOverlay;

	AnimatedGroup readySprite;

	private RegionSprite missionResultSprite;

	/**
	 * Callbacks through which the HUD hands player input and lifecycle requests back to the game.
	 */
	public interface HudListener {
		void onTouchMove(float mAngle, float length);

		void onItemUsed(CharacterSlot mlist);

		public void onLevelChanged(int mLevel);

		public void playExitAnimation();

		public void onEnd();

		public void onPauseRequest();

		public Gun getCurrentGun();

		public void resetFireControl();
	}

	public Hud(HudListener listener, IEntity fx) {
		// Full-screen rectangle starting fully transparent and not updated, so it costs nothing
		// until showFadeOverlay turns it on.
		fadeOverlay = new Rectangle(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, RGame.vbo);
		fadeOverlay.setAlpha(0f);
		fadeOverlay.setVisible(false);
		fadeOverlay.setIgnoreUpdate(true);
		attachChild(fadeOverlay);

		// The drag area is a square at the bottom-left, sized two thirds of the screen height but
		// never below 256 scaled pixels; for a 720 pixel tall screen with scale 1 it is 480 by
		// 480.
		float radarSize = Math.max(RGame.CAMERA_HEIGHT * 2f / 3f, 256 * RGame.SCALE_FACTOR);
		radarArea = new DragTouchArea(this, 0, RGame.CAMERA_HEIGHT - radarSize, radarSize,
				radarSize, RGame.vbo, radarSize);
		attachChild(radarArea);

		radarArea.setVisible(false);
		radarArea.setIgnoreUpdate(true);

		this.listener = listener;

		movePad = new MoveJoystick(this, RGame.SCALE_FACTOR * 20, 
				RGame.CAMERA_HEIGHT - TextureCache.getRegion("control_move.png").getHeight() - 20 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("control_move.png"),
				TextureCache.getRegion("control_move2.png"), RGame.vbo);
		attachChild(movePad);

		// Both tiles of the attack and fire regions use the same image, so switching tile index
		// changes nothing visible.
		attackButton = new AttackButton(this, RGame.CAMERA_WIDTH - 250 * RGame.SCALE_FACTOR,
				345.333333333f * RGame.SCALE_FACTOR, TextureCache.createTiledRegion("attack",
						new ITextureRegion[] { TextureCache.getRegion("control_attack.png"),
								TextureCache.getRegion("control_attack.png") }), RGame.vbo);
		attachChild(attackButton);

		fireButton = new FireButton(this, RGame.CAMERA_WIDTH - 130 * RGame.SCALE_FACTOR,
				345.333333333f * RGame.SCALE_FACTOR, TextureCache.createTiledRegion("fire",
						new ITextureRegion[] { TextureCache.getRegion("control_fire.png"),
								TextureCache.getRegion("control_fire.png") }), RGame.vbo);
		attachChild(fireButton);
		
		weaponPanel = new WeaponPanel(this, TextureCache.getRegion("icon_w1.png"),
				TextureCache.getRegion("weapons.png"), RGame.vbo);
		weaponPanel.setPosition(
				RGame.CAMERA_WIDTH - weaponPanel.getWidth() - 14 * RGame.SCALE_FACTOR,
				14 * RGame.SCALE_FACTOR);

		// The health bar is positioned relative to the weapon panel and attached before it, so
		// AndEngine draws the panel on top of the bar.
		healthBar = new HealthBar(weaponPanel.getX() + 4 * RGame.SCALE_FACTOR,
				weaponPanel.getY() + 13 * RGame.SCALE_FACTOR, TextureCache.getRegion("hp2.png"),
				TextureCache.getRegion("hp1.png"), RGame.vbo);
		attachChild(healthBar);
		attachChild(weaponPanel);

		healthText = new Text(0, 0, FontCache.getFont("font28.fnt"), "100 / 100", 15, RGame.vbo);
		// Centres the text inside the bar's own bounds because the text is a child of the bar and
		// uses its local coordinates.
		GameUtils.centerInRect(healthText, healthBar.getWidth(), healthBar.getHeight());
		healthBar.attachChild(healthText);

		timerText = new Text(0, 0, FontCache.getFont("font28.fnt"), "00:00:00", 15,
				new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		timerText.setPosition(20 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
		attachChild(timerText);

		missionIcon = new RegionSprite(10 * RGame.SCALE_FACTOR, 110 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("icon_mission_timer.png"), RGame.vbo);
		attachChild(missionIcon);
		
		coinIcon = new UncoloredSprite(150 * RGame.SCALE_FACTOR, 105 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("coin_icon.png"), RGame.vbo);
		weaponPanel.attachChild(coinIcon);

		coinText = new Text(180 * RGame.SCALE_FACTOR, 110 * RGame.SCALE_FACTOR,
				FontCache.getFont("font28.fnt"), "2000", 15, new TextOptions(HorizontalAlign.CENTER),
				RGame.vbo);
		weaponPanel.attachChild(coinText);
		
		countText = new Text(0, 60 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"0000000", 7, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		weaponPanel.attachChild(countText);

		spareAmmoText = new Text(0, 60 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "x 0",
				5, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		weaponPanel.attachChild(spareAmmoText);

		// Right-aligns the combo text so its right edge sits at 155 scaled pixels inside the
		// weapon panel, whatever the string length.
		spareAmmoText.setX(155 * RGame.SCALE_FACTOR - spareAmmoText.getWidth());

		countText.setText(String.valueOf("0"));
		countText.setX(150 * RGame.SCALE_FACTOR - countText.getWidth());
		
		pauseButton = new TouchButton(18 * RGame.SCALE_FACTOR, 14 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_pause.png"), RGame.vbo);
		pauseButton.setListener(new PauseListener(this));
		attachChild(pauseButton);
		
		if (DeviceUtils.isTvMode()) {
			pauseButton.setVisible(false);
		}

		float marginSlot = 10 * RGame.SCALE_FACTOR;
		float slotPosX = RGame.CAMERA_WIDTH * 0.5f - 280 * RGame.SCALE_FACTOR;

		// Each slot starts where the previous one ends plus a 10 scaled pixel gap, so the row's
		// total width depends on the slot image width.
		for (int i = 0; i < 4; i++) {
			weaponSlots[i] = new BoostSlot(this, slotPosX, 15 * RGame.SCALE_FACTOR,
					TextureCache.getRegion("boost.png"), RGame.vbo, i);
			weaponSlots[i].setFinishListener(this);
			attachChild(weaponSlots[i]);
			slotPosX += weaponSlots[i].getWidth() + marginSlot;
		}

		// The ready animation is attached to fx rather than to the HUD, so it is not affected by
		// the HUD's own scaling in playExitAnimation.
		readySprite = new AnimatedGroup(new SpritePool(fx, TextureCache.getRegion("hand21.png"),
				RGame.vbo));
		readySprite.setData((AnimationSheet) DataCache.get("gfx/game/ready_sprite.json"), null);
		readySprite.setPosition(RGame.CAMERA_WIDTH / 2f, RGame.CAMERA_HEIGHT / 2f);
		readySprite.setVisible(false);
		
		// Only the move hint depends on tutorial state; the first fire-control hint always starts
		// off and is enabled elsewhere.
		if(GameData.getInstance().isTutorialOver()){
			showMoveHint = false;
			showFireControl1 = false;
			pendingIntro = false;
		}else{
			showMoveHint = true;
			showFireControl1 = false;
			pendingIntro = false;
		}
		showFireControl2 = GameData.getInstance().getDataStore().getBoolean("SHOW_FIRE_CONTROL2", true);
		showFireControl3 = GameData.getInstance().getDataStore().getBoolean("SHOW_FIRE_CONTROL3", true);

		bloodOverlay = new BloodOverlay(this, 0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.getRegion("bg_blood.png"), RGame.vbo);
		bloodOverlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		bloodOverlay.setVisible(false);
		bloodOverlay.setAlpha(0f);
		attachChild(bloodOverlay);

		warningSprite = new WarningSprite(TextureCache.getRegion("warning.png"), RGame.vbo);
		warningSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		warningSprite.setVisible(false);
		warningSprite.setIgnoreUpdate(true);

		warningSprite.setPosition(RGame.CAMERA_WIDTH - warningSprite.getWidth() - 20
				* RGame.SCALE_FACTOR, 150 * RGame.SCALE_FACTOR);
		warningSprite.setListener(this);

		TiledTextureRegion goRegion = TextureCache.createTiledRegion("go_guild", new ITextureRegion[] {
				TextureCache.getRegion("go1.png"), TextureCache.getRegion("go2.png") });
		goSprite = new AnimatedSprite(0, 0, goRegion, RGame.vbo);
		goSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		goSprite.setVisible(false);
		goSprite.setIgnoreUpdate(true);
		goSprite.setPosition(RGame.CAMERA_WIDTH - goSprite.getWidth() - 20 * RGame.SCALE_FACTOR,
				RGame.CAMERA_HALF_HEIGHT - goSprite.getHeight() * 0.5f);
		goSprite.animate(500);
		attachChild(goSprite);

		missionResultSprite = new RegionSprite(TextureCache.getRegion("t_mission_failed.png"),
				RGame.vbo);
		missionResultSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		missionResultSprite.setVisible(false);
		attachChild(missionResultSprite);

		EffectSpawner.create(this, RGame.vbo);

		// Attaching to fx last means everything above is already built when the HUD enters the
		// scene.
		fx.attachChild(this);
		fx.attachChild(readySprite);

		// Example: move pad at x 20 with scaled width 200 ends at 220; with the attack button at
		// 1030 the split is 220 + 810 / 2 = 625.
		float split1 = movePad.getX() + movePad.getWidthScaled();
		float split2 = attackButton.getX();
		splitX = split1 + (split2 - split1) / 2f;
	}

	@Override
	protected void onManagedUpdate(float duration) {
		// Runs child updates first, then polls the tutorial step each frame; every hint block
		// below fires only once because it clears its own flag before showing the hint.
		super.onManagedUpdate(duration);

		// Tutorial
		if (!GameData.getInstance().isTutorialOver()) {
			if (showRaceHint) {

				if (GameData.getInstance().getTutorialStep() == 4) {
					showRaceHint = false;
					RegionSprite hint = HandPool.getInstance().show("t_18.png", this);
					hint.setPosition(splitX - (hint.getWidth() * 0.5f), RGame.CAMERA_HEIGHT
							- (RGame.SCALE_FACTOR * 120));
				}
			}

			if (showZombieHint) {

				if (GameData.getInstance().getTutorialStep() == 3) {
					showZombieHint = false;

					// Marks the first live zombie as the tutorial target; with no zombies spawned
					// the hint still appears but nothing is marked.
					Array<ZombieEntity> mZombies = ResourceReset.getInstance().getZombies();
					if (mZombies.size > 0) {
						mZombies.get(0).setTutorialTarget(true);
					}

					RegionSprite hint = HandPool.getInstance().show("t_20.png", this);
					hint.setPosition(splitX - (hint.getWidth() * 0.5f), RGame.CAMERA_HEIGHT
							- (RGame.SCALE_FACTOR * 120));
				}
			}

			if (showTimerHint) {

				if (GameData.getInstance().getTutorialStep() == 5) {
					showTimerHint = false;
					RegionSprite hint = HandPool.getInstance().show("t_1.png", this);
					hint.setPosition(50 * RGame.SCALE_FACTOR, 150 * RGame.SCALE_FACTOR);
					HandPool.bounceY(hint);

					// After 2.5 s the banner listener takes over the next tutorial stage.
					this.registerEntityModifier(new DelayModifier(2.5f, new BannerShowListener(this)));
				}
			}

			if (showWeaponHint) {

				if (GameData.getInstance().getTutorialStep() == 6) {
					showWeaponHint = false;

					RegionSprite hint = HandPool.getInstance().show("t_19.png", this);
					// Places the hint under the weapon panel, aligned to its right edge with a 15
					// scaled pixel overhang.
					hint.setPosition(weaponPanel.getX() + weaponPanel.getWidth()
							- hint.getWidth() + 15 * RGame.SCALE_FACTOR, weaponPanel.getY()
							+ weaponPanel.getHeight());
					HandPool.bounceY(hint);

					this.registerEntityModifier(new DelayModifier(2.5f, new BannerChainListener(this)));
				}
			}

			if (showFinalHint) {

				if (GameData.getInstance().getTutorialStep() == 8) {
					showFinalHint = false;
					RegionSprite hint = HandPool.getInstance().show("t_21.png", this);
					hint.setPosition(splitX - (hint.getWidth() * 0.5f), RGame.CAMERA_HEIGHT
							- (RGame.SCALE_FACTOR * 120));
				}
			}
		}
	}

	public TouchButton getPauseButton() {
		return pauseButton;
	}

	@Override
	public void onTouchMove(float value, float value2) {
	}

	@Override
	public void onScoreChanged(int mscore) {
	}

	@Override
	public void onKillCountChanged(int mCount) {
	}

	@Override
	public void onKillRewardChanged(int mMoney) {
	}
	
	/**
	 * Clearing modifiers before the pulse restarts the 1.25 to 1 shrink on each coin change
	 * instead of stacking several scale animations.
	 */
	@Override
	public void onCoinsChanged(int mMoney) {
		coinText.setText(String.valueOf(mMoney));

		coinIcon.clearEntityModifiers();
		coinIcon.registerEntityModifier(new ScaleModifier(0.3f, 1.25f, 1f));
	}

	@Override
	public void onBonusChanged(int mMoney) {
		countText.setText(String.valueOf(mMoney));
		// Right-aligns the bonus count so its right edge stays at 105 scaled pixels as the digit
		// count grows.
		countText.setX(105 * RGame.SCALE_FACTOR - countText.getWidth());
	}

	@Override
	public void onComboChanged(int mChain, boolean isDrop) {
		spareAmmoText.setText("x " + mChain);
		spareAmmoText.setX(155 * RGame.SCALE_FACTOR - spareAmmoText.getWidth());

		if (isDrop) {
			spareAmmoText.clearEntityModifiers();
			// Scales around a point near the text's left side, and the pulse jumps to 1.1, grows
			// to 1.25 over 0.2 s, then settles to 1 over 0.4 s.
			spareAmmoText.setScaleCenterX(5 * RGame.SCALE_FACTOR);
			spareAmmoText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1.1f,
					1.25f), new ScaleModifier(0.4f, 1.25f, 1f)));
		}
	}

	@Override
	public void onGoRequested(boolean mHead) {
		showGo2(mHead);
	}

	/**
	 * Updates the health text and bar, may show the med kit hint, and on damage (drop true)
	 * flashes the blood overlay and spawns splatter effects whose count grows as health falls.
	 */
	public void setHealth(int mHP, int mMaxHP, boolean drop) {
		healthText.setText(mHP + "/" + mMaxHP);

		// Float division keeps fractions: 15 of 100 gives 0.15.
		float percent = mHP * 1.0f / mMaxHP;
		healthBar.setPercent(percent, true);

		// Re-centres after the text change because a different number of digits changes its width;
		// the extra 8 scaled pixels lowers it slightly in the bar.
		GameUtils.centerInRect(healthText, healthBar.getWidth(), healthBar.getHeight()
				+ 8 * RGame.SCALE_FACTOR);

		// Medkit show
		if (showMedKitHint) {
			// Picks the last visible slot of type 3 among the first three slots; the hint then
			// shows only below half health, using integer division, so 49 of 101 qualifies but 50
			// of 101 does not.
			BoostSlot2 slot = null;
			for (int i = 0; i < weaponSlots.length - 1; i++) {
				if (weaponSlots[i].isVisible() && weaponSlots[i].getType() == 3)
					slot = weaponSlots[i];
			}

			if (slot != null && mHP < mMaxHP / 2) {
				RegionSprite hint = HandPool.getInstance().show("t_14.png", this);
				hint.setPosition(slot.getX()
						+ (DeviceUtils.isTvModeOverride() ? -20 * RGame.SCALE_FACTOR
								: (10 * RGame.SCALE_FACTOR)), slot.getY() + slot.getHeight()
						+ 5 * RGame.SCALE_FACTOR);
				hint.setVisible(true);
				HandPool.bounceY(hint);

				// Register Delay Modifier
				this.registerEntityModifier(new DelayModifier(3f, new PlayEffectListener(this)));
				showMedKitHint = false;
			}
		}

		// index is the alpha the blood overlay fades down to: 0.5 below 10 percent health, 0.25
		// below 20 percent, otherwise 0, so low health leaves the overlay partly visible.
		float index = 0;
		if (percent < 0.1f)
			index = 0.5f;
		else if (percent < 0.2f)
			index = 0.25f;
		else
			index = 0f;

		if (drop) {
			if (percent > 0f) {
				bloodOverlay.setVisible(true);
				bloodOverlay.setAlpha(1f);
				bloodOverlay.clearEntityModifiers();
				// The fade lasts 0.75 s times (1 - index); at 15 percent health index is 0.25, so
				// it fades from 1 to 0.25 in 0.5625 s.
				bloodOverlay.registerEntityModifier(new AlphaModifier(0.75f * (1f - index), 1f,
						index, new HideOnZeroListener(this, index), EaseQuadIn.getInstance()));

				// chance is both the upper bound of the inclusive random splatter count and the
				// intensity passed to the spawner: 1 at or above half health, 2 below half, 3
				// below a quarter, so at 0.2 health from 0 to 3 splatters spawn.
				int chance = 1;
				if (percent < 0.25f) {
					chance = 3;
				} else if (percent < 0.5f) {
					chance = 2;
				}

				int splatter = MathUtils.random(0, chance);
				for (int i = 0; i < splatter; i++) {
					float xx, yy;
					// Each splatter lands in a border band: either near the top or bottom edge
					// away from the corners, or near the left or right edge, keeping the screen
					// centre clear.
					if (MathUtils.randomBoolean()) {
						xx = MathUtils.random(100 * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH - 100
								* RGame.SCALE_FACTOR);
						if (MathUtils.randomBoolean()) {
							yy = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							yy = MathUtils.random(RGame.CAMERA_HEIGHT - 100 * RGame.SCALE_FACTOR,
									RGame.CAMERA_HEIGHT - 30 * RGame.SCALE_FACTOR);
						}
					} else {
						yy = MathUtils.random(30 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - 30
								* RGame.SCALE_FACTOR);
						if (MathUtils.randomBoolean()) {
							xx = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							xx = MathUtils.random(RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR,
									RGame.CAMERA_WIDTH - 30 * RGame.SCALE_FACTOR);
						}
					}
					EffectSpawner.getInstance().spawn(xx, yy, chance);
				}
			} else {
				// At zero health an overlay already at full alpha means the fatal effect was
				// already shown, so repeated hits skip re-spawning it.
				if (bloodOverlay.getAlpha() == 1f) {
					return;
				}

				bloodOverlay.setVisible(true);
				bloodOverlay.setAlpha(1f);
				bloodOverlay.clearEntityModifiers();
				// The fatal hit leaves the overlay fully opaque with no fade and spawns 3 to 5
				// splatters at the maximum intensity 5.
				int splatter = MathUtils.random(3, 5);
				for (int i = 0; i < splatter; i++) {
					float xx, yy;
					if (MathUtils.randomBoolean()) {
						xx = MathUtils.random(100 * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH - 100
								* RGame.SCALE_FACTOR);
						if (MathUtils.randomBoolean()) {
							yy = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							yy = MathUtils.random(RGame.CAMERA_HEIGHT - 100 * RGame.SCALE_FACTOR,
									RGame.CAMERA_HEIGHT - 30 * RGame.SCALE_FACTOR);
						}
					} else {
						yy = MathUtils.random(30 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - 30
								* RGame.SCALE_FACTOR);
						if (MathUtils.randomBoolean()) {
							xx = MathUtils.random(30 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR);
						} else {
							xx = MathUtils.random(RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR,
									RGame.CAMERA_WIDTH - 30 * RGame.SCALE_FACTOR);
						}
					}
					EffectSpawner.getInstance().spawn(xx, yy, 5);
				}
			}
		}
	}
	
	/**
	 * Out-of-range indices fall back to slot 0, then exactly one slot is highlighted.
	 */
	private void selectWeapon(int newSelectedSlot){
		selectedSlot = newSelectedSlot;
		if (selectedSlot < 0 || selectedSlot >= weaponSlots.length) {
			selectedSlot = 0;
		}

		for (int i = 0; i < weaponSlots.length; i++) {
			weaponSlots[i].setHighlighted(false);
		}
		weaponSlots[selectedSlot].setHighlighted(true);
	}

	/**
	 * Refreshes the weapon panel, then checks three hint triggers that each need the gun's ammo
	 * state: the low-ammo slot hint and the tutorial and persisted fire-control hints.
	 */
	public void updateWeapon(Gun mGun) {
		weaponPanel.updateGun(mGun);
		if (showAmmoHint && !mGun.isInfiniteAmmo()) {
			
			int slotIndex = -1;
			// Chooses the last visible slot of type 0 or 1 among the first three slots to point
			// the ammo hint at.
			for (int i = 0; i < weaponSlots.length - 1; i++) {
				if (weaponSlots[i].isVisible() 
						&& (weaponSlots[i].getType() == 1
						|| weaponSlots[i].getType() == 0)) {
					slotIndex = i;
				}
			}
			BoostSlot2 slot = null;
			if (slotIndex != -1) {
				slot = weaponSlots[slotIndex];
			}

			if (slot != null) {
				int totalAmmo = mGun.getMaxAmmo();
				// Integer division: with 30 max ammo the hint appears once ammo drops below 15.
				if (mGun.getAmmo() < totalAmmo / 2) {
					RegionSprite hint = HandPool.getInstance().show("t_10.png", this);
					hint.setPosition(slot.getX() + 10 * RGame.SCALE_FACTOR, slot.getY()
							+ slot.getHeight() + 5 * RGame.SCALE_FACTOR);
					hint.setVisible(true);
					HandPool.bounceY(hint);

					showAmmoHint = false;
					registerEntityModifier(new DelayModifier(3f, new PlayEffectAltListener(this)));
				}
			}
		}

		if (!GameData.getInstance().isTutorialOver()) {
			// The first fire-control hint is dismissed only after the player has actually fired,
			// meaning ammo is neither empty nor full, and only for the listed gun types.
			if (!(mGun.getAmmo() == 0)) {
				if (!(mGun.getMaxAmmo() == mGun.getAmmo())) {
					if (showFireControl1) {
						if (mGun.getType() == 0
								|| mGun.getType() == 2
								|| mGun.getType() == 11
								|| mGun.getType() == 9
								|| mGun.getType() == 8
								|| mGun.getType() == 12) {
							showFireControl1 = false;
							HandPool.getInstance().hideByNameWithListener("t_9.png", new DelayedShowCallback(
									this));
						}
					}
				}
			}
		}

		if (!(mGun.getAmmo() == 0)) {
			if (!(mGun.getMaxAmmo() == mGun.getAmmo())) {
				// These hints are dismissed only while their sprite is currently shown by the
				// HandPool, and the false flag is persisted so they do not return after reset.
				if (HandPool.getInstance().getSprite("t_16.png") != null) {
					if (showFireControl2) {
						if (mGun.getType() == 1
								|| mGun.getType() == 3
								|| mGun.getType() == 6
								|| mGun.getType() == 5
								|| mGun.getType() == 7
								|| mGun.getType() == 10) {
							showFireControl2 = false;
							GameData.getInstance().getDataStore().putBoolean("SHOW_FIRE_CONTROL2", false, false);

							HandPool.getInstance().hideByNameWithListener("t_16.png", (HudEventListener) null);
						}
					}
				}
				if (HandPool.getInstance().getSprite("t_17.png") != null) {
					if (showFireControl3) {
						if (mGun.getType() == 4) {
							showFireControl3 = false;
							GameData.getInstance().getDataStore().putBoolean("SHOW_FIRE_CONTROL3", false, false);
							HandPool.getInstance().hideByNameWithListener("t_17.png", (HudEventListener) null);
						}
					}
				}
			}
		}
	}

	/**
	 * Syncs the slot row with an item change: a null item refreshes the type 9 slot, otherwise the
	 * slot with the same type is updated, and an unmatched timed item claims a hidden slot.
	 */
	public void setSlotItem(CharacterSlot item, boolean fromChest) {
		if (item == null) {
			// Only the first visible type 9 slot is touched: it is rebound to its own item while
			// that item still has a count above zero, otherwise hidden.
			for (int i = 0; i < 4; i++) {
				if (weaponSlots[i].isVisible() && weaponSlots[i].getType() == 9) {
					if (weaponSlots[i].getItem() != null && 
							((CharacterSlot)weaponSlots[i].getItem()).getCount() > 0){
						weaponSlots[i].bind(weaponSlots[i].getItem());
					} else {
						weaponSlots[i].setVisible(false);
					}
					break;
				}
			}
			return;
		}

		int emptySlot = -1;
		for (int i = 0; i < 4; i++) {
			if (weaponSlots[i].isVisible()) {
				if (weaponSlots[i].getType() == item.getType()) {
					// Items from a chest do not overwrite the displayed count; a running effect
					// time wins over visibility changes, otherwise the slot stays visible only for
					// a non-chest item with a positive count.
					if (!fromChest)
						weaponSlots[i].setCount(item.getCount());

					if (item.getEffectTime() > 0) {
						weaponSlots[i].playEffect(item.getEffectTime());
					} else if (!fromChest && item.getCount() > 0) {
						weaponSlots[i].setVisible(true);
					} else {
						weaponSlots[i].setVisible(false);
					}
					return;
				}
			} else {
				if (emptySlot == -1)
					emptySlot = i;
			}
		}

		// With all four slots visible, slot 3 is overwritten.
		if (emptySlot == -1)
			emptySlot = 3;

		// An item with no matching slot and no effect time leaves the row unchanged.
		if (item.getEffectTime() > 0) {
			if (!fromChest) {
				weaponSlots[emptySlot].setCount(item.getCount());
			} else {
				// Chest items get a slot with count 0 and no bound item, so only the timed effect
				// is displayed.
				weaponSlots[emptySlot].setCount(0);
				weaponSlots[emptySlot].setItem(null);
			}
			weaponSlots[emptySlot].setType(item.getType());
			weaponSlots[emptySlot].setIcon(TextureCache.getRegion("i_b_" + item.getType() + ".png"));
			weaponSlots[emptySlot].playEffect(item.getEffectTime());
		}
	}

	/**
	 * Picks the mission icon and the initial progress text by mission type; unknown types keep the
	 * current icon and text but are still repositioned.
	 */
	public void setMission(Mission mission) {
		switch (mission.getType()) {
		case Mission.TYPE_BODY_COUNT:
		case Mission.TYPE_LONE_SURVIVOR:
			missionIcon.setTextureRegion(TextureCache.getRegion("icon_mission_timer.png"));
			timerText.setText(SlotProvider.formatTime((int) mission.getDuration()));
			break;

		case Mission.TYPE_UNUSED_1:
		case Mission.TYPE_ZOMBIE_SLAYER:
			int goal = mission.getGoal();
			// The goal selects one of nine kill icons, numbered 0 to 8; values outside that range
			// use icon 0.
			if (goal < 0 || goal > 8)
				goal = 0;
			missionIcon.setTextureRegion(TextureCache.getRegion("icon_mission_kill_" + goal
					+ ".png"));
			timerText.setText("0/" + (int) mission.getDuration());
			break;

		case Mission.TYPE_BLOW_UP:
			missionIcon.setTextureRegion(TextureCache.getRegion("icon_mission_tnt.png"));
			timerText.setText("0/" + (int) mission.getDuration());
			break;

		case Mission.TYPE_BABYSITTER:
			missionIcon.setTextureRegion(TextureCache.getRegion("icon_mission_racing.png"));
			// Distance missions convert the pixel duration into meters for display using
			// GameConstants.PIXELS_PER_METER.
			timerText.setText(mission.getDuration() / GameConstants.PIXELS_PER_METER + "m");
			break;

		case Mission.TYPE_DEAD_RACING:
			missionIcon.setTextureRegion(TextureCache.getRegion("icon_mission_racing.png"));
			timerText.setText(mission.getDuration() / GameConstants.PIXELS_PER_METER + "m");
			break;

		case Mission.TYPE_LUCKY_SE7EN:
			missionIcon.setTextureRegion(TextureCache.getRegion("icon_mission_collect.png"));
			timerText.setText("0/" + (int) mission.getDuration());
			break;

		default:
			break;
		}

		timerText.setVisible(true);
		// Positioned after setText so the new text height is used: 5 scaled pixels right of the
		// icon and vertically centred on it, shifted down 5 scaled pixels.
		timerText.setPosition(missionIcon.getX() + missionIcon.getWidth() + 5 * RGame.SCALE_FACTOR,
				missionIcon.getY() + missionIcon.getHeight() / 2 - timerText.getHeight()
						/ 2 + 5 * RGame.SCALE_FACTOR);

	}

	@Override
	public void onEvent(Object object) {
		// Null events and BoostItem events both forward onItemUsed(null) when a listener is set;
		// any other object is ignored.
		if (object == null) {
			if (listener != null) {
				listener.onItemUsed(null);
			}
		} else {
			if (object instanceof BoostItem) {
				if (listener != null) {
					listener.onItemUsed(null);
				}
			}
		}
	}

	@Override
	public void setTimerText(String text) {
		timerText.setText(text);
	}

	/**
	 * The HUD controls receive touches only after being registered with the scene here, including
	 * all four item slots.
	 */
	public void registerTouchAreas(Scene scene) {
		scene.registerTouchArea(radarArea);
		scene.registerTouchArea(attackButton);
		scene.registerTouchArea(fireButton);
		scene.registerTouchArea(weaponPanel);
		scene.registerTouchArea(pauseButton);
		for (int i = 0; i < weaponSlots.length; i++) {
			scene.registerTouchArea(weaponSlots[i]);
		}
	}

	public void setControlsEnabled(boolean b) {
		this.controlsEnabled = b;
	}

	/**
	 * Ignored while not interactive; when aiming, it presses a touch on the move pad's rim in the
	 * direction of angle, and when aiming stops it feeds the pad a far-off point built from the
	 * saved aim position.
	 */
	public void setAiming(boolean aiming, float angle) {
		if (interactive) {
			if (!aiming) {
				// Scaling the saved point by 1000 pushes it far outside the pad before updateTouch
				// is called.
				float x = savedX * 1000;
				float y = savedY * 1000;

				controlMoving = true;
				movePad.updateTouch(x, y, true, true);
				movePad.setScale(1f);
			} else {
				// The pad's local origin is converted to scene space so the injected touch matches
				// where the pad is drawn, even after the HUD moves with the camera.
				float[] co = movePad.convertLocalToSceneCoordinates(new float[] { 0, 0 });
				float centerX = co[0] + movePad.getWidth() * 0.5f;
				float centerY = co[1] + movePad.getHeight() * 0.5f;

				float x, y;
				if (aiming) {
					double sin = Math.sin(angle);
					// The point lies on the ellipse inscribed in the pad: an angle of 0 gives the
					// midpoint of its right edge, and pi / 2 the midpoint of its bottom edge.
					x = (float) (centerX + Math.cos(angle) * (movePad.getWidth() * 0.5f));
					y = (float) (centerY + sin * (movePad.getHeight() * 0.5f));
					savedX = x;
					savedY = y;
				} else {
					controlMoving = false;
					x = centerX + 1000;
					y = centerY + 1000;
				}

				ControllerMapManager.injectTouch(x, y, true, aiming ? KeyEvent.ACTION_DOWN
						: KeyEvent.ACTION_UP);
			}
		}
	}

	/**
	 * Update is re-enabled so the 0.75 s fade from opaque to clear can run; the listener takes
	 * over when the fade ends.
	 */
	public void showFadeOverlay() {
		
		fadeOverlay.setVisible(true);
		fadeOverlay.setIgnoreUpdate(false);
		fadeOverlay.setAlpha(1f);
		fadeOverlay.clearEntityModifiers();
		fadeOverlay.registerEntityModifier(new AlphaModifier(0.75f, 1f, 0f, new OverlayFadeListener(this),
				EaseQuadIn.getInstance()));
	}

	public void setWeaponSwitchEnabled(boolean b) {
		this.weaponSwitchEnabled = b;
	}

	/**
	 * Returns true when the key was handled; A, B, X and Y press the matching control by injecting
	 * a touch at its centre, with key down and key up mirrored as touch down and up.
	 */
	public boolean onKeyEvent(int keyCode, boolean keyDown) {
		RectangularShape d = null;
		boolean consumed = true;

		// Gamepad buttons are forwarded as touches on the matching on-screen control
		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_A:
			d = attackButton;
			break;

		case KeyEvent.KEYCODE_BUTTON_B:
			d = fireButton;
			break;

		case KeyEvent.KEYCODE_BUTTON_X:
			d = weaponSlots[selectedSlot];
			break;

		case KeyEvent.KEYCODE_BUTTON_Y:
			d = weaponPanel;
			break;

		case KeyEvent.KEYCODE_BUTTON_L1:
			// Shoulder buttons cycle slots on key down only and always report the key as consumed.
			if (keyDown) {
				cycleWeapon(-1);
			}
			return consumed;
			
		case KeyEvent.KEYCODE_BUTTON_R1:
			if (keyDown) {
				cycleWeapon(1);
			}
			return consumed;

		default:
			break;
		}

		if (d != null) {
			float[] co = d.convertLocalToSceneCoordinates(new float[] { 0, 0 });
			float centerX = co[0] + d.getWidth() * 0.5f;
			float centerY = co[1] + d.getHeight() * 0.5f;

			ControllerMapManager.injectTouch(centerX, centerY, true, keyDown ? KeyEvent.ACTION_DOWN
					: KeyEvent.ACTION_UP);
		} else {
			// Any other key is left for other handlers.
			consumed = false;
		}

		return consumed;
	}

	/**
	 * Unlike onEvent, this uses listener without a null check, so a listener is required
	 * here.
	 */
	public void resetFireControl() {
		// Saves quest progress, attaches one managed scene to another, asks the listener to pause,
		// then returns the fire button to tile 0 at normal scale.
		QuestManager.getInstance().saveProgress();
		SceneManager.getScene2(14).attachTo(SceneManager.getScene2(10), false, true, null);
		listener.onPauseRequest();
		fireButton.setCurrentTileIndex(0);
		fireButton.setScale(1f);
	}

	@Override
	public void showWarning() {
		// The warning fades after a 5 s hold over 1 s, matching the 6 s duration given to the
		// sprite.
		SoundManager.playSoundOnce(72);
		warningSprite.setDuration(6f);
		warningSprite.setVisible(true);
		warningSprite.setIgnoreUpdate(false);
		warningSprite.setAlpha(1f);
		warningSprite.clearEntityModifiers();
		warningSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(5f),
				new AlphaModifier(1f, 1f, 0f, new HidePanelListener(this))));
	}

	public void refresh() {
	}

	/**
	 * head true shows the arrow at the right edge facing normally, false at the left edge
	 * mirrored; either way it stays for 5 s and then fades over 0.5 s.
	 */
	public void showGo2(boolean head) {
		Logger.info("HUD:showGo() -- mHead = ", head);
		if (head) {
			goSprite.setX(RGame.CAMERA_WIDTH - goSprite.getWidth() - RGame.SCALE_FACTOR * 20);
			goSprite.setFlippedHorizontal(false);
		} else {
			goSprite.setX(RGame.SCALE_FACTOR * 20);
			goSprite.setFlippedHorizontal(true);
		}

		goSprite.setVisible(true);
		goSprite.setIgnoreUpdate(false);
		goSprite.setAlpha(1f);
		goSprite.clearEntityModifiers();
		goSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(5f),
				new AlphaModifier(0.5f, 1f, 0f, new HidePanelAltListener(this))));
	}

	/**
	 * state 0, 1 and 2 select the result image and sound; other values reuse the previous image.
	 * State 0 also hides the blood overlay.
	 */
	public void showResult(int state) {
		missionResultSprite.clearEntityModifiers();

		switch (state) {
		case 0:
			missionResultSprite.setTextureRegion(TextureCache.getRegion("t_mission_complete.png"));
			bloodOverlay.setVisible(false);
			SoundManager.playSoundOnce(14);
			break;

		case 1:
			missionResultSprite.setTextureRegion(TextureCache.getRegion("t_you_died.png"));
			SoundManager.playSoundOnce(50);
			break;

		case 2:
			missionResultSprite.setTextureRegion(TextureCache.getRegion("t_mission_failed.png"));
			SoundManager.playSoundOnce(50);
			break;

		default:
			break;
		}

		GameUtils.centerInRect(missionResultSprite, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT);

		float posY = missionResultSprite.getY();

		missionResultSprite.setVisible(true);
		missionResultSprite.setAlpha(0f);
		// The sprite starts three quarters of its height below its centred position and slides up
		// over 0.5 s with an overshoot while fading in over 0.75 s; a 100 pixel tall sprite starts
		// 75 pixels low.
		missionResultSprite.setY(posY + missionResultSprite.getHeight() * 0.75f);
		missionResultSprite.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.75f, 0f, 1f), new MoveYModifier(0.5f,
						missionResultSprite.getY(), posY, EaseBackOut.getInstance())));
	}

	public void setInteractive(boolean b) {
		this.interactive = b;
	}

	/**
	 * Steps selectedSlot by direction until it lands on a visible, ready slot; c counts
	 * wrap-arounds, and after the second wrap the search stops without selecting anything.
	 */
	public void cycleWeapon(int direction) {
		if (interactive && weaponSwitchEnabled) {
			int c = 0;
			BoostSlot2 tmp;
			while (true) {
				// Example with four slots, slot 1 selected and direction 1: it tries 2, 3, wraps
				// to 0 (c = 1), tries 1, 2, 3, wraps again (c = 2) and returns.
				if (c == 2)
					return;
	
				selectedSlot += direction;
	
				if (selectedSlot < 0) {
					selectedSlot = weaponSlots.length - 1;
					c++;
				}
	
				if (selectedSlot >= weaponSlots.length) {
					selectedSlot = 0;
					c++;
				}
				tmp = weaponSlots[selectedSlot];
	
				if (tmp.isVisible() && tmp.isReady()) {
					selectWeapon(selectedSlot);
					break;
				}
			}
		}
	}

	/**
	 * Hides the warning and arrow, resets control scales, zooms the whole HUD to 2x around the
	 * screen centre and disables interaction before scheduling the timed exit steps.
	 */
	public void playExitAnimation() {
		warningSprite.setVisible(false);
		warningSprite.setIgnoreUpdate(true);

		goSprite.clearEntityModifiers();
		goSprite.setVisible(false);
		goSprite.setIgnoreUpdate(true);

		attackButton.setScale(1f);
		fireButton.setScale(1f);
		movePad.setScale(1f);

		this.setScaleCenter(RGame.CAMERA_WIDTH * 0.5f, RGame.CAMERA_HEIGHT * 0.5f);
		this.setScale(2f);

		readySprite.setVisible(false);
		readySprite.setAlpha(0f);

		interactive = false;

		// The exit delay is 0.9 s when the player is dead, otherwise 0. A tutorial run always
		// uses 0.6 s. With 0.9 s, ExitEndListener fires at 0.9 s, the zoom back from 2x to 1x runs
		// from 1.15 s to 1.9 s, and ExitDelayListener fires at 1.8 s.
		float delay = GameContext.getInstance().getGame().getPlayer().getState() == ActorState.DEAD ? 0.9f : 0f;
		if (!GameData.getInstance().isTutorialOver()) {
			delay = 0.6f;
		}
		// Sends a fixed exit direction with zero length through the listener.
		listener.onTouchMove(GameConstants.EXIT_ANGLE, 0);

		// Cleared first so earlier modifiers on the HUD cannot run alongside the exit timeline.
		this.clearEntityModifiers();
		this.registerEntityModifier(new DelayModifier(0.9f + delay, new ExitDelayListener(this)));
		this.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f + delay),
				new ScaleModifier(0.75f, 2f, 1f, new ExitScaleListener(this), EaseQuartIn.getInstance())));
		this.registerEntityModifier(new DelayModifier(delay, new ExitEndListener(this)));
	}

	@Override
	public void reset() {
		// Brings every control back to its starting state for a new round; the order matters
		// because the slot binding loop fills slots from index 0 and the tail loop clears the
		// rest.
		selectWeapon(0);
		pauseButton.setClickable(true);

		healthBar.resetValue();

		HandPool handPool = HandPool.getInstance();

		controlsEnabled = true;
		interactive = true;
		weaponSwitchEnabled = true;

		fadeOverlay.setVisible(false);
		fadeOverlay.setIgnoreUpdate(true);

		Gun gun = GameData.getInstance().getGunData().getCurrentGun();

		// A running tutorial restarts at step 0 with all previous hints hidden and every step hint
		// armed again.
		if (!GameData.getInstance().isTutorialOver()) {
			GameData.getInstance().setTutorialStep(0);
			HandPool.getInstance().hideAll();
			showFireControl1 = false;
			pendingIntro = false;
			showRaceHint = true;
			showZombieHint = true;
			showTimerHint = true;
			showWeaponHint = true;
			showFinalHint = true;
			showMoveHint = true;
		}

		if (gun != null) {
			weaponPanel.setGun(gun);
			weaponPanel.updateGun(gun);
			Logger.info("HUD::reset() - pGun.getType() = ", gun.getType());
			Logger.info("HUD::reset() - mShowFireControl1 = ", showFireControl1);
			Logger.info("HUD::reset() - mShowFireControl2 = ", showFireControl2);
			Logger.info("HUD::reset() - mShowFireControl3 = ", showFireControl3);
			// The fire-control hints are created hidden and bouncing, to be revealed later and
			// dismissed by updateWeapon.
			if (showFireControl2) {
				RegionSprite hint = HandPool.getInstance().show("t_16.png", this);
				hint.setPosition(
						fireButton.getX() + fireButton.getWidth() - hint.getWidth() - RGame.SCALE_FACTOR * 10,
						DeviceUtils.isTvModeOverride() ? RGame.CAMERA_HEIGHT - (RGame.SCALE_FACTOR * 50)
								- hint.getHeight() : fireButton.getY() - hint.getHeight());
				HandPool.bounceY(hint);
				hint.setVisible(false);
			}

			if (showFireControl3) {
				RegionSprite hint = HandPool.getInstance().show("t_17.png", this);
				hint.setPosition(
						fireButton.getX() + fireButton.getWidth() - hint.getWidth() - RGame.SCALE_FACTOR * 10,
						DeviceUtils.isTvModeOverride() ? RGame.CAMERA_HEIGHT - (RGame.SCALE_FACTOR * 50)
								- hint.getHeight() : fireButton.getY() - hint.getHeight());
				HandPool.bounceY(hint);
				hint.setVisible(false);
			}
		}

		CharacterSlot[] slots = GameData.getInstance().getCharData().getSlots();
		int index = 0;

		// Compacts saved slots into the HUD row: empty entries are skipped, entries with count 0
		// or less are removed from the character data, and the rest fill HUD slots from 0 upward.
		// For saved slots A with 2, null, B with 0, C with 1, HUD slot 0 gets A, slot 1 gets C,
		// and B is removed.
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				if (slots[i].getCount() <= 0) {
					GameData.getInstance().getCharData().removeSlot(i);
				} else {
					weaponSlots[index].bind(slots[i]);
					weaponSlots[index].setType(slots[i].getType());
					index++;
				}
			}
		}

		// These three hint flags are reloaded from the data store on every reset, defaulting to
		// shown.
		showChangeGunHint = GameData.getInstance().getDataStore().getBoolean("SHOW_CHANGE_GUN", true);
		showAmmoHint = GameData.getInstance().getDataStore().getBoolean("HOW_TO_USE_AMMO", true);
		showMedKitHint = GameData.getInstance().getDataStore().getBoolean("HOW_TO_USE_MED_KIT", true);

		if (showMoveHint) {
			RegionSprite hint = handPool.show("t_7.png", this);
			hint.setPosition(movePad.getX() + 30 * RGame.SCALE_FACTOR,
					DeviceUtils.isTvModeOverride() ? RGame.CAMERA_HEIGHT - (RGame.SCALE_FACTOR * 50)
							- hint.getHeight() : movePad.getY() - hint.getHeight());
			HandPool.bounceY(hint);
			hint.setVisible(false);
		}

		if (showChangeGunHint) {
			GunData gunData = GameData.getInstance().getGunData();
			// Counts how many of guns 0, 1 and 2 are owned; the change-gun hint is prepared only
			// when at least two are owned.
			int gunOwn = (!gunData.isOwned(0) == true ? 0 : 1)
					+ (!gunData.isOwned(1) == true ? 0 : 1)
					+ (!gunData.isOwned(2) == true ? 0 : 1);

			if (gunOwn > 1) {
				RegionSprite hint = handPool.show("t_11.png", this);

				hint.setPosition(weaponPanel.getX() + weaponPanel.getWidth() - hint.getWidth()
						- RGame.SCALE_FACTOR * 10, weaponPanel.getY() + weaponPanel.getHeight()
						+ 5 * RGame.SCALE_FACTOR);
				HandPool.bounceY(hint);
				hint.setVisible(false);
			}
		}

		// HUD slots past the last bound item are cleared to no item and type -1.
		for (int i = index; i < weaponSlots.length; i++) {
			weaponSlots[i].bind(null);
			weaponSlots[i].setType(-1);
		}

		coinIcon.clearEntityModifiers();
		coinIcon.setScale(1f);
		this.clearEntityModifiers();
		Camera camera = RGame.getContext().getCamera();
		// Moves the HUD so its top-left corner matches the camera view's top-left, keeping it
		// fixed on screen over the world.
		this.setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		
		bloodOverlay.clearEntityModifiers();
		bloodOverlay.setVisible(false);
		bloodOverlay.setAlpha(0f);

		missionResultSprite.clearEntityModifiers();
		missionResultSprite.setVisible(false);

		// Removes any splatter effects left from the previous round.
		EffectSpawner.getInstance().clearAll();
	}
}
