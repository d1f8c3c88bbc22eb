package com.alnebex.newyear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The in-rank controls and the win/fail buttons through the launcher: speed, pause, the pause menu, Back's dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankUiTest {
	/**
	 * Play drives the launched game; each test makes its own so no input or frame state carries
	 * over.
	 */
	Play p = new Play();

	/**
	 * Runs the ';'-separated actions in order, one Play.act each.
	 */
	void act(String actions) throws Exception {
		for (String a : actions.split(";"))
			p.act(a);
	}

	/**
	 * Checks both status and system event after the actions; the message carries the actions and
	 * Play.state() so a failure shows where the run stood.
	 */
	void is(int status, int event, String actions) throws Exception {
		act(actions);
		assertEquals(actions + ": " + Play.state(), status, GCanvas.gameStatus);
		assertEquals(actions + ": " + Play.state(), event, GCanvas.systemEvent);
	}

	/** Lets the rank's start banners pass. */
	void banners() throws Exception {
		// Capped at 200 frames so a banner that never clears fails the next assert instead of
		// hanging the test.
		for (int i = 0; i < 200 && GCanvas.systemEvent != 0; i++)
			p.waitFrames(1);
	}

	@Test
	public void inRank() throws Exception {
		GMIDlet.sleepTime = 5;
		p.launch();
		act("wait 30");
		// rank 2, past the tutorial, as if rank 1 were won
		Rank.rankLock[2] = true;
		// Coordinates are for the 480x320 mdpi landscape screen set in @Config; other qualifiers
		// move every target.
		act("tap 240 160;tap 240 160;tap 120 250");
		act("tap 220 283");
		banners();
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		assertEquals(2, Engine.gameRank);

		// speed and pause toggles
		act("tap 380 305");
		assertEquals(2, Rank.gameSpeed);
		// The wait lets the button's delay run down, or the second release would be dropped.
		act("wait 4;tap 380 305");
		assertEquals(1, Rank.gameSpeed);
		act("tap 420 305");
		assertTrue(Rank.isPause());
		act("tap 420 305");
		assertFalse(Rank.isPause());

		// the pause menu: sound, music, continue; restart; menu
		is(GCanvas.ST_RANK, GCanvas.SYS_MIDMENU, "tap 460 305");
		assertTrue(Rank.isPause());
		// One tap each switches sound and music off; the same two taps switch them back on.
		act("tap 356 281;tap 402 281");
		assertFalse(Sound.openSound || Sound.openMusic);
		act("tap 356 281;tap 402 281");
		assertTrue(Sound.openSound && Sound.openMusic);
		is(GCanvas.ST_RANK, 0, "tap 247 113");
		assertFalse(Rank.isPause());
		is(GCanvas.ST_RANK, GCanvas.SYS_MIDMENU, "tap 460 305");
		act("tap 246 166");
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		assertTrue(Engine.restart);

		// Back's dialog; "no" plays on
		banners();
		act("key back");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		act("dialog no");
		assertFalse(Rank.isPause());

		// fail: retry; win: next rank, then back to the ranks
		Rank.initFailPass();
		is(GCanvas.ST_RANK, GCanvas.SYS_FAIL, "wait 2");
		is(GCanvas.ST_RANK, 13, "tap 309 281");
		banners();
		Rank.initWinPass();
		is(GCanvas.ST_RANK, GCanvas.SYS_WIN, "wait 2");
		is(GCanvas.ST_RANK, 13, "tap 309 281;wait 12");
		assertEquals(3, Engine.gameRank);
		banners();
		Rank.initWinPass();
		// windowIndex counts from 0 within the season, so rank 3 is window 2.
		is(GCanvas.ST_CHOOSERANK, 0, "wait 2;tap 171 281");
		assertEquals(2, UI.windowIndex);
		p.stop();
	}
}
