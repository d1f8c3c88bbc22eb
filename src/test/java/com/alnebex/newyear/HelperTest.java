package com.alnebex.newyear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The helper events as a rank's script starts them, each banner held until a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperTest {
	Play p = new Play();

	/** Starts a helper between two frames, as the script does, and taps its banner away. */
	void help(Runnable init, int event) throws Exception {
		p.waitFrames(5);
		// A helper is started only when no system event is showing. The wait is capped at 300
		// frames.
		for (int i = 0; i < 300 && GCanvas.systemEvent != 0; i++)
			p.waitFrames(1);
		// The touch handlers are static synchronized on UI, so init cannot run halfway through a
		// tap.
		synchronized (UI.class) {
			init.run();
		}
		p.waitFrames(20);
		assertEquals(event, GCanvas.systemEvent);
		p.act("tap 240 160");
		// The tap only sets isContinueSkew; the event goes later, so this polls for up to 200
		// frames.
		for (int i = 0; i < 200 && GCanvas.systemEvent == event; i++)
			p.waitFrames(1);
		assertNotEquals(event, GCanvas.systemEvent);
	}

	@Test
	public void helpers() throws Exception {
		GMIDlet.sleepTime = 5;
		p.launch();
		p.act("wait 40");
		// Unlocks rank 2 so the taps below can start it.
		Rank.rankLock[2] = true;
		for (String a : new String[] { "tap 240 160", "wait 20", "tap 240 160", "wait 10", "tap 120 250", "wait 30",
				"tap 240 283", "wait 60", "tap 336 301", "wait 5" })
			p.act(a);
		assertEquals(2, Engine.gameRank);
		synchronized (UI.class) {
			Rank.createGoldSoldier(300, 100, 0, (byte) 0, false);
		}
		int t = Rank.getTower(300, 100);
		// the lucky goddess raises every tower to its family's top level
		help(Rank::initLuckGoddess, GCanvas.SYS_LUCK_GODDESS);
		assertEquals(3, Rank.tower[t].upgrade % 4);
		// the fruit help puts its soldiers on the free fruit tiles
		help(Rank::initFruitHelp, GCanvas.SYS_FRUIT_HELP);
		assertNotEquals(-1, Rank.getTower(220, 140));
		// the gold soldier's banner, then the soldier the script places
		help(Rank::initGoldSoldierHelp, GCanvas.SYS_GOLD_SOLDIER_HELP);
		p.stop();
	}
}
