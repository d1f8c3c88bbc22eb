package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Sprite {
	int x;
	int y;
	int sy;
	float scale;
	boolean visible;
	int level;
	boolean isUpdata;
	int mode;
	int dir;
	int curStatus;
	Sprite(short id) {
	}
	void run() {
	}
	void paint(int layer) {
	}
	void setStatus(byte status) {
	}
	boolean endThisState(byte status, byte next) {
		return false;
	}
}
