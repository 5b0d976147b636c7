/*
 * Integer constants 0 through 6 naming states, from idle to done.
 */
package com.zensarel.game.zombieage2.popup;

public interface StateIds {
	int stateIdle = 0;
	int stateActive = 1;
	int stateLoading = 2;
	int stateRunning = 3;
	int stateOpening = 4;
	int stateClosing = 5;
	int stateDone = 6;
}
