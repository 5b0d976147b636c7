// Stand-in for AndEngine's PositionColorShaderProgram: a shared instance with no GL program behind it.
package org.andengine.opengl.shader;

public class PositionColorShaderProgram extends ShaderProgram {
	private static final PositionColorShaderProgram INSTANCE = new PositionColorShaderProgram();

	private PositionColorShaderProgram() {
	}

	public static PositionColorShaderProgram getInstance() {
		return INSTANCE;
	}
}
