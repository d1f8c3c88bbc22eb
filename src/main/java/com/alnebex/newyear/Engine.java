package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Engine {
	static Button[] sysBn;
	static int gameSeason;
	static int gameRank;
	static Soldier[] soldier;
	static boolean[] seasonLock;
	static EnemyTD boss;
	static byte[] soldierActivateStatus;
	static short shakeTime;
	static short shakeWave;
	static Bullet[] bullet;
	static int startRank;
	static short[] rankLen;
	static Rank rank;
	static Map map;
	static boolean loadCompleted;
	static boolean completed;
	static boolean restart;
	static boolean gameFinish;
	static int[][] buffData;
	static void tonextST(byte st) {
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
	static void drawColorScreenBG(int color, int layer) {
	}
	static void sourceManager(byte type) {
	}
	static void setScreenFlash(short a, short b) {
	}
	static void screenShake() {
	}
	static void drawScreenFlash() {
	}
	static void initSoldierActivateStatus() {
	}
	static int getSeasonIndex(int gameRank) {
		return 0;
	}
}
