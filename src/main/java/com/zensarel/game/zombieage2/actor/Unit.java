package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.animation.AnimationGroup;

/**
 * Base of every actor on the field: health, a state, an action and a behaviour, and walking to a
 * point.
 */
public abstract class Unit extends AnimationGroup {
	protected int health, maxHealth;
	protected int state;
	protected int action;
	protected int behavior;
	protected float speed;
	private float targetX, targetY;
	private boolean hasTarget;

	public Unit(SpritePool pPool) {
		super(pPool);
	}

	/**
	 * Takes pDamage off the health; the unit dies at 0.
	 */
	public abstract void hit(int pDamage);

	public int getState() {
		return state;
	}

	public boolean isDead() {
		return state == ActorState.DEAD;
	}

	public int getHealth() {
		return health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setAction(int pAction) {
		action = pAction;
	}

	public void setBehavior(int pBehavior) {
		behavior = pBehavior;
	}

	/**
	 * Walks to the point at the unit's speed and stops there.
	 */
	public void moveTo(float pX, float pY) {
		targetX = pX;
		targetY = pY;
		hasTarget = true;
	}

	public void stopMoving() {
		hasTarget = false;
		setVelocity(0, 0);
	}

	public boolean isFacingRight() {
		return !flippedHorizontal;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (hasTarget) {
			float dx = targetX - getX();
			float dy = targetY - getY();
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			if (d <= speed * pSecondsElapsed) {
				stopMoving();
				setPosition(targetX, targetY);
			} else {
				setVelocity(dx / d * speed, dy / d * speed);
				setFlippedHorizontal(dx < 0);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
