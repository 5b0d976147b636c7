// Stand-in for AndEngine's org.andengine.entity.modifier.IEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * A modifier that acts on an entity.
 */
public interface IEntityModifier extends IModifier<IEntity> {
	@Override
	public IEntityModifier deepCopy();

	/**
	 * Told when an entity modifier starts and finishes.
	 */
	public static interface IEntityModifierListener extends IModifierListener<IEntity> {
	}
}
