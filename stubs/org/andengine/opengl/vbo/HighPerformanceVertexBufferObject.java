// Stand-in for AndEngine's HighPerformanceVertexBufferObject: a float array that is never uploaded or drawn.
package org.andengine.opengl.vbo;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Keeps the vertex data in {@link #mBufferData}; draw calls do nothing.
 */
public class HighPerformanceVertexBufferObject {
	protected final float[] mBufferData;
	protected final VertexBufferObjectManager mVertexBufferObjectManager;
	protected boolean mDirtyOnHardware = true;

	public HighPerformanceVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mBufferData = new float[pCapacity];
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void setDirtyOnHardware() {
		this.mDirtyOnHardware = true;
	}

	public void draw(final int pPrimitiveType, final int pCount) {
	}
}
