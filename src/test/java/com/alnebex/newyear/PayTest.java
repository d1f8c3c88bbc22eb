package com.alnebex.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.cmgame.billing.api.GameInterface;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
	Play p = new Play();

	void act(String... lines) throws Exception {
		for (String l : lines)
			p.act(l);
	}

	/** Taps an item button (38-43 at x 136..336) and closes the message it may bring. */
	void item(int id) throws Exception {
		// Cleared so that expect sees only the message this tap brings.
		GCanvas.remindEvent = 0;
		// x = 136 + 40 per id: 38 at 136, 43 at 336.
		act("tap " + (136 + (id - 38) * 40) + " 301", "wait 5");
	}

	void expect(String items, int event, boolean message) throws Exception {
		assertEquals(items, Arrays.toString(Rank.shopNum));
		if (event >= 0)
			assertEquals(event, GCanvas.systemEvent);
		assertEquals(message, GCanvas.remindEvent == GCanvas.RMD_INFO);
		if (message)
			act("tap 240 160", "wait 5");
	}

	/** In rank 2: buying unpaid and paid, the 99 cap, each item used and each refusal; paid goods saved. */
	@Test
	public void itemsAndPurchases() throws Exception {
		GMIDlet.sleepTime = 5;
		p.launch();
		act("wait 40");
		Rank.rankLock[2] = true;
		act("tap 240 160", "wait 20", "tap 240 160", "wait 10", "tap 120 250", "wait 30", "tap 240 283", "wait 60",
				"tap 336 301", "wait 5");
		assertEquals(2, Engine.gameRank);
		Arrays.fill(Rank.shopNum, 0);
		// none left: the item pack is offered; unpaid, the game says so and grants nothing
		item(43);
		expect("[0, 0, 0, 0, 0, 0]", 0, true);
		// the shop: 99 is enough; paid, an item gives 10 of it (to 99 at most) and 1 of each other
		act("tap 55 301", "wait 30");
		assertEquals(23, GCanvas.systemEvent);
		Rank.shopNum[0] = 99;
		act("tap 383 297", "wait 5");
		expect("[99, 0, 0, 0, 0, 0]", 23, true);
		GameInterface.answerPaid = true;
		// 95 plus 10 is held at 99; every other item gets 1.
		Rank.shopNum[0] = 95;
		act("tap 383 297", "wait 5");
		expect("[99, 1, 1, 1, 1, 1]", 23, false);
		// turned to the item pack: 10 of each
		act("tap 100 130", "wait 5", "tap 383 297", "wait 5", "tap 104 297", "wait 5");
		expect("[99, 11, 11, 11, 11, 11]", 0, false);
		// base HP: refused at full HP, one back below it
		item(43);
		expect("[99, 11, 11, 11, 11, 11]", 0, true);
		Rank.curHomeHp = 5;
		item(43);
		assertEquals(6, Rank.curHomeHp);
		expect("[99, 11, 11, 11, 11, 10]", 0, false);
		// energy: 10 coins of 100
		int money = Rank.money;
		item(39);
		expect("[99, 10, 11, 11, 11, 10]", 8, false);
		act("wait 50");
		// 10 coins of 100 each, added once they land during the wait.
		assertEquals(money + 1000, Rank.money);
		// summon a tower: refused on a tower's tile, also with a sold tower's slot before it; then
		// on a free tile, and the upgrade card on it
		int sold = Rank.createTowerIndex = Rank.getEmptyTowerIndex();
		Rank.createTower(sold, 0, (byte) -1, 60, 60);
		Rank.createTowerIndex = Rank.getEmptyTowerIndex();
		Rank.createTower(Rank.createTowerIndex, 0, (byte) -1, 60, 140);
		Rank.sellTower(sold);
		item(40);
		expect("[99, 10, 10, 11, 11, 10]", 25, false);
		act("tap 60 140", "wait 5");
		assertEquals(25, GCanvas.systemEvent);
		act("tap 100 220", "wait 5");
		assertTrue(Rank.getTower(100, 220) != -1);
		item(42);
		expect("[99, 10, 10, 11, 10, 10]", 28, false);
		act("wait 20", "tap 100 220", "wait 5");
		assertEquals(0, GCanvas.systemEvent);
		// clear screen hits the enemies on the field
		item(41);
		expect("[99, 10, 10, 10, 10, 10]", -1, false);
		for (int i = 0; i < 30 && GCanvas.systemEvent != 0; i++)
			act("wait 2");
		// gold coin: the golden tower is unbought; unpaid nothing, paid it opens and the coin stays
		GameInterface.answerPaid = false;
		item(38);
		expect("[99, 10, 10, 10, 10, 10]", 0, true);
		assertEquals(1, Message.PPData[7]);
		GameInterface.answerPaid = true;
		item(38);
		assertEquals(0, Message.PPData[7]);
		item(38);
		expect("[98, 10, 10, 10, 10, 10]", 27, false);
		// all ranks, paid
		GCanvas.msg.toSendState(10);
		act("wait 2");
		assertEquals(0, Message.PPData[10]);
		assertTrue(Rank.rankLock[40] && Engine.seasonLock[7]);
		// Stopped before reading back, so the draw thread no longer changes the values.
		p.stop();
		// what was bought is saved
		Rank.initShopNum();
		Message.PPData[7] = Message.PPData[10] = 1;
		Record.readDB();
		assertEquals(98, Rank.shopNum[0]);
		assertEquals(0, Message.PPData[7] + Message.PPData[10]);
	}
}
