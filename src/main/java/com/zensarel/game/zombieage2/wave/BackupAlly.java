/*
 * The constructor takes the gun and character from the static tables at the friend's indices and
 * starts 70 units behind and 50 above the leader. Each frame, onManagedUpdate eases toward a slot
 * on the side the leader faces away from and turns to match. It switches between walk and idle
 * only when the gap crosses a threshold, then hits the nearest live zombie ahead once per gun fire
 * delay. The zombie list is read from ResourceReset and shared with the rest of the game.
 */
package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.HeroAnimation;
import com.zensarel.game.zombieage2.actor.Unit;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.FriendData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.pool.ResourceReset;

/**
 * The friend called in as backup (scene 23): the friend's hero with the friend's gun keeps beside
 * the hero and shoots the nearest zombie ahead. Zombies pay him no mind.
 */
class BackupAlly extends HeroAnimation {
	final Gun gun;
	private final Unit leader;
	private float fireTimer;
	private boolean walking;

	BackupAlly(Unit pLeader, FriendData pFriend) {
		super(pLeader.getPool(), pLeader.getParent());
		leader = pLeader;
		gun = Gun.ALL[pFriend.getGunId()];
		setAnimationData(DataCache.get("gfx/game/mc.json"), null);
		setCharacter(CharacterData.ALL[pFriend.getCharacterIndex()]);
		setGun(gun);
		setPosition(leader.getX() - 70 * RGame.SCALE_FACTOR, leader.getY() - 50 * RGame.SCALE_FACTOR);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// When the leader faces right, side is -1: the slot lies to his left and "ahead" is to the
		// right, because d = (z.x - x) * -side.
		float side = leader.isFacingRight() ? -1 : 1;
		float dx = leader.getX() + side * 70 * RGame.SCALE_FACTOR - getX();
		float dy = leader.getY() - 50 * RGame.SCALE_FACTOR - getY();
		// At 60 frames a second step is about 0.05, so 5% of the gap closes per frame; the cap at
		// 1 keeps a long frame from overshooting the slot.
		float step = Math.min(1, 3 * pSecondsElapsed);
		setPosition(getX() + dx * step, getY() + dy * step);
		setFlippedHorizontal(side > 0);
		// The animation is set only when the "gap over 20 scaled units" test changes, not every
		// frame.
		if (walking != Math.abs(dx) > 20 * RGame.SCALE_FACTOR) {
			walking = !walking;
			setAnimation(walking ? "walk" : "idle");
		}
		// The timer keeps falling while no zombie is in reach, so the first target after a pause
		// is shot at once.
		fireTimer -= pSecondsElapsed;
		ZombieEntity target = null;
		for (ZombieEntity z : ResourceReset.getInstance().getZombies()) {
			float d = (z.getX() - getX()) * -side;
			if (!z.isDead() && d >= 0 && d < RGame.CAMERA_HALF_WIDTH && Math.abs(z.getY() - getY()) < ActorDefaults.LANE * 2
					&& (target == null || Math.abs(z.getX() - getX()) < Math.abs(target.getX() - getX()))) {
				target = z;
			}
		}
		if (target != null && fireTimer <= 0) {
			fireTimer = gun.getFireDelay();
			SoundManager.playSoundOnce(1);
			target.hit(gun.getDamage());
		}
	}
}
