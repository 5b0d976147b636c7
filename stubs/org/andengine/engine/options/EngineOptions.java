// Stand-in for AndEngine's EngineOptions: the camera, orientation, resolution policy and the audio and touch wishes the game states.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();
	private int mUpdateThreadPriority;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public IResolutionPolicy getResolutionPolicy() {
		return this.mResolutionPolicy;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public AudioOptions getAudioOptions() {
		return this.mAudioOptions;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	/**
	 * Kept only: the engine here runs on its runner's thread.
	 */
	public void setUpdateThreadPriority(final int pUpdateThreadPriority) {
		this.mUpdateThreadPriority = pUpdateThreadPriority;
	}

	/**
	 * Whether sound and music are wanted, and how many sounds may play at once.
	 */
	public static class AudioOptions {
		/**
		 * Nothing reads these flags in this stub, so the engine makes its sound and music managers
		 * either way; AndEngine's engine makes them only when they are asked for here.
		 */
		private boolean mNeedsSound;
		private boolean mNeedsMusic;
		private final SoundOptions mSoundOptions = new SoundOptions();

		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			this.mNeedsSound = pNeedsSound;
			return this;
		}

		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			this.mNeedsMusic = pNeedsMusic;
			return this;
		}

		public SoundOptions getSoundOptions() {
			return this.mSoundOptions;
		}
	}

	public static class SoundOptions {
		private int mMaxSimultaneousStreams = 5;

		public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
			this.mMaxSimultaneousStreams = pMaxSimultaneousStreams;
			return this;
		}
	}

	public static class TouchOptions {
		private boolean mNeedsMultiTouch;

		public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
			this.mNeedsMultiTouch = pNeedsMultiTouch;
			return this;
		}
	}
}
