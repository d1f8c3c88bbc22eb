package com.alnebex.newyear;

/*
 * 菜单界面，商店界面，充值界面
 */
public final class Rank {
	static int money;
	static int curHomeHp;
	static int teachId;
	static int[] shopNum;
	static int shopFocus;// 道具位置

	// 正在选择地板
	static boolean isSelectedFloor;

	static int shopState;
	static byte selectUnitIndex;
	static int shopIndex;
	int[] scale = { 10, 5, 3, 1 };
	int index;
	static int shopIndexDownMax = 5;
	static int shopIndexStretchMax = 10;
	static int shopIndexMenuMax = 8;
	static int shopIndexOtherMax = 3;
	private static float shopOtherScale;

	static boolean useShop() throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		// Out-of-range focus values do nothing and return false; a count below 1 is refused before
		// any sound or state change.
		if (shopFocus >= 0 && shopFocus < shopNum.length) {

			if (shopNum[shopFocus] < 1) {
				GCanvas.setInfo(new String[] { "#T数量不足，请先购买再使用" });
				return false;
			}
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			// The shop is closed before the item takes effect, so every branch below runs with the
			// shop already released, including the ones that then report failure.
			Rank.freeShop();
			switch (shopFocus) {
			case 0:// 金币
				// While PPData[7] is positive, the gold item only sends message state 7 and is not
				// consumed.
				if (Message.PPData[7] > 0) {
					System.out.println("开通黄金塔");
					GCanvas.msg.toSendState(7);
					return false;
				} else {
					if (canUseGoldCoin()) {
						UI.useSell = false;
						UI.useUpdata = false;
						Rank.isSelectedFloor = false;
						selectUnitReleased();
						// Any unit selection, sell or upgrade mode is cleared before entering
						// gold-coin placement, so the two modes never overlap.
						selectUnitIndex = -1;
						initUseGoldCoin();
					} else {
						GCanvas.setInfo(new String[] { "#T请先升级一个3级塔！" });
						return false;
					}
				}
				break;

			case 1:// 补充能量
				if (Rank.money >= 5000) {
					GCanvas.setInfo(new String[] { "#T能量充足，赶快筑塔防守吧！" });
					return false;
				} else {
					initBuyMoney();
				}
				break;
			case 2:// 添加箭塔
				if (canUseTower())
					initUseTower();
				else {
					GCanvas.setInfo(new String[] { "#T没有空余的位置了！" });
					return false;
				}
				break;
			case 3:// 清屏
				if (killAllEnemy())
					relievePause();
				else {
					GCanvas.setInfo(new String[] { "#T怪物还没有出现，没有目标！" });
					return false;
				}
				break;
			case 4:// 升级卡
				if (canUseUpgradeCard()) {
					UI.useSell = false;
					UI.useUpdata = false;
					Rank.isSelectedFloor = false;
					selectUnitReleased();
					selectUnitIndex = -1;
					initUseUpgradeCard();
				} else {
					GCanvas.setInfo(new String[] { "#T没有任何塔需要升级！" });
					return false;
				}
				break;
			case 5:// 基地返血
				if (canUseReturnCard())
					curHomeHp++;
				else {
					GCanvas.setInfo(new String[] { "#T基地满血，无需使用！" });
					return false;
				}
				GCanvas.sound.playMusicFromSoundPool(R.raw.update);
				break;
			}

			// The count drops only when a case reaches break; every refusal above returns false
			// first, so a failed use never costs an item.
			shopNum[shopFocus]--;
			return true;
		}
		return false;
	}

	static byte payIndex;
	static int payTime = 0;
	static int imageY = -60;
	static byte stopTime = 0;
	static byte stpe = 0;

	static boolean payShop() {
		if (shopFocus >= 0) {
			// While PPData[0] is positive, this returns true without sending any message.
			if (Message.PPData[0] > 0) {
				return true;
			} else {

				// Focus 6 has no stock count and always maps to message state 9.
				if (shopFocus == 6) {
					GCanvas.msg.toSendState(9);
					return true;
				}
				// Stock is capped at 99; below that, focus 0..5 sends message states 1..6.
				if (shopNum[shopFocus] >= 99) {
					GCanvas.setInfo(new String[] { "#T道具数量足够多了哟！亲~" });
					return false;
				} else {
					GCanvas.msg.toSendState(shopFocus + 1);
					return true;
				}
			}

		}
		return false;
	}

	static void freeShop() {
		GCanvas.clearSystemEvent();
		relieveSparePause();
		if (GCanvas.gameStatus == 98) {
			int items = Engine.getRankIndex();
			// A negative rank index is clamped to 0 so the drag window opens on the first item.
			items = items < 0 ? 0 : items;
			UI.initDragWindow(1, items, Engine.rankLen[Engine.gameSeason], 0, 0,
					0, 0, (360) / Engine.rankLen[Engine.gameSeason], 320, 10, 2);
		}

	}

	/**
	 * Each state change restarts shopIndex at 0, so shopIndex counts frames within the current
	 * state.
	 */
	static void setShopSate(byte s) {
		shopState = s;
		shopIndex = 0;
	}

	/**
	 * The open animation steps through states 0 to 3: slide down for 6 frames, stretch for 11,
	 * menu pop for 9, then stays in state 3.
	 */
	static void checkShopIndex() {
		switch (shopState) {
		case 0:
			if (shopIndex > shopIndexDownMax)
				setShopSate((byte) 1);
			break;
		case 1:
			if (shopIndex > shopIndexStretchMax)
				setShopSate((byte) 2);
			break;
		case 2:
			if (shopIndex > shopIndexMenuMax) {
				setShopSate((byte) 3);
				GCanvas.sound.playMusicFromSoundPool(R.raw.towermenu);

			}
			break;
		}
	}

	static void drawShop2() {
		drawMidBG(5000);
		Tools.addImage(11, 29, 1, 65, (byte) 2, (byte) 0, 5000);
		Tools.addImage(11, 40, 0, 77, (byte) 0, (byte) 0, 5000);
		Tools.addImage(11, 40, 0, 272, (byte) 2, (byte) 2, 5000);
		UI.drawWindowGroup();

	}

	static void drawShop() {
		if (UI.dragWindow[8] == 4 || teachId == 3) {
			int layer = 8000;
			drawShopBg(layer);
			Tools.addClip(29, 69, 421, 156, 8010);
			if (shopState >= 3) {
				shopOtherScale = Tools
						.atArea(shopIndex * 1F / shopIndexOtherMax, 0.1F, 1.1F);
				float swd = shopOtherScale;
				if (shopIndex > shopIndexOtherMax + 1)
					swd = 1;
			}
			UI.drawWindowGroup();
			Tools.restoreClip(8010);
			shopIndex++;
			checkShopIndex();
		}
	}

	private void drawShop(int layer) {

		drawShopBg(layer);
		drawShopMenu(layer);
		drawShopOther(layer);
		shopIndex++;
		checkShopIndex();

	}

	public static void drawShop2(int i, int offx) {
		boolean inWindow = i == UI.windowIndex;
		Engine.getGameRank(Engine.gameSeason, i);
		float[] decollate = null;
		// offx is an angle in degrees. The item moves on an ellipse 360 wide and 120 high, centred
		// at (240, 90).
		double jiao = 2 * Math.PI * offx / 360;
		double px = 180 * Math.sin(jiao);
		double py = 180 * Math.cos(jiao) / 3;
		// Scale runs from 1.0 at the front (offx 0) down to 0.5 at the back (offx 180).
		float swd = 0.5F + (float) ((1 + Math.cos(jiao)) / 4);
		int alf = 1;
		if (!inWindow) {
			// Items other than the selected one are drawn at half alpha.
			alf = (int) (swd * 20) / 2;
		} else {
			alf = (int) (swd * 20);
		}
		int[] p = new int[2];
		p[0] = (int) px + 240;
		p[1] = (int) py + 90;
		// The layer follows screen y, so front items draw over back ones.
		int layer = p[1] + 5000;
		int qid = Math.abs(i - UI.windowIndex);
		// Items two to five slots away from the selected one show the shared image 49 instead of
		// their own.
		if (qid >= 2 && qid <= 5) {
			Tools.addImage(11, 49, p[0], p[1], Tools.ALPHA[alf], swd, swd,
					(byte) 4, (byte) 0, layer, null, decollate);

		} else {
			Tools.addImage(11, 30 + i, p[0], p[1], Tools.ALPHA[alf], swd, swd,
					(byte) 4, (byte) 0, layer, null, decollate);
			// Item 6 has no stock count, so no number is drawn for it.
			if (i != 6) {
				Tools.addNum(shopNum[i], 0, 76, p[0] - 30, p[1] + 64, 10, -4,
						Tools.ALPHA[alf], (byte) 5, layer);
			}

		}
		drawShopInfo(shopFocus);
	}

	public static void drawShop(int i, int offx) {
		drawShopMenu(i, offx);
		drawShopOther(i, offx);
	}

	public static void drawShopMenu(int i, int offx) {
		int layer = 8010;
		if (shopState >= 2) {
			int[] q = new int[7];
			q[1] = 1;
			q[2] = 2;
			q[3] = 3;
			q[4] = 4;
			q[5] = 5;
			q[6] = 6;

			// k rises 0..3 one frame later for each successive item, so the items pop in one after
			// another. The 0.001 keeps the scale above zero on the first frame.
			int k = Tools.atArea(shopIndex - q[i], 0, 3);

			int x = offx + 100;
			int y = 80;
			float swf = 1;
			if (shopState == 2) {
				swf = 0.001F + k / 3F;
			}

			int img = 2;
			if (i == shopFocus) {

				if (GCanvas.gameTime / 2 % 2 == 0) {
					img = 2;
				} else {
					img = 4;
				}
			} else {
				img = 3;
			}
			Tools.addImage(11, img, x, y, 0, 1, swf, (byte) 3, (byte) 0, layer,
					null);

		}
	}

	public static void drawShopOther(int i, int offx) {
		int layer = 8010;
		if (shopState >= 3) {
			shopOtherScale = Tools
					.atArea(shopIndex * 1F / shopIndexOtherMax, 0.1F, 1.1F);
			float swd = shopOtherScale;
			if (shopIndex > shopIndexOtherMax + 1)
				swd = 1;
			Tools.addImage(11, 12, 240, 0, 0, swd, 1, (byte) 3, (byte) 0, 8000,
					null);
			int x = offx + 100;

			// The column lookup reorders the six items; an index above 5 throws.
			Tools.addGridImage(11, 20, x, 80, 6, 1, new int[] { 4, 5, 3, 1, 0,
					2 }[i], 0, (byte) 3, (byte) 0, layer);

			Tools.addGridImage(11, 21, x, 80, 1, 6, 0,
					new int[] { 0, 1, 2, 3, 4, 5 }[i], (byte) 3, (byte) 0, layer);

			Tools.addImage(11, 5, x, 206, 0, swd, 1, (byte) 4, (byte) 0, layer,
					null);
			Tools.addNum(shopNum[i], 11, 13, x + 21, 206, 10, 0, swd, 1,
					(byte) 4, layer, null);

			drawShopInfo(shopFocus);
		}
	}

	public static void drawShopBg2(int layer) {
		int offy = 320;
		int alf = 0;
		float sx = 1;
		float sy = 1;
		if (shopState == 0) {
			// The panel slides in: shopIndex 0..5 gives offy 0..320, so y goes from -282 to 38.
			offy = shopIndex * 320 / shopIndexDownMax;
		}

		int y = offy - 320 + 38;

		if (shopState == 1) {
			// Vertical bounce: each entry holds 2 frames, and the last entry (1) holds once the
			// index passes the end.
			float[] q = new float[] { 1.1F, 1, 0.95F, 1, 1.05F, 1 };
			int k = Math.min(shopIndex / 2, q.length - 1);
			sy = q[k];

		}
		Tools.addImage(29, 4, 0, 0, alf, sx, sy, (byte) 0, (byte) 0, layer, null);

	}

	public static void drawShopBg(int layer) {
		int offy = 320;
		int alf = 0;
		float sx = 1;
		float sy = 1;
		if (shopState == 0) {
			offy = shopIndex * 320 / shopIndexDownMax;
		}

		int x = 240;
		int y = offy - 320 + 38;

		if (shopState == 1) {
			float[] q = new float[] { 1.1F, 1, 0.95F, 1, 1.05F, 1 };
			int k = Math.min(shopIndex / 2, q.length - 1);
			sy = q[k];

		}
		Tools.addImage(11, 0, x, y, alf, sx, sy, (byte) 6, (byte) 0, layer,
				null);
		Tools.addImage(11, 0, 240 - 1, y, alf, sx, sy, (byte) 0, (byte) 1,
				layer, null);
		// The lower half sits 181 px below the top, scaled with the bounce so the seam follows the
		// stretch.
		Tools.addImage(11, 1, x, y + (int) (sy * 181), alf, sx, sy,
				(byte) 6, (byte) 0, layer + 30, null);
		Tools.addImage(11, 1, 240 - 1, y + (int) (sy * 181), alf, sx, sy,
				(byte) 0, (byte) 1, layer + 30, null);

		Tools.addImage(11, 19, 0, 0, alf, sx, sy, (byte) 0, (byte) 0, layer,
				null);
	}

	private void drawShopMenu(int layer) {
		if (shopState >= 2) {
			int[] q = new int[3];
			q[1] = 1;
			q[2] = 2;

			for (int i = 0; i < q.length; i++) {
				int k = Tools.atArea(shopIndex - q[i], 0, 3);

				int x = i * 140 + 100;
				int y = 225;
				float swf = 1;
				if (shopState == 2) {
					swf = 0.001F + k / 3F;
				}

				int img = 2;
				if (i == shopFocus) {

					if (GCanvas.gameTime / 2 % 2 == 0) {
						img = 2;
					} else {
						img = 4;
					}
				} else {
					img = 3;
				}
				Tools.addImage(11, img, x, y, 0, 1, swf, (byte) 5, (byte) 0,
						layer, null);

			}
		}
	}

	private void drawShopOther(int layer) {
		if (shopState >= 3) {
			shopOtherScale = Tools
					.atArea(shopIndex * 1F / shopIndexOtherMax, 0.1F, 1.1F);
			float swd = shopOtherScale;
			if (shopIndex > shopIndexOtherMax + 1)
				swd = 1;
			Tools.addImage(11, 12, 240, 0, 0, swd, 1, (byte) 3, (byte) 0, layer,
					null);
			for (int i = 0; i < 6; i++) {
				int x = i * 140 + 100;
				Tools.addImage(11, i + 6, x, 65, 0, swd, 1, (byte) 3, (byte) 0,
						layer, null);

				Tools.addImage(11, i + 14, x, 134, 0, swd, swd, (byte) 4,
						(byte) 0, layer, null);
				Tools.addImage(11, 5, x, 200, 0, swd, 1, (byte) 4, (byte) 0,
						layer, null);
				Tools.addNum(shopNum[i], 11, 13, x + 21, 200, 10, -2, swd, 1,
						(byte) 4, layer, null);
			}

			drawShopInfo(shopFocus);
		}
	}

	private static void drawShopInfo(int i) {
		int layer = 8030;
		Tools.addMask(0, 225, 480, 40, 0X25000000, layer);
		if (i >= 0 && i < shopInfo.length) {
			// Info text uses "|" as a line break; lines are 20 px apart from y 230.
			String[] s = Variable.splitString(shopInfo[i], "|");
			for (int j = 0; j < s.length; j++) {
				int size = 15;
				Tools.addString(s[j], 60, 230
						+ j * 20, (byte) 0, -1, layer, size);
			}

		}
	}

	/**
	 * Every pay-screen timer is reset here so the intro animation replays from the start each time
	 * the screen opens.
	 */
	static void initPayPoint() {
		shopIndex = 0;
		shopState = 0;
		GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
		Sound.playmusic(R.raw.bgm_open, true);
		GCanvas.setSystemEvent((byte) 26, false, true);
		initPayPointButton();
		payIndex = 0;
		stopTime = 0;
		stpe = 0;

		showWriteWordTime = 0;
		alphaValue = 0;
		scaleFlashTime = 0;
		leftRightWordTime = 0;
		drawLeftRightImageTime2 = 0;
		payPointStopTime = 0;
		payTime = 0;
		imageY = -60;
	}

	static void initPayPointButton() {
		short[][] sysBnData = {

		// x,y,w,h
				{ 164, 245, 129, 58, 0 }, { 0, 280, 40, 40, 0 } };
		for (int i = 0; i < sysBnData.length; i++) {

			Engine.sysBn[i].init(i, sysBnData[i][0], sysBnData[i][1],
					sysBnData[i][2], sysBnData[i][3], 0);
		}

	}

	static void freePayPoint() {
		GCanvas.clearSystemEvent();
		relievePause();
	}

	private void drawPayPoint(int layer) {
		drawShopBg(layer);
		drawPayPointInfo(layer);
		shopIndex++;
		checkSMSIndex();
	}

	static void drawNewPayPoint(int layer) {

		Tools.addRect(0, 0, 480, 320, 0.0f, 0.0f, true, (byte) 0, 0xFFFFFFFF,
				layer);
		// The pay screen runs in three phases of 30 frames each; the last one holds for good.
		payTime++;
		if (payTime < 30)
			drawPay1(layer);
		else if (payTime >= 30 && payTime < 30 * 2)
			drawPay2(layer);
		else
			drawPay3(layer);

	}

	static void drawPay1(int layer) {
		Tools.addImage(7, 20, 0, 320, (byte) 2, (byte) 0, layer);
		Tools.addImage(37, 17, 240, 160, (byte) 4, (byte) 0, layer);
		Tools.addImage(37, 1, 240, 128, (byte) 4, (byte) 0, layer);
		drawUITitle();

	}

	private static void drawUITitle() {
		// The pulse cycles through 4 scales, changing every 2 frames; the frames at full size swap
		// to image 3.
		int yd = GCanvas.gameTime / 2 % 4;
		float[] o = new float[] { 0.96F, 0.98F, 1.0F, 0.98F };
		float sd = o[yd];
		if (sd == 1)
			Tools.addImage(37, 3, Map.setOffX + 240, 250, 0, sd, sd,
					(byte) 4, (byte) 0, 5000, null);
		else
			Tools.addImage(37, 2, Map.setOffX + 240, 250, 0, sd, sd,
					(byte) 4, (byte) 0, 5000, null);
	}

	private static void drawUITitle2() {
		int yd = GCanvas.gameTime / 2 % 4;
		float[] o = new float[] { 0.96F, 0.98F, 1.0F, 0.98F };
		float sd = o[yd];

		Tools.addImage(37, 5, Map.setOffX + 240, 260, 0, sd, sd,
				(byte) 4, (byte) 0, 5000, null);
		Tools.addImage(37, 4, Map.setOffX + 240, 48,
				0, sd, sd, (byte) 4, (byte) 0, 5000, null);
	}

	static void drawPay2(int layer) {
		Tools.addImage(36, 10, 0, 320, (byte) 2, (byte) 0, layer);
		Tools.addImage(37, 6, 240, 160, (byte) 4, (byte) 0, layer);
		// The image drops 60 px per frame from -60 and is drawn no lower than y 186, which it
		// reaches after the fourth frame of the phase.
		imageY += 60;
		Tools.addImage(37, GCanvas.gameTime / 2 % 3 + 7, 240,
				Math.min(imageY, 186), (byte) 4, (byte) 0, layer);
		drawUITitle2();
	}

	private static void drawUITitle3(int layer) {
		int yd = GCanvas.gameTime / 2 % 4;
		float[] o = new float[] { 0.96F, 0.98F, 1.0F, 0.98F };
		float sd = o[yd];
		Tools.addImage(37, 12, Map.setOffX + 240 - 40, 207, 0, sd, sd,
				(byte) 4, (byte) 0, layer, null);
	}

	static void drawPay3(int layer) {
		Tools.addImage(36, 10, 0, 320, (byte) 2, (byte) 0, layer);

		Tools.addImage(37, 10, 240, 36, (byte) 4, (byte) 0, layer);
		Tools.addImage(37, 13, 480, 320 + 10, (byte) 8, (byte) 0, layer);
		drawUITitle3(layer);

		Tools.addImage(37, 11, 13, 95, (byte) 1, (byte) 0, layer);

		Tools.addGridImage(37, 16, 228, 275, 1, 10, 0, GCanvas.gameTime / 2
				% 10, (byte) 4, (byte) 0, layer);

		Tools.addImage(37, 15, 20, 300, 0, (byte) 4, (byte) 0, layer);

	}

	static int showWriteWordTime = 0;
	static int alphaValue = 0;
	static int scaleFlashTime = 0;
	int scaleFlashTimeMax = 15;
	static int leftRightWordTime = 0;
	static int payPointStopTime = 0;
	static int drawLeftRightImageTime2 = 0;

	void showWriteWord(int layer) {

		// scale is 10, 5, 3, 1, so the words zoom down over four frames. The rest of the scene
		// appears only once the last entry (1) is reached.
		if (showWriteWordTime >= scale.length - 1) {
			Tools.addImage(35, 0, 240, 160, Tools.ALPHA[alphaValue], (byte) 4,
					(byte) 0, layer);
			drawLeftRightImage(layer);
			// Alpha rises by 7 per frame and stops at 20, the last index used in ALPHA: 7, 14,
			// then 20.
			if (alphaValue + 7 <= 20) {
				alphaValue += 7;
				alphaValue = Math.min(20, alphaValue);
				System.out.println("alphaValue:" + alphaValue);
			} else {
				alphaValue = 20;
			}

			drawLeftRightWord(layer);
			drawLeftRightImage2(layer);
		}
		drawMidWords(layer);
		if (showWriteWordTime < scale.length - 1) {
			showWriteWordTime++;
		}
	}

	void drawMidWords(int layer) {

		int xw1 = 240;
		if (scaleFlashTime >= scaleFlashTimeMax) {
			xw1 = 92;
		} else {
			// On the frame before scaleFlashTime reaches its max, the left word jumps by 140-251 =
			// -111 px and the right one by +84. After that they settle at 92 and 388.
			xw1 += scaleFlashTime == scaleFlashTimeMax - 1 ? 140 - 251 : 0;
		}

		int xw3 = 240;
		if (scaleFlashTime >= scaleFlashTimeMax) {
			xw3 = 388;
		} else {
			xw3 += scaleFlashTime == scaleFlashTimeMax - 1 ? 84 : 0;
		}
		Tools.addImage(35, 1,
				xw1,
				scaleFlashTime >= scaleFlashTimeMax ? 160 - 125 : 160 - 50
						- (leftRightWordTime >= 1 ? 60 : 0), scale[showWriteWordTime],
				scale[showWriteWordTime], (byte) 4, (byte) 0, layer);
		Tools.addImage(35, 2, 240, scaleFlashTime >= scaleFlashTimeMax ? 160 - 125 : 160 - (leftRightWordTime >= 1 ? 60 : 0), scale[showWriteWordTime], scale[showWriteWordTime], (byte) 4, (byte) 0, layer);
		Tools.addImage(35, 3, xw3,
				scaleFlashTime >= scaleFlashTimeMax ? 160 - 125 : 160 + 46
						- (leftRightWordTime >= 1 ? 60 : 0), scale[showWriteWordTime],
				scale[showWriteWordTime], (byte) 4, (byte) 0, layer);

	}

}
