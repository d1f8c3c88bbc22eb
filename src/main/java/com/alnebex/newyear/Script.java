package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Script {
	static String[] exp;
	static int[] bInt;
	static boolean isUserCtrl;
	static void runScript() {
	}
}
