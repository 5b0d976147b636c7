// Stand-in for AndEngine's FontFactory: keeps the font asset base path and makes TrueType fonts from assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

import java.io.IOException;

public final class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	/**
	 * @param pAssetBasePath must end with '/', or be empty.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be empty.");
		}
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	/**
	 * Loads the TTF under the base path; a missing asset throws.
	 */
	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			pAssetManager.open(path).close();
			Engine.onAssetRead();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Font asset not found: " + path, e);
		}
		final Typeface typeface = Typeface.createFromAsset(pAssetManager, path);
		return new Font(pFontManager, new Texture(path, pTextureWidth, pTextureHeight), typeface, pSize, pAntiAlias, pColor);
	}
}
