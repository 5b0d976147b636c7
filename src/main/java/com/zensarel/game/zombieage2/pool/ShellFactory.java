package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;

import com.zensarel.game.zombieage2.animation.Shell;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The Class ShellFactory.
 */
class ShellFactory extends Pool<Shell>
{

	/** The region. */
	private final ITextureRegion region;

	/** The owner. */
	final ShellPool owner;

	/** The parent. */
	private final IEntity parent;

	/**
	 * Instantiates a new shell factory.
	 *
	 * @param owner
	 *            the owner
	 * @param region
	 *            the region
	 * @param parent
	 *            the parent
	 */
	ShellFactory(ShellPool owner, ITextureRegion region, IEntity parent)
	{
		this.owner = owner;
		this.region = region;
		this.parent = parent;
	}

	/**
	 * Creates the shell.
	 *
	 * @return the shell
	 */
	protected Shell createShell()
	{
		// Each shell is attached to the parent given to ShellPool.create and stays there for its
		// whole life. It reads owner.vbo at creation time.
		Shell shell = new Shell(this.region, this.owner.vbo);
		this.parent.attachChild(shell);
		return shell;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.utils.Pool#newObject()
	 */
	@Override
	protected Shell newObject()
	{
		return createShell();
	}
}
