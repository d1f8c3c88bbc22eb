package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class UI {
	static int[] dragWindow;
	static int nextIndex;
	static int windowIndex;
	static boolean useUpdata;
	static boolean useSell;
	static boolean isDraggedEvent;
	static boolean isContinueSkew;
	static boolean buttonIsReleased;
	static boolean pointPay;
	static int pointTime;
	static int px;
	static int dx;
	static void drawButton(int layer) {
	}
	static void initMenuButton() {
	}
	static void initMenuStepButton() {
	}
	static void drawWindowGroup() {
	}
	static void initDragWindow(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k) {
	}
	static Button getButtonById(int id) {
		return null;
	}
	static void changeString(String str, char[][] out) {
	}
	static void initButton(short[] ids) {
	}
	static void updateTower(byte index) {
	}
	static void updateTower2(int index) {
	}
	static void drawString(String s, int x, int y, int size, int color, int layer, byte colMax, byte anchor) {
	}
	static boolean decideCreateTowerRealsed(int x, int y) {
		return false;
	}
	static void ctrlGame_Pressed(int x, int y) throws IllegalAccessException, NoSuchFieldException {
	}
	static void ctrlGame_Released(int x, int y) throws IllegalAccessException, NoSuchFieldException, FileNotFoundException {
	}
	static void ctrlGame_Dragged(int x, int y) {
	}
}
