// Stand-in for AndEngine's org.andengine.entity.IEntity.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * A node of the scene tree: placed, scaled, rotated and coloured relative to its parent, updated
 * and drawn together with its children.
 */
public interface IEntity extends IUpdateHandler {
	public static final int TAG_INVALID = Integer.MIN_VALUE;

	public float getX();

	public float getY();

	public void setX(final float pX);

	public void setY(final float pY);

	public void setPosition(final float pX, final float pY);

	public void setPosition(final IEntity pOtherEntity);

	public float getRotation();

	public void setRotation(final float pRotation);

	public float getRotationCenterX();

	public float getRotationCenterY();

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);

	public float getScaleX();

	public float getScaleY();

	public void setScale(final float pScale);

	public void setScale(final float pScaleX, final float pScaleY);

	public void setScaleX(final float pScaleX);

	public void setScaleY(final float pScaleY);

	public float getScaleCenterX();

	public float getScaleCenterY();

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public void setScaleCenterX(final float pScaleCenterX);

	public void setScaleCenterY(final float pScaleCenterY);

	public float getRed();

	public float getGreen();

	public float getBlue();

	public float getAlpha();

	public Color getColor();

	public void setAlpha(final float pAlpha);

	public void setColor(final Color pColor);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public int getTag();

	public void setTag(final int pTag);

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public Object getUserData();

	public void setUserData(final Object pUserData);

	public boolean hasParent();

	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public int getChildCount();

	public IEntity getChildByIndex(final int pIndex);

	public IEntity getChildByTag(final int pTag);

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public void detachChildren();

	public boolean detachSelf();

	public void sortChildren();

	public void sortChildren(final boolean pImmediate);

	public void callOnChildren(final IEntityParameterCallable pEntityParameterCallable);

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public int getEntityModifierCount();

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	public float[] convertLocalToSceneCoordinates(final float[] pCoordinates);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float[] pCoordinates);

	public void onAttached();

	public void onDetached();

	public void onDraw(final GLState pGLState, final Camera pCamera);

	public void dispose();

	/**
	 * Called once for each child by {@link IEntity#callOnChildren}.
	 */
	public static interface IEntityParameterCallable {
		public void call(final IEntity pEntity);
	}
}
