// Stand-in for AndEngine's Music: the state of a music track (playing, position, volume, looping); no audio is played.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private int mPosition;

	Music(final String pAssetPath) {
		super(pAssetPath);
	}

	@Override
	public void stop() {
		super.stop();
		this.mPosition = 0;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}
}
