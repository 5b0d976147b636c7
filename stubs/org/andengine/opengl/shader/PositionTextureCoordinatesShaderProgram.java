// Stand-in for AndEngine's PositionTextureCoordinatesShaderProgram: a shared instance with no GL program behind it.
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram extends ShaderProgram {
	private static final PositionTextureCoordinatesShaderProgram INSTANCE = new PositionTextureCoordinatesShaderProgram();

	private PositionTextureCoordinatesShaderProgram() {
	}

	public static PositionTextureCoordinatesShaderProgram getInstance() {
		return INSTANCE;
	}
}
