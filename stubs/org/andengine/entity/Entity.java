// Stand-in for AndEngine's org.andengine.entity.Entity (no OpenGL: drawing only walks the tree).
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.adt.transformation.Transformation;
import org.andengine.util.color.Color;

/**
 * The plain scene-tree node. A point goes from local to parent space by scaling around the scale
 * centre, rotating (degrees, clockwise with y down) around the rotation centre, then moving by
 * (x, y).
 */
public class Entity implements IEntity {
	/** Orders children by z-index; equal ones keep their attach order. */
	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	protected IEntity mParent;
	protected SmartList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private ArrayList<IUpdateHandler> mUpdateHandlers;
	private boolean mChildrenSortPending;

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);

	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected int mTag = IEntity.TAG_INVALID;
	protected int mZIndex;
	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Position, rotation, scale
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getRotationCenterX() {
		return this.mRotationCenterX;
	}

	@Override
	public float getRotationCenterY() {
		return this.mRotationCenterY;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	@Override
	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	@Override
	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
	}

	@Override
	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	// ===========================================================
	// Colour
	// ===========================================================

	@Override
	public float getRed() {
		return this.mColor.getRed();
	}

	@Override
	public float getGreen() {
		return this.mColor.getGreen();
	}

	@Override
	public float getBlue() {
		return this.mColor.getBlue();
	}

	@Override
	public float getAlpha() {
		return this.mColor.getAlpha();
	}

	@Override
	public Color getColor() {
		return this.mColor;
	}

	/**
	 * onUpdateColor runs on every call, even when the new colour equals the old one; AndEngine's
	 * colour setters call it only when a value actually changed.
	 */
	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.setAlpha(pAlpha);
		this.onUpdateColor();
	}

	@Override
	public void setColor(final Color pColor) {
		this.mColor.set(pColor);
		this.onUpdateColor();
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
		this.onUpdateColor();
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
		this.onUpdateColor();
	}

	/** Called after the colour changed. */
	protected void onUpdateColor() {
	}

	// ===========================================================
	// Flags, tag, z-index, user data
	// ===========================================================

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	/** Would free the entity's GL buffers; there are none here. */
	@Override
	public void dispose() {
	}

	// ===========================================================
	// Parent and children
	// ===========================================================

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren == null ? null : this.mChildren.get(pIndex);
	}

	@Override
	public IEntity getChildByTag(final int pTag) {
		if (this.mChildren != null) {
			for (final IEntity child : this.mChildren) {
				if (child.getTag() == pTag) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * @throws IllegalStateException if pEntity already has a parent, as the engine does.
	 */
	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '"
					+ pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		if (this.mChildren == null) {
			this.mChildren = new SmartList<IEntity>(4);
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public void detachChildren() {
		if (this.mChildren != null) {
			final ArrayList<IEntity> children = new ArrayList<IEntity>(this.mChildren);
			this.mChildren.clear();
			for (final IEntity child : children) {
				child.setParent(null);
				child.onDetached();
			}
		}
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	/** Sorts the children by z-index now. */
	@Override
	public void sortChildren() {
		this.sortChildren(true);
	}

	/** Sorts the children by z-index now, or before the next draw. */
	@Override
	public void sortChildren(final boolean pImmediate) {
		if (!pImmediate) {
			this.mChildrenSortPending = true;
			return;
		}
		if (this.mChildren != null) {
			Collections.sort(this.mChildren, Entity.Z_INDEX_COMPARATOR);
		}
		this.mChildrenSortPending = false;
	}

	@Override
	public void callOnChildren(final IEntityParameterCallable pEntityParameterCallable) {
		if (this.mChildren != null) {
			for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				pEntityParameterCallable.call(child);
			}
		}
	}

	// ===========================================================
	// Update handlers and modifiers
	// ===========================================================

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (this.mUpdateHandlers == null) {
			this.mUpdateHandlers = new ArrayList<IUpdateHandler>(4);
		}
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers != null && this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		if (this.mUpdateHandlers != null) {
			this.mUpdateHandlers.clear();
		}
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (this.mEntityModifiers == null) {
			this.mEntityModifiers = new ArrayList<IEntityModifier>(4);
		}
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers != null && this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		if (this.mEntityModifiers != null) {
			this.mEntityModifiers.clear();
		}
	}

	@Override
	public int getEntityModifierCount() {
		return this.mEntityModifiers == null ? 0 : this.mEntityModifiers.size();
	}

	// ===========================================================
	// Coordinates
	// ===========================================================

	@Override
	public float[] convertLocalToSceneCoordinates(final float[] pCoordinates) {
		return this.convertLocalToSceneCoordinates(pCoordinates[0], pCoordinates[1]);
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Each call returns a new array here, so a kept result stays valid; AndEngine returns a
		// shared array that its next conversion overwrites, so a kept result is not safe to rely
		// on there.
		final float[] point = { pX, pY };
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			Entity.toParent(entity, point);
		}
		return point;
	}

	/** The map from this entity's space to scene space, as it stands now. */
	public Transformation getLocalToSceneTransformation() {
		// A new Transformation is built from the images of three points on every call; AndEngine
		// returns a cached one that it refreshes when the entity moves. There is no skew in this
		// stub's mapping.
		return new Transformation().setFromPoints(this.convertLocalToSceneCoordinates(0, 0), this.convertLocalToSceneCoordinates(1, 0),
				this.convertLocalToSceneCoordinates(0, 1));
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float[] pCoordinates) {
		return this.convertSceneToLocalCoordinates(pCoordinates[0], pCoordinates[1]);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<IEntity> chain = new ArrayList<IEntity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add(entity);
		}
		final float[] point = { pX, pY };
		for (int i = chain.size() - 1; i >= 0; i--) {
			Entity.toLocal(chain.get(i), point);
		}
		return point;
	}

	/** Moves pPoint from pEntity's local space into its parent's. */
	private static void toParent(final IEntity pEntity, final float[] pPoint) {
		float x = pPoint[0], y = pPoint[1];
		final float scx = pEntity.getScaleCenterX(), scy = pEntity.getScaleCenterY();
		x = (x - scx) * pEntity.getScaleX() + scx;
		y = (y - scy) * pEntity.getScaleY() + scy;
		if (pEntity.getRotation() != 0) {
			final double angle = Math.toRadians(pEntity.getRotation());
			final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			final float dx = x - pEntity.getRotationCenterX(), dy = y - pEntity.getRotationCenterY();
			x = pEntity.getRotationCenterX() + dx * cos - dy * sin;
			y = pEntity.getRotationCenterY() + dx * sin + dy * cos;
		}
		pPoint[0] = x + pEntity.getX();
		pPoint[1] = y + pEntity.getY();
	}

	/** Moves pPoint from pEntity's parent space into its local space. */
	private static void toLocal(final IEntity pEntity, final float[] pPoint) {
		float x = pPoint[0] - pEntity.getX(), y = pPoint[1] - pEntity.getY();
		if (pEntity.getRotation() != 0) {
			final double angle = Math.toRadians(-pEntity.getRotation());
			final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			final float dx = x - pEntity.getRotationCenterX(), dy = y - pEntity.getRotationCenterY();
			x = pEntity.getRotationCenterX() + dx * cos - dy * sin;
			y = pEntity.getRotationCenterY() + dx * sin + dy * cos;
		}
		final float scx = pEntity.getScaleCenterX(), scy = pEntity.getScaleCenterY();
		// A zero scale sends the point to the scale centre instead of dividing by zero, where
		// AndEngine's inverted matrix would give infinite or NaN values.
		pPoint[0] = pEntity.getScaleX() == 0 ? scx : (x - scx) / pEntity.getScaleX() + scx;
		pPoint[1] = pEntity.getScaleY() == 0 ? scy : (y - scy) / pEntity.getScaleY() + scy;
	}

	// ===========================================================
	// Update and draw
	// ===========================================================

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the modifiers (dropping finished ones that unregister themselves), the update handlers,
	 * then the children.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mEntityModifiers != null && !this.mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				if (this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if (this.mUpdateHandlers != null && !this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if (this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (this.mChildren != null) {
			for (int i = 0; i < this.mChildren.size(); i++) {
				this.mChildren.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	/** Draws this entity and its children when visible. */
	@Override
	public final void onDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mVisible) {
			this.onManagedDraw(pGLState, pCamera);
		}
	}

	/**
	 * Draws children with a negative z-index first, then this entity, then the other children.
	 */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mChildrenSortPending) {
			this.sortChildren(true);
		}
		// The children are drawn from a copy, so attaching or detaching during a draw does not
		// disturb the walk; AndEngine iterates its child list directly.
		final ArrayList<IEntity> children = this.mChildren == null ? null : new ArrayList<IEntity>(this.mChildren);
		int i = 0;
		if (children != null) {
			for (; i < children.size() && children.get(i).getZIndex() < 0; i++) {
				children.get(i).onDraw(pGLState, pCamera);
			}
		}
		// No model-view matrix is pushed, transformed or popped around this entity and its
		// children, unlike AndEngine, which applies the entity's transformations before drawing.
		// The onDrawEntity call on pGLState has no counterpart in AndEngine. A null pGLState is
		// accepted here and only skips that call.
		this.preDraw(pGLState, pCamera);
		if (pGLState != null) {
			pGLState.onDrawEntity(this);
		}
		this.draw(pGLState, pCamera);
		this.postDraw(pGLState, pCamera);
		if (children != null) {
			for (; i < children.size(); i++) {
				children.get(i).onDraw(pGLState, pCamera);
			}
		}
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mColor.set(1, 1, 1, 1);
		if (this.mEntityModifiers != null) {
			for (final IEntityModifier modifier : this.mEntityModifiers) {
				modifier.reset();
			}
		}
		if (this.mChildren != null) {
			for (final IEntity child : this.mChildren) {
				child.reset();
			}
		}
	}
}
