package com.alnebex.newyear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives each test a fresh application, so the first readDB finds nothing saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	/** Progress written, the statics reset, read back: all of it returns; no save leaves the defaults. */
	@Test
	public void saveAndReadBack() {
		GMIDlet.context = RuntimeEnvironment.getApplication();
		Engine.seasonLock = new boolean[9];
		Rank.initRankData(0, new short[] { 5, 5 });
		Rank.initShopNum();
		// With no save, only rank 0 is open and the shop counts stay 0.
		Record.readDB();
		assertTrue(Rank.rankLock[0]);
		assertFalse(Rank.rankLock[1]);
		assertEquals(0, Rank.shopNum[3]);

		Rank.highScore[3] = 2;
		Rank.rankLock[4] = true;
		Rank.clearDeck[3] = true;
		Engine.seasonLock[1] = true;
		Rank.isFirstOpenRank[1] = 1;
		Rank.shopNum[3] = 99;
		Message.PPData[7] = 0;
		Sound.openMusic = false;
		Sound.openSound = true;
		// the gift taken yesterday on day 2 of the streak: today makes it day 3, and saves
		GMIDlet.c = Calendar.getInstance();
		GMIDlet.c.set(2026, Calendar.JUNE, 10);
		GMIDlet.lastYear = 2026;
		GMIDlet.lastMonth = 6;
		GMIDlet.lastDay = 9;
		GCanvas.takeIndex = 1;
		// false means a gift was given and saved: the streak steps from 1 to 2.
		assertFalse(GCanvas.takeGift());
		assertEquals(2, GCanvas.takeIndex);

		// Every saved field is set to a different value here, so each assert below proves it came
		// from the record.
		Rank.initRankData(0, new short[] { 5, 5 });
		Engine.seasonLock = new boolean[9];
		Rank.initShopNum();
		Message.PPData[7] = 1;
		Sound.openMusic = true;
		Sound.openSound = false;
		GCanvas.takeIndex = -1;
		GMIDlet.lastYear = GMIDlet.lastMonth = GMIDlet.lastDay = 0;
		Record.readDB();
		// initRankData(0, {5, 5}) gives ten entries, five ranks in each of two seasons.
		assertArrayEquals(new int[] { 0, 0, 0, 2, 0, 0, 0, 0, 0, 0 }, Rank.highScore);
		assertTrue(Rank.rankLock[0] && Rank.rankLock[4] && !Rank.rankLock[5]);
		assertTrue(Rank.clearDeck[3] && Engine.seasonLock[1] && !Engine.seasonLock[2]);
		assertEquals(1, Rank.isFirstOpenRank[1]);
		assertEquals(99, Rank.shopNum[3]);
		assertEquals(0, Message.PPData[7]);
		assertEquals(1, Message.PPData[10]);
		assertFalse(Sound.openMusic);
		assertTrue(Sound.openSound);
		assertEquals(2, GCanvas.takeIndex);
		assertEquals(10, GMIDlet.lastDay);
		// the same day gives nothing more; the next day goes on with the streak read back
		assertTrue(GCanvas.takeGift());
		GMIDlet.c.add(Calendar.DAY_OF_MONTH, 1);
		assertFalse(GCanvas.takeGift());
		assertEquals(3, GCanvas.takeIndex);
	}
}
