package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Tower {
	Sprite s;
	int id;
	int upgrade;
	byte level;
	int type;
	String name;
	int priceCreate;
	int priceSell;
	int aimType;
	int aimIndex;
	boolean isSelect;
	Tower(int id) {
	}
	void initFromSoldier(Soldier soldier) {
	}
	void init(byte status, int x, int y) {
	}
	void initSelect() {
	}
	void run() {
	}
	void paint() {
	}
	static boolean isAllreadyExist(Tower tower) {
		return false;
	}
}
