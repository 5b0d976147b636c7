package com.zensarel.game.zombieage2.actor;

/**
 * The states, actions and behaviours of a Unit. Constants only, so reload has nothing to rebuild.
 */
public final class ActorState {
	public static final int IDLE = 0;
	public static final int WALK = 1;
	public static final int ATTACK = 2;
	public static final int DEAD = 3;

	/** Action: leave the field (the rescue took the unit away). */
	public static final int ACTION_LEAVE = 4;
	/** Behaviour: walk straight to the hero. */
	public static final int BEHAVIOR_CHASE = 7;

	private ActorState() {
	}

	public static void reload() {
	}
}
