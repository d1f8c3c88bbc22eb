package com.alnebex.newyear;

import java.io.IOException;

/**
 * Game state and screen flow, all static; the constructor creates the rank, the map and the system
 * buttons.
 */
class Engine {
	static Button[] sysBn;
	static int gameSeason;
	/** 1-based: season s holds ranks s*5+1 .. s*5+5 (the fifth a boss rank); 41 is the challenge rank. */
	static int gameRank;
	static boolean[] seasonLock;
	static int startRank = 1;
	/** Ranks in each season: seasons 0-7 of five, season 8 the challenge rank alone. */
	static short[] rankLen = { 5, 5, 5, 5, 5, 5, 5, 5, 1 };
	static Rank rank;
	static Map map;
	static boolean loadCompleted;
	static boolean completed;
	static boolean restart;
	static boolean gameFinish;
	static final int LAST_RANK = 40;
	static final int CHALLENGE_RANK = 41;
	// image groups loaded whole: menus, the season/rank/boss screens, a rank
	static final int[] MENU_RES = { 6, 7, 14, 16, 21, 36 };
	static final int[] CHOOSE_RES = { 1, 6, 7, 10, 11, 12, 32 };
	static final int[] RANK_RES = { 0, 2, 3, 4, 9, 11, 15, 29, 30, 31, 34, 37 };
	/**
	 * Indexed by group number, so every group must be below 40.
	 */
	private static boolean[] loaded = new boolean[40];

	Engine() {
		rank = new Rank(this);
		map = new Map();
		sysBn = new Button[6];
		Button.removeSystemButton();
	}

	/** Loads the groups not loaded yet; group 31 every time, as clearing a system event frees it. */
	static void loadRes(int[] groups) {
		for (int g : groups) {
			if (loaded[g] && g != 31)
				continue;
			try {
				String[] names = GMIDlet.context.getAssets().list("img/" + g);
				for (int i = 0; i < names.length; i++)
					names[i] = names[i].substring(0, names[i].indexOf('.'));
				Tools.loadImages(g, names);
				// Set only after a load succeeds, so a failed group is tried again next time.
				loaded[g] = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A button's screen change: the loading screen while the target's pictures load, then
	 * sourceManager(st) sets the target on the next frame. Code 5 (more games) keeps the screen.
	 */
	static void tonextST(byte st) {
		if (st == 5) {
			GMIDlet.me.download();
			return;
		}
		GCanvas.SM_TYPE = st;
		GCanvas.setST(GCanvas.ST_LOADNEXT, 0);
		// Codes 4, 7, 13, 36 load the menu groups; 3, 10, 11, 23, 30 the choose groups; any other
		// code the rank groups.
		loadRes(st == 4 || st == 7 || st == 13 || st == 36 ? MENU_RES
				: st == 3 || st == 10 || st == 11 || st == 23 || st == 30 ? CHOOSE_RES : RANK_RES);
		loadCompleted = true;
	}

	/**
	 * 0: the start-up load. Otherwise the target of a tonextST code: 7, 13 the main menu; 4 about;
	 * 36 help; 3, 10 the season screen; 11, 23 the season's ranks; 30 the boss carousel; 6 the next
	 * rank (or the game-passed screen after the last); 20, 31 start gameRank, 22, 33 restart it.
	 */
	static void sourceManager(byte type) {
		if (type == 0) {
			// One lock per season, only season 0 open; sized before readDB so the save can fill
			// it.
			seasonLock = new boolean[rankLen.length];
			seasonLock[0] = true;
			// Rank data is set before readDB so the saved values overwrite the defaults.
			Rank.initRankData(startRank, rankLen);
			Record.readDB();
			loadRes(MENU_RES);
			completed = true;
			return;
		}
		// Rank starts skip the clearing below; beginRank sets the screen itself.
		if (type == 20 || type == 22 || type == 31 || type == 33) {
			beginRank(type == 22 || type == 33);
			return;
		}
		GCanvas.clearSystemEvent();
		Rank.relievePause();
		Map.setOffX = Map.setOffY = 0;
		switch (type) {
		case 7:
			// Code 7 also clears gameFinish, then goes on as 13.
			gameFinish = false;
		case 13:
			GCanvas.menuStepOpen = false;
			Sound.playmusic(R.raw.bgm_open, true);
			UI.initMenuButton();
			GCanvas.setST(GCanvas.ST_MENU, 1);
			break;
		case 4:
		case 36:
			Sound.playmusic(R.raw.bgm_open, true);
			UI.initButton(new short[] { 2 });
			GCanvas.setST(type == 4 ? GCanvas.ST_ABOUT : GCanvas.ST_HELP, 1);
			break;
		case 3:
		case 10:
			// the daily gift shows until tapped on the first visit of a day
			if (!GCanvas.takeGift()) {
				GCanvas.haveToken = true;
				GCanvas.showTowerIndex = 0;
			}
			Sound.playmusic(R.raw.bgm_chooserank, true);
			UI.initButton(new short[] { 2, 45, 46, 47, 48, 49, 50, 51, 52, 53 });
			GCanvas.setST(GCanvas.ST_SEASON, 1);
			break;
		case 6:
			// next % 5 == 0 is a boss rank: after rank 4, with 10 stars and the full version not
			// bought, next becomes 6.
			int next = gameRank + 1;
			// a boss rank still gated by the season's stars is passed over
			if (next % 5 == 0 && Button.getAllScore(gameSeason) < 12 && Message.PPData[10] != 0)
				next++;
			// After rank 40 next is 41, past LAST_RANK: the game is finished and gameRank stays
			// 40. Skipping boss rank 40 ends it the same way.
			gameFinish = next > LAST_RANK;
			if (!gameFinish) {
				gameRank = next;
				gameSeason = getSeasonIndex(next);
			}
			UI.initButton(gameFinish ? new short[] { 32 } : new short[0]);
			// the closing effect then starts gameRank, or shows the game passed
			GCanvas.setST(GCanvas.ST_PASS_EFFECT, 0);
			break;
		default:
			int len = rankLen[gameSeason];
			// the boss carousel opens on the window chosen on the rank carousel
			int index = type == 30 ? UI.windowIndex : Math.max(0, getRankIndex());
			if (type == 11) {
				// a season opens on its last unlocked rank
				for (int i = 0; i < len; i++)
					if (Rank.rankLock[getGameRank(gameSeason, i)])
						index = i;
			}
			// Window width 360 / len: 72 px for five ranks, 360 for the challenge season's one.
			UI.initDragWindow(type == 30 ? 2 : 1, index, len, 0, 0, 0, 0, 360 / len, 320, 10, 2);
			try {
				Tools.loadImages(8, new String[] { String.valueOf(boss.s.mode) });
			} catch (IOException e) {
				e.printStackTrace();
			}
			Sound.playmusic(R.raw.bgm_chooserank, true);
			UI.initButton(type == 30 ? new short[] { 13, 14, 24, 25 }
					: gameSeason == 8 ? new short[] { 0, 14 } : new short[] { 0, 15, 14, 16, 17, 6 });
			GCanvas.setST(type == 30 ? GCanvas.ST_CHOOSEBOSS : GCanvas.ST_CHOOSERANK, 1);
		}
	}

	/** Frees the last rank, reads gameRank's data and starts it (retry keeps the loaded pictures). */
	private static void beginRank(boolean retry) {
		// The season follows from gameRank, so a rank started from any screen sets it.
		gameSeason = getSeasonIndex(gameRank);
		try {
			// A failed read leaves the old rank freed and the screen unchanged.
			Rank.free();
			Script.loadRank(gameRank);
			restart = retry;
			rank.init();
			GCanvas.setST(GCanvas.ST_RANK, 1);
			Rank.playRankMusic();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static boolean isChallengeMode() {
		return gameRank == CHALLENGE_RANK;
	}

	/** The story ranks: only they unlock the next rank when won. */
	static boolean isRiskMode() {
		return gameRank < CHALLENGE_RANK;
	}

	static int getGameRank(int season, int index) {
		// Season 1, index 0 is rank 6.
		return season * 5 + index + 1;
	}

	/** The current rank's place in its season, -1 before any rank. */
	static int getRankIndex() {
		return (gameRank - 1) % 5;
	}

	static int getSeasonIndex(int gameRank) {
		// Rank 5 is season 0; rank 41 is season 8, the challenge season.
		return (gameRank - 1) / 5;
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
	/**
	 * One flag per tower type, 13 families of 4.
	 */
	static byte[] soldierActivateStatus = new byte[52];

	/**
	 * Families open in a rank: 4 in rank 1 (the tutorial builds the fourth, left of its tile in the
	 * popup), one more every fourth rank, all 12 buildable ones (not the summoned family 8) from rank 32.
	 */
	static void initSoldierActivateStatus() {
		// Rank 1 opens 4 families, rank 4 five, rank 31 eleven, rank 32 and later 12.
		int n = Math.min(12, 4 + gameRank / 4);
		for (int i = 0; i < soldierActivateStatus.length; i++) {
			int f = i / 4;
			// Families 9-12 count as 8-11, so family 8 always stays closed.
			soldierActivateStatus[i] = (byte) (f != 8 && (f < 8 ? f : f - 1) < n ? 1 : 0);
		}
	}

	static short shakeTime;
	static short shakeWave = 4;
	private static int shakeX, shakeY, shakenX, shakenY; // camera shift the shake applied, camera it left
	private static int flashAlpha, flashTime;

	static void drawColorScreenBG(int color, int layer) {
		Tools.addRect(Map.setOffX, Map.setOffY, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT, true, (byte) 0, color, layer);
	}

	/** A white flash at strength Tools.ALPHA[alphaIndex] for the given frames. */
	static void setScreenFlash(short alphaIndex, short frames) {
		flashAlpha = alphaIndex;
		flashTime = frames;
	}

	static void drawScreenFlash() {
		if (flashTime > 0) {
			flashTime--;
			// White, with the alpha of the chosen ALPHA entry.
			Tools.addMask(Map.setOffX, Map.setOffY, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT, Tools.ALPHA[flashAlpha] | 0xFFFFFF, 7000);
		}
	}

	/**
	 * Once a frame: takes back last frame's shift (unless the camera was set anew meanwhile), then
	 * while shakeTime lasts shifts the camera by shakeWave px.
	 */
	static void screenShake() {
		// If the camera was set elsewhere since the last call, the old shift is left alone so the
		// new position is kept.
		if (Map.setOffX == shakenX && Map.setOffY == shakenY) {
			Map.setOffX -= shakeX;
			Map.setOffY -= shakeY;
		}
		shakeX = shakeY = 0;
		if (shakeTime > 0) {
			shakeTime--;
			// Bits 0 and 1 of shakeTime flip the x and y signs, so the camera visits four corners
			// every four frames.
			shakeX = (shakeTime & 1) == 0 ? shakeWave : -shakeWave;
			shakeY = (shakeTime & 2) == 0 ? shakeWave : -shakeWave;
			Map.setOffX += shakeX;
			Map.setOffY += shakeY;
		}
		// Remembered so the next call can tell whether the camera was moved meanwhile.
		shakenX = Map.setOffX;
		shakenY = Map.setOffY;
	}
}
