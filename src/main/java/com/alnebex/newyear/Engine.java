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

	static Soldier[] soldier;
	static Bullet[] bullet;
	static int[][] buffData;
	static EnemyTD boss;
	static byte[] soldierActivateStatus;

	static void initSoldierActivateStatus() {
	}

	static short shakeTime;
	static short shakeWave;

	static void drawColorScreenBG(int color, int layer) {
	}

	static void setScreenFlash(short a, short b) {
	}

	static void drawScreenFlash() {
	}

	static void screenShake() {
	}
}
