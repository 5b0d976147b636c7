/*
 * First stage of an enemy's disappear effect, run when a modifier on the Enemy finishes. Only when
 * phase is 0, the body sprite's modifiers are replaced by a 0.2-second scale in which X stays at
 * 1.2 while Y shrinks from 1 to 0. A FadeOutListener then handles the rest.
 */
package com.zensarel.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class ScaleBounceListener implements IEntityModifier.IEntityModifierListener {
	final Enemy owner;

	ScaleBounceListener(Enemy owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		if (owner.phase == 0) {
			owner.bodySprite.clearEntityModifiers();
			ScaleModifier scaleModifier = new ScaleModifier(0.2f, 1.2f, 1.2f, 1f, 0f, new FadeOutListener(this));
			owner.bodySprite.registerEntityModifier(scaleModifier);
		}
	}
}
