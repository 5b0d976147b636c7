// Stand-in for AndEngine's IFont: glyph metrics for text layout; no glyph texture.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
	/**
	 * @throws LetterNotFoundException when the font has no glyph for the character.
	 */
	Letter getLetter(char pCharacter) throws LetterNotFoundException;

	float getLineHeight();

	ITexture getTexture();

	void load();

	void unload();
}
