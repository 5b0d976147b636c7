// Stand-in for AndEngine's org.andengine.entity.primitive.Rectangle.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle filled with its colour.
 */
public class Rectangle extends RectangularShape {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager, PositionColorShaderProgram.getInstance());
	}
}
