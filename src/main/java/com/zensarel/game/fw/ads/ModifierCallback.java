/*
 * Entity-modifier listener for a PromoPanel: when the modifier finishes it calls the panel's
 * handlerClose with true, then the panel's closeCallback with null if one is set; start events are
 * ignored.
 */
package com.zensarel.game.fw.ads;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierCallback implements IEntityModifier.IEntityModifierListener {
	
	final PromoPanel owner;

	ModifierCallback(PromoPanel self) {
		owner = self;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		owner.handlerClose(true);
		if (owner.closeCallback != null) {
			owner.closeCallback.onCallback(null);
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
	}
}
