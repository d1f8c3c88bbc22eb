/*
 * Checks the Tools draw queue and helpers, plus Effect and Engine.screenShake, on a 100x100
 * bitmap. Images are solid colour bands put straight into Tools.images, so a pixel's colour shows
 * which image, and which part of it, landed there. Each check queues draws, then draw erases to
 * BG, runs Tools.drawAll and reads one pixel, and at reads more pixels of that same frame. setUp
 * resets the shared statics so no check sees another's leftovers.
 */
package com.alnebex.newyear;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, BG = 0xFF000000;
	Bitmap screen;

	@Before
	public void setUp() {
		Tools.images.clear();
		Tools.queue.clear();
		Tools.initXfermodes();
		Map.setOffX = Map.setOffY = 0;
		screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	}

	/** A w x h image of `cells` vertical bands, band i coloured colors[i]. */
	static void put(int group, int index, int w, int h, int... colors) {
		// The band of column x is x * colors.length / w: for w = 10 and two colours, columns 0-4
		// take colors[0] and 5-9 take colors[1].
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, colors[x * colors.length / w]);
		Tools.images.put(group * 1000 + index, b);
	}

	int draw(int x, int y) {
		screen.eraseColor(BG);
		// drawAll empties the queue, so each draw renders only what was added since the last one.
		Tools.drawAll(new Canvas(screen), new Paint());
		return screen.getPixel(x, y);
	}

	int at(int x, int y) {
		return screen.getPixel(x, y);
	}

	@Test
	public void layersAnchorsMirrorAndCamera() {
		put(0, 1, 10, 10, RED);
		put(0, 2, 10, 10, BLUE);
		// Higher layer on top whatever the queue order; same layer: queue order.
		Tools.addImage(0, 1, 20, 20, (byte) 0, (byte) 0, 5);
		Tools.addImage(0, 2, 20, 20, (byte) 0, (byte) 0, 1);
		Tools.addImage(0, 2, 60, 60, (byte) 0, (byte) 0, 3);
		Tools.addImage(0, 1, 60, 60, (byte) 0, (byte) 0, 3);
		assertEquals(RED, draw(25, 25));
		assertEquals(RED, at(65, 65));
		assertEquals("queue emptied", BG, draw(25, 25));
		// Anchor 8 (bottom-right) at (50,50) covers 40..49; anchor 4 centres; anchor 5 bottom-centre.
		Tools.addImage(0, 1, 50, 50, (byte) 8, (byte) 0, 0);
		// Worked extents for 10x10 images: anchor 4 at (80,20) spans 75..84 by 15..24, and anchor
		// 5 at (20,90) spans x 15..24 and y 80..89.
		Tools.addImage(0, 2, 80, 20, (byte) 4, (byte) 0, 0);
		Tools.addImage(0, 2, 20, 90, (byte) 5, (byte) 0, 0);
		assertEquals(RED, draw(40, 40));
		assertEquals(RED, at(49, 49));
		assertEquals(BG, at(50, 50));
		assertEquals(BLUE, at(75, 15));
		assertEquals(BLUE, at(84, 24));
		assertEquals(BG, at(86, 20));
		assertEquals(BLUE, at(15, 80));
		assertEquals(BG, at(15, 91));
		// Mirror X swaps the halves; scale 2 about the anchor point doubles the size.
		put(0, 3, 10, 10, RED, BLUE);
		// Image 3 is red in columns 0-4 and blue in 5-9; mirrored at the origin, column 1 shows
		// blue and column 8 red.
		Tools.addImage(0, 3, 0, 0, (byte) 0, (byte) 1, 0);
		// Scaled 2x from (50,50): red covers 50..59 and blue 60..69, so 71 lies outside.
		Tools.addImage(0, 3, 50, 50, 2f, 2f, (byte) 0, (byte) 0, 0);
		assertEquals(BLUE, draw(1, 5));
		assertEquals(RED, at(8, 5));
		assertEquals(RED, at(57, 65));
		assertEquals(BLUE, at(62, 65));
		assertEquals(BG, at(71, 71));
		// The camera offset shifts everything drawn.
		Map.setOffX = 10;
		// With setOffX 10 this lands at x 20..29: the offset is subtracted.
		Tools.addImage(0, 1, 30, 30, (byte) 0, (byte) 0, 0);
		assertEquals(RED, draw(20, 35));
		assertEquals(BG, at(35, 35));
	}

	@Test
	public void gridCellsAndDigitStrips() {
		put(0, 1, 20, 10, RED, BLUE);
		// A 20x10 image cut as 2 columns by 1 row gives 10x10 cells: column 1 is the blue half,
		// while column 2 and row 3 fall outside the grid and draw nothing.
		Tools.addGridImage(0, 1, 10, 10, 2, 1, 1, 0, (byte) 0, (byte) 0, 0);
		Tools.addGridImage(0, 1, 40, 10, 2, 1, 2, 0, (byte) 0, (byte) 0, 0);
		Tools.addGridImage(0, 1, 70, 10, 2, 1, 0, 3, (byte) 0, (byte) 0, 0);
		assertEquals(BLUE, draw(12, 12));
		assertEquals(BG, at(22, 12));
		assertEquals("cell past the columns", BG, at(42, 12));
		assertEquals("row past the rows", BG, at(72, 12));
		// Cell d of an 11-cell strip is coloured 0xFF0000d0 + d; 305 right-aligned at x=90, 2 px apart.
		int[] c = new int[11];
		for (int d = 0; d < 11; d++)
			c[d] = 0xFF0000D0 + d;
		put(1, 5, 44, 6, c);
		// Right-aligned at 90 with 4 px digits and 2 px gaps: 5 covers 86..89, 0 covers 80..83, 3
		// covers 74..77, leaving 78..79 and 72 as BG.
		Tools.addNum(305, 1, 5, 90, 20, 11, 2, (byte) 6, 0);
		draw(0, 0);
		assertEquals(c[3], at(76, 22));
		assertEquals(BG, at(78, 22));
		assertEquals(c[0], at(82, 22));
		assertEquals(c[5], at(88, 22));
		assertEquals(BG, at(72, 22));
	}

	@Test
	public void clipLimitsOnlyWhatLiesBetween() {
		put(0, 1, 40, 40, RED);
		// Clip and restore share layer 8010, so they bracket the first image in queue order: it is
		// cut to 20x20, while the second, queued after the restore, draws whole.
		Tools.addClip(0, 0, 20, 20, 8010);
		Tools.addImage(0, 1, 0, 0, (byte) 0, (byte) 0, 8010);
		Tools.restoreClip(8010);
		Tools.addImage(0, 1, 50, 50, (byte) 0, (byte) 0, 8010);
		assertEquals(RED, draw(10, 10));
		assertEquals(BG, at(30, 30));
		assertEquals(RED, at(80, 80));
	}

	@Test
	public void clampApproachPhaseAndRandomHelpers() {
		assertEquals(5, Tools.atArea(9, 1, 5));
		assertEquals(1, Tools.atArea(-3, 1, 5));
		assertEquals(0.5f, Tools.atArea(0.7f, 0f, 0.5f), 0);
		float s = 0;
		for (int i = 0; i < 4; i++)
			s = Tools.nearToNum(s, 1f, 0.3f);
		assertEquals(1f, s, 0);
		assertEquals(-1f, Tools.nearToNum(-0.8f, -1f, 0.3f), 0);
		assertEquals(7, Tools.nearToNum(10, 7, 5));
		// Phases {6,3,5}: tick 5 is phase 0 index 5, tick 6 phase 1 index 0, tick 14 past the end.
		int[] t = { 6, 3, 5 };
		assertEquals(0, Tools.getBetweenPhase(5, t));
		assertEquals(1, Tools.getBetweenPhase(6, t));
		assertEquals(0, Tools.getBetweenIndex(1, 6, t));
		// Phase 2 starts at tick 6 + 3 = 9, so tick 13 is its index 4; past the end the phase
		// equals the array length, 3.
		assertEquals(4, Tools.getBetweenIndex(2, 13, t));
		assertEquals(3, Tools.getBetweenPhase(14, t));
		assertEquals(5, Tools.getPhaseTimeMax(2, t));
		int lo = 0, hi = 0;
		for (int i = 0; i < 12; i++) {
			int v = Tools.getFloatOff(i, 3, 1);
			lo = Math.min(lo, v);
			hi = Math.max(hi, v);
			assertEquals(1, Math.abs(v - Tools.getFloatOff(i + 1, 3, 1)));
		}
		assertEquals(-3, lo);
		assertEquals(3, hi);
		boolean[] seen = new boolean[2];
		for (int i = 0; i < 200; i++) {
			// Both 0 and 1 appear, so the one-argument form includes its bound, while the
			// two-argument form stays below 16.
			seen[Tools.nextInt(1)] = true;
			int v = Tools.nextInt(0, 16);
			assertTrue(v >= 0 && v < 16);
		}
		assertTrue("nextInt(1) is a two-way choice", seen[0] && seen[1]);
		assertTrue(Tools.inArea(new int[] { 10, 10, 40, 40 }, new int[] { 10, 49 }));
		assertFalse(Tools.inArea(new int[] { 10, 10, 40, 40 }, new int[] { 50, 20 }));
		assertTrue(Tools.hit(0, 0, 40, 40, 39, 39, (short) 1, (short) 1));
		assertFalse("touching tiles do not hit", Tools.hit(0, 0, 40, 40, 40, 0, (short) 40, (short) 40));
		assertEquals(200, Tools.changeClipData(new byte[] { (byte) 200, 0, 1, 2 })[0]);
		assertTrue(Tools.isDraw(478, 10, 8, 8, (byte) 0));
		assertFalse(Tools.isDraw(490, 10, 8, 8, (byte) 4));
	}

	@Test
	public void everyEffectPlaysToItsEndAndShakeReturnsTheCamera() {
		int[] types = { 14, 18, 19, 23, 27, 29 };
		for (int type : types) {
			// Each effect type gets its own 40x40 red image in group 3; the loop stops after at
			// most 30 frames, so every effect must have left EffectV by then.
			put(3, type, 40, 40, RED);
			Effect.addEffect(50, 50, type, 0, 0);
		}
		Effect.addEffect(50, 50, 23, 90, 0, 0, 1000);
		for (int i = 0; i < 30 && Effect.EffectV.size() > 0; i++) {
			Effect.drawEffect();
			if (i == 0)
				assertEquals("effect centred on its point", RED, draw(50, 50));
		}
		assertEquals(0, Effect.EffectV.size());
		Map.setOffX = 7;
		// Four shake ticks move setOffX away from 7 at least once, and the later ticks put it back
		// to 7 with setOffY at 0.
		Engine.shakeTime = 4;
		boolean moved = false;
		for (int i = 0; i < 6; i++) {
			Engine.screenShake();
			moved |= Map.setOffX != 7;
		}
		assertTrue(moved);
		assertEquals(7, Map.setOffX);
		assertEquals(0, Map.setOffY);
		// A camera set anew during a shake (a screen change) is not shifted back afterwards.
		Engine.shakeTime = 4;
		Engine.screenShake();
		Map.setOffX = Map.setOffY = 0;
		for (int i = 0; i < 5; i++)
			Engine.screenShake();
		assertEquals(0, Map.setOffX);
		assertEquals(0, Map.setOffY);
	}
}
