// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: keeps the asset base path and makes regions the size of PNG images, read from their headers.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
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
	 * Opens the image under the base path; a missing asset throws. The region is named by the
	 * given path and sized from the PNG header.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		Engine.onAssetRead();
		final int[] size;
		try {
			size = readImageSize(pContext.getAssets().open(sAssetBasePath + pAssetPath));
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
		}
		return new TextureRegion(pBitmapTextureAtlas, pAssetPath, pTextureX, pTextureY, size[0], size[1]);
	}

	/**
	 * Reads width and height from a PNG's IHDR chunk.
	 */
	static int[] readImageSize(final InputStream pInputStream) throws IOException {
		try (DataInputStream in = new DataInputStream(pInputStream)) {
			final byte[] header = new byte[16];
			in.readFully(header);
			if ((header[1] != 'P') || (header[2] != 'N') || (header[3] != 'G')) {
				throw new IOException("Not a PNG image");
			}
			return new int[] { in.readInt(), in.readInt() };
		}
	}
}
