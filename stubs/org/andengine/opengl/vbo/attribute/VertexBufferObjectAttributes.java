// Stand-in for AndEngine's VertexBufferObjectAttributes: the vertex layout of a buffer; with nothing uploaded it holds no data.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	VertexBufferObjectAttributes() {
	}
}
