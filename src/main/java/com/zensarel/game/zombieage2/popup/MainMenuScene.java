package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.LoadStep;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.Enemy;
import com.zensarel.game.zombieage2.actor.OldManData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.hud.Hud;
import com.zensarel.game.zombieage2.map.Layer;
import com.zensarel.game.zombieage2.map.Map;
import com.zensarel.game.zombieage2.map.MapLoader;
import com.zensarel.game.zombieage2.map.VisibleObject;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.pool.LayoutFactory;
import com.zensarel.game.zombieage2.pool.ProgressNotifier;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.pool.ShellPool;
import com.zensarel.game.zombieage2.pool.SpritePoolManager;
import com.zensarel.game.zombieage2.pool.ZombiePiecePool;
import com.zensarel.game.zombieage2.quest.UseBoostQuest;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.session.SlotProvider;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.view.ProgressTracker;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The play scene (id 10): the map, the hero, the zombies and the HUD. It loads the chosen mission,
 * runs its mode while running, lets the camera follow the hero, pauses into scene 14 and ends on
 * the result scenes 15 and 16.
 */
public class MainMenuScene extends BaseScene implements Hud.HudListener, GameData.LevelListener {
	/** Seconds of the intro (fade and READY) before play starts. */
	private static final float INTRO_TIME = 1.5f;

	boolean running;
	float elapsed;
	LoadStep loadStep = new LoadGameListener(this);
	boolean leveledUp;
	GameData missionController;
	Enemy characterManager;
	OldManData produceManager;

	private Hud hud;
	private SlotProvider slot;
	private Entity background, actors;
	private Sprite[] ground;
	private final MapLoader mapLoader = new MapLoader();
	private float scrollLimit;
	private int shownHealth;

	public MainMenuScene() {
		super(10);
	}

	/**
	 * Builds the layers, the hero, the pools and the HUD the first time a mission starts.
	 */
	private void build() {
		background = new Entity();
		actors = new Entity();
		attachChild(background);
		attachChild(actors);
		CameraCenteredEntity fx = new CameraCenteredEntity(this);
		attachChild(fx);
		SpritePool sprites = new SpritePool(actors, TextureCache.getRegion("hand21.png"), RGame.vbo);
		characterManager = new Enemy(sprites, actors);
		produceManager = new OldManData(sprites);
		actors.attachChild(produceManager);
		ResourceReset.create(sprites);
		ShellPool.create(actors, TextureCache.getRegion("pistol.png"));
		ZombiePiecePool.create(actors);
		LayoutFactory.create(actors);
		// The hero's smoke puff (gun switch, item use) and the level-up animation; the first start
		// loads them for the tutorial.
		DataCache.load(RGame.getContext(), "gfx/game/smoke2.json");
		DataCache.load(RGame.getContext(), "gfx/game/levelup.json");
		hud = new Hud(this, fx);
		hud.registerTouchAreas(this);
		ProgressNotifier.create(fx);
	}

	/**
	 * Scene 26 is up after the ready scene: load the current mission.
	 */
	public void onGameStarted() {
		RGame.getContext().runOnUiThread(new StartTaskRunnable(this));
	}

	/**
	 * Loads the (tutorial) mission again.
	 */
	public void refresh() {
		onGameStarted();
	}

	public void replay() {
		onGameStarted();
	}

	void onLoadStarted() {
		running = false;
	}

	/**
	 * Sets the field up for the mission and plays the intro; play starts when it ends.
	 */
	void startMission(Mission pMission, SlotProvider pSlot) {
		if (hud == null) {
			build();
		}
		GameContext.getInstance().setGame(this);
		slot = pSlot;
		missionController = GameData.getInstance();
		running = false;
		elapsed = 0;
		ResourceReset.getInstance().freeAll();
		ShellPool.getInstance().freeAll2();
		ZombiePiecePool.getInstance().freeAll3();
		LayoutFactory.getInstance().reset();
		clearEntityModifiers();

		missionController.setListener(hud);
		missionController.setLevelListener(this);
		missionController.resetLevelState();
		missionController.onMissionStart(pMission);

		Camera camera = RGame.getContext().getCamera();
		camera.setCenter(RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_HALF_HEIGHT);
		scrollLimit = Float.MAX_VALUE;
		loadMap(pMission);
		characterManager.spawn(150 * RGame.SCALE_FACTOR, (ActorDefaults.TOP + ActorDefaults.BOTTOM) * 0.5f);
		characterManager.setIgnoreUpdate(true);

		hud.reset();
		if (!missionController.isTutorialOver()) {
			HandPool.getInstance().getSprite("t_7.png").setVisible(true);
		}
		hud.setMission(pMission);
		shownHealth = characterManager.getHealth();
		hud.setHealth(shownHealth, characterManager.getMaxHealth(), false);
		pSlot.setTarget(this);
		pSlot.reset();
		hud.showFadeOverlay();
		registerEntityModifier(new DelayModifier(INTRO_TIME, new ResetModifierListener(this,
				missionController.getGunData().getCurrentSlot())));
	}

	/**
	 * The map of the mission's chapter: its ground repeats along the road, its props stand where
	 * the file puts them.
	 */
	private void loadMap(Mission pMission) {
		background.detachChildren();
		Map map = mapLoader.loadMap("map/map" + pMission.getChapter() + ".json");
		ITextureRegion groundRegion = TextureCache.getRegion(map == null ? "bg.png" : map.getImage());
		// The ground fills the view's height; enough tiles to cover its width, and one more.
		float tileWidth = groundRegion.getWidth() * RGame.CAMERA_HEIGHT / groundRegion.getHeight();
		ground = new Sprite[(int) Math.ceil(RGame.CAMERA_WIDTH / tileWidth) + 1];
		for (int i = 0; i < ground.length; i++) {
			ground[i] = new Sprite(0, 0, tileWidth, RGame.CAMERA_HEIGHT, groundRegion, RGame.vbo);
			background.attachChild(ground[i]);
		}
		if (map != null) {
			for (Layer<VisibleObject> layer : map.getLayers()) {
				for (VisibleObject o : layer.getObjects()) {
					Sprite prop = new Sprite(o.getX() * map.getScale(), o.getY() * map.getScale(),
							TextureCache.getRegion(map.getImageList().get(o.getId())), RGame.vbo);
					prop.setScale(o.getScaleX(), o.getScaleY());
					background.attachChild(prop);
				}
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!running || hasChildScene()) {
			return;
		}
		elapsed += pSecondsElapsed;
		missionController.updateTimers(pSecondsElapsed);
		if (!slot.isFinished()) {
			if (characterManager.isDead() && slot.getState() < 4) {
				slot.triggerEnd();
			}
			if (slot.getState() < 3) {
				slot.advanceTime(pSecondsElapsed);
				if (slot.update() == 3) {
					slot.setState(3);
				}
			} else {
				slot.checkReached(pSecondsElapsed);
			}
		}
		int health = characterManager.getHealth();
		if (health != shownHealth) {
			hud.setHealth(health, characterManager.getMaxHealth(), health < shownHealth);
			shownHealth = health;
		}
		followHero();
		if (!missionController.isTutorialOver()) {
			coach();
		}
	}

	/**
	 * The tutorial steps the HUD does not advance itself: 4 ends when the hero has run two screens,
	 * 7 when the helicopter is called.
	 */
	private void coach() {
		int step = missionController.getTutorialStep();
		if (step == 4 && characterManager.getX() > RGame.CAMERA_WIDTH * 2) {
			missionController.setTutorialStep(5);
		} else if (step == 7 && slot.getState() >= 3) {
			missionController.setTutorialStep(8);
		}
	}

	/**
	 * Keeps the hero in the middle of the view, between the start of the road and the scroll
	 * limit, and the ground under the view.
	 */
	private void followHero() {
		Camera camera = RGame.getContext().getCamera();
		float x = Math.max(RGame.CAMERA_HALF_WIDTH, Math.min(characterManager.getX(), scrollLimit - RGame.CAMERA_HALF_WIDTH));
		camera.setCenter(x, RGame.CAMERA_HALF_HEIGHT);
		float w = ground[0].getWidth();
		float left = (float) Math.floor(camera.getXMin() / w) * w;
		for (int i = 0; i < ground.length; i++) {
			ground[i].setX(left + i * w);
		}
	}

	public Hud getHud() {
		return hud;
	}

	/**
	 * The HUD takes the gamepad's keys and stick.
	 */
	public Hud getInput() {
		return hud;
	}

	/**
	 * The grandpa of the Babysitter missions.
	 */
	public OldManData getOldMan() {
		return produceManager;
	}

	public Enemy getPlayer() {
		return characterManager;
	}

	public float getCameraX() {
		return RGame.getContext().getCamera().getCenterX();
	}

	public void setScrollLimit(float pLimit) {
		scrollLimit = pLimit;
	}

	public void setControlsEnabled(boolean pEnabled) {
		hud.setControlsEnabled(pEnabled);
		characterManager.setFiring(false);
	}

	public void setHudEnabled(boolean pEnabled) {
		hud.setInteractive(pEnabled);
	}

	/**
	 * The mode is over: the HUD shows the result, then the result scene follows. Back on the map, a
	 * special deal may be rolled again.
	 */
	public void onModeFinished(SlotProvider pSlot) {
		SpecialDealDialog.bumpRevision();
		characterManager.setFiring(false);
		hud.showResult(characterManager.isDead() ? 1 : pSlot.isFailed() ? 2 : 0);
		hud.playExitAnimation();
	}

	/**
	 * The next scene (map, title, ready) is laid out at the origin: the camera leaves the road.
	 */
	@Override
	public void onHidden() {
		RGame.getContext().getCamera().setCenter(RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_HALF_HEIGHT);
	}

	/**
	 * Back, the pause button or a lost focus pause a running mission.
	 */
	@Override
	public void back() {
		if (running) {
			resetFireControl();
		}
	}

	@Override
	public void onTouchMove(float pAngle, float pLength) {
		characterManager.setMove(pAngle, pLength);
	}

	/**
	 * Uses one of the item; the "use item" task counts it.
	 */
	@Override
	public void onItemUsed(CharacterSlot pItem) {
		if (pItem == null || characterManager.isDead()) {
			return;
		}
		characterManager.useItem(pItem);
		pItem.addAmount(-1, true);
		hud.setSlotItem(pItem, false);
		hud.updateWeapon(characterManager.getGun());
		QuestManager.getInstance().addProgress(UseBoostQuest.class, pItem.getId());
		ProgressTracker tracker = slot.getTracker(ProgressTracker.TYPE_2);
		if (tracker != null && tracker.getTarget() == pItem.getId()) {
			tracker.complete();
		}
	}

	/**
	 * A level reached in play: the level-up animation plays on the hero; the dialog follows on the
	 * result screen.
	 */
	@Override
	public void onLevelUp(int pLevel) {
		onLevelChanged(pLevel);
		AnimatedGroup levelUp = SpritePoolManager.getInstance().obtainGroup("gfx/game/levelup.json", actors);
		levelUp.setPosition(characterManager.getX(), characterManager.getY() - 60 * RGame.SCALE_FACTOR);
		levelUp.playWithListener(levelUp.data.animations[0].name, 0, 0, new LevelUpEndListener());
	}

	@Override
	public void onLevelChanged(int pLevel) {
		leveledUp = true;
	}

	/**
	 * The hero is out of the scene: the mode stops.
	 */
	@Override
	public void playExitAnimation() {
		running = false;
	}

	/**
	 * The HUD's exit is over: the result scene comes after a short pause.
	 */
	@Override
	public void onEnd() {
		registerEntityModifier(new DelayModifier(0.5f, characterManager.isDead() || slot.isFailed() ? new ShowDialogListener(this)
				: new TaskUpdateListener(this, slot)));
	}

	@Override
	public void onPauseRequest() {
		characterManager.setFiring(false);
		characterManager.setMove(0, 0);
	}

	@Override
	public Gun getCurrentGun() {
		return characterManager.getGun();
	}

	@Override
	public void resetFireControl() {
		hud.resetFireControl();
	}
}
