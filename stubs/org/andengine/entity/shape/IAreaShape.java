// Stand-in for AndEngine's org.andengine.entity.shape.IAreaShape.
package org.andengine.entity.shape;

/**
 * A shape with a width and a height.
 */
public interface IAreaShape extends IShape {
	public float getWidth();

	public float getHeight();

	public float getBaseWidth();

	public float getBaseHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public void setWidth(final float pWidth);

	public void setHeight(final float pHeight);

	public void setSize(final float pWidth, final float pHeight);
}
