/*
 * Runs when an Enemy's pickup animation group finishes. The group goes back to SpritePoolManager,
 * collecting and stunned are cleared, the action ends, and the health bar is reactivated and
 * shown. The sprite named by the pickup then gets the pickup's region from TextureCache.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.sprite.AnimatedGroup;
import com.zensarel.game.zombieage2.pool.SpritePoolManager;

class PickupListener implements AnimatedGroup.AnimationListener {
	final Enemy owner;

	PickupListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(AnimatedGroup group) {
	}

	@Override
	public void onFrame(AnimatedGroup group, int frame) {

	}

	@Override
	public void onFinish(AnimatedGroup group) {
		// The group is released to the pool before the enemy's own state is restored.
		SpritePoolManager.getInstance().release(group);
		owner.collecting = false;
		owner.endAction();
		owner.healthBar.setActive(true);
		owner.healthBar.setDisplayed(true);
		owner.stunned = false;
		owner.getSpriteByName(owner.pickup.getSpriteName()).setTextureRegion(TextureCache.getRegion(owner.pickup.getRegionName()));
	}
}
