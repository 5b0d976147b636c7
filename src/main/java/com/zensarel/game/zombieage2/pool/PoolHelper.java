package com.zensarel.game.zombieage2.pool;

/**
 * Whether the running mission has a companion (the grandpa or a friend's backup) that must reach
 * the exit too.
 */
public class PoolHelper {
	private static final PoolHelper instance = new PoolHelper();

	boolean companionEnabled;

	public static PoolHelper getInstance() {
		return instance;
	}

	public boolean isCompanionEnabled() {
		return companionEnabled;
	}

	public void setCompanionEnabled(boolean pEnabled) {
		companionEnabled = pEnabled;
	}
}
