/*
 * Modifier listener that does nothing when its modifier starts. When the modifier finishes, it
 * asks HandPool to hide the "t_1.png" hint after a 1-second delay. It passes a BannerShowCallback,
 * which then sets tutorial step 6.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.pool.HandPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BannerShowListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	BannerShowListener(Hud barVisibility) {
		this.owner = barVisibility;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		HandPool.getInstance().hideByNameAfterDelay("t_1.png", 1f,
				new BannerShowCallback(this));
	}
}
