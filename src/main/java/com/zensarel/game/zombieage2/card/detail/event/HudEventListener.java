package com.zensarel.game.zombieage2.card.detail.event;

/**
 * One-shot callback of the play screen: a hint hand that hides, a boost that runs out, a task or a
 * wave that completes. The payload depends on the sender and may be null.
 */
public interface HudEventListener {
	public void onEvent(Object data);
}
