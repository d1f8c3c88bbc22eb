package com.alnebex.newyear;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the game in Robolectric as a user plays it. It does the host's part only: a
 * 480x320 bitmap screen behind the SurfaceView's holder, the surfaceCreated call, media info for
 * the sounds. Then it plays the actions file named by -Dplay, one action a line (tap X Y, drag X1
 * Y1 X2 Y2, wait N, shot FILE.png, key back|volup|voldown, dialog yes|no, pause, resume), and prints
 * a state line after each. Not a test: surefire's pattern leaves it out; run it with -Dtest=Play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	/** The bitmap screen the draw thread paints into. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		/**
		 * Its size matches the 480x320 of the qualifiers.
		 */
		static final Bitmap BITMAP = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		static final ShadowSurfaceView.FakeSurfaceHolder HOLDER = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// locked and frames change only under BITMAP's lock, the lock frameCount and shot
				// also take.
				synchronized (BITMAP) {
					locked = true;
				}
				// A new Canvas each frame, all drawing onto the one bitmap.
				return new Canvas(BITMAP);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				synchronized (BITMAP) {
					locked = false;
					frames++;
					// Wakes any thread waiting on BITMAP for the next frame.
					BITMAP.notifyAll();
				}
			}
		};
		static boolean locked;
		static long frames;

		@Implementation
		protected SurfaceHolder getHolder() {
			return HOLDER;
		}
	}

	ActivityController<GMIDlet> controller;
	GCanvas canvas;

	/** Launches GMIDlet through its manifest and starts drawing, as the host would. */
	void launch() {
		// Every sound reports 1000 ms, so the media player can prepare with no real file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// HOLDER is static and outlives each launch; without this, callbacks from an earlier
		// launch would get this one's calls.
		Screen.HOLDER.getCallbacks().clear();
		controller = Robolectric.buildActivity(GMIDlet.class).setup();
		canvas = GCanvas.me;
		canvas.surfaceCreated(Screen.HOLDER);
	}

	/** Stops drawing, as the host does when the surface goes. */
	void stop() {
		canvas.surfaceDestroyed(Screen.HOLDER);
	}

	/** Lets the draw thread paint n frames while the main looper runs what is posted to it. */
	void waitFrames(int n) throws InterruptedException {
		long aim = frameCount() + n;
		// For example, n = 2 gives up after 2.4 s, so a stalled draw thread cannot hang the run.
		long giveUp = System.currentTimeMillis() + 2000L + n * 200L;
		while (frameCount() < aim && System.currentTimeMillis() < giveUp) {
			// Under Robolectric the main looper runs only when idled, so posted work such as
			// toasts and dialogs happens here.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// One more idle, so work posted during the last frame has run before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long frameCount() {
		synchronized (Screen.BITMAP) {
			return Screen.frames;
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		canvas.dispatchTouchEvent(event);
		// The event is handed back to the pool once it is dispatched.
		event.recycle();
	}

	void key(int code) {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	void shot(String file) throws IOException {
		Bitmap copy;
		synchronized (Screen.BITMAP) {
			// Copied under the lock, then compressed outside it.
			copy = Screen.BITMAP.copy(Bitmap.Config.ARGB_8888, false);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Carries out one line of the actions file. */
	void act(String line) throws Exception {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			// Two frames after each step, so the draw thread runs between press and release.
			waitFrames(2);
			touch(MotionEvent.ACTION_UP, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			waitFrames(2);
			break;
		case "drag":
			int x1 = Integer.parseInt(w[1]), y1 = Integer.parseInt(w[2]);
			int x2 = Integer.parseInt(w[3]), y2 = Integer.parseInt(w[4]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			waitFrames(1);
			// Eight moves, each an eighth of the way; the first one moves just 1/8 of the
			// distance.
			for (int i = 1; i <= 8; i++) {
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
				waitFrames(1);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
			waitFrames(2);
			break;
		case "wait":
			waitFrames(Integer.parseInt(w[1]));
			break;
		case "shot":
			shot(w[1]);
			break;
		case "key":
			key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK
					: w[1].equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN);
			waitFrames(1);
			break;
		case "dialog":
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(w[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
					.performClick();
			waitFrames(1);
			break;
		case "pause":
			controller.pause();
			waitFrames(1);
			break;
		case "resume":
			controller.resume();
			waitFrames(1);
			break;
		default:
			throw new IllegalArgumentException("unknown action: " + line);
		}
	}

	static String state() {
		return "status=" + GCanvas.gameStatus + " event=" + GCanvas.systemEvent + " season=" + Engine.gameSeason
				+ " rank=" + Engine.gameRank + " money=" + Rank.money + " hp=" + Rank.curHomeHp + " wave="
				+ Rank.curWave + " frame=" + frameCount();
	}

	@Test
	public void play() throws Exception {
		launch();
		waitFrames(1);
		System.out.println("start: " + state());
		try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("play")))) {
			for (String line; (line = in.readLine()) != null;) {
				// Blank lines are skipped, and so are lines with # in the very first column; an
				// indented # is acted on.
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				act(line);
				System.out.println(line.trim() + ": " + state());
			}
		}
		stop();
	}
}
