package com.alnebex.newyear;

import android.util.Log;
import java.util.Vector;

public final class Rank {

 	static int				money;								// 游戏币
	static byte				flashTime;							//死命闪烁时间

	static EnemyTD[]			enemy;								// 敌人

    private static byte[][] enemyArray;
 	static boolean			showEnemy = false;					// 显示要出现的怪物
    private static Vector<byte[]> vEnemyData;

	static Tower[] tower;
	static byte createTowerIndex; // 要创建的土的序号

	static int createTowerType; // 商店选择的要创建的塔的类型
	static int				posX, posY;							//大招位置
	static byte				SCEEN_MOVE;							//镜头平移速度
	static int				adjustX, adjustY;					// 镜头移动后调整

	static short focus; // 聚焦的目标的序号
	static byte focusType; // 聚焦的的状态：0=空，1=聚焦的是怪物，2=聚焦的是卡牌

	static boolean isCreateing;									// 是否创建了卡牌
	static boolean isMoveScreen;									// 是否在移动屏幕
	static boolean isSelectedFloor;			 					// 是否选中基座
	static int					slcFloorX;							// 选中基座的坐标x
	static int					slcFloorY;							// 选中基座的坐标y

	static short[][][] path;

	static int[] shopNum;
	static int[] teachShopNum;

	static int enemyWave; // 怪物刷新波数
	static int enemyMin; // 上一波的怪物数量
	static int enemyNum;

	static int baseMoney; // 统计一波怪物所有怪物的金币数量

	static Sprite start; // 倒计时后刷新

	static Deck[] deck;

	static String[] enemyNames;

	static String[] image;
	static short[] enemyID;

	static int curHomeHp; // 当前防守点的生命值
	private static short[][] notPutPoint; // 不能放置塔的格子
	
	static int curWave = 0;
	/**
	 * 特殊怪物出现的情况
	 */
	static boolean bossOrStrongComing;

	private void showEnemy() {
		if (showEnemy && showEnemyOver()) {
			showEnemy = false;
		}
	}

	private boolean showEnemyOver() {
		for (int i = 0; i < enemy.length; i++) {
			// Status -2 is treated as the finished state. Every enemy must reach it before the
			// preview ends.
			if (enemy[i].s.curStatus != -2) {
				return false;
			}
		}
		return true;
	}

	private void drawEnemy() {
		if (enemy != null) {
			for (int i = 0; i < enemy.length; i++) {
				enemy[i].paint();
			}
		}
	}

	/**
	 * 设置某条路径
	 * 
	 * @param id
	 * @param pos
	 */
	static void setPath(int id, short[] pos) {
		// pos holds flat x,y pairs. Each point is shifted by +20 x and -20 y, and an odd trailing
		// value is dropped.
		path[id] = new short[pos.length / 2][2];
		for (int i = 0; i < path[id].length; i++) {
			path[id][i][0] = (short) (pos[i * 2] + 20);
			path[id][i][1] = (short) (pos[i * 2 + 1] - 20);
		}
	}

	/**
	 * 添加无限的关数据
	 */
	public static void addEndLessEnemyData() {
		// Tools.nextInt(1) decides between two teams of num/2 each or one team of num. With an odd
		// num the two-team split loses one enemy, for example 11 gives 5+5.
		int temp = Tools.nextInt(1);
		int len = enemyID.length - 1;
		int num = getEndLessNum();
		byte[][] team;
		if (temp == 0) { // 两个队伍
			team = new byte[][] { { (byte) Tools.nextInt(len), (byte) (num / 2) }, { (byte) Tools.nextInt(len), (byte) (num / 2) } };
		} else { // 一个队伍
			team = new byte[][] { { (byte) Tools.nextInt(len), (byte) num } };
		}
		for (int i = 0; i < team.length; i++) {
			// The path alternates with curWave parity: even waves use path 0 and odd waves use
			// path 1. The count is cast to byte, so it must stay within 127.
			vEnemyData.addElement(new byte[] { team[i][0], (byte) team[i][1], (byte) (curWave % 2 == 0 ? 0 : 1) });
		}
	}
	
	public static int getEndLessNum(){
		// The enemy count grows by 2 every 5 waves from 10, capped at 100. For example, wave 12
		// gives 10 + 2*2 = 14.
		return Math.min(100, 10 + ((curWave / 5) * 2));
	}

	/**
	 * 添加怪物数据
	 */
	public static void addEnemy(int id, int num, int pathID) {
		vEnemyData.addElement(new byte[] { (byte) id, (byte) num, (byte) pathID });
	}

	/**
	 * 初始化刷怪的波数和数量
	 */
	static void initEnemyWave() {
		// With fewer than two waves, enemyWave is length-1, so zero for a single wave. Otherwise
		// waves 0 and 1 are both released at once.
		if (enemyArray.length < 2) {
			enemyWave = enemyArray.length - 1;
		} else {
			enemyWave = 1;
		}
		enemyMin = getEnemyMin(enemyWave);
		enemyNum = getEnemyNum(enemyWave);
		for (int i = 0; i <= enemyWave; i++) {
			refreshEnemy(i);
		}
		System.out.println("enemyWave = " + enemyWave + ", enemyMax = " + enemyMin);
	}

	/**
	 * 获取到某波为止的怪物数量
	 */
	static int getEnemyNum(int wave) {
		int num = 0;
		for (int i = 0; i <= wave; i++) {
			num += enemyArray[i][1];
		}
		return num;
	}

	/**
	 * 检查是否可以进行怪物刷新
	 */
	static void checkRefreshEnemy() {
		if (enemyArray == null) {
			return;
		}
		if (enemyWave < enemyArray.length - 1) {
			// A new wave is queued only when the enemies counted so far do not exceed the last
			// wave's size and every earlier enemy is dead or already visible. enemyNum then grows
			// by the new wave's count.
			if (enemyNum <= enemyMin && refreshOver(curWave)) { // 这一波怪的数量在范围内,并且之前的怪物都已出现或死亡
				enemyWave++;
				enemyNum += enemyArray[enemyWave][1];
				enemyMin = getEnemyMin(enemyWave);
				refreshEnemy(enemyWave);
				System.out.println("enemyWave = " + enemyWave + ", num = " + enemyNum + ", enemyMin = " + enemyMin);
			}
		}
	}

	/**
	 * 判断到这一波为止的怪物是否都已出现或死亡
	 * 
	 * @param wave
	 * @return
	 */
	static boolean refreshOver(int wave) {
		// start is the total enemy count of waves 0..wave, so slots [0, start) are checked. An
		// enemy that is neither dead nor visible has not yet entered, which blocks the next wave.
		boolean result = true;
		int start = 0;
		for (int i = 0; i <= wave; i++) {
			start += enemyArray[i][1];
		}
		System.out.println("wave = " + wave + ", start = " + start);
		for (int i = 0; i < start; i++) {
			if (!enemy[i].isDead() && !enemy[i].s.visible) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 设置某波怪物刷新
	 * 
	 * @param wave
	 */
	static void refreshEnemy(int wave) {
		System.out.println("refresh wave = " + wave);
		// Enemies are stored wave by wave in one array. A wave's first slot is the sum of the
		// counts of all earlier waves. For example, counts {5, 3, 4} put wave 2 at slots 8..11.
		int start = 0;
		for (int i = 0; i < wave; i++) {
			start += enemyArray[i][1];
		}
		int end = start + enemyArray[wave][1];
		for (int i = start; i < end; i++) {
			enemy[i].refresh = true;
		}
	}

	/**
	 * 获取某波的怪物数量，少于两波时为0
	 */
	static int getEnemyMin(int wave) {
		// This returns the given wave's count only when there are at least two waves. With a
		// single wave it is 0, so enemyNum <= enemyMin cannot hold unless the wave is empty.
		int len = 0;
		if (enemyArray.length >= 2) {
			len = (int) enemyArray[wave][1];
			System.out.println("getEnemyMin = " + len);
		}
		return len;
	}

	/**
	 * 怪物开始移动
	 * 
	 * @param wave
	 */
	static void setAtStart(int wave) {
		int start = getStart(wave);
		int end = start + enemyArray[wave][1];
		System.out.println("Rank[setAtStart] >> start = " + start + ", end = " + end);
		for (int i = start; i < end; i++) {
			enemy[i].ready = true;
		}

	}

	/**
	 * 获取某波怪物的起点
	 * 
	 * @param wave
	 * @return
	 */
	static int getStart(int wave) {
		int start = 0;
		for (int i = 0; i < wave; i++) {
			start += enemyArray[i][1];
		}
		return start;
	}

	/**
	 * 创建敌人
	 */
	static void createEnemy() {
		Tools.freeTranImage();
		if (vEnemyData.size() != 0) {
			int len = 0;
			for (int i = 0; i < vEnemyData.size(); i++) {
				len += vEnemyData.elementAt(i)[1];
			}
			// The enemy array size is the sum of the per-wave counts in dat[1]. Slot indices
			// therefore line up with the offsets used by getStart and refreshEnemy.
			enemy = new EnemyTD[len];
			int start = 0;
			int end = 0;
			for (int i = 0; i < vEnemyData.size(); i++) {
				byte[] dat = vEnemyData.elementAt(i);
				byte emy_id = dat[0];
				byte emy_num = dat[1];
				byte emy_path = dat[2];
				end += emy_num;
				// start lags one wave behind end. For wave i it becomes the sum of the counts of
				// waves 0..i-1, so the inner loop fills exactly this wave's slots.
				if (i > 0) {
					start += vEnemyData.elementAt(i - 1)[1];
				}
				for (int j = start; j < end; j++) {
					enemy[j] = new EnemyTD();
					short id = enemyID[emy_id];
					short imageIndex = (short) Integer.parseInt(image[emy_id]);
					String name = enemyNames[emy_id];
					enemy[j].init(id, imageIndex, emy_path, name, j, i);
					// 按朝向把怪物依次错开排列
					switch (enemy[j].s.dir) {
					case 0:
						enemy[j].s.y += EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.y;
						break;
					case 1:
						enemy[j].s.x -= EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.x;
						break;
					case 2:
						enemy[j].s.y -= EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.y;
						break;
					case 3:
						enemy[j].s.x += EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.x;
						break;
					default:
						break;
					}
					// 计算这一波怪物共可以提供的金币数量
					baseMoney += enemy[j].getMoney;
				}

			}
			// The queued data is copied into enemyArray before initEnemyWave, which reads it. The
			// vector is cleared only afterwards, so the next level's addEnemy calls start empty.
			enemyArray = new byte[vEnemyData.size()][3];
			vEnemyData.copyInto(enemyArray); // 将数据复制到数组
			// 初始化刷怪的波数
			initEnemyWave();
			vEnemyData.removeAllElements(); // 清除怪物数据数据
			initEnemySort();
		} else {
			System.out.println("\u6ca1\u6709\u654c\u4eba\u6570\u636e");
		}
	}

	/**
	 * 绘画Rank的界面
	 */
	private void drawRankUI() {
		final int drawLevel = 3000;
		{
			// 背景
			Tools.addImage(0, 74, 0, 320, (byte) 2, (byte) 0, drawLevel);

			// 血量
			if (flashTime % 2 != 0) {
				// 并考虑到死命闪动
				Tools.addImage(0, 85, 19, 299, 0, (byte) 4, (byte) 0, 3001, 0);
			}
			// 闪动计时递减
			if (flashTime > 0) {
				flashTime--;
			}

			// 金币字
			Tools.addNum(money, 0, 0, 43, 304, 10, -3, (byte) 1, drawLevel);
			// 按钮
			UI.drawButton(drawLevel);
		}

		{
			int[] col = new int[6];
			col[1] = 1;
			col[2] = 4;
			col[3] = 2;
			col[4] = 3;
			col[5] = 5;

			// In rank 1 the shop is drawn only partly: nothing until teachShopNum[2] is set, and
			// only slot 2 until teachShopNum[0] is also set.
			if (Engine.gameRank == 1) {
				if (teachShopNum[2] == 0) {
					return;
				}
				Tools.addGridImage(0, 77, 197, 318, 6, 1, col[2], 0, (byte) 2, (byte) 0, drawLevel);
				// 教学专用
				Tools.addNum(shopNum[2], 0, 76, 217, 320, 10, -5, 5, (byte) 0, 3010);
				if (teachShopNum[0] == 0) {
					return;
				}
			}

			// 头像
			for (int i = 0; i < 6; i++) {
				Tools.addGridImage(0, 77, 117 + i * 40, i % 2 == 0 ? 320 : 327, 6, 1,
						col[i], 0, (byte) 2, (byte) 0, drawLevel);
			}

			for (int i = 0; i < shopNum.length; i++) {
				// Shop slots 1, 3 and 5 flash when money is below 500, a boss or strong enemy is
				// coming, or home HP is below 10.
				if ((i == 1 && money < 500) || (i == 3 && bossOrStrongComing) || (i==5 && curHomeHp<10)) {
					if (GCanvas.gameTime % 80 < 30 && Message.PPData[0] == 0) {
						// 满足条件时闪烁提示
						Tools.addGridImage(0, 83, 140 + i * 40, 280, 2, 1, GCanvas.gameTime / 4 % 2, 0, (byte) 5,
								(byte) 0, 3010);
					}
				}
				// 数字
				Tools.addNum(shopNum[i], 0, 76, 129 + 8 + i * 40, 304, 10, -5, 3, (byte) 0, 3010);
			}
		}

	}

 	public static void adjustScreen() {
		// 根据目标位置直接设置镜头偏移
		Map.setOffX = (short) (posX - adjustX);
		Map.setOffX = (short) Math.max(Map.setOffX, 0);
		// The offset is clamped to [0, mapW-screenWidth]. When the map is narrower than the
		// screen, the offset becomes negative half the difference, which centres the map.
		if (Map.mapW >= Map.screenWidth) {
			Map.setOffX = (short) Math.min(Map.setOffX, Map.mapW - Map.screenWidth);
		} else {
			Map.setOffX = (Map.mapW - Map.screenWidth) / 2;
		}
		Map.setOffY = (short) (posY - adjustY);
		Map.setOffY = (short) Math.max(Map.setOffY, 0);
		if (Map.mapH >= Map.screenHeight) {
			Map.setOffY = (short) Math.min(Map.setOffY, Map.mapH - Map.screenHeight);
		} else {
			Map.setOffY = (Map.mapH - Map.screenHeight) / 2;
		}
	}

	/**
	 * 设置为用大招的时候想要移动的坐标
	 */
	public void moveSrceen() {

		if (isMoveScreen) {
			// 移动镜头
			if (Math.abs((posX - Map.setOffX) - adjustX) > SCEEN_MOVE) {
				if ((posX - Map.setOffX) - adjustX >= SCEEN_MOVE) {
					Map.setOffX += SCEEN_MOVE;
				} else {
					Map.setOffX -= SCEEN_MOVE;
				}
			} else {
				Map.setOffX = (short) (posX - adjustX);
			}
			Map.setOffX = (short) Math.max(Map.setOffX, 0);
			if (Map.mapW >= Map.screenWidth) {
				Map.setOffX = (short) Math.min(Map.setOffX, Map.mapW - Map.screenWidth);
			} else {
				Map.setOffX = (Map.mapW - Map.screenWidth) / 2;
			}
			if (Math.abs((posY - Map.setOffY) - adjustY) > SCEEN_MOVE) {
				if ((posY - Map.setOffY) - adjustY >= SCEEN_MOVE) {
					Map.setOffY += SCEEN_MOVE;
				} else {
					Map.setOffY -= SCEEN_MOVE;
				}
			} else {
				Map.setOffY = (short) (posY - adjustY);
			}
			Map.setOffY = (short) Math.max(Map.setOffY, 0);
			if (Map.mapH >= Map.screenHeight) {
				Map.setOffY = (short) Math.min(Map.setOffY, Map.mapH - Map.screenHeight);
			} else {
				Map.setOffY = (Map.mapH - Map.screenHeight) / 2;
			}
			// finish() runs once, on the frame the camera reaches the clamped target, because
			// isMoveScreen is cleared first.
			if (isMoveScreen) {
				if (checkMoveScreen()) {
					isMoveScreen = false;
					finish();
				}
			}

		}
	}

	/**
	 * 检查镜头是否已经移动到达指定位置
	 * 
	 * @return
	 */
	public boolean checkMoveScreen() {
		boolean result = false;
		// This repeats the clamping used by moveSrceen, so the equality check compares against the
		// same final offset. The Y bound uses > rather than >=, so when mapH equals screenHeight
		// it takes the centring branch, which also gives 0.
		int tempx = (short) (posX - adjustX);
		tempx = (short) Math.max(tempx, 0);
		if (Map.mapW >= Map.screenWidth) {
			tempx = (short) Math.min(tempx, Map.mapW - Map.screenWidth);
		} else {
			tempx = (short) (Map.mapW - Map.screenWidth) / 2;
		}

		int tempy = (short) (posY - adjustY);
		tempy = (short) Math.max(tempy, 0);
		if (Map.mapH > Map.screenHeight) {
			tempy = (short) Math.min(tempy, Map.mapH - Map.screenHeight);
		} else {
			tempy = (Map.mapH - Map.screenHeight) / 2;
		}
		if (Map.setOffX == tempx && Map.setOffY == tempy) {
			result = true;
		}
		return result;
	}

	static void createAndPutNewTower(int x, int y) throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		if (UI.decideCreateTowerRealsed(Map.setOffX + x, Map.setOffY + y)) {
			createTowerIndex = getEmptyTowerIndex(); // 寻找空的tower
			// 设置的土属性
			createTower(createTowerIndex, createTowerType, (byte) -1, slcFloorX, slcFloorY);
			putTower();
		}
	}

	static void createSomeTower(int type, short[] pos) {
		int num = pos.length / 2;
		int x, y;
		for (int i = 0; i < num; i++) {
			createTowerIndex = getEmptyTowerIndex(); // 寻找空的tower
			x = pos[i * 2] + Map.tileWidth / 2;
			y = pos[i * 2 + 1] - Map.tileHight / 2;
			// 设置的土属性
			createTower(createTowerIndex, type, (byte) -1, x, y);
		}
	}

	/**
	 * 创造土
	 * 
	 * @param towerIndex
	 * @param type
	 *            土的类型 , 索引
	 * @param st
	 * @param x
	 * @param y
	 */
	static void createTower(int towerIndex, int type, byte st, int x, int y) {
		tower[towerIndex] = new Tower(towerIndex);
		tower[towerIndex].initFromSoldier(Engine.soldier[type]);
		tower[towerIndex].init(st, x, y);
	}

	/**
	 * 获取tower的index， -1代表空
	 */
	static int getTower(int x, int y) {
		int fullTileX = Map.getFullTileX(x);
		int fullTileY = Map.getFullTileY(y);
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null) {
				if (tower[i].s.x == fullTileX && tower[i].s.y == fullTileY) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 升级土, 如果此时没有土，这直接获得一个3级的
	 */
	static void getTowerUpgrade(int x, int y) {
		int fullTileX = Map.getFullTileX(x);
		int fullTileY = Map.getFullTileY(y);
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null) {
				if (tower[i].s.x == fullTileX && tower[i].s.y == fullTileY) {
					// An existing tower on the tile is replaced in place by a type-2 tower at its
					// own index and position.
					createTower(tower[i].id, 2, (byte) -1, tower[i].s.x, tower[i].s.y);
					Effect.addEffect(tower[i].s.x, tower[i].s.y, 18, 0, 0);
					Effect.addEffect(tower[i].s.x, tower[i].s.y, 19, 0, 2000);
					System.out.println("\u5347\u4e3a\u4e09\u7ea7\u5854");
					return;
				}
			}
		}
		// 直接获取一个3级的塔
		System.out.println("\u521b\u5efa\u4e00\u4e2a\u4e09\u7ea7\u7684\u5854");
		createTowerIndex = getEmptyTowerIndex(); // 寻找空的tower
		tower[createTowerIndex] = new Tower(createTowerIndex);
		// Rounding down to a multiple of 4 picks one of 0, 4, ..., 48. The tower is then rebuilt
		// by createTower with type 2 at the same slot.
		int dropIndex = Tools.nextInt(0, 51) / 4 * 4;
		tower[createTowerIndex].level = 2;
		tower[createTowerIndex].initFromSoldier(Engine.soldier[dropIndex]);
		tower[createTowerIndex].init((byte) -1, fullTileX, fullTileY);
		createTower(tower[createTowerIndex].id, 2, (byte) -1, tower[createTowerIndex].s.x, tower[createTowerIndex].s.y);
	}

	/**
	 * 卖出土
	 * 
	 * @param index
	 */
	static void sellTower(int index) {
		GCanvas.sound.playMusicFromSoundPool(R.raw.sell);
		money += tower[index].priceSell;
		initTowerSell(tower[index].s.x, tower[index].s.y);
		tower[index] = null;
		System.out.println("\u5356\u51fa\u690d\u7269" + ",,,,,,,,,");

	}

	/**
	 * 遍历获取空的土
	 * 
	 * @return -1代表没有空的
	 */
	static byte getEmptyTowerIndex() {
		// The index is a byte, so only the first 128 slots are found. -1 means the array is full,
		// and callers index tower[] with it directly.
		byte index = -1;
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] == null) {
				index = (byte) i;
				break;
			}
		}
		return index;
	}

	/**
	 * 使置空
	 */
	static void removeTower(int index) {
		tower[index] = null;
	}

	/**
	 * 放置土
	 */
	static void putTower() throws IllegalArgumentException, SecurityException, IllegalAccessException,
			NoSuchFieldException {
		Log.v("putTower", "tower = " + tower[createTowerIndex]);
		// The price is charged after the tower is created, and money is clamped at zero rather
		// than going negative.
		money -= tower[createTowerIndex].priceCreate;
		GCanvas.sound.playMusicFromSoundPool(R.raw.update);
		if (money < 0) {
			money = 0;
		}
		isCreateing = false;
		isSelectedFloor = false;
		Log.v("putTower", "isSelectedFloor = " + isSelectedFloor);
	}

	static boolean canPutDownTower(int x, int y) {
		return isNullTile(x, y) && isNotEnemyPath(x, y) && isCanPutPoint(x, y)
				&& (Engine.isChallengeMode() || isNotStart(x, y));
	}

	/**
	 * 怪物的终点，是否不能放置
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNotStart(int x, int y) {
		short[][] pathLine = path[0];
		// Only path 0's last point is used, and both coordinates go through getFullTileX. A 40x40
		// area centred on it is blocked.
		int aimX = Map.getFullTileX(pathLine[pathLine.length - 1][0]);
		int aimY = Map.getFullTileX(pathLine[pathLine.length - 1][1]);
		return !Tools.inArea(new int[] { aimX - 20, aimY - 20, 40, 40 }, new int[] { x, y });
	}

	/**
	 * 不能放置到某些格子上面
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isCanPutPoint(int x, int y) {
		for (int i = 0; i < notPutPoint.length; i++) {
			if (x == notPutPoint[i][0] && y == notPutPoint[i][1]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否为怪物的路线
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNotEnemyPath(int x, int y) {
		if (path == null) {
			return true;
		}
		for (int i = 0; i < path.length; i++) {
			for (int j = 1; j < path[i].length; j++) {
				int x1 = Map.getFullTileX(path[i][j - 1][0]);
				int y1 = Map.getFullTileY(path[i][j - 1][1]);
				int x2 = Map.getFullTileX(path[i][j][0]);
				int y2 = Map.getFullTileY(path[i][j][1]);
				// Each path segment's tile bounding box is grown by 1 on every side. Tiles
				// touching the route are rejected as well as tiles on it.
				int px = Math.min(x1, x2) - 1;
				int py = Math.min(y1, y2) - 1;
				int pw = Math.abs(x1 - x2) + 2;
				int ph = Math.abs(y1 - y2) + 2;
				if (Tools.inArea(new int[] { px, py, pw, ph }, new int[] { x, y })) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 检查给出的点是否有植物在那里
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNullTile(int x, int y) {
		for (int i = 0; i < tower.length; i++) {
			// The tower being placed, at createTowerIndex, is skipped so it does not block its own
			// tile.
			if (i != createTowerIndex && tower[i] != null) {
				if (tower[i].s.x == x && tower[i].s.y == y) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean canPutTowerOfShop(int x, int y) {
		return canPutDownTower(x, y) && isNotDeck(x, y) && isNotTower(x, y);
	}

	private static boolean isNotDeck(int x, int y) {
		for (int i = 0; i < deck.length; i++) {
			if (!deck[i].isDead()) {

				if (Tools.hit(x - Map.tileWidth / 2, y - Map.tileHight / 2, Map.tileWidth, Map.tileHight, deck[i].x,
						deck[i].y - deck[i].h, deck[i].w, deck[i].h)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 是否不会放在已经有塔的地方上
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNotTower(int x, int y) {
		// The scan stops at the first null slot. Towers after a gap, such as a sold one, are not
		// checked.
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null) {
				if (tower[i].s.x == x && tower[i].s.y == y) {
					return false;
				}
			} else {
				break;
			}

		}
		return true;
	}

	// ------------------------------------------------------------------------选择方法

	/**
	 * 清除聚焦
	 */
	static void clearFocus() {
		focus = -1;
		focusType = 0;
	}

	/**
	 * 聚焦（选中）
	 * 
	 * @param x
	 * @param y
	 * @return 是否有焦点被选中了
	 */
	static boolean selectFocus(int x, int y) {
 		boolean isSelectFocus = false;
		// These are local copies taken before selection changes the static fields. The towers
		// aimed at the previous focus can then still be released.
		int focusType = Rank.focusType;
		int lastFocus = focus;
		// 检查级别最高的
		if (selectEnemy(x, y) || selectDeck(x, y)) { // 选择了怪物或卡牌
			isSelectFocus = true;
		}
		// 有选中
		if (isSelectFocus) {
			if (focusType == 1) {
				// 取消怪物聚焦
				stopEnemyFocusTower(lastFocus);
			}
			if (focusType == 2) {
				// 取消卡牌聚焦
				stopDeckFocusTower(lastFocus);
			}
		}
		return isSelectFocus;
	}

	static boolean isEnemyFocus() {
		return focusType == 1 && focus > -1;
	}

	static boolean isDeckFocus() {
		return focusType == 2 && focus > -1;
	}

	/**
	 * 选中怪物
	 * 
	 * @param x
	 *            game边长坐标
	 * @param y
	 * @return
	 */
	static boolean selectEnemy(int x, int y) {
		boolean isSelectEnermyFocus = true;
		byte ew = Map.tileWidth;
		byte eh = Map.tileHight;
		if (enemy != null) {
			for (short i = 0; i < enemy.length; i++) {
				if (enemy[i].canAttack()) {
					if (Tools.hit(x, y, 1, 1, enemy[i].s.x - ew / 2, enemy[i].s.y - eh / 2, ew, eh)) {
						// 选中了某个 敌人
						if (focusType == 1 && focus == i) {
							focusType = 0;
							focus = -1;
						} else {
							focusType = 1;
							focus = i;// 选中敌人
						}
						return isSelectEnermyFocus;
					}
				}
			}
		}
		isSelectEnermyFocus = false;
		return isSelectEnermyFocus;
	}

	/**
	 * 选中卡牌
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	static boolean selectDeck(int x, int y) {
		boolean isSelectDeckFocus = true;
		if (deck != null) {
			for (byte i = 0; i < deck.length; i++) {
				if (deck[i].visible) {
					if (Tools.hit(x, y, 1, 1, deck[i].x, deck[i].y - deck[i].h, deck[i].w, deck[i].h)) {
						if (focusType == 2 && focus == i) {
							focusType = 0;
							focus = -1;
						} else {
							focusType = 2;
							focus = i;// 选中可破坏物
						}
						return isSelectDeckFocus;
					}
				}
			}
		}
		isSelectDeckFocus = false;
		return isSelectDeckFocus;
	}

	/**
	 * 取消正在攻击上一个聚焦怪物的塔的状态
	 * 
	 * @param lastFocus
	 */
	private static void stopEnemyFocusTower(int lastFocus) {
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null && tower[i].aimType == 0 && tower[i].aimIndex == lastFocus) {
				tower[i].s.setStatus((byte) -1);
			}
		}
	}

	/**
	 * 取消正在攻击上一个聚焦卡牌的塔的状态
	 * 
	 * @param lastFocus
	 */
	private static void stopDeckFocusTower(int lastFocus) {
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null && tower[i].aimType == 1 && tower[i].aimIndex == lastFocus) {
				tower[i].s.setStatus((byte) -1);
			}
		}
	}
}
