// Stand-in for AndEngine's FontManager: there is no glyph texture to update, so it only exists to be handed to fonts.
package org.andengine.opengl.font;

public class FontManager {
}
