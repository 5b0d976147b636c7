// Stand-in for AndEngine's MusicManager: no music is played; it keeps the music tracks made through it, as the engine's does, so the host can tell which one plays.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	protected final ArrayList<Music> mAudioEntities = new ArrayList<Music>();

	public boolean add(final Music pMusic) {
		return this.mAudioEntities.add(pMusic);
	}
}
