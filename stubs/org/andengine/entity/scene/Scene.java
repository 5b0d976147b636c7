// Stand-in for AndEngine's org.andengine.entity.scene.Scene.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * The root of an entity tree. It may show one child scene on top: a modal child stops this
 * scene's drawing, updating or touch handling, each by its own flag. Touches go to the child
 * scene first, then to the registered touch areas (back to front by default, the order they were
 * registered in), then to the scene touch listener.
 */
public class Scene extends Entity {
	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private Background mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private final HashMap<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	public Scene() {
	}

	// ===========================================================
	// Child scenes
	// ===========================================================

	public void setParentScene(final Scene pParentScene) {
		this.mParentScene = pParentScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.setParentScene(this);
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/**
	 * Leaves this scene: drops its own child scene and takes it off its parent.
	 */
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	// ===========================================================
	// Background
	// ===========================================================

	public Background getBackground() {
		return this.mBackground;
	}

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	// ===========================================================
	// Touch areas and listeners
	// ===========================================================

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	/** Areas registered last are tested first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	/** An area that handles a down keeps getting that pointer's touches until up or cancel. */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		if (this.mTouchAreaBindingOnActionDownEnabled && !pEnabled) {
			this.mTouchAreaBindings.clear();
		}
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	/** An area that handles a move keeps getting that pointer's touches until up or cancel. */
	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		if (this.mTouchAreaBindingOnActionMoveEnabled && !pEnabled) {
			this.mTouchAreaBindings.clear();
		}
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	/** A scene touch listener that handles a down keeps getting that pointer's touches. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		if (this.mOnSceneTouchListenerBindingOnActionDownEnabled && !pEnabled) {
			this.mOnSceneTouchListenerBindings.clear();
		}
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
	}

	/**
	 * @return whether anything handled the touch.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final int pointerID = pSceneTouchEvent.getPointerID();
		final boolean isActionDown = pSceneTouchEvent.isActionDown();
		final boolean isEnd = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;

		if (!isActionDown) {
			if (this.mOnSceneTouchListenerBindingOnActionDownEnabled) {
				final IOnSceneTouchListener boundListener = this.mOnSceneTouchListenerBindings.get(pointerID);
				if (boundListener != null) {
					if (isEnd) {
						this.mOnSceneTouchListenerBindings.remove(pointerID);
					}
					return boundListener.onSceneTouchEvent(this, pSceneTouchEvent);
				}
			}
			if (this.mTouchAreaBindingOnActionDownEnabled || this.mTouchAreaBindingOnActionMoveEnabled) {
				final ITouchArea boundArea = this.mTouchAreaBindings.get(pointerID);
				if (boundArea != null) {
					if (isEnd) {
						this.mTouchAreaBindings.remove(pointerID);
					}
					final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, boundArea);
					if (handled != null && handled) {
						return true;
					}
				}
			}
		}

		if (this.mChildScene != null) {
			if (this.onChildSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (this.mChildSceneModalTouch) {
				return false;
			}
		}

		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		final int count = areas.size();
		for (int n = 0; n < count; n++) {
			final ITouchArea area = areas.get(this.mOnAreaTouchTraversalBackToFront ? n : count - 1 - n);
			if (area.contains(x, y)) {
				final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, area);
				if (handled != null && handled) {
					if ((this.mTouchAreaBindingOnActionDownEnabled && isActionDown)
							|| (this.mTouchAreaBindingOnActionMoveEnabled && action == TouchEvent.ACTION_MOVE)) {
						this.mTouchAreaBindings.put(pointerID, area);
					}
					return true;
				}
			}
		}

		if (this.mOnSceneTouchListener != null) {
			if (this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
				if (this.mOnSceneTouchListenerBindingOnActionDownEnabled && isActionDown) {
					this.mOnSceneTouchListenerBindings.put(pointerID, this.mOnSceneTouchListener);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Hands the touch to the area in its local coordinates, then to the area touch listener.
	 *
	 * @return true or false from whoever answered, null when nobody did.
	 */
	private Boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
			return Boolean.TRUE;
		} else if (this.mOnAreaTouchListener != null) {
			return this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
		}
		return null;
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	// ===========================================================
	// Update and draw
	// ===========================================================

	/**
	 * Updates this scene unless a modal child stops it, then the child scene.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Draws this scene unless a modal child hides it, then the child scene on top.
	 */
	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalDraw) {
			this.onApplyMatrix(pGLState, pCamera);
			super.onManagedDraw(pGLState, pCamera);
		}
		if (childScene != null) {
			childScene.onDraw(pGLState, pCamera);
		}
	}

	/** Sets the camera's matrix before drawing; there is none to set here. */
	protected void onApplyMatrix(final GLState pGLState, final Camera pCamera) {
	}
}
