// Stand-in for AndEngine's SoundManager: keeps the sounds made for the engine; nothing is played.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final int mMaxSimultaneousStreams;
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public SoundManager(final int pMaxSimultaneousStreams) {
		this.mMaxSimultaneousStreams = pMaxSimultaneousStreams;
	}

	public int getMaxSimultaneousStreams() {
		return this.mMaxSimultaneousStreams;
	}

	void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
