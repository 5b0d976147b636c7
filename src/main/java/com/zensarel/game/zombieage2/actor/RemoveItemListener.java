/*
 * When an effect animation finishes, returns that AnimatedGroup to SpritePoolManager and removes
 * it from the owning Enemy's effects array.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.zombieage2.pool.SpritePoolManager;

class RemoveItemListener implements AnimatedGroup.AnimationListener {
	final Enemy owner;
	private final AnimatedGroup group;

	RemoveItemListener(Enemy owner, AnimatedGroup group) {
		super();
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void onStart(AnimatedGroup group) {
	}

	@Override
	public void onFrame(AnimatedGroup group, int frame) {
	}

	@Override
	public void onFinish(AnimatedGroup grp) {
		// This uses the group given to the constructor, not the grp argument passed by the
		// callback.
		SpritePoolManager.getInstance().release(group);
		// With identity false, removeValue matches by equals and removes only the first match.
		owner.effects.removeValue(group, false);
	}
}
