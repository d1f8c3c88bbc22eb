package com.alnebex.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

	void release(int id) throws Exception {
		Button b = new Button();
		b.init(id, 0, 0, 10, 10, 0);
		b.releasedEvent();
	}

	/** A purchase answered, then what it granted. */
	void answer() throws Exception {
		p.act("wait 2");
		assertFalse(Message.sendpp);
	}

	/** The item buttons, their refusals, and buying: nothing unpaid, the pay point's goods when paid. */
	@Test
	public void itemsAndPurchases() throws Exception {
		GMIDlet.sleepTime = 5;
		p.launch();
		p.act("wait 30");
		Engine.gameRank = 2;
		Rank.initShopNum();
		int[] none = new int[6];

		// base HP item (43): none left asks to buy the item pack; unpaid, the game says so and
		// grants nothing
		GCanvas.infoStr = null;
		release(43);
		assertTrue(Message.sendpp && Rank.isPause());
		answer();
		assertNotNull(GCanvas.infoStr);
		assertEquals(java.util.Arrays.toString(none), java.util.Arrays.toString(Rank.shopNum));
		// one left: refused at full HP, used below it
		Rank.shopNum[5] = 1;
		Rank.curHomeHp = 10;
		release(43);
		assertEquals(1, Rank.shopNum[5]);
		Rank.curHomeHp = 5;
		release(43);
		assertEquals(6, Rank.curHomeHp);
		assertEquals(0, Rank.shopNum[5]);
		// energy (39): refused at 5000 money, else the coins rain (event 8)
		Rank.shopNum[1] = 2;
		Rank.money = 5000;
		release(39);
		assertEquals(2, Rank.shopNum[1]);
		Rank.money = 100;
		release(39);
		assertEquals(1, Rank.shopNum[1]);
		assertEquals(8, GCanvas.systemEvent);
		GCanvas.clearSystemEvent();
		// gold coin (38) while the golden tower is unbought: asks for it, keeps the coin
		Rank.shopNum[0] = 1;
		release(38);
		assertTrue(Message.sendpp);
		answer();
		assertEquals(1, Rank.shopNum[0]);
		assertEquals(1, Message.PPData[7]);

		// the shop: 99 is enough; a paid item gives 10 of it and 1 of each other, capped at 99
		Rank.shopFocus = 2;
		Rank.shopNum[2] = 99;
		assertFalse(Rank.payShop());
		assertFalse(Message.sendpp);
		GameInterface.answerPaid = true;
		Rank.shopNum[2] = 95;
		assertTrue(Rank.payShop());
		answer();
		assertEquals("[2, 2, 99, 1, 1, 1]", java.util.Arrays.toString(Rank.shopNum));
		// the item pack (shop slot 6) gives 10 of each
		Rank.shopFocus = 6;
		Rank.payShop();
		answer();
		assertEquals("[12, 12, 99, 11, 11, 11]", java.util.Arrays.toString(Rank.shopNum));
		// golden tower and all ranks, paid
		GCanvas.msg.toSendState(7);
		answer();
		assertEquals(0, Message.PPData[7]);
		GCanvas.msg.toSendState(10);
		answer();
		assertEquals(0, Message.PPData[10]);
		assertTrue(Rank.rankLock[Rank.rankLock.length - 1]);
		// and it was saved
		Rank.initShopNum();
		Message.PPData[10] = 1;
		Record.readDB();
		assertEquals(12, Rank.shopNum[0]);
		assertEquals(0, Message.PPData[10]);
		p.stop();
	}
}
