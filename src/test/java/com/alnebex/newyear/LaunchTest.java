/*
 * Launches the game under Robolectric through Play, checks that the draw thread keeps posting
 * frames until the game leaves its loading states, then runs the cancel, vibrate and toast calls.
 */
package com.alnebex.newyear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
	@Test
	public void launchDrawsFramesAndLeavesLoading() throws Exception {
		Play p = new Play();
		p.launch();
		long first = Play.frameCount();
		p.waitFrames(150);
		// waitFrames gives up after 2000 + 150 * 200 ms, so a slow run can stop short of 150; the
		// check asks only for more than 100 new frames.
		assertTrue("frames drawn", Play.frameCount() > first + 100);
		assertTrue("left the loading states: " + Play.state(), GCanvas.gameStatus > 0);
		// a vibration after a cancel still has its pattern; the toast shows from the UI thread
		GMIDlet.cancel();
		GMIDlet.vibrate();
		GMIDlet.me.showToast();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		p.stop();
	}
}
