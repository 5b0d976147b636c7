// Stand-in for AndEngine's TextureManager: there is no GPU memory, so it only exists to be handed to loaders.
package org.andengine.opengl.texture;

public class TextureManager {
}
