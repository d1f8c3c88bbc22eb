package com.alnebex.newyear;

import java.io.FileNotFoundException;

class Message {
	/**
	 * Pay points and feature flags, saved with the progress. [0] 0 = shop and billing on;
	 * [7] 1 = golden tower not bought; [8] 1 = one hero of a family on the field; [10] 1 = full
	 * version not bought. Every pay point starts unbought.
	 */
	static int[] PPData = { 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 1 };
	/** A purchase is under way: the game counts as paused. */
	static boolean sendpp;
	/** The pay point being bought (the state toSendState got). */
	static int state;

	void paint(int layer) {
		if (sendpp) {
			Tools.addMask(0, 0, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT, 0x96000000, layer);
			Tools.addString("正在购买，请稍候…", 240, 160, (byte) 4, -1, layer, 20);
		}
	}

	/** Paid: grants what the pay point is for and saves. */
	void sendSuccess() throws FileNotFoundException {
		sendpp = false;
		switch (state) {
		case 7:// 黄金塔
			PPData[7] = 0;
			break;
		case 10:// 开启所有关卡
			PPData[10] = 0;
			Rank.openAllRank();
			break;
		default:// 1..6: 10 of that item and 1 of each other; 9: 10 of each
			for (int i = 0; i < Rank.shopNum.length; i++) {
				// State 3: shopNum[2] gets 10, every other item 1; each is capped at 99.
				int n = state == 9 || i == state - 1 ? 10 : 1;
				Rank.shopNum[i] = Math.min(99, Rank.shopNum[i] + n);
			}
		}
		// Saved right after the grant so the purchase survives a restart.
		Record.writeDB();
	}

	void sendFail() {
		sendpp = false;
		GCanvas.setInfo(new String[] { "#T购买失败" });
	}

	/** States 1-6 shop items, 7 golden tower, 9 item pack, 10 all ranks. */
	void toSendState(int state) {
		Message.state = state;
		sendpp = true;
		// The code is padded to three digits: 7 is "007", 10 is "010". The second argument is
		// false only for 7 and 10.
		GMIDlet.me.pay((state < 10 ? "00" : "0") + state, state != 7 && state != 10);
	}
}
