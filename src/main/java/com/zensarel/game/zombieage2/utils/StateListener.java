package com.zensarel.game.zombieage2.utils;

/**
 * Hooks called when a video ad starts and when it is closed.
 */
public interface StateListener {
	public void onAdClosed();

	public void onAdStarted();

}
