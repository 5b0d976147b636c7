// Stand-in for AndEngine's Font: a TrueType font's metrics measured through android.graphics.Paint; no glyphs are drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.util.SparseArray;

import org.andengine.opengl.texture.ITexture;

/**
 * Every character has a letter, measured once at the font's size.
 */
public class Font implements IFont {
	private final ITexture mTexture;
	private final Paint mPaint;
	private final float mLineHeight;
	private final SparseArray<Letter> mLetters = new SparseArray<Letter>();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		final FontMetrics metrics = this.mPaint.getFontMetrics();
		final float lineHeight = metrics.descent - metrics.ascent;
		// Some hosts report no metrics; the text size is then the line height.
		this.mLineHeight = lineHeight > 0 ? lineHeight : pSize;
	}

	@Override
	public synchronized Letter getLetter(final char pCharacter) {
		Letter letter = this.mLetters.get(pCharacter);
		if (letter == null) {
			final String text = String.valueOf(pCharacter);
			float advance = this.mPaint.measureText(text);
			if (advance <= 0 && !Character.isWhitespace(pCharacter)) {
				advance = this.mPaint.getTextSize() * 0.5f;
			}
			letter = new Letter(pCharacter, advance, (int) Math.ceil(advance), (int) Math.ceil(this.mLineHeight), 0, 0);
			this.mLetters.put(pCharacter, letter);
		}
		return letter;
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public void load() {
		this.mTexture.load();
	}

	@Override
	public void unload() {
		this.mTexture.unload();
	}
}
