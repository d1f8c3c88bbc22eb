package com.alnebex.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class Soldier {
	int mode;
	int biuIndex;
	int icon;
	String name;
	String info;
	int atkPow;
	int rangePow;
	int speedPow;
	int buffId;
	int priceCreate;
}
