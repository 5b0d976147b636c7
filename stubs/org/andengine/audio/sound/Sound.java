// Stand-in for AndEngine's Sound: the state of a sound effect (playing, volume, looping); no audio is played.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

/**
 * A one-shot sound counts as playing until stopped, since no playback ever ends it.
 */
public class Sound extends BaseAudioEntity {
	Sound(final String pAssetPath) {
		super(pAssetPath);
	}
}
