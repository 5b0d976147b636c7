package com.zensarel.game.zombieage2.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.animation.AnimationData;
import com.zensarel.game.zombieage2.animation.Shell;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.GunData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.data.item.CharacterSlot;
import com.zensarel.game.zombieage2.hud.HealthBar;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.pool.ShellPool;
import com.zensarel.game.zombieage2.pool.SpritePoolManager;
import com.zensarel.game.zombieage2.quest.BreakIceBlockQuest;
import com.zensarel.game.zombieage2.quest.BurnQuest;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.utils.SessionStats;
import com.zensarel.game.zombieage2.wave.Prop;
import com.zensarel.game.zombieage2.wave.WaveSpawner;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;

/**
 * The hero, built from gfx/game/mc.json (parts BODY, FOOT, HAND_LEFT, HAND_RIGHT): walks, fires the
 * current gun, swings in melee, switches guns, uses boost items, takes bites and dies.
 */
public class Enemy extends Unit {
	public static final float TAG_OFFSET_X = 20 * RGame.SCALE_FACTOR;
	public static final float TAG_OFFSET_Y = 110 * RGame.SCALE_FACTOR;
	/** Sounds of the gun types 0..12. */
	private static final int[] MELEE_SOUNDS = { 30, 49, 59, 62 };
	private static final int[] GUN_SOUNDS = { 1, 2, 3, 4, 5, 31, 53, 6, 55, 28, 29, 26, 27 };

	Animator bodyAnim, armsAnim, headAnim, movement;
	boolean attacking, dead, alerted, stunned, frozen, queued, cancelled, collecting, reloading, moving, dualWield;
	int phase;
	float baseDamage, damageScale = 1, critScale = 1;
	Weapon definition, pickup;
	HealthBar healthBar;
	Sprite nameTag, bodySprite;
	Array<AnimatedGroup> effects = new Array<AnimatedGroup>();

	private CharacterData character;
	private boolean firing;
	private float fireTimer;
	/** Seconds left of each boost item, by item id. */
	private final float[] boostTime = new float[10];

	/**
	 * A part of the hero drawn in a given order.
	 */
	static class Part {
		private final int order;

		Part(int pOrder) {
			order = pOrder;
		}

		int getOrder() {
			return order;
		}
	}

	/**
	 * The gun as the hero holds it: its clip in mc.json and its sprite.
	 */
	static class Weapon {
		final Gun gun;

		Weapon(Gun pGun) {
			gun = pGun;
		}

		/** The gun id; 25 (the Bazooka) shows its rocket sprite w22_1 while loaded. */
		int getType() {
			return gun.getId();
		}

		int getAmmo() {
			return gun.isInfiniteAmmo() ? 1 : gun.getAmmo();
		}

		/** Dual guns (ids 6 and 11) hold one in each hand. */
		String getDefaultAnim() {
			return gun.getId() == 6 || gun.getId() == 11 ? "idle2" : "idle";
		}

		String getSpriteName() {
			return "w1";
		}

		String getRegionName() {
			return "w" + (gun.getId() + 1) + ".png";
		}
	}

	public Enemy(SpritePool pPool, IEntity pLayer) {
		super(pPool);
		loadAnimationSet((AnimationData) DataCache.get("gfx/game/mc.json"), null);
		bodyAnim = getAnimator("BODY");
		movement = getAnimator("FOOT");
		armsAnim = getAnimator("HAND_LEFT");
		headAnim = getAnimator("HAND_RIGHT");
		bodySprite = getSpriteByName("shadow");
		healthBar = new HealthBar(0, 0, TextureCache.getRegion("hp2.png"), TextureCache.getRegion("hp1.png"), RGame.vbo);
		nameTag = new FollowSprite(this, 0, 0, TextureCache.getRegion("coin_icon.png"), RGame.vbo);
		nameTag.setVisible(false);
		pLayer.attachChild(nameTag);
		pLayer.attachChild(this);
	}

	/**
	 * Puts the hero at the start of a mission with the selected character's health and the
	 * current gun.
	 */
	public void spawn(float pX, float pY) {
		character = CharacterData.ALL[GameData.getInstance().getSelectedSkin()];
		maxHealth = health = getCharacter().getHP();
		baseDamage = character.getMelee();
		damageScale = 1 + character.getFactorDamage() / 100f;
		speed = ActorDefaults.HERO_SPEED * (1 + character.getSpeed() / 100f);
		state = ActorState.IDLE;
		stunned = frozen = queued = cancelled = collecting = reloading = firing = false;
		phase = 0;
		fireTimer = 0;
		java.util.Arrays.fill(boostTime, 0);
		setVisible(true);
		setAlpha(1f);
		setPosition(pX, pY);
		setFlippedHorizontal(false);
		HeroAnimation.showOnly(this, "mc", "mc" + (character.getId() + 1));
		selectGun(GameData.getInstance().getGunData().getCurrentGun());
		// A hero who died in the last run gets up: the first idle pass clears his flags.
		movement.play("idle", true, 0, new ClearFlagsListener(this));
		// The hero stands for one idle pass, then takes his gun's stance.
		bodyAnim.play("idle", 0, new StartMoveListener(this));
	}

	/**
	 * The intro is over: the hero takes the gun of pGunSlot and gets the controls.
	 */
	public void start(int pGunSlot) {
		GameData.getInstance().getGunData().setCurrentSlot(pGunSlot);
		selectGun(GameData.getInstance().getGunData().getCurrentGun());
		setIgnoreUpdate(false);
	}

	/**
	 * The hero's character at the player's level; its old level is the one he had before.
	 */
	public CharacterData getCharacter() {
		int level = GameData.getInstance().getLevel();
		if (character.getLevel() != level) {
			character.setLevel(level);
		}
		return character;
	}

	/**
	 * Walks along pAngle (radians) at pLength (0..1) of full speed; 0 stops.
	 */
	public void setMove(float pAngle, float pLength) {
		if (dead || stunned) {
			return;
		}
		float s = speed * (boostTime[2] > 0 ? 1.5f : 1f) * pLength;
		setVelocity(MathUtils.cos(pAngle) * s, MathUtils.sin(pAngle) * s);
		if (pLength > 0 && Math.abs(MathUtils.cos(pAngle)) > 0.01f) {
			setFlippedHorizontal(MathUtils.cos(pAngle) < 0);
		}
		refreshState();
	}

	public void setFiring(boolean pFiring) {
		firing = pFiring;
	}

	public Gun getGun() {
		return definition.gun;
	}

	/**
	 * Takes the gun in hand; the switch sound plays.
	 */
	public void selectGun(Gun pGun) {
		definition = new Weapon(pGun);
		HeroAnimation.showOnly(this, "w", "w" + (pGun.getId() + 1));
		pickup = definition;
		dualWield = pGun.getId() == 6 || pGun.getId() == 11;
		armsAnim.play(definition.getDefaultAnim(), -1);
		headAnim.play(definition.getDefaultAnim(), -1);
	}

	/**
	 * Takes the gun of the next equipped slot.
	 */
	public void nextGun() {
		GunData gunData = GameData.getInstance().getGunData();
		int slot = gunData.getCurrentSlot();
		for (int i = 1; i <= GunData.SLOT_COUNT; i++) {
			int s = (slot + i) % GunData.SLOT_COUNT;
			if (gunData.getSlots()[s] != null) {
				gunData.setCurrentSlot(s);
				break;
			}
		}
		SoundManager.playSoundOnce(16);
		selectGun(gunData.getCurrentGun());
		// He takes the gun in a puff of smoke, standing still meanwhile.
		collecting = stunned = true;
		setVelocity(0, 0);
		healthBar.setActive(false);
		healthBar.setDisplayed(false);
		AnimatedGroup puff = obtainEffect();
		puff.playWithListener(puff.data.animations[0].name, 0, 0, new PickupListener(this));
	}

	/**
	 * A puff of smoke on the hero, ready to play.
	 */
	private AnimatedGroup obtainEffect() {
		AnimatedGroup puff = SpritePoolManager.getInstance().obtainGroup("gfx/game/smoke2.json", getParent());
		puff.setPosition(getX(), getY() - 60 * RGame.SCALE_FACTOR);
		return puff;
	}

	/**
	 * Chooses the clips from the flags and the velocity.
	 */
	void refreshState() {
		if (dead) {
			return;
		}
		boolean walking = getVelocityX() != 0 || getVelocityY() != 0;
		state = attacking ? ActorState.ATTACK : walking ? ActorState.WALK : ActorState.IDLE;
		String clip = walking ? "walk" : "idle";
		movement.play(clip, -1);
		bodyAnim.play(clip, -1);
		if (!attacking) {
			String arms = dualWield ? clip + "2" : clip;
			armsAnim.play(arms, -1);
			headAnim.play(arms, -1);
		}
	}

	/**
	 * Runs a melee swing that was asked for during another action.
	 */
	void advance() {
		queued = false;
		melee();
	}

	void endAction() {
		attacking = false;
		refreshState();
	}

	void stopMovement() {
		setVelocity(0, 0);
	}

	/**
	 * Swings at the zombies in reach; the blow lands at frame 6 of the melee clip.
	 */
	public void melee() {
		if (dead || stunned) {
			return;
		}
		if (attacking) {
			queued = true;
			return;
		}
		attacking = true;
		state = ActorState.ATTACK;
		critScale = MathUtils.randomBoolean(0.2f) ? 2 : 1;
		SoundManager.playSoundOnce(MELEE_SOUNDS[MathUtils.random(3)]);
		armsAnim.play("melee", true, 0, new ThresholdListener(this));
	}

	/**
	 * Hits every zombie in front within reach.
	 */
	void applyDamage(int pDamage) {
		int damage = boostTime[3] > 0 ? pDamage * 2 : pDamage;
		// Backwards, as a zombie killed leaves the list.
		for (int i = ResourceReset.getInstance().getZombies().size - 1; i >= 0; i--) {
			ZombieEntity z = ResourceReset.getInstance().getZombies().get(i);
			if (!z.isDead() && inFront(z, ActorDefaults.REACH)) {
				z.hit(damage, true);
			}
		}
		for (Prop p : WaveSpawner.getProps()) {
			if (p.isTarget() && inFront(p, ActorDefaults.REACH)) {
				p.hit(damage);
			}
		}
	}

	private boolean inFront(Unit pUnit, float pRange) {
		float dx = pUnit.getX() - getX();
		return Math.abs(pUnit.getY() - getY()) < ActorDefaults.LANE && (isFacingRight() ? dx >= 0 : dx <= 0)
				&& Math.abs(dx) <= pRange;
	}

	/**
	 * Fires one shot of the current gun at the nearest zombie in the lane ahead. An empty gun
	 * does not fire.
	 */
	private void shoot() {
		Gun gun = definition.gun;
		if (!gun.isInfiniteAmmo() && gun.getAmmo() <= 0) {
			SoundManager.playSoundOnce(18);
			fireTimer = 0.5f;
			return;
		}
		if (!gun.isInfiniteAmmo()) {
			gun.setAmmo(gun.getAmmo() - 1);
		}
		fireTimer = gun.getFireDelay();
		attacking = true;
		SoundManager.playSoundOnce(GUN_SOUNDS[gun.getType()]);
		// The Flash Bomb (type 5) is thrown: no casing flies.
		if (gun.getType() == 5) {
			armsAnim.play("attack", true, 0, new ActionEndListener(this));
		} else {
			armsAnim.play("fire", true, 0, new AttackEndListener(this));
			ejectShell(gun.getType());
		}
		SoundManager.playSoundOnce(MathUtils.random(40, 41));
		Unit target = null;
		for (ZombieEntity z : ResourceReset.getInstance().getZombies()) {
			if (!z.isDead() && inFront(z, RGame.CAMERA_WIDTH)
					&& (target == null || Math.abs(z.getX() - getX()) < Math.abs(target.getX() - getX()))) {
				target = z;
			}
		}
		for (Prop p : WaveSpawner.getProps()) {
			if (p.isTarget() && inFront(p, RGame.CAMERA_WIDTH)
					&& (target == null || Math.abs(p.getX() - getX()) < Math.abs(target.getX() - getX()))) {
				target = p;
			}
		}
		if (target != null) {
			// The shot flies at the hero's height: a zombie whose head is there takes a headshot.
			if (target instanceof ZombieEntity
					&& ((ZombieEntity) target).getSpriteByName("z1_head1").contains(target.getX(), getY())) {
				SessionStats.addHeadshot();
			}
			int damage = (int) (gun.getDamage() * damageScale * (boostTime[3] > 0 ? 2 : 1));
			target.hit(damage);
			// The Flamethrower burns its kills, the Cryo freezes them.
			if (target instanceof ZombieEntity && target.isDead() && (gun.getId() == 22 || gun.getId() == 13)) {
				QuestManager.getInstance().addProgress(gun.getId() == 22 ? BurnQuest.class : BreakIceBlockQuest.class, 1);
			}
		}
		GameContext.getInstance().getGame().getHud().updateWeapon(gun);
	}

	private void ejectShell(int pGunType) {
		ShellPool shells = ShellPool.getInstance();
		final Shell shell = shells.obtainShell(pGunType);
		float dir = isFacingRight() ? -1 : 1;
		shell.setPosition(getX(), getY() - 60 * RGame.SCALE_FACTOR);
		shell.registerEntityModifier(new MoveModifier(0.4f, shell.getX(), shell.getX() + dir * 40 * RGame.SCALE_FACTOR,
				shell.getY(), getY(), new ShellReleaseListener(shell)));
	}

	/**
	 * Applies a boost item; timed ones run for the item's effect time.
	 */
	public void useItem(CharacterSlot pItem) {
		int id = pItem.getId();
		boostTime[id] = pItem.getEffectTime();
		AnimatedGroup puff = obtainEffect();
		effects.add(puff);
		puff.playWithListener(puff.data.animations[0].name, 0, 0, new RemoveItemListener(this, puff));
		Gun gun = definition.gun;
		switch (id) {
		case 0:
			SoundManager.playSoundOnce(35);
			break;
		case 1:
			health = maxHealth;
			SoundManager.playSoundOnce(33);
			break;
		case 2:
			SoundManager.playSoundOnce(36);
			break;
		case 4:
			GameData.getInstance().setKillMultiplier(2);
			break;
		case 6:
			for (int i = ResourceReset.getInstance().getZombies().size - 1; i >= 0; i--) {
				ZombieEntity z = ResourceReset.getInstance().getZombies().get(i);
				if (!z.isDead() && Math.abs(z.getX() - getX()) < RGame.CAMERA_WIDTH) {
					z.hit(100, false);
				}
			}
			break;
		case 7:
			stunned = true;
			setVelocity(0, 0);
			SoundManager.playSoundOnce(38);
			healthBar.setActive(false);
			bodyAnim.play("transform", 0, new HitReactionListener(this));
			break;
		case 8:
			gun.setAmmo(gun.getAmmo() + gun.getMaxAmmo() / 2);
			reload();
			break;
		case 9:
			gun.setAmmo(gun.getAmmo() + gun.getMaxAmmo() / 4);
			reload();
			break;
		default:
			break;
		}
	}

	private void reload() {
		reloading = true;
		SoundManager.playSoundOnce(58);
		armsAnim.play("reload", true, 0, new ResetAnimListener(this));
	}

	/**
	 * A bite of pDamage; Body Armor and the Iron Suit keep the hero from harm.
	 */
	@Override
	public void hit(int pDamage) {
		if (dead || boostTime[5] > 0 || boostTime[7] > 0) {
			return;
		}
		health = Math.max(0, health - pDamage * 100 / (100 + character.getArmor()));
		if (health == 0) {
			dead = true;
			state = ActorState.DEAD;
			firing = false;
			setVelocity(0, 0);
			SoundManager.playSoundOnce(44);
			bodyAnim.play("die", 0);
			bodySprite.registerEntityModifier(new ScaleModifier(0.3f, 1f, 1.2f, 1f, 1f, new ScaleBounceListener(this)));
		} else {
			SoundManager.playSoundOnce(MathUtils.randomBoolean() ? 46 : 68);
			bodyAnim.play("hurt", true, 0, dualWield ? new IdleWalkAnimListener(this) : new IdleWalkAnimListenerSimple(this));
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = 0; i < boostTime.length; i++) {
			if (boostTime[i] > 0) {
				boostTime[i] -= pSecondsElapsed;
				if (boostTime[i] <= 0 && i == 4) {
					GameData.getInstance().setKillMultiplier(1);
				}
			}
		}
		// The Coin Magnet (item 0) draws every coin to him.
		ResourceReset.getInstance().collectCoins(this, boostTime[0] > 0);
		fireTimer -= pSecondsElapsed;
		if (firing && fireTimer <= 0 && !dead && !stunned) {
			shoot();
		}
		// He keeps to the road and the view's left edge; once the rescue has landed he also stops
		// at the limit where the view stops.
		float y = MathUtils.clamp(getY(), ActorDefaults.TOP, ActorDefaults.BOTTOM);
		float left = RGame.getContext().getCamera().getXMin() + 30 * RGame.SCALE_FACTOR;
		float limit = GameContext.getInstance().getSlotProvider().getCameraLimit();
		float right = limit > 0 ? limit - 30 * RGame.SCALE_FACTOR : Float.MAX_VALUE;
		if (y != getY() || getX() < left || getX() > right) {
			setPosition(MathUtils.clamp(getX(), left, right), y);
		}
	}
}
