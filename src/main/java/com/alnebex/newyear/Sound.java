package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Sound {
	static boolean openSound;
	static boolean openMusic;
	Sound(Context context) {
	}
	static void playmusic(int resId, boolean loop) {
	}
	static void pauseCurMusic() {
	}
	static void playCurMusic() {
	}
	static void reverseMusic() {
	}
	static void reverseSound() {
	}
	void playMusicFromSoundPool(int resId) {
	}
}
