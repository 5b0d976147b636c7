/*
 * Timer callback that SoundManager.scheduleMusic registers to start a track after a delay: when
 * the timer fires it rewinds the music, turns looping on, applies the stored volume and plays.
 */
package com.zensarel.game.fw.resource;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class MusicPlayCallback implements ITimerCallback
{
	private final Music music;
	private final float volume;

	MusicPlayCallback(Music music, float volume)
	{
		this.music = music;
		this.volume = volume;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler)
	{
		music.seekTo(0);
		music.setLooping(true);
		music.setVolume(volume);
		music.play();
	}
}
