package com.alnebex.newyear;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The rank's map, asset map/<mapDat>.txt: a line "width height background" (background = image of
 * group 2), then one line a path of x,y corners (a tile's left and bottom edge; Rank.setPath moves
 * them to the tile centre). The obstacles, asset deck/<decDat>.txt: one "type x y trans" a line,
 * x,y the left and bottom edge.
 */
class Map {
	static int setOffX;
	static int setOffY;
	static int screenWidth = GCanvas.SCREEN_WIDTH;
	static int screenHeight = GCanvas.SCREEN_HEIGHT;
	static byte tileWidth = 40;
	static byte tileHeight = 40;
	static int mapW = 480;
	static int mapH = 320;
	/** 0 clear, 1 snow. */
	static byte weatherId;
	/** Obstacle kinds, one row a type: type, image (group 9), draw level, addX, addY, w, h. */
	static short[][] obj = { { 0, 0, 0, 20, 0, 40, 40 }, { 1, 1, 0, 20, 0, 40, 40 }, { 2, 2, 0, 20, 0, 40, 40 },
			{ 3, 3, 0, 20, 0, 40, 40 }, { 4, 4, 0, 40, 0, 80, 80 }, { 5, 5, 0, 40, 0, 80, 80 } };
	int bg;

	static int getFullTileX(int x) {
		// Centre of x's tile: x 95 gives 80 + 20 = 100. Division truncates toward zero, so x must
		// not be negative.
		return x / tileWidth * tileWidth + tileWidth / 2;
	}

	static int getFullTileY(int y) {
		return y / tileHeight * tileHeight + tileHeight / 2;
	}

	static void setOff(int x, int y) {
		setOffX = x;
		setOffY = y;
	}

	static int getObjIndex(short type) {
		for (int i = 0; i < obj.length; i++) {
			if (obj[i][0] == type) {
				return i;
			}
		}
		// An unknown type falls back to row 0.
		return 0;
	}

	/** Obstacles sort with the units by their bottom edge. */
	static int getDeckDrawLevel(short level, short y) {
		// Same base as the units' 1000 + y, so obstacles and units overlap by their bottom edge;
		// level shifts an obstacle within that order.
		return 1000 + y + level;
	}

	private static short[] nums(String s) {
		String[] w = s.split("\\s+");
		short[] a = new short[w.length];
		for (int i = 0; i < a.length; i++) {
			// Lines from Script.read are trimmed, so there is no empty first word; a word that is
			// not a number throws NumberFormatException.
			a[i] = Short.parseShort(w[i]);
		}
		return a;
	}

	void createMap(String mapDat, String decDat) throws IOException {
		ArrayList<String> v = Script.read("map/" + mapDat + ".txt");
		short[] a = nums(v.get(0));
		mapW = a[0];
		mapH = a[1];
		bg = a[2];
		// Every line after the first is one path.
		Rank.path = new short[v.size() - 1][][];
		short[] ids = new short[Rank.path.length];
		for (int i = 0; i < ids.length; i++) {
			Rank.setPath(i, nums(v.get(i + 1)));
			ids[i] = (short) i;
		}
		v = Script.read("deck/" + decDat + ".txt");
		short[][] dec = new short[v.size()][];
		for (int i = 0; i < dec.length; i++) {
			dec[i] = nums(v.get(i));
		}
		Rank.initDeck(dec, obj);
		Rank.initMoveData(ids);
		Rank.initStartSprite();
		// The camera starts at the map's top left.
		setOff(0, 0);
	}

	void paint(Canvas g, Paint p, int layer) {
		Tools.addImage(2, bg, 0, 0, (byte) 0, (byte) 0, layer);
		if (weatherId == 1) {
			for (int i = 0; i < 24; i++) {
				// Flakes move at three speeds by i % 3 and wrap at the map's size.
				int t = GCanvas.gameTime * (1 + i % 3);
				Tools.addRect((i * 97 + t / 2) % mapW, (i * 53 + t) % mapH, 3, 3, true, (byte) 0, 0xFFFFFFFF, 1900);
			}
		}
	}
}
