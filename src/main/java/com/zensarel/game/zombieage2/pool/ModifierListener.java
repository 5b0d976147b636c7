/*
 * Modifier listener that hands each entity back to the SpritePoolManager singleton once its
 * modifier finishes. It does nothing when a modifier starts.
 */
package com.zensarel.game.zombieage2.pool;

import com.zensarel.game.fw.sprite.RegionSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierListener implements IEntityModifier.IEntityModifierListener
{

	final EffectSpawner owner;

	ModifierListener(EffectSpawner owner)
	{
		this.owner = owner;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		// The entity must be a RegionSprite, or the cast throws ClassCastException.
		SpritePoolManager.getInstance().recycle((RegionSprite) pItem);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{

	}
}
