// Stand-in for AndEngine's MusicManager: no music is played, so there is nothing to manage; it only exists to be handed to MusicFactory.
package org.andengine.audio.music;

public class MusicManager {
}
