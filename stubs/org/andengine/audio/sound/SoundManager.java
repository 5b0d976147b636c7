// Stand-in for AndEngine's SoundManager: no sound is played, so there is no pool to manage; it only exists to be handed to SoundFactory.
package org.andengine.audio.sound;

public class SoundManager {
}
