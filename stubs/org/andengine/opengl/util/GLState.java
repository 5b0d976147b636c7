// Stand-in for AndEngine's GLState: no OpenGL here; it keeps the flags the game toggles and reports what is drawn.
package org.andengine.opengl.util;

import org.andengine.entity.IEntity;

/**
 * Holds the GL flags the game sets while drawing. Nothing reaches a GPU: instead the entity tree
 * reports each entity it draws through {@link #onDrawEntity(IEntity)}, so a host can list what a
 * frame shows.
 */
public class GLState {
	/**
	 * Told of each entity as the draw path reaches it.
	 */
	public interface IDrawListener {
		void onDrawEntity(IEntity pEntity);
	}

	private IDrawListener mDrawListener;
	private boolean mScissorTestEnabled;
	private boolean mDitherEnabled;

	public void setDrawListener(final IDrawListener pDrawListener) {
		this.mDrawListener = pDrawListener;
	}

	/**
	 * Called by Entity.onManagedDraw for each visible entity it draws.
	 */
	public void onDrawEntity(final IEntity pEntity) {
		if (this.mDrawListener != null) {
			this.mDrawListener.onDrawEntity(pEntity);
		}
	}

	/**
	 * @return whether the test was enabled before.
	 */
	public boolean enableScissorTest() {
		final boolean wasEnabled = this.mScissorTestEnabled;
		this.mScissorTestEnabled = true;
		return wasEnabled;
	}

	public boolean setScissorTestEnabled(final boolean pEnabled) {
		final boolean wasEnabled = this.mScissorTestEnabled;
		this.mScissorTestEnabled = pEnabled;
		return wasEnabled;
	}

	public boolean enableDither() {
		final boolean wasEnabled = this.mDitherEnabled;
		this.mDitherEnabled = true;
		return wasEnabled;
	}

	/**
	 * No matrix stack: entities report their scene coordinates themselves.
	 */
	public void pushModelViewGLMatrix() {
	}

	public void popModelViewGLMatrix() {
	}
}
