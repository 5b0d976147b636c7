// Stand-in for AndEngine's VertexBufferObjectManager: there is no GPU memory to manage, so it only exists to be handed around.
package org.andengine.opengl.vbo;

/**
 * One per engine; every entity is built with it.
 */
public class VertexBufferObjectManager {
}
