// Stand-in for AndEngine's BaseAudioEntity: the state that a sound or music track shares (playing, looping, volume); no audio is played.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	protected BaseAudioEntity(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	@Override
	public String toString() {
		return this.mAssetPath;
	}
}
