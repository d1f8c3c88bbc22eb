package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Deck {
	short type;
	short x;
	short y;
	byte trans;
	int objIndex;
	short imgIndex;
	int drawLevel;
	short addX;
	short addY;
	short w;
	short h;
	boolean visible;
	void init(int index) {
	}
	void run() {
	}
	void paint() {
	}
	boolean isDead() {
		return false;
	}
	ArrayList<Integer> getDropList() {
		return null;
	}
}
