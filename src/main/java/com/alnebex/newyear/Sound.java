package com.alnebex.newyear;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Music through one MediaPlayer (the current track is remembered so it can be paused, resumed or
 * started when music is switched back on); effects through a SoundPool loaded once.
 */
class Sound {
	static boolean openSound;
	static boolean openMusic;
	static Context context;
	static MediaPlayer player;
	static int curMusic;
	static boolean curLoop;
	SoundPool pool;
	// R.raw id -> SoundPool id
	java.util.HashMap<Integer, Integer> effects = new java.util.HashMap<>();

	Sound(Context context) {
		Sound.context = context;
		// At most eight effects sound at the same time.
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		int[] ids = { R.raw.boss_remind, R.raw.button, R.raw.changebody, R.raw.droptower, R.raw.entermenu,
				R.raw.fail, R.raw.joinsoilder, R.raw.readygo, R.raw.sell, R.raw.teachopen, R.raw.towermenu,
				R.raw.update, R.raw.xiaoguowu };
		// Effects are keyed by their R.raw id, so playMusicFromSoundPool takes the same id that
		// was loaded.
		for (int id : ids)
			effects.put(id, pool.load(context, id, 1));
	}

	/** Starts a track unless it is already the one playing; with music off it is only remembered. */
	static synchronized void playmusic(int resId, boolean loop) {
		// Asking again for the track already playing leaves it running, so it does not restart.
		if (resId == curMusic && player != null && player.isPlaying())
			return;
		curMusic = resId;
		curLoop = loop;
		// The old player is released before a new one is made, so only one player ever holds the
		// track.
		if (player != null) {
			player.release();
			player = null;
		}
		if (openMusic)
			start();
	}

	private static void start() {
		// If the track cannot be opened, player stays null and the next playCurMusic tries again.
		player = MediaPlayer.create(context, curMusic);
		if (player != null) {
			player.setLooping(curLoop);
			player.start();
		}
	}

	static synchronized void pauseCurMusic() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	static synchronized void playCurMusic() {
		// curMusic 0 means no track has been chosen yet.
		if (!openMusic || curMusic == 0)
			return;
		if (player == null)
			start();
		else if (!player.isPlaying())
			player.start();
	}

	static void reverseMusic() {
		openMusic = !openMusic;
		if (openMusic)
			playCurMusic();
		else
			pauseCurMusic();
		// Both switches are saved at once through Record.writeDB.
		Record.writeDB();
	}

	static void reverseSound() {
		openSound = !openSound;
		Record.writeDB();
	}

	void playMusicFromSoundPool(int resId) {
		Integer id = effects.get(resId);
		// An id outside the loaded list plays nothing.
		if (openSound && id != null)
			pool.play(id, 1, 1, 1, 0, 1);
	}
}
