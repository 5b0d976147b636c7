/*
 * Second stage for the variant driven by ScaleBounceListenerAlt. When its scale modifier starts,
 * any modifiers on the owner's name tag are replaced by a 0.2-second fade from alpha 0.5 to 0.
 * When the modifier finishes, the body sprite and the tag are hidden.
 */
package com.zensarel.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeOutListenerAlt implements IEntityModifier.IEntityModifierListener {
	final ScaleBounceListenerAlt parent;

	FadeOutListenerAlt(ScaleBounceListenerAlt parent) {
		this.parent = parent;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		parent.owner.nameTag.clearEntityModifiers();
		AlphaModifier alphaModifier = new AlphaModifier(0.2f, 0.5f, 0.0f);
		parent.owner.nameTag.registerEntityModifier(alphaModifier);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Setting visible to false stops drawing but leaves both entities attached to their
		// parents.
		parent.owner.bodySprite.setVisible(false);
		parent.owner.nameTag.setVisible(false);
	}
}
