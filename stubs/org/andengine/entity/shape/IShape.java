// Stand-in for AndEngine's org.andengine.entity.shape.IShape.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity with an outline: it can be touched and tested for collisions.
 */
public interface IShape extends IEntity, ITouchArea {
	public boolean collidesWith(final IShape pOtherShape);

	public VertexBufferObjectManager getVertexBufferObjectManager();

	public void setBlendingEnabled(final boolean pBlendingEnabled);

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination);

	public void setShaderProgram(final ShaderProgram pShaderProgram);
}
