// Stand-in for AndEngine's BitmapFont: reads a BMFont text (.fnt) file's metrics from assets; its page images are not decoded.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.util.SparseArray;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the {@code common} line (lineHeight, scaleW, scaleH) and the {@code char} lines (id, width,
 * height, xoffset, yoffset, xadvance).
 */
public class BitmapFont implements IFont {
	private final ITexture mTexture;
	private final SparseArray<Letter> mLetters = new SparseArray<Letter>();
	private float mLineHeight;

	/**
	 * @throws IllegalArgumentException when the asset is missing or can't be read.
	 */
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		Engine.onAssetRead();
		int width = 0;
		int height = 0;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				final Map<String, String> values = parse(line);
				// Page and kerning lines are skipped here, unlike in AndEngine.
				if (line.startsWith("common ")) {
					this.mLineHeight = Float.parseFloat(values.get("lineHeight"));
					width = Integer.parseInt(values.get("scaleW"));
					height = Integer.parseInt(values.get("scaleH"));
				} else if (line.startsWith("char ")) {
					final char character = (char) Integer.parseInt(values.get("id"));
					this.mLetters.put(character, new Letter(character, Float.parseFloat(values.get("xadvance")), Integer.parseInt(values.get("width")),
							Integer.parseInt(values.get("height")), Float.parseFloat(values.get("xoffset")), Float.parseFloat(values.get("yoffset"))));
				}
			}
		} catch (final IOException | RuntimeException e) {
			// Read or parse failures become IllegalArgumentException here, whereas AndEngine's
			// BitmapFont throws its own BitmapFontException.
			throw new IllegalArgumentException("Failed loading BitmapFont: " + pAssetPath, e);
		}
		// One texture of the common size, named by the .fnt path, stands for every page, whereas
		// AndEngine loads each page image as a texture.
		this.mTexture = new Texture(pAssetPath, width, height);
	}

	private static Map<String, String> parse(final String pLine) {
		final Map<String, String> values = new HashMap<String, String>();
		for (final String part : pLine.trim().split("\\s+")) {
			final int equals = part.indexOf('=');
			if (equals > 0) {
				values.put(part.substring(0, equals), part.substring(equals + 1).replace("\"", ""));
			}
		}
		return values;
	}

	@Override
	public Letter getLetter(final char pCharacter) {
		final Letter letter = this.mLetters.get(pCharacter);
		if (letter == null) {
			throw new LetterNotFoundException("Letter '" + pCharacter + "' not found.");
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
