// Stand-in for AndEngine's MusicFactory: keeps the base path and makes a Music from an asset that must exist.
package org.andengine.audio.music;

import android.content.Context;

import org.andengine.engine.Engine;

import java.io.IOException;

public final class MusicFactory {
	private static String sAssetBasePath = "";

	private MusicFactory() {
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
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		Engine.onAssetRead();
		final Music music = new Music(path);
		pMusicManager.add(music);
		return music;
	}
}
