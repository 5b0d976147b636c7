/*
 * Modifier listener that does nothing when its modifier starts. When the modifier finishes, it
 * asks HandPool to hide the "t_10.png" hint with no follow-up callback. The null is cast to
 * HudEventListener to select that overload of hideByNameWithListener.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.card.detail.event.HudEventListener;
import com.zensarel.game.zombieage2.pool.HandPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PlayEffectAltListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	PlayEffectAltListener(Hud barVisibility) {
		this.owner = barVisibility;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		HandPool.getInstance().hideByNameWithListener("t_10.png",
				(HudEventListener) null);
	}
}
