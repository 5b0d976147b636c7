// Stand-in for AndEngine's VertexBufferObjectAttributesBuilder: takes the attributes of a vertex layout; nothing is uploaded, so none is kept.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributesBuilder {
	public VertexBufferObjectAttributesBuilder(final int pCount) {
	}

	public VertexBufferObjectAttributesBuilder add(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
		return this;
	}

	public VertexBufferObjectAttributes build() {
		return new VertexBufferObjectAttributes();
	}
}
