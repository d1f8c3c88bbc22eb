package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Map {
	static int setOffX;
	static int setOffY;
	static int screenWidth;
	static int screenHeight;
	static byte tileWidth;
	static byte tileHight;
	static int mapW;
	static int mapH;
	static byte weatherId;
	static int getFullTileX(int x) {
		return 0;
	}
	static int getFullTileY(int y) {
		return 0;
	}
	static void setOff(int x, int y) {
	}
	static int getObjIndex(short type) {
		return 0;
	}
	static int getDeckDrawLevel(short level, short y) {
		return 0;
	}
	void createMap(String mapDat, String decDat) {
	}
	void panit(Canvas g, Paint p, int layer) {
	}
}
