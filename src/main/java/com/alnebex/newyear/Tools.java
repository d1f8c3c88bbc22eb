package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Tools {
	static int[] ALPHA;
	static void addImage(int group, int index, int x, int y, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, int index, int x, int y, byte anchor, byte trans, int layer, int[] degrees) {
	}
	static void addImage(int group, int index, int x, int y, byte anchor, byte trans, int layer, int xfermode) {
	}
	static void addImage(int group, int index, int x, int y, int alpha, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, int index, int x, int y, int alpha, byte anchor, byte trans, int layer, int xfermode) {
	}
	static void addImage(int group, int index, int x, int y, float scaleX, float scaleY, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees) {
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, float[] skew) {
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, int xfermode) {
	}
	static void addImage(int group, int index, int x, int y, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, float[] skew, int[] scalePoint) {
	}
	static void addImage(int group, int index, int x, int y, int[] clip, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, int index, short x, short y, byte[] clip, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, short index, int x, int y, int alpha, float scaleX, float scaleY, byte[] clip, byte anchor, byte trans, int layer, int[] degrees) {
	}
	static void addImage(int group, int index, int x, int y, int clipX, int clipY, int clipW, int clipH, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, int index, int x, int y, int clipX, int clipY, int clipW, int clipH, int alpha, byte anchor, byte trans, int layer) {
	}
	static void addImage(int group, int index, int x, int y, int clipX, int clipY, int clipW, int clipH, float scaleX, float scaleY, byte anchor, byte trans, int layer) {
	}
	static void addGridImage(int group, int index, int x, int y, int cols, int rows, int col, int row, byte anchor, byte trans, int layer) {
	}
	static void addGridImage(int group, int index, int x, int y, int cols, int rows, int col, int row, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees) {
	}
	static void addGridImage(int group, int index, int x, int y, int cols, int rows, int col, int row, int alpha, float scaleX, float scaleY, byte anchor, byte trans, int layer, int[] degrees, float[] skew, int[] scalePoint) {
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, byte anchor, int layer) {
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, int alpha, byte anchor, int layer) {
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, float scaleX, float scaleY, byte anchor, int layer, int[] degrees) {
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, int alpha, float scaleX, float scaleY, byte anchor, int layer, int[] degrees, float[] skew) {
	}
	static void addNum(int num, int group, int index, int x, int y, int cells, int space, int alpha, float scaleX, float scaleY, byte anchor, int layer, int[] degrees, float[] skew, int[] scalePoint) {
	}
	static void addRect(int x, int y, int w, int h, boolean fill, byte mode, int color, int layer) {
	}
	static void addRect(int x, int y, int w, int h, float scaleX, float scaleY, boolean fill, byte mode, int color, int layer) {
	}
	static void addMask(int x, int y, int w, int h, int color, int layer) {
	}
	static void addMask(int x, int y, int w, int h, int color, int layer, int[] degrees, float[] skew) {
	}
	static void addString(String str, int x, int y, byte anchor, int color, int layer, int size) {
	}
	static void addColorString(String str, int x, int y, byte anchor, int color, int borderColor, int layer, int size) {
	}
	static void addChars(char[][] chars, int x, int y, int lineH, int offY, int maxChars, int size, byte anchor, int layer) {
	}
	static void addClip(int x, int y, int w, int h, int layer) {
	}
	static void restoreClip(int layer) {
	}
	static void addFrame(int group, short index, byte[][][] frameData, byte[][] clipData, int x, int y, int frame, boolean trans, byte anchor, int layer, int alpha, float scale, int[] degrees) {
	}
	static void drawAll(Canvas g, Paint p) {
	}
	static Bitmap getImage(int group, int index) {
		return null;
	}
	static void loadImages(int group, String[] names) throws IOException {
	}
	static void removeImageGroup(int group) {
	}
	static void printImageGroup() {
	}
	static void freeTranImage() {
	}
	static void initXfremodes() {
	}
	static int nextInt(int max) {
		return 0;
	}
	static int nextInt(int min, int max) {
		return 0;
	}
	static int atArea(int v, int min, int max) {
		return 0;
	}
	static float atArea(float v, float min, float max) {
		return 0;
	}
	static int nearToNum(int v, int aim, int step) {
		return 0;
	}
	static float nearToNum(float v, float aim, float step) {
		return 0;
	}
	static boolean inArea(int[] rect, int[] point) {
		return false;
	}
	static boolean hit(int x1, int y1, int w1, int h1, int x2, int y2, short w2, short h2) {
		return false;
	}
	static boolean isDraw(int x, int y, int w, int h, byte anchor) {
		return false;
	}
	static int getMotionValue(byte[] data, int index) {
		return 0;
	}
	static int[] changeClipData(byte[] clip) {
		return null;
	}
	static int getBetweenPhase(int time, int[] times) {
		return 0;
	}
	static int getBetweenIndex(int phase, int time, int[] times) {
		return 0;
	}
	static int getPhaseTimeMax(int phase, int[] times) {
		return 0;
	}
	static int getFloatOff(int time, int max, int step) {
		return 0;
	}
}
