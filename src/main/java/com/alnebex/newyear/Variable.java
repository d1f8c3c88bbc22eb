package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Variable {
	static int getInt(short index, String[] exp, int[] bInt) {
		return 0;
	}
	static String getString(short index, String[] exp) {
		return null;
	}
	static String[] splitString(String str, String sep) {
		return null;
	}
}
