package com.g6677.android.sbp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Process-wide player: button effects through a SoundPool, the background music through one
 * MediaPlayer.
 */
public class GameSoundEngine {
	private static GameSoundEngine INSTANCE = null;
	
	/**
	 * At most four effects sound at once, on the music stream, so the media volume controls
	 * effects and music alike.
	 */
	private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	
	/**
	 * Maps a raw resource id to its SoundPool sound id.
	 */
	private HashMap<Integer, Integer> effects = new HashMap<Integer, Integer>();
	
	private MediaPlayer musicPlayer;

	private GameSoundEngine() {
		
	}
	
	/**
	 * Synchronized so that two threads asking at once still share one engine.
	 */
	public static synchronized GameSoundEngine sharedEngine() {
		if (INSTANCE == null) {
			INSTANCE = new GameSoundEngine();
		}
		return INSTANCE;
	}
	
	public void preloadEffect(Context context, int rawId) {
		// Each raw id is loaded once, however often it is asked for.
		if (!effects.containsKey(rawId)) {
			effects.put(rawId, soundPool.load(context, rawId, 1));
		}
	}
	
	/**
	 * An effect that was not preloaded is loaded on its first play.
	 */
	public void playEffect(Context context, int rawId) {
		preloadEffect(context, rawId);
		// SoundPool loads in the background, so a first play right after loading may be silent.
		soundPool.play(effects.get(rawId), 1f, 1f, 1, 0, 1f);
	}
	
	/**
	 * Starts the music in place of any music already playing. MediaPlayer.create gives null when
	 * the resource can't be played, and then nothing plays.
	 */
	public void playSound(Context context, int rawId, boolean loop) {
		// The old player is released first, so only one music track plays and its resources are
		// freed.
		if (musicPlayer != null) {
			musicPlayer.release();
		}
		musicPlayer = MediaPlayer.create(context, rawId);
		if (musicPlayer != null) {
			musicPlayer.setLooping(loop);
			musicPlayer.start();
		}
	}
	
	public void pauseSound() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}
	
	public void resumeSound() {
		// Also starts again music that ended without looping.
		if (musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
	}
}
