/*
 * Caches AndEngine sounds and music tracks by integer id in one static instance created by init,
 * and plays them according to soundEnabled and musicEnabled flags read from GameSettings at
 * creation. addSound2 and addMusic2 load assets once per id; the play, stop and volume methods
 * then act on cached entries. One music track at a time is current, tracked by currentMusicId:
 * starting another pauses it, and pauseMusic and resumeMusic act on it. setMode and disableMode
 * change the flags and persist them through GameSettings.commit.
 */
package com.zensarel.game.fw.resource;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.TimerHandler;

public class SoundManager
{

	/**
	 * Mode values accepted by setMode and disableMode; any other value leaves the flags unchanged
	 * but still persists them.
	 */
	public final static int MODE_SOUND = 0;
	public final static int MODE_MUSIC = 1;
	public final static int MODE_ALL = 2;

	private RGame game;
	private Hashtable<Integer, Sound> sounds;
	private Hashtable<Integer, Music> musics;

	/**
	 * Volume that resumeMusic restores; playMusic sets it to its argument and playMusicWithFade
	 * sets it to 1.
	 */
	private float musicVolume;
	/**
	 * -1 means no track is current yet; lookups with it give null unless a track was registered
	 * under -1.
	 */
	private int currentMusicId;
	private boolean soundEnabled;
	private boolean musicEnabled;

	private Array<TimerHandler> fadeHandlers;

	private static SoundManager instance;

	private SoundManager(RGame game)
	{
		this.game = game;
		sounds = new Hashtable<Integer, Sound>();
		musics = new Hashtable<Integer, Music>();
		currentMusicId = -1;

		GameSettings settings = this.game.getGameRef();

		soundEnabled = settings.isSound();
		musicEnabled = settings.isMusic();

		fadeHandlers = new Array<TimerHandler>();

	}

	public static SoundManager init(RGame game)
	{
		instance = new SoundManager(game);
		return instance;
	}

	public static Sound getSound(int id)
	{
		return instance.sounds.get(id);
	}

	/**
	 * Returns the cached sound when the id exists, so a second call with a different path still
	 * gives the first sound. A load failure is logged, null is returned and nothing is cached, so
	 * a later call tries again.
	 */
	public static Sound addSound2(int id, String path)
	{
		Sound sound = null;
		try
		{
			if (instance.sounds.containsKey(id))
			{
				sound = instance.sounds.get(id);
			}
			else
			{
				// The path is resolved against the base path set through setAssetBasePath.
				sound = SoundFactory.createSoundFromAsset(instance.game.getSoundManager(), instance.game, path);
				instance.sounds.put(id, sound);
			}
		}
		catch (Exception e)
		{
			Logger.error("SoundUtils::addSound() ", e.getMessage());
		}

		return sound;
	}

	/**
	 * Walks backward so removeIndex does not shift entries that have not been checked yet. Earlier
	 * timers, fired or still waiting, are unregistered here before the new one is added, so only the
	 * last track asked for starts.
	 */
	private static void scheduleMusic(float time, float volume, Music music, Engine engine)
	{
		TimerHandler handler;

		for (int i = instance.fadeHandlers.size - 1; i >= 0; i--)
		{
			handler = instance.fadeHandlers.get(i);
			instance.fadeHandlers.removeIndex(i);
			engine.unregisterUpdateHandler(handler);
		}

		handler = new TimerHandler(time, new MusicPlayCallback(music, volume));
		engine.registerUpdateHandler(handler);
		instance.fadeHandlers.add(handler);
	}

	public static void setSoundVolume(int id, float volume)
	{
		try
		{
			if (instance.soundEnabled)
			{
				Sound sound = instance.sounds.get(id);

				if (sound != null)
				{
					sound.setVolume(volume);
				}
			}
		}
		catch (Exception e)
		{
			Logger.error("Sound::playSnd()", id, e.getMessage());
		}
	}

	/**
	 * With a positive fadeTime the volume is not ramped here: the new track starts at volume 1
	 * after fadeTime seconds through scheduleMusic, while a track that is already current and
	 * playing just gets volume 1. A fadeTime of 0 or less plays at once through playMusic.
	 */
	public static void playMusicWithFade(int id, float fadeTime, Engine engine)
	{
		if (fadeTime > 0)
		{
			if (instance.musicEnabled)
			{
				instance.musicVolume = 1;

				Music music = instance.musics.get(id);

				if (music != null)
				{
					Music currentMusic = instance.musics.get(instance.currentMusicId);
					if (currentMusic != null)
					{
						if (currentMusic == music)
						{
							if (!currentMusic.isPlaying())
							{
								SoundManager.scheduleMusic(fadeTime, 1, music, engine);
							}
							else
							{
								currentMusic.setVolume(1);
								return;
							}

						}
						else
						{
							if (currentMusic.isPlaying())
							{
								currentMusic.pause();
							}

							SoundManager.scheduleMusic(fadeTime, 1, music, engine);
						}
					}
					else
					{
						SoundManager.scheduleMusic(fadeTime, 1, music, engine);

					}

					// currentMusicId changes immediately, before the timer fires, so pauseMusic or
					// resumeMusic called during the wait act on the scheduled track.
					instance.currentMusicId = id;
				}
			}
		}
		else
		{
			playMusic(id, 1);
		}
	}

	public static void setMode(int mode, int idMusic)
	{
		switch (mode)
		{
		case MODE_SOUND:
			instance.soundEnabled = true;
			break;
		case MODE_MUSIC:
			instance.musicEnabled = true;
			// Enabling music also starts idMusic at full volume; enabling sound alone plays
			// nothing.
			playMusicAtFullVolume(idMusic);
			break;
		case MODE_ALL:
			instance.soundEnabled = true;
			instance.musicEnabled = true;
			playMusicAtFullVolume(idMusic);
			break;

		default:
			break;
		}

		GameSettings settings = instance.game.getGameRef();

		settings.setSound(instance.soundEnabled);
		settings.setMusic(instance.musicEnabled);

		settings.commit();
	}

	public static void playSound(int id, boolean loopBack)
	{
		try
		{
			if (instance.soundEnabled)
			{
				Sound sound = instance.sounds.get(id);

				if (sound != null)
				{
					sound.play();

					// Looping is only switched on here; a false argument does not clear looping
					// left by an earlier call, which stopSound does.
					if (loopBack)
					{

						sound.setLooping(loopBack);

					}

				}
			}
		}
		catch (Exception e)
		{
			Logger.error("Sound::playSnd()", id, e.getMessage());
		}
	}

	public static void setAssetBasePath(String path)
	{
		SoundFactory.setAssetBasePath(path);
		MusicFactory.setAssetBasePath(path);
	}

	public static boolean isSoundEnabled()
	{
		return instance.soundEnabled;
	}

	public static Music addMusic2(int id, String path)
	{
		Music music = null;
		try
		{
			if (instance.musics.containsKey(id))
			{
				music = instance.musics.get(id);
			}
			else
			{

				music = MusicFactory.createMusicFromAsset(instance.game.getMusicManager(), instance.game, path);

				instance.musics.put(id, music);

			}
		}
		catch (Exception e)
		{
			Logger.error("SoundUtils::addMusic() ", e.getMessage());
		}

		return music;
	}

	public static void playSoundOnce(int id)
	{
		playSound(id, false);
	}

	public static void playMusic(int id, float volume)
	{
		// With music disabled nothing happens, including the volume and currentMusicId updates; an
		// unregistered id also changes nothing.
		if (instance.musicEnabled)
		{
			instance.musicVolume = volume;

			Music music = instance.musics.get(id);

			if (music != null)
			{
				Music currentMusic = instance.musics.get(instance.currentMusicId);
				if (currentMusic != null)
				{
					// Replaying the current track restarts it from 0 only if it is not playing; if
					// it is playing only its volume changes.
					if (currentMusic == music)
					{
						if (!currentMusic.isPlaying())
						{
							music.seekTo(0);
							music.setLooping(true);
							music.setVolume(volume);
							music.play();
						}
						else
						{
							currentMusic.setVolume(volume);
							return;
						}

					}
					else
					{
						// The previous track is paused, not stopped, so its position is kept until
						// it is replayed, when seekTo(0) rewinds it.
						if (currentMusic.isPlaying())
						{
							currentMusic.pause();
						}

						music.seekTo(0);
						music.setLooping(true);
						music.setVolume(volume);
						music.play();
					}
				}
				else
				{
					music.seekTo(0);
					music.setLooping(true);
					music.setVolume(volume);
					music.play();
				}

				instance.currentMusicId = id;
			}
		}
	}

	public static boolean isMusicEnabled()
	{
		return instance.musicEnabled;
	}

	public static void pauseMusic()
	{
		Music music = instance.musics.get(instance.currentMusicId);

		if (music != null && music.isPlaying())
		{
			music.pause();
		}
	}

	public static void stopSound(int id)
	{
		try
		{
			if (instance.soundEnabled)
			{
				Sound sound = instance.sounds.get(id);

				if (sound != null)
				{
					sound.setLooping(false);
					sound.stop();

				}
			}
		}
		catch (Exception e)
		{
			Logger.error("Sound::playSnd()", id, e.getMessage());
		}
	}

	public static void resumeMusic()
	{
		if (instance.musicEnabled)
		{
			// Plays from where pauseMusic left off, at the last volume stored in musicVolume.
			Music music = instance.musics.get(instance.currentMusicId);

			if (music != null)
			{
				music.setVolume(instance.musicVolume);
				music.play();
			}
		}
	}

	public static void playMusicAtFullVolume(int id)
	{
		playMusic(id, 1);
	}

	public static void stopAllSounds()
	{
		for (Enumeration<Integer> e = instance.sounds.keys(); e.hasMoreElements();)
		{
			// Stops every cached sound whether or not sound is enabled; Hashtable holds no null
			// values, so each get here returns a sound.
			instance.sounds.get(e.nextElement()).stop();
		}

	}

	public static void disableMode(int mode)
	{
		switch (mode)
		{
		case MODE_SOUND:
			// Disabling sound leaves sounds that are already playing untouched, while disabling
			// music pauses the current track.
			instance.soundEnabled = false;
			break;
		case MODE_MUSIC:
			instance.musicEnabled = false;
			pauseMusic();
			break;
		case MODE_ALL:
			instance.soundEnabled = false;
			instance.musicEnabled = false;
			pauseMusic();
			break;

		default:
			break;
		}

		GameSettings settings = instance.game.getGameRef();

		settings.setSound(instance.soundEnabled);
		settings.setMusic(instance.musicEnabled);

		settings.commit();
	}

	public static void stopAll()
	{
		if (instance != null)
		{
			stopAllSounds();
			pauseMusic();
		}
	}

	public static void resumeMusicSafely()
	{
		// Swallows any exception from resumeMusic, including the NullPointerException it throws
		// before init has run.
		try
		{
			resumeMusic();
		}
		catch (Exception e)
		{
		}
	}
}
