// Stand-in for AndEngine's DrawType: the usage hint of a vertex buffer.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC, DYNAMIC, STREAM
}
