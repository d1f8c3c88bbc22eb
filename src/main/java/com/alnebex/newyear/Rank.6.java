package com.alnebex.newyear;
import java.util.Vector;

public final class Rank {
	private static float shopOtherScale;
	static int shopState;
	static int shopIndex;
	static int shopFocus;
	static int[] shopNum;
	static int[] teachShopNum;//教学关卡赠送的道具数量
	static EnemyTD[] enemy;
	static boolean isSelectedFloor;
	static int useTowerIndex;
	static Vector dropItems = new Vector<>();
	static int tcIndexMax;
	static boolean obtainEnemyMove;
	int[] scale = { 10, 5, 3, 1 };
	int index;

	static boolean canUseTower() {
		// Steps across the 480x320 screen one tile at a time and returns on the first tile where a
		// shop tower can be placed. If the tile size is 0 or less, this loop never ends.
		for (int i = 0; i < 480; i += Map.tileWidth) {
			for (int j = 0; j < 320; j += Map.tileHight) {
				int x = Map.getFullTileX(i);
				int y = Map.getFullTileY(j);
				if (canPutTowerOfShop(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	static void initUseTower() {
		useTowerIndex = 0;
		GCanvas.setSystemEvent((byte) 25, false, true);
		initUseTowerButton();
	}

	static void initUseTowerButton() {
		Engine.sysBn[0].init(0, 0, 0, 480, 320, 0);
	}

	static void useTowerButtonReleased(int x, int y) {
		int fx = Map.getFullTileX(x);
		int fy = Map.getFullTileY(y);
		if (canPutTowerOfShop(fx, fy)) {
			GCanvas.sound.playMusicFromSoundPool(R.raw.update);
			createTowerIndex = getEmptyTowerIndex();
			tower[createTowerIndex] = new Tower(createTowerIndex);
			// 随机选取一种单位（4的倍数）
			int dropIndex = Tools.nextInt(0, 47) / 4 * 4;
			// During teach 12 step 2 the tower is built from soldier 12 instead of the random
			// pick, so the tutorial always shows the same unit.
			if (teachId == 12 && teachIndex == 2) {// 教学时固定使用第12号单位
				tower[createTowerIndex].initFromSoldier(Engine.soldier[12]);
			} else {
				tower[createTowerIndex].initFromSoldier(Engine.soldier[dropIndex]);
			}
			tower[createTowerIndex].init((byte) -1, fx, fy);
			GCanvas.clearSystemEvent();
			relievePause();
		}
	}

	private void drawUseTower(int lev) {
		// For the first 20 frames a banner grows in. After that the valid tiles are highlighted,
		// growing over 5 more frames.
		if (useTowerIndex < 20) {
			int t = Math.min(useTowerIndex, 5);
			// t is capped at 5, so t*20/5 ranges over 0..20.
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale = t / 5f;
			Tools.addImage(31, 101, 240, 160, alf, scale, scale, (byte) 4, (byte) 0, lev,
					null);
		} else {
			int t = Math.min(useTowerIndex - 20, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			// The +0.01 keeps the scale above zero on the first frame of the highlight.
			float scale = t / 5f + 0.01f;
			for (int tileX = 0; tileX < 480; tileX += Map.tileWidth) {
				for (int tileY = 0; tileY < 320; tileY += Map.tileHight) {
					int x = Map.getFullTileX(tileX);
					int y = Map.getFullTileY(tileY);
					if (canPutTowerOfShop(x, y)) {
						// The frame source alternates between 0 and 40 every 3 game ticks to make
						// the highlight blink.
						Tools.addImage(0, 8, x, y, GCanvas.gameTime / 3
								% 2 == 0 ? 0 : 40, 0, 40, 40, scale, scale, (byte) 4, (byte) 0, 999);
					}
				}
			}
		}
		useTowerIndex++;
	}

	// 选中某个单位，更新相关信息
	static byte selectUnitIndex;

	static int teachId;
	static int teachIndex;
	static int teachTime;// 定时器 展示从小到大
	static int tcIndex = 0;//剧情

	private void drawTeachButton() {
		// No hint is drawn until the story text for this step has reached tcIndexMax.
		if (Engine.sysBn==null||tcIndex < tcIndexMax) {
			return;
		}
		Button bn = Engine.sysBn[0];
		Button bn2 = Engine.sysBn[1];
		switch (teachId) {
		case 0:// 建塔
			drawSelectMark2(bn2.x + Map.tileWidth / 2, bn2.y + Map.tileHight
					/ 2, 5000);
			break;
		case 3:// 购买卡片
			switch (teachIndex) {
			case 0:
			case 2:
			case 3:
				drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 8300);
				break;
			case 4:
					if (teachTime > 20) {
						drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2,
								8300);
					}
				break;
			}
			break;
		case 4:// 清除障碍
			drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 5000);
			break;
		case 6:
			drawSelectMark2(bn2.x + Map.tileWidth, bn2.y + Map.tileHight, 1000);
			break;
		case 12:// 收取卡片
			drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 5000);
			break;
		case 15:// 黄金卡
			drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 5000);
			break;
		default:
			break;
		}
	}

	void drawTeachButton2() {
		Button bn = Engine.sysBn[0];
		Button bn2 = Engine.sysBn[1];
		int x = bn2.x + Map.tileWidth / 2;
		int y = bn2.y + Map.tileHight / 2;
		int layer = 5000;
		switch (teachId) {
		case 3:// 购买卡片
			layer = 8300;
			break;
		case 12:// 收取卡片
			switch (teachIndex) {
			case 0:
				// elementAt(0) throws if dropItems is empty, so this step expects at least one
				// dropped item.
				if (dropItems.elementAt(0) != null) {
					x = ((DropItems) dropItems.elementAt(0)).x;
					// The mark is drawn 22 pixels above the first dropped item.
					y = ((DropItems) dropItems.elementAt(0)).y - 22;
				}

				drawSelectMark2(x, y, layer);
				return;
			default:
				drawSelectMark2(x, y, layer);
				return;
			}
		default:
			break;
		}
		drawSelectMark2(x, y, layer);

	}

	public static void teachButtonReleased()
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		switch (teachId) {
		case 0:
			buildTowerButtonReleased();
			break;
		case 3:
			teachShopButtonReleased();
			break;
		case 4:
			removeObsButtonReleased();
			break;
		case 6:
			touchGiftButtonReleased();
			break;
		case 12:
			takeCardButtonReleased();
			break;
		case 15:
			glodCardButtonReleased();
			break;
		default:
			break;
		}
		teachTime = 0;
	}

	private static void glodCardButtonReleased() {
		System.out.println("有了黄金卡 teachIndex:" + teachIndex);
		switch (teachIndex) {
		case 1:// 移动黄金卡
			try {
				selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
				Engine.sysBn[1].init(1, 320, 80, 40, 40, 0);
				selectUnitIndex = -1;
				UI.useSell = false;
				UI.useUpdata = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:// 拖动黄金卡
			try {
				System.out.println("使用黄金卡");
				shopNum[0]--;
				UI.useSell = false;
				UI.useUpdata = false;
				obtainEnemyMove = true;
				useGoldCoinButtonReleased(300, 100);
				GCanvas.clearSystemEvent();
				teachId = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeTeach();
			freeTeach();
			break;
		default:
			break;
		}
		tcIndex = 0;
		teachTime = 0;
		teachTime = 0;
		teachIndex++;

	}

	private static void takeCardButtonReleased() {
		switch (teachIndex) {
		case 0:// 吸取卡片
		{
			// Walks backwards and marks every item not yet being collected, starting its
			// collection from index 0.
			for (int i = dropItems.size() - 1; i >= 0; i--) {
				if (!((DropItems) dropItems.elementAt(i)).isSpoint) {
					((DropItems) dropItems.elementAt(i)).isSpoint = true;
					((DropItems) dropItems.elementAt(i)).buyMoneyIndex = 0;
					System.out.println("收取怪丢下的卡片");
					GCanvas.sound.playMusicFromSoundPool(R.raw.droptower);
				}
			}
			Engine.sysBn[1].init(1, 200, 280, 40, 40, 0);
			isSelectedFloor = false;
		}
			break;
		case 1:
			try {
			System.out.println("使用变身卡");
			shopFocus = 2;
			shopNum[2]--;
			Engine.sysBn[1].init(1, 280, 80, 40, 40, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;
		case 2:
		{
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
			int putTowerIndex = getTower(300, 100);
			if (putTowerIndex != -1) {
				sellTower(putTowerIndex);
			}
			useTowerButtonReleased(300, 100);
			closeTeach();
		}
			break;
		}
		tcIndex = 0;
		teachTime = 0;
		teachIndex++;
		teachTime = 0;
		System.out.println("takeCardButtonReleased teachIndex = " + teachIndex);
	}

	private static void removeObsButtonReleased() {
		switch (teachIndex) {
		case 0:
	selectFocus(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
	closeTeach();
	break;
		default:
			tcIndex = 0;
			teachTime = 0;
		teachIndex++;
		teachTime = 0;
		System.out.println("teachIndex = " + teachIndex);
		break;
		}
		
	}

	private static void buildTowerButtonReleased()
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		switch (teachIndex) {
		case 0:// 选中塔
		{
			selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x - 40, Engine.sysBn[1].y,
					40, 40, 0);// 拖动到地板上
			teachIndex++;
		}
			break;
		case 1:// 放到地板上
		{
			createAndPutNewTower(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x + 40, Engine.sysBn[1].y,
					40, 40, 0);
		}
		// Case 1 has no break, so it falls into default and also resets the timers and advances
		// teachIndex.
		default:
			tcIndex = 0;
			teachTime = 0;
			teachIndex++;
			teachTime = 0;
			System.out.println("teachIndex = " + teachIndex);
			break;
		case 2:// 選中塔 升級
			// Setting teachIndex to 3 here and then incrementing leaves it at 4, so the switch
			// skips case 3 on the next release. Together with the increment after the switch this
			// advances two steps.
			teachIndex = 3;
			selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x + 40, Engine.sysBn[1].y,
					40, 40, 0);
			teachIndex++;
			break;
		case 3:// 點中升級
			selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x + 40, Engine.sysBn[1].y,
					40, 40, 0);
			teachIndex++;
			break;
		case 4:
			UI.updateTower(selectUnitIndex);

			closeTeach();

			break;
		}
	}

	private static void teachShopButtonReleased() {
		System.out.println("Rank teachShopButtonReleased teachIndex:"
				+ teachIndex);
		switch (teachIndex) {
		case 0:
		{
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			setPause();
			shopIndex = 0;
			shopFocus = -1;
			shopState = 0;
			shopOtherScale = 0.0001f;
			short s[][] = { { 47, 274, 115, 46 }, { 326, 274, 115, 46 } };
			for (int i = 0; i < s.length; i++) {
				Engine.sysBn[3 + i].init(3 + i, s[i][0], s[i][1], s[i][2],
						s[i][3], 0);
			}
			Engine.sysBn[1].init(1, 220, 150, 200, 100, 0);
			UI.initDragWindow(4, 0, 7, 0, 0, 0, 0, 51, 320, 10, 2);
			teachTime = 0;
			// This is called twice, with selectUnitIndex cleared in between, so any selection ends
			// up released.
			selectUnitReleased();
			selectUnitIndex = -1;
			selectUnitReleased();
		}
			break;
		case 1:
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
			shopFocus = 0;
			Engine.sysBn[1].init(1, 359, 274, 115, 46, 0);
			break;
		case 2:
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
			Engine.sysBn[1].init(1, 82, 274, 115, 46, 0);
			
			shopNum[0]++;
			// Only in rank 1, all teach gift counts go up together while the first is at most 98,
			// which caps it at 99.
			if (Engine.gameRank == 1&&teachShopNum[0]<=98) {
				for (int i = 0; i < teachShopNum.length; i++) {
					teachShopNum[i]++;
				}
			}
			
			break;
		case 3:// 進入黃金卡
			GCanvas.clearSystemEvent();
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			teachTime = 0;
			useTowerIndex = 0;
			 // Hands over to the gold-card tutorial (id 15, step 0). The teachIndex++ after the
			 // switch then makes it step 1.
			 initTeach(15, 0);
			 updataGoldSolider(300, 100, 14, (byte) 2, false);
			 System.out.println("转向T_GLOD_CARD");
			break;
		}
		teachTime = 0;
		teachIndex++;
	}

	private static void touchGiftButtonReleased()
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		switch (teachIndex) {
		case 0:

	selectFocus(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
	closeTeach();
	break;
		default:
			tcIndex = 0;
			teachTime = 0;
			teachIndex++;
			System.out.println("teachIndex = " + teachIndex);
			break;
		}
	}

	public static void drawSelectMark(int x, int y, int lay) {
		Tools.addImage(15, 47, x, y, GMIDlet.gameIndex % 12 / 3 * 50, 0,
				50, 100, (byte) (3 + 4), (byte) 0, lay);
		Tools.addImage(15, 47, x, y, GMIDlet.gameIndex % 12 / 3 * 50, 0,
				50, 100, (byte) 1, (byte) 1, lay);
		// k runs 20 down to 0 and back up to 20 over a 40-tick cycle, so the arrow bobs
		// diagonally.
		int k = Math.abs(GCanvas.gameTime % 40 - 20);
		Tools.addImage(15, 46, x + k, y - 17 + k, (byte) 0,
				(byte) 0, lay);
	}

	public static void drawSelectMark2(int x, int y, int lay) {
		// The mark grows by 0.3 per teachTime tick and is capped at full size after 4 ticks. At
		// teachTime 0 nothing is drawn.
		float scale = (float) (0.3 * teachTime);
		if (scale > 0) {
			Tools.addGridImage(34, 11, x, y, 4, 1, GMIDlet.gameIndex % 12
					/ 4, 0, Math.min(1, scale), Math.min(1, scale),
					(byte) (3 + 1), (byte) 0, lay, null);
		}
		// Once fully grown, the overlay blinks during the first 30 of every 80 ticks, showing on
		// ticks 6-9 of each 10.
		if (GCanvas.gameTime % 80 < 30 && scale >= 1) {
			if (GCanvas.gameTime % 10 > 5) {
				Tools.addImage(34, 13, x, y, (byte) 0, (byte) 0, lay);
			}
		}
	}
	
	static byte flashTime;
	static int money;
	static int buyMoneyIndex;
	static void initBuyMoney() {
		buyMoneyIndex = 0;
		GCanvas.setSystemEvent((byte) 8, false, true);
	}

	static void drawBuyMoney(int lay) {
		int mottion = 10;
		int endX = 40;
		int endY = 280;
		int index;
		
		int beginX = 240-endX;
		int beginY = 160-endY;
		for (int i = 0; i < 10; i++) {
			// Each of the 10 coins starts 4 frames after the one before it. Coin i is shown while
			// its local index runs from 0 to 10, so coin 0 covers frames 0-10 and coin 9 covers
			// frames 36-46.
			index = buyMoneyIndex - i * 4;
			// The effect ends once the last coin has gone past its final frame, which happens at
			// buyMoneyIndex 47.
			if (i == 9 && index > mottion) {
				freeBuyMoney();
				return;
			}
			if (index <= mottion && index >= 0) {
				// Sound, flash and +100 money happen only on the frame a coin arrives, so 10 coins
				// add 1000 in total.
				if (index==mottion) {
					GCanvas.sound.playMusicFromSoundPool(R.raw.sell);
					flashTime=1;
					money += 100;
				}
				// Moves linearly from screen centre (240,160) at index 0 to (40,280) at index 10.
				// At index 5, x = 40 + 5*200/10 = 140.
				int x = endX + (mottion - index) * beginX / mottion;
				int y = endY + (mottion - index) * beginY / mottion;
				// The alpha index runs from 20 down to 0 as the coin arrives, so ALPHA needs at
				// least 21 entries.
				int alf =  Tools.ALPHA[(mottion - index) * 20 / mottion];
				drawGetMoney(100, x, y, alf, lay);
			}
		}
		buyMoneyIndex++;
	}

	static void drawGetMoney(int num, int x, int y, int alf, int lev) {
		//存钱框
		Tools.addImage(0, 51, x, y, alf, (byte) 3, (byte) 0,lev);
		Tools.addNum(num, 0, 2, x+9, y+5, 10, -1, alf, (byte) 3, lev);
	}

	static void freeBuyMoney() {
		GCanvas.clearSystemEvent();
		relievePause();
	}


	static boolean killAllEnemy() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException{
		if (enemy != null) {
			for (int i = 0; i < enemy.length; i++) {
				// Returns on the first visible living enemy. killAllEnemy2 then hits every such
				// enemy, and the effect plays only if at least one exists.
				if (enemy[i].s.visible&&!enemy[i].isDead()) {
					killAllEnemy2();
					return true;
				}
			}
		}
		return false;
	}

	static void killAllEnemy2() throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		System.out.println("Rank.killAllEnemy2() 播放爆炸特效");
		Effect.addEffect(240, 120, 14, 0, 2000, 1, 0, 0, 0, 0, 300);
		if (enemy != null) {
			for (int i = 0; i < enemy.length; i++) {
				if (enemy[i].s.visible&&!enemy[i].isDead()) {
					// 4000 damage is dealt to each visible living enemy.
					enemy[i].hurt(4000,-1,-1, -1);
				}
			}
		}
	}
	
	private void drawBuy() {
	}
	
	//使用黄金卡
	static boolean canUseGoldCoin() {
		for (int i = 0; i < tower.length; i++) {
			if (tower[i]!=null
					&&tower[i].s.level==2) {
				if (!tower[i].s.isUpdata 
						&&(!Tower.isAllreadyExist(tower[i])||Message.PPData[8]==0)) {
					System.out.println("tower[i].s.level:"+tower[i].s.level);
					return true;
				}
			}
		}
		return false;
	}
	
	static void initUseGoldCoin() {
		useTowerIndex = 0;
		GCanvas.setSystemEvent((byte) 27, false, true);
		initUseTowerButton();
	}
	
	private void drawUseGoldCoin(int lev) {
		if (useTowerIndex < 20) {
			int t = Math.min(useTowerIndex, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale  = t / 5f;
			Tools.addImage(31, 101, 240, 160, alf, scale, scale, (byte) 4,(byte)0,  lev,
					null);
		} else {
			int t = Math.min(useTowerIndex - 20, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale  = t / 5f+0.01f;
			for (int i = 0; i < tower.length; i++) {
				if (tower[i]!=null
						&&tower[i].s.level==2
						&&(!Tower.isAllreadyExist(tower[i])||Message.PPData[8]==0)) {
					Tools.addImage(0, 8, tower[i].s.x, tower[i].s.y, GCanvas.gameTime / 3
							% 2 == 0 ? 0 : 40, 0, 40, 40, scale, scale, (byte) 4,(byte)0,  1500);
				}
			}
		}
		useTowerIndex++;
	}
	
	static int changeSelectUnitIndex;
	static int changeX;
	static int changeY;
	static int changeTime;
	static int changeTimeMax;
	static boolean upgradeAll;//全部升级
	
	static void drawChangeEffect() {
		if (changeTime < changeTimeMax) {
			int x = 240;
			int y = 120;
			// The upgrade-all animation grows 4 times faster than the single-unit one.
			float s = (float) ((upgradeAll?0.2:0.05)*changeTime);
			// On even ticks between 16 and 24 the screen flashes white. Otherwise it fades in
			// during the first half and out during the second half, with the alpha index clamped
			// to 0..20.
			if (changeTime > 15 && changeTime < 25 && changeTime%2==0) {
				Tools.addRect(0, 0, 480, 320, true, (byte) 0, 0xFFFFFFFF, 8000);//白色
			} else {
				if (changeTime < changeTimeMax/2) {
					Tools.addRect(0, 0, 480, 320, true, (byte) 0, Tools.ALPHA[Math.min(20, changeTime)], 8000);
				}else {
					Tools.addRect(0, 0, 480, 320, true, (byte) 0, Tools.ALPHA[Math.max(0, Math.min(20, changeTimeMax-changeTime))], 8000);
				}
				
			}
			Tools.addImage(0, 89, x,y, 4+s, 4+s,(byte)4,(byte) 0,8000);
			Tools.addImage(0, 90, x,y, 4+s, 4+s,(byte)4,(byte) 0,8000);
			Tools.addImage(0, 88, x,y, Math.min(1, s), Math.min(1, s),(byte)4,(byte) 0,8000);
			
			if (upgradeAll&&changeTime>changeTimeMax/3) {
				float changeScale[];
				int fra = GCanvas.gameTime / 2 % 2;
				float changeScale1[] = new float[] { 0.96f, 0.98f, 1f, 0.98f };
				changeScale = changeScale1;
				float scale2 = changeScale[fra];
				Tools.addImage(34,15,255, 50,scale2,scale2,(byte)4,(byte) 0,8000);
				Tools.addImage(34,16,258, 245,scale2,scale2,(byte)4,(byte) 0,8000);
			}
			
			// The upgrade runs exactly once, on the last frame before changeTime reaches
			// changeTimeMax. A changeSelectUnitIndex of -1 means the gold-card path.
			if (changeTime==changeTimeMax-1) {
				System.out.println("奥特曼出世");
				Engine.shakeTime = 4;
				System.out.println("Rank.changeSelectUnitIndex:"+changeSelectUnitIndex);
				if (upgradeAll) {
					upgradeAllTower();
					upgradeAll=false;
					System.out.println("升级所有塔");
				}else {
					if (changeSelectUnitIndex!=-1) {
						System.out.println("点击升级");
						UI.updateTower2(changeSelectUnitIndex);
					}else {
						System.out.println("使用黄金卡升级");
						createRole();
					}
				}
				
			}
			changeTime++;
		}
	}
	
	static void useGoldCoinButtonReleased(int x, int y) {
		// Input is ignored while a change animation is still running. Setting changeTime to 1
		// starts a new one.
		if (changeTime >= changeTimeMax) {
			final int x2 = Map.getFullTileX(x);
			final int y2 = Map.getFullTileY(y);
			for (int i = 0; i < tower.length; i++) {
				if (tower[i]!=null
						&&tower[i].s.level==2
						&&tower[i].s.x==x2
						&&tower[i].s.y==y2) {
					if (!Tower.isAllreadyExist(tower[i])||Message.PPData[8]==0) {
						// Marking the tower as upgrading keeps it out of canUseGoldCoin until the
						// upgrade finishes.
						tower[i].s.isUpdata = true;
						changeTime = 1;
						changeX=x2;
						changeY=y2;
						System.out.println("变身");
						GCanvas.sound.playMusicFromSoundPool(R.raw.changebody);
						GCanvas.clearSystemEvent();
					}
				}
			}
		}
		
	}
	
	static Tower[] tower;
	static byte createTowerIndex;
	static short putTowerIndex[];
	
}
