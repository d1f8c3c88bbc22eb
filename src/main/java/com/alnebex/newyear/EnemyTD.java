package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class EnemyTD {
	static int GAP;
	static int dieOrder;
	Sprite s;
	int base;
	boolean refresh;
	boolean ready;
	int getMoney;
	int index;
	int curRing;
	int curPoint;
	int movePos;
	void init(short id, short imageIndex, byte pathId, String name, int index, int wave) {
	}
	void run() {
	}
	void paint() {
	}
	boolean isDead() {
		return false;
	}
	boolean canAttack() {
		return false;
	}
	void hurt(int damage, int a, int b, int c) {
	}
}
