/*
 * Passed to the spawn target's depart; its event tells the scene the owning spawner's mode
 * finished.
 */
package com.zensarel.game.zombieage2.wave;

import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;

class WaveCompleteListener implements HudEventListener {
	final WaveSpawner owner;

	WaveCompleteListener(WaveSpawner spawner) {
		owner = spawner;
	}

	@Override
	public void onEvent(Object data) {
		owner.scene.onModeFinished(owner);
	}
}
