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
