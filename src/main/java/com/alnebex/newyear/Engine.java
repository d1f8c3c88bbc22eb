package com.alnebex.newyear;

class Engine {
	static Button[] sysBn;
	static int gameSeason;
	static int gameRank;
	static boolean[] seasonLock;
	static int startRank;
	static short[] rankLen;
	static Rank rank;
	static Map map;
	static boolean loadCompleted;
	static boolean completed;
	static boolean restart;
	static boolean gameFinish;

	static void tonextST(byte st) {
	}

	static void sourceManager(byte type) {
	}

	static boolean isChallengeMode() {
		return false;
	}

	static boolean isRiskMode() {
		return false;
	}

	static int getGameRank(int season, int index) {
		return 0;
	}

	static int getRankIndex() {
		return 0;
	}

	static int getSeasonIndex(int gameRank) {
		return 0;
	}

	/** Tower types: 13 families of 4 levels (mode = group-8 model, icon = cell of image 0/25 and group-33 name). */
	static Soldier[] soldier = {
		new Soldier(20, 0, 0, "弓箭手", "单体攻击,射程较远,攻速较快", 1, 3, 3, 0, 100),
		new Soldier(20, 0, 0, "弓箭手", "单体攻击,射程较远,攻速较快", 2, 3, 4, 0, 100),
		new Soldier(20, 0, 0, "弓箭手", "单体攻击,射程较远,攻速较快", 3, 4, 4, 0, 150),
		new Soldier(20, 0, 0, "弓箭手", "单体攻击,射程较远,攻速较快", 4, 4, 5, 0, 200),
		new Soldier(21, 1, 1, "火枪手", "攻击力高,攻速较慢", 2, 2, 2, 0, 120),
		new Soldier(21, 1, 1, "火枪手", "攻击力高,攻速较慢", 3, 2, 3, 0, 120),
		new Soldier(21, 1, 1, "火枪手", "攻击力高,攻速较慢", 4, 3, 3, 0, 180),
		new Soldier(21, 1, 1, "火枪手", "攻击力高,攻速较慢", 5, 3, 4, 0, 240),
		new Soldier(22, 2, 2, "冰法师", "冰冻敌人,使其短暂停止", 1, 2, 2, 3, 140),
		new Soldier(22, 2, 2, "冰法师", "冰冻敌人,使其短暂停止", 2, 2, 3, 3, 140),
		new Soldier(22, 2, 2, "冰法师", "冰冻敌人,使其短暂停止", 3, 3, 3, 3, 210),
		new Soldier(22, 2, 2, "冰法师", "冰冻敌人,使其短暂停止", 4, 3, 4, 3, 280),
		new Soldier(23, 3, 3, "毒巫师", "使敌人中毒,持续掉血", 1, 2, 3, 2, 130),
		new Soldier(23, 3, 3, "毒巫师", "使敌人中毒,持续掉血", 2, 2, 4, 2, 130),
		new Soldier(23, 3, 3, "毒巫师", "使敌人中毒,持续掉血", 3, 3, 4, 2, 190),
		new Soldier(23, 3, 3, "毒巫师", "使敌人中毒,持续掉血", 4, 3, 5, 2, 260),
		new Soldier(24, 4, 4, "火焰兵", "灼烧敌人,持续掉血", 2, 1, 3, 4, 150),
		new Soldier(24, 4, 4, "火焰兵", "灼烧敌人,持续掉血", 3, 1, 4, 4, 150),
		new Soldier(24, 4, 4, "火焰兵", "灼烧敌人,持续掉血", 4, 2, 4, 4, 220),
		new Soldier(24, 4, 4, "火焰兵", "灼烧敌人,持续掉血", 5, 2, 5, 4, 300),
		new Soldier(25, 2, 5, "减速兵", "使敌人移动减慢", 1, 3, 2, 1, 110),
		new Soldier(25, 2, 5, "减速兵", "使敌人移动减慢", 2, 3, 3, 1, 110),
		new Soldier(25, 2, 5, "减速兵", "使敌人移动减慢", 3, 4, 3, 1, 160),
		new Soldier(25, 2, 5, "减速兵", "使敌人移动减慢", 4, 4, 4, 1, 220),
		new Soldier(26, 1, 6, "投石手", "攻击力高,射程很远", 3, 3, 1, 0, 180),
		new Soldier(26, 1, 6, "投石手", "攻击力高,射程很远", 4, 3, 2, 0, 180),
		new Soldier(26, 1, 6, "投石手", "攻击力高,射程很远", 5, 4, 2, 0, 270),
		new Soldier(26, 1, 6, "投石手", "攻击力高,射程很远", 5, 4, 3, 0, 360),
		new Soldier(27, 0, 7, "飞镖手", "攻速极快,攻击力较低", 1, 2, 4, 0, 160),
		new Soldier(27, 0, 7, "飞镖手", "攻速极快,攻击力较低", 2, 2, 5, 0, 160),
		new Soldier(27, 0, 7, "飞镖手", "攻速极快,攻击力较低", 3, 3, 5, 0, 240),
		new Soldier(27, 0, 7, "飞镖手", "攻速极快,攻击力较低", 4, 3, 5, 0, 320),
		new Soldier(11, 4, 11, "奥特战士", "召唤而来的强大战士", 3, 3, 3, 4, 200),
		new Soldier(11, 4, 11, "奥特战士", "召唤而来的强大战士", 4, 3, 4, 4, 200),
		new Soldier(11, 4, 11, "奥特战士", "召唤而来的强大战士", 5, 4, 4, 4, 300),
		new Soldier(11, 4, 11, "奥特战士", "召唤而来的强大战士", 5, 4, 5, 4, 400),
		new Soldier(29, 1, 8, "炮兵", "攻击力极高,攻速很慢", 4, 2, 1, 0, 220),
		new Soldier(29, 1, 8, "炮兵", "攻击力极高,攻速很慢", 5, 2, 2, 0, 220),
		new Soldier(29, 1, 8, "炮兵", "攻击力极高,攻速很慢", 5, 3, 2, 0, 330),
		new Soldier(29, 1, 8, "炮兵", "攻击力极高,攻速很慢", 5, 3, 3, 0, 440),
		new Soldier(30, 0, 9, "神射手", "射程极远的精准射击", 2, 4, 2, 0, 200),
		new Soldier(30, 0, 9, "神射手", "射程极远的精准射击", 3, 4, 3, 0, 200),
		new Soldier(30, 0, 9, "神射手", "射程极远的精准射击", 4, 5, 3, 0, 300),
		new Soldier(30, 0, 9, "神射手", "射程极远的精准射击", 5, 5, 4, 0, 400),
		new Soldier(31, 2, 10, "雷法师", "雷电攻击并使敌人减速", 2, 3, 2, 1, 210),
		new Soldier(31, 2, 10, "雷法师", "雷电攻击并使敌人减速", 3, 3, 3, 1, 210),
		new Soldier(31, 2, 10, "雷法师", "雷电攻击并使敌人减速", 4, 4, 3, 1, 310),
		new Soldier(31, 2, 10, "雷法师", "雷电攻击并使敌人减速", 5, 4, 4, 1, 420),
		new Soldier(32, 4, 11, "黄金战士", "全能的黄金战士", 3, 3, 3, 4, 250),
		new Soldier(32, 4, 11, "黄金战士", "全能的黄金战士", 4, 3, 4, 4, 250),
		new Soldier(32, 4, 11, "黄金战士", "全能的黄金战士", 5, 4, 4, 4, 370),
		new Soldier(32, 4, 11, "黄金战士", "全能的黄金战士", 5, 4, 5, 4, 500),
	};
	/** Bullet templates: first of 4 frames in group 28, speed in px a frame. */
	static Bullet[] bullet = { new Bullet(0, 7), new Bullet(4, 6), new Bullet(8, 5), new Bullet(12, 5), new Bullet(16, 6) };
	/** Buffs by Soldier.buffId: {value, frames, damage interval, element}; slow keeps value % of the speed, poison and burn deal value each interval. */
	static int[][] buffData = { { 0, 0, 0, 0 }, { 50, 60, 0, 1 }, { 3, 90, 10, 2 }, { 0, 30, 0, 3 }, { 5, 60, 10, 4 } };
	static EnemyTD boss = new EnemyTD((short) 68);
	static byte[] soldierActivateStatus = new byte[52];

	/** Families open in a rank: 3 in rank 1, one more every third rank, all 12 buildable ones (not the summoned family 8) from rank 27. */
	static void initSoldierActivateStatus() {
		int n = Math.min(12, 3 + gameRank / 3);
		for (int i = 0; i < soldierActivateStatus.length; i++) {
			int f = i / 4;
			soldierActivateStatus[i] = (byte) (f != 8 && (f < 8 ? f : f - 1) < n ? 1 : 0);
		}
	}

	static short shakeTime;
	static short shakeWave = 4;
	private static int shakeX, shakeY; // camera shift the shake has applied
	private static int flashAlpha, flashTime;

	static void drawColorScreenBG(int color, int layer) {
		Tools.addRect(Map.setOffX, Map.setOffY, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT, true, (byte) 0, color, layer);
	}

	/** A white flash at strength Tools.ALPHA[a] for b frames. */
	static void setScreenFlash(short a, short b) {
		flashAlpha = a;
		flashTime = b;
	}

	static void drawScreenFlash() {
		if (flashTime > 0) {
			flashTime--;
			Tools.addMask(Map.setOffX, Map.setOffY, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT, Tools.ALPHA[flashAlpha] | 0xFFFFFF, 7000);
		}
	}

	/** Once a frame: takes back last frame's shift, then while shakeTime lasts shifts the camera by shakeWave px. */
	static void screenShake() {
		Map.setOffX -= shakeX;
		Map.setOffY -= shakeY;
		shakeX = shakeY = 0;
		if (shakeTime > 0) {
			shakeTime--;
			shakeX = (shakeTime & 1) == 0 ? shakeWave : -shakeWave;
			shakeY = (shakeTime & 2) == 0 ? shakeWave : -shakeWave;
			Map.setOffX += shakeX;
			Map.setOffY += shakeY;
		}
	}
}
