package com.alnebex.newyear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Through the launcher: the loading screen, the menus, their panels and screens, the dialog, keys, background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowTest {
	Play p = new Play();

	void is(int status, String actions) throws Exception {
		for (String a : actions.split(";"))
			p.act(a);
		// The message carries the state line, so a failure shows where the flow ended up.
		assertEquals(actions + ": " + Play.state(), status, GCanvas.gameStatus);
	}

	@Test
	public void menus() throws Exception {
		GMIDlet.sleepTime = 5;
		p.launch();
		// launch: loading, then the menu with its music
		is(GCanvas.ST_MENU, "wait 30");
		assertEquals(R.raw.bgm_open, Sound.curMusic);
		assertTrue(Sound.player.isPlaying());

		// settings panel: music and sound switch, more games, about and back
		is(GCanvas.ST_SETUP, "tap 452 27");
		p.act("tap 452 82");
		assertFalse(Sound.openMusic || Sound.player.isPlaying());
		p.act("wait 3");
		p.act("tap 452 82");
		assertTrue(Sound.openMusic && Sound.player.isPlaying());
		p.act("tap 452 122");
		assertFalse(Sound.openSound);
		p.act("tap 452 202");
		// The tap coordinates fit the 480x320 layout set in @Config.
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
		is(GCanvas.ST_ABOUT, "tap 452 162");
		is(GCanvas.ST_MENU, "tap 420 300");
		// help and back
		is(GCanvas.ST_HELP, "tap 30 300");
		is(GCanvas.ST_MENU, "tap 420 300");

		// the exit dialog from Back and from button 36; "no" goes on
		p.act("key back");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		p.act("dialog no");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Button 36 of the menu, at the top left.
		p.act("tap 20 20");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		is(GCanvas.ST_MENU, "dialog no");

		// volume keys
		int vol = GCanvas.currentVol;
		p.act("key voldown");
		// Volume stops at 0. If it started at 0, down leaves 0 and up gives 1, hence the
		// Math.max(1, vol).
		assertEquals(Math.max(0, vol - 1), GCanvas.currentVol);
		p.act("key volup");
		assertEquals(Math.max(1, vol), GCanvas.currentVol);

		// background pauses with the music; back, a tap goes on
		is(GCanvas.ST_PAUSE, "pause");
		assertFalse(Sound.player.isPlaying());
		// Resuming alone leaves the game paused; the next tap goes through pauseCtrl.
		is(GCanvas.ST_PAUSE, "resume");
		is(GCanvas.ST_MENU, "tap 240 160");
		assertTrue(Sound.player.isPlaying());

		// tap to start
		is(GCanvas.ST_SEASON, "tap 240 160");
		p.stop();
	}
}
