/*
 * Modifier listener that hides the Hud's bloodOverlay when its modifier finishes, but only if it
 * was created with value 0. Any other value leaves the overlay visible, so a fade ending at zero
 * alpha, for example, also removes the overlay from drawing.
 */
package com.zensarel.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideOnZeroListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;
	private final float val;

	HideOnZeroListener(Hud barVisibility, float value)
	{
		this.owner = barVisibility;
		this.val=value;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		// Exact float comparison: only a value of exactly 0 hides the overlay.
		if(val==0)
		{
			owner.bloodOverlay.setVisible(false);
		}
	}
}
