/*
 * Holds the one Shell it is built for and ignores the modifier and entity passed to its callbacks.
 * When the modifier finishes, it hands that stored shell back to the shared ShellPool; the start
 * callback does nothing.
 */
package com.zensarel.game.zombieage2.actor;

import com.zensarel.game.zombieage2.animation.Shell;
import com.zensarel.game.zombieage2.pool.ShellPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Returns a casing to its pool once it has landed.
 */
class ShellReleaseListener implements IEntityModifier.IEntityModifierListener {
	private final Shell shell;

	ShellReleaseListener(Shell shell) {
		this.shell = shell;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The stored shell is released, not pItem, so each shell needs a listener of its own.
		ShellPool.getInstance().releaseShell(shell);
	}
}
