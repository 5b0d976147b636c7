// Stand-in for AndEngine's SoundFactory: keeps the base path and makes a Sound from an asset that must exist.
package org.andengine.audio.sound;

import android.content.Context;

import org.andengine.engine.Engine;

import java.io.IOException;

public final class SoundFactory {
	private static String sAssetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be empty.");
		}
	}

	/**
	 * @throws IOException when the asset is missing.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		Engine.onAssetRead();
		return new Sound(path);
	}
}
