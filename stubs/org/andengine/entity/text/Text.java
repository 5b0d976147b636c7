// Stand-in for AndEngine's org.andengine.entity.text.Text (no glyphs drawn: it keeps its string and measures it).
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.Letter;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.AutoWrap;
import org.andengine.util.HorizontalAlign;

/**
 * A string laid out in lines with a font's metrics. Its width is its widest line (or the wrap
 * width when it wraps), its height its line count times the line height plus the leading between
 * lines.
 */
public class Text extends RectangularShape {
	protected final IFont mFont;
	protected final int mCharactersMaximum;
	protected final TextOptions mTextOptions;
	protected CharSequence mText;
	protected final ArrayList<CharSequence> mLines = new ArrayList<CharSequence>();
	protected final ArrayList<Float> mLineWidths = new ArrayList<Float>();
	protected float mLineWidthMaximum;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setBlendingEnabled(true);
		this.setText(pText);
	}

	public IFont getFont() {
		return this.mFont;
	}

	public int getCharactersMaximum() {
		return this.mCharactersMaximum;
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		this.mTextOptions.mAutoWrap = pAutoWrap;
		this.setText(this.mText);
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		this.mTextOptions.mAutoWrapWidth = pAutoWrapWidth;
		this.setText(this.mText);
	}

	/**
	 * Splits the string into lines (at line breaks, and at the wrap width when wrapping), measures
	 * them and resizes the text. Rotation and scale centres move to the new middle.
	 */
	public void setText(final CharSequence pText) {
		this.mText = pText;
		this.mLines.clear();
		this.mLineWidths.clear();
		for (final String line : pText.toString().split("\n", -1)) {
			if (this.mTextOptions.mAutoWrap == AutoWrap.NONE) {
				this.mLines.add(line);
			} else {
				this.wrap(line);
			}
		}
		this.mLineWidthMaximum = 0;
		for (final CharSequence line : this.mLines) {
			final float width = this.measure(line);
			this.mLineWidths.add(width);
			this.mLineWidthMaximum = Math.max(this.mLineWidthMaximum, width);
		}
		final int lineCount = this.mLines.size();
		this.mWidth = this.mTextOptions.mAutoWrap == AutoWrap.NONE ? this.mLineWidthMaximum : this.mTextOptions.mAutoWrapWidth;
		this.mHeight = lineCount * this.mFont.getLineHeight() + (lineCount - 1) * this.mTextOptions.mLeading;
		this.mBaseWidth = this.mWidth;
		this.mBaseHeight = this.mHeight;
		this.resetRotationCenter();
		this.resetScaleCenter();
		this.onUpdateVertices();
	}

	/** Adds pLine to the lines, broken so that each piece fits the wrap width. */
	private void wrap(final String pLine) {
		final float maxWidth = this.mTextOptions.mAutoWrapWidth;
		final boolean words = this.mTextOptions.mAutoWrap == AutoWrap.WORDS;
		String rest = pLine;
		while (this.measure(rest) > maxWidth && rest.length() > 1) {
			int end = 1;
			while (end < rest.length() && this.measure(rest.substring(0, end + 1)) <= maxWidth) {
				end++;
			}
			if (words) {
				final int space = rest.lastIndexOf(' ', end);
				if (space > 0) {
					end = space;
				}
			}
			this.mLines.add(rest.substring(0, end));
			rest = words ? rest.substring(end).replaceFirst("^ +", "") : rest.substring(end);
		}
		this.mLines.add(rest);
	}

	/**
	 * The width of a line: each letter's advance, but the box of the last one.
	 */
	private float measure(final CharSequence pLine) {
		float width = 0;
		final int length = pLine.length();
		for (int i = 0; i < length; i++) {
			final Letter letter = this.mFont.getLetter(pLine.charAt(i));
			width += i == length - 1 ? letter.mOffsetX + letter.mWidth : letter.mAdvance;
		}
		return width;
	}
}
