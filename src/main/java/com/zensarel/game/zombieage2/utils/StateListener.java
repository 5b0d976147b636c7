package com.zensarel.game.zombieage2.utils;

/**
 * Hooks called when a state is left and when it is entered.
 */
public interface StateListener {
	public void onExit();

	public void onEnter();

}
