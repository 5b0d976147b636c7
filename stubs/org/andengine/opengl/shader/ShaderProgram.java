// Stand-in for AndEngine's ShaderProgram: names the program an entity draws with; nothing is compiled.
package org.andengine.opengl.shader;

public class ShaderProgram {
}
