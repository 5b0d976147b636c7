// Stand-in for AndEngine's PositionColorTextureCoordinatesShaderProgram: a shared instance with no GL program behind it.
package org.andengine.opengl.shader;

public class PositionColorTextureCoordinatesShaderProgram extends ShaderProgram {
	private static final PositionColorTextureCoordinatesShaderProgram INSTANCE = new PositionColorTextureCoordinatesShaderProgram();

	private PositionColorTextureCoordinatesShaderProgram() {
	}

	public static PositionColorTextureCoordinatesShaderProgram getInstance() {
		return INSTANCE;
	}
}
