package org.solleRia.gameEngine_nodebug.engines.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import org.solleRia.gameEngine_nodebug.ActivityCallListener;
import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.engines.GameModule;

/**
 * Sound effects through a SoundPool, addressed by the sound ids the game sends
 * (GameModule.playSound), and music tracks 0..4 through a MediaPlayer.
 */
public class BarbaSoundManager implements MediaPlayer.OnCompletionListener {

	/** sound id (index) -> raw resource */
	protected static final int[] SOUNDS = {
		R.raw.beep,					// 0 bonus spawned
		R.raw.big_explosion,		// 1 explosion
		R.raw.click_sound,			// 2 order confirmed
		R.raw.single_element_burst,	// 3
		R.raw.short_burst,			// 4 rifle
		R.raw.blade_hit,			// 5 blade hit
		R.raw.sniper_shot,			// 6
		R.raw.shotgun_hit,			// 7 shotgun
		R.raw.shotgun_reload,		// 8
		R.raw.magazine_load,		// 9
		R.raw.zombie_walk,			// 10 walk loop
		R.raw.grenade_launcher_shot,// 11
		R.raw.steam_released,		// 12 hunter attack
		R.raw.single_shot_temp,		// 13 pistol, pause
		R.raw.flamethrower_cc_free,	// 14
		R.raw.pg1_hurt,				// 15..18 human hit
		R.raw.pg2_hurt,
		R.raw.pg3_hurt,
		R.raw.pg4_hurt,
		R.raw.obstacle_smash,		// 19 obstacle destroyed
		R.raw.zombie_pain_1,		// 20..22 punches
		R.raw.zombie_pain_2,
		R.raw.zombie_pain_3,
		R.raw.catch_fire,			// 23 fire
		R.raw.mine_click,			// 24 mine armed
		R.raw.bomb,					// 25
		R.raw.timebomb,				// 26 C4 armed
		R.raw.small_flare,			// 27 flare
		R.raw.boing,				// 28
		R.raw.molotov,				// 29 molotov
		R.raw.bomb,					// 30 seed
		R.raw.bonus_taken			// 31 bonus taken
	};
	/** the same sound plays at most once per this many ms */
	protected static final int COOLDOWN = 80;

	/** music id -> track: 0 defeat, 1 victory, 2 placement, 3 battle, 4 demo */
	protected static final int[] MUSIC = {
		R.raw.music_defeat, R.raw.music_victory, R.raw.music_placement, R.raw.music_battle, R.raw.music_demo
	};
	protected static final boolean[] MUSIC_LOOPING = { false, false, true, true, true };

	protected Context context;
	protected SoundPool soundPool;
	protected SoundMap[] soundMaps;
	protected MediaPlayer player;
	protected Playlist playlist;
	protected boolean soundsEnabled = true;
	protected boolean musicEnabled = true;
	protected boolean paused = false;
	protected float effectsVolume = 1f;
	protected float musicVolume = 1f;
	protected long lastSoundTime = 0;

	public BarbaSoundManager() {
	}

	/**
	 * loads every sound effect; called again after the activity resumes, on the UI thread, while the game thread
	 * may be starting the game: a new pool is filled before it replaces the old one.
	 */
	public synchronized void init(ActivityCallListener listener, GameModule module, Context context) {
		this.context = context;
		SoundPool old = soundPool;
		SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		SoundMap[] maps = new SoundMap[SOUNDS.length];
		for (int i = 0; i < SOUNDS.length; i++) {
			maps[i] = new SoundMap(i, pool.load(context, SOUNDS[i], 1), COOLDOWN);
		}
		soundPool = pool;
		soundMaps = maps;
		if (old != null) {
			old.release();
		}
		paused = false;
	}

	public synchronized void playSound(int id) {
		if (!soundsEnabled || paused || soundMaps == null || id < 0 || id >= soundMaps.length) {
			return;
		}
		lastSoundTime = System.currentTimeMillis();
		soundMaps[id].play(soundPool, effectsVolume, effectsVolume, lastSoundTime);
	}

	/** starts music id (0 defeat, 1 victory, 2 placement, 3 battle, 4 demo) */
	public void playMusic(int id) {
		if (id < 0 || id >= MUSIC.length) {
			return;
		}
		playlist = new Playlist(new int[] { MUSIC[id] }, MUSIC_LOOPING[id], false);
		startTrack(playlist.first());
	}

	protected void startTrack(int track) {
		releasePlayer();
		if (track == Playlist.NO_TRACK || !musicEnabled || context == null) {
			return;
		}
		player = MediaPlayer.create(context, track);
		if (player == null) {
			Log.w("testApps", "BarbaSoundManager: cannot play track " + track);
			return;
		}
		player.setLooping(playlist.isSingleTrackLoop());
		player.setVolume(musicVolume, musicVolume);
		player.setOnCompletionListener(this);
		if (!paused) {
			player.start();
		}
	}

	public void onCompletion(MediaPlayer mp) {
		if (playlist != null) {
			startTrack(playlist.next());
		}
	}

	protected void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void pauseAll() {
		paused = true;
		if (soundPool != null) {
			soundPool.autoPause();
		}
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void resumeAll() {
		paused = false;
		if (soundPool != null) {
			soundPool.autoResume();
		}
		if (player != null && musicEnabled && !player.isPlaying()) {
			player.start();
		}
	}

	public void onResume() {
		resumeAll();
	}

	public void stopAll() {
		if (soundPool != null) {
			soundPool.autoPause();
		}
		releasePlayer();
		playlist = null;
	}

	public void enableSounds() {
		soundsEnabled = true;
	}

	public void disableSounds() {
		soundsEnabled = false;
		if (soundPool != null) {
			soundPool.autoPause();
		}
	}

	public boolean isSoundsEnabled() {
		return soundsEnabled;
	}

	public void enableMusic() {
		musicEnabled = true;
		if (player != null) {
			if (!paused) {
				player.start();
			}
		} else if (playlist != null) {
			startTrack(playlist.first());
		}
	}

	public void disableMusic() {
		musicEnabled = false;
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	public boolean isMusicPlaying() {
		return player != null && player.isPlaying();
	}

	/** true while music plays or a sound effect was started in the last second */
	public boolean isActive() {
		return isMusicPlaying()
				|| (soundsEnabled && System.currentTimeMillis() - lastSoundTime < 1000);
	}

	/** value: a volume bar position, 0..100 */
	public void setMusicVolume(int value) {
		musicVolume = value / 100f;
		if (player != null) {
			player.setVolume(musicVolume, musicVolume);
		}
	}

	/** value: a volume bar position, 0..100 */
	public void setEffectsVolume(int value) {
		effectsVolume = value / 100f;
	}

	/** changes both volumes by increment (volumes run 0..1) */
	public void adjustVolume(double increment) {
		effectsVolume = (float) Math.max(0, Math.min(1, effectsVolume + increment));
		musicVolume = (float) Math.max(0, Math.min(1, musicVolume + increment));
		if (player != null) {
			player.setVolume(musicVolume, musicVolume);
		}
	}
}
