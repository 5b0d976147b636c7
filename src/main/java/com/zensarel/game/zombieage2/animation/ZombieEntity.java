package com.zensarel.game.zombieage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.ActorRegistry;
import com.zensarel.game.zombieage2.actor.ActorState;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.KillEvent;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.pool.ZombiePiecePool;
import com.zensarel.game.zombieage2.quest.MeleeQuest;
import com.zensarel.game.zombieage2.session.GameContext;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.view.ProgressTracker;

/**
 * A zombie of one of the nine types, built from gfx/game/z1.json (parts BODY and FOOT). It walks
 * to the hero, bites him, bleeds when hit, and on death pays its kill through GameData.onKill.
 */
public class ZombieEntity extends Unit {
	/** Seconds between two bites. */
	private static final float BITE_DELAY = 1f;
	/** Seconds a dead zombie lies before it goes back to the pool. */
	private static final float CORPSE_TIME = 1f;
	private static final int[] DIE_SOUNDS = { 20, 37, 43 };
	private static ZombieEntity tutorialTarget;

	private final Animator body, foot;
	private int type;
	private int damage;
	private float biteTimer, deadTimer;

	public ZombieEntity(SpritePool pPool) {
		super(pPool);
		loadAnimationSet((AnimationData) DataCache.get("gfx/game/z1.json"), null);
		body = getAnimator("BODY");
		foot = getAnimator("FOOT");
	}

	/**
	 * Forgets the zombie marked for the tutorial, whose screen is gone after a restart.
	 */
	public static void reload() {
		tutorialTarget = null;
	}

	/**
	 * Puts a fresh zombie of pType at pLevel on the field; health and bite grow 10% a level.
	 */
	public void spawn(int pType, int pLevel, float pX, float pY) {
		type = pType;
		maxHealth = health = ActorRegistry.HEALTH[pType] * (10 + pLevel) / 10;
		damage = ActorRegistry.DAMAGE[pType] * (10 + pLevel) / 10;
		speed = ActorRegistry.SPEED[pType] * MathUtils.random(0.8f, 1.2f);
		state = ActorState.IDLE;
		behavior = 0;
		biteTimer = deadTimer = 0;
		setVisible(true);
		setAlpha(1f);
		setPosition(pX, pY);
		getSpriteByName("big_ash").ready = false;
		getSpriteByName("z1_freeze").ready = false;
		body.play("idle", -1);
		foot.play("idle", -1);
	}

	public int getType() {
		return type;
	}

	/**
	 * Marks the zombie the tutorial points at; it comes for the hero from wherever it stands.
	 */
	public void setTutorialTarget(boolean pTarget) {
		tutorialTarget = pTarget ? this : null;
		if (pTarget) {
			behavior = ActorState.BEHAVIOR_CHASE;
		}
	}

	@Override
	public void hit(int pDamage) {
		hit(pDamage, false);
	}

	/**
	 * Takes a hit; blood flies, and at 0 health the zombie dies and its kill is paid. A melee
	 * kill counts for the melee task.
	 */
	public void hit(int pDamage, boolean pMelee) {
		if (isDead()) {
			return;
		}
		health -= pDamage;
		behavior = ActorState.BEHAVIOR_CHASE;
		spill(0, 2);
		if (health > 0) {
			body.play("hit", true, 0, null);
			return;
		}
		state = ActorState.DEAD;
		stopMoving();
		SoundManager.playSoundOnce(DIE_SOUNDS[MathUtils.random(2)]);
		body.play("die", true, 0, null);
		foot.play("die", true, 0, null);
		spill(8, 11);
		ResourceReset.getInstance().bury(this);
		if (tutorialTarget == this) {
			tutorialTarget = null;
			GameData.getInstance().setTutorialStep(4);
		}
		GameData.getInstance().onKill(KillEvent.get(type));
		ResourceReset.getInstance().dropCoin(getX(), getY(), KillEvent.get(type).getPoints());
		ProgressTracker melee = GameContext.getInstance().getSlotProvider().getTracker(ProgressTracker.TYPE_10);
		if (pMelee && melee != null) {
			melee.addValue(1);
		}
		if (pMelee) {
			QuestManager.getInstance().addProgress(MeleeQuest.class, 1);
		}
	}

	/** Throws a few pieces with textures pFirst..pLast. */
	private void spill(int pFirst, int pLast) {
		for (int i = 0; i < 3; i++) {
			ZombiePiece p = ZombiePiecePool.getInstance().obtainPieceWithTexture(MathUtils.random(pFirst, pLast), 0);
			if (p != null) {
				p.setPosition(getX(), getY() - 60 * RGame.SCALE_FACTOR);
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isDead()) {
			deadTimer += pSecondsElapsed;
			setAlpha(Math.max(0, 1 - deadTimer / CORPSE_TIME));
			if (deadTimer >= CORPSE_TIME) {
				ResourceReset.getInstance().free(this);
			}
			return;
		}
		Unit hero = GameContext.getInstance().getSlotProvider().getPrey(this);
		float dx = hero.getX() - getX();
		float dy = hero.getY() - getY();
		if (behavior != ActorState.BEHAVIOR_CHASE && Math.abs(dx) < RGame.CAMERA_WIDTH * 0.6f) {
			behavior = ActorState.BEHAVIOR_CHASE;
		}
		if (behavior != ActorState.BEHAVIOR_CHASE || hero.isDead() || !hero.isVisible()) {
			stopMoving();
			return;
		}
		if (Math.abs(dx) < ActorDefaults.REACH * 0.8f && Math.abs(dy) < ActorDefaults.LANE * 0.5f) {
			stopMoving();
			state = ActorState.ATTACK;
			biteTimer -= pSecondsElapsed;
			if (biteTimer <= 0) {
				biteTimer = BITE_DELAY;
				SoundManager.playSoundOnce(MathUtils.random(60, 61));
				body.play("attack", true, 0, null);
				hero.hit(damage);
			}
		} else {
			state = ActorState.WALK;
			biteTimer = BITE_DELAY * 0.5f;
			moveTo(hero.getX() - Math.signum(dx) * ActorDefaults.REACH * 0.6f, hero.getY());
			foot.play("walk", -1);
			if (body.getLoopsLeft() == -2 || "idle".equals(body.getCurrentName())) {
				body.play("walk", -1);
			}
		}
	}
}
