package com.alnebex.newyear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Through the launcher: the season screen, the gift, the rank and boss carousels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeasonTest {
	Play p = new Play();

	/**
	 * Runs the ';'-separated actions, then checks the status; the message shows where the run
	 * stood.
	 */
	void is(int status, String actions) throws Exception {
		for (String a : actions.split(";"))
			p.act(a);
		assertEquals(actions + ": " + Play.state(), status, GCanvas.gameStatus);
	}

	/**
	 * The first line of the shown message as text.
	 */
	String info() {
		return new String(GCanvas.infoStr[0][0]);
	}

	@Test
	public void seasonsAndRanks() throws Exception {
		GMIDlet.sleepTime = 5;
		p.launch();
		// the season screen with today's gift, taken by a tap
		is(GCanvas.ST_SEASON, "wait 30;tap 240 160");
		// The first tap leaves the gift untaken; only the second takes it.
		assertFalse(GCanvas.haveGet);
		is(GCanvas.ST_SEASON, "tap 240 160");
		assertTrue(GCanvas.haveGet);
		assertEquals(1, Rank.shopNum[0]);
		// scrolls by drag, which taps no season; a locked season stays shut
		is(GCanvas.ST_SEASON, "drag 120 60 120 260");
		// Dragged down, the list scrolls past 320, the screen's height.
		assertTrue(GCanvas.seasonY > 320);
		// After the drag back up, 300,220 falls on a locked season: the status must not change.
		is(GCanvas.ST_SEASON, "drag 120 260 120 20;tap 300 220");
		// the first season opens on its only open rank
		is(GCanvas.ST_CHOOSERANK, "tap 120 250");
		assertEquals(0, UI.windowIndex);

		// the carousel follows a drag and the arrows
		is(GCanvas.ST_CHOOSERANK, "drag 300 150 150 150;wait 8");
		// windowIndex counts from 0; the 150 px drag left moves two windows.
		assertEquals(2, UI.windowIndex);
		is(GCanvas.ST_CHOOSERANK, "tap 447 176;wait 8");
		assertEquals(3, UI.windowIndex);
		is(GCanvas.ST_CHOOSERANK, "tap 30 176;wait 8");
		assertEquals(2, UI.windowIndex);
		// a locked rank is refused with the game's message, which a tap dismisses
		is(GCanvas.ST_CHOOSERANK, "tap 220 283");
		assertEquals("上一关卡未完成", info());
		p.act("tap 240 160");
		// The wait lets the dismissed message close before isRmdEvent is read.
		p.act("wait 6");
		assertFalse(GCanvas.isRmdEvent());
		// the boss rank without the season's 12 stars asks for the purchase, which is refused
		Rank.rankLock[5] = true;
		is(GCanvas.ST_CHOOSERANK, "tap 447 176;wait 8;tap 447 176;wait 8;tap 220 283;wait 3");
		// Window 4 is the season's fifth rank, its boss rank.
		assertEquals(4, UI.windowIndex);
		assertEquals(10, Message.state);
		assertEquals("购买失败", info());
		assertEquals(1, Message.PPData[10]);
		p.act("tap 240 160");

		// the boss carousel and back
		is(GCanvas.ST_CHOOSEBOSS, "wait 6;tap 311 295");
		assertEquals(2, UI.dragWindow[8]);
		is(GCanvas.ST_CHOOSERANK, "tap 420 300");
		// back to the seasons, and in again to start rank 1
		is(GCanvas.ST_SEASON, "tap 30 300");
		// A drag right goes back to the first window.
		is(GCanvas.ST_CHOOSERANK, "tap 120 250;drag 150 150 450 150;wait 8");
		assertEquals(0, UI.windowIndex);
		is(GCanvas.ST_RANK, "tap 220 283");
		assertEquals(1, Engine.gameRank);
		p.stop();
	}
}
