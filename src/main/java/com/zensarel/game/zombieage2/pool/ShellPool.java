package com.zensarel.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.animation.Shell;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The Class ShellPool.
 */
public class ShellPool
{

	/** The instance. */
	private static ShellPool instance;

	/** The pool. */
	private Pool<Shell> pool;

	/** The active shells. */
	private Array<Shell> activeShells = new Array<Shell>();

	/** The vbo. */
	VertexBufferObjectManager vbo;

	/**
	 * Instantiates a new shell pool.
	 *
	 * @param parent
	 *            the parent
	 * @param region
	 *            the region
	 */
	private ShellPool(IEntity parent, ITextureRegion region)
	{
		this.vbo = RGame.vbo;
		this.pool = new ShellFactory(this, region, parent);
	}

	/**
	 * Gets the single instance of ShellPool.
	 *
	 * @return single instance of ShellPool
	 */
	public static ShellPool getInstance()
	{
		return instance;
	}

	/**
	 * Creates the.
	 *
	 * @param parent
	 *            the parent
	 * @param region
	 *            the region
	 * @return the shell pool
	 */
	public static ShellPool create(IEntity parent, ITextureRegion region)
	{
		// Calling create again replaces the singleton. getInstance returns null until create has
		// run once.
		instance = new ShellPool(parent, region);
		return instance;
	}

	/**
	 * Obtain shell.
	 *
	 * @return the shell
	 */
	public Shell obtainShell(int texture)
	{
		// A new shell is built only when no freed one is left. It is attached to the parent once
		// and never detached, so release just hides it.
		Shell shell = pool.obtain();
		shell.setVisible(true);
		shell.clearEntityModifiers();
		// Indexes 0–4 and 6 pick a casing texture. Any other value, including 5, falls back to the
		// pistol casing.
		switch (texture)
		{
		case 0:
			shell.setTextureRegion(TextureCache.getRegion("pistol.png"));
			break;
		case 1:
			shell.setTextureRegion(TextureCache.getRegion("smg.png"));
			break;
		case 2:
			shell.setTextureRegion(TextureCache.getRegion("shotgun.png"));
			break;
		case 3:
			shell.setTextureRegion(TextureCache.getRegion("riffle.png"));
			break;
		case 4:
			shell.setTextureRegion(TextureCache.getRegion("sniper.png"));
			break;
		case 6:
			shell.setTextureRegion(TextureCache.getRegion("grenade_launcher.png"));
			break;

		default:
			shell.setTextureRegion(TextureCache.getRegion("pistol.png"));
			break;
		}
		shell.setIgnoreUpdate(false);
		activeShells.add(shell);
		return shell;
	}

	/**
	 * Release shell.
	 *
	 * @param shell
	 *            the shell
	 */
	public void releaseShell(Shell shell)
	{
		shell.setIgnoreUpdate(true);
		shell.resetShell(); // reset
		shell.setVisible(false);
		// The shell stays attached after release, so it is parked off screen as well as hidden.
		shell.setPosition(-500, -500);
		// Only a shell listed as active goes back to the pool, so releasing it twice cannot put it
		// in the pool twice.
		if (this.activeShells.removeValue(shell, false))
		{
			this.pool.free(shell);
		}
	}

	/**
	 * Gets the active count.
	 *
	 * @return the active count
	 */
	public int getActiveCount()
	{
		return this.activeShells.size;
	}

	public void freeAll2()
	{
		int size = activeShells.size;
		// This walks backwards because releaseShell removes each entry from activeShells.
		for (int i = size - 1; i >= 0; --i)
		{
			releaseShell(activeShells.get(i));
		}
		// The size logged is the count before release.
		Logger.info("ShellPool::freeAll() size = ", size);
		
	}

}
