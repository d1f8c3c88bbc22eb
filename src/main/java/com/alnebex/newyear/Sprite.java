package com.alnebex.newyear;

import java.io.IOException;

/**
 * An animated unit. Each model is one image of group 8 holding two frames side by side; the
 * state is a number the callers choose (-1 idle, 14 building, -3 appear, 17 replay, 1 attack,
 * -2 finished) and frame counts the ticks spent in it.
 */
class Sprite {
	int x;
	int y;
	int sy;
	float scale;
	boolean visible = true;
	int level;
	boolean isUpgrading;
	int mode;
	int dir = 2;
	int curStatus = -1;
	int frame;

	Sprite(short id) {
		mode = id;
	}

	void run() {
		frame++;
	}

	void paint(int layer) {
		if (!visible) {
			return;
		}
		// A promoted tower (mode + 70) keeps its model and is drawn larger.
		int m = mode >= 70 ? mode - 70 : mode;
		load(8, m);
		// A promoted tower is never drawn below 1.25x: scale 0.8 gives 1.25, scale 1.2 gives 1.5.
		float sc = mode >= 70 ? Math.max(scale, 1) * 1.25f : scale;
		// The two frames alternate every 6 ticks (ticks 0-5 frame 0, 6-11 frame 1); facing left
		// (3) mirrors the image.
		Tools.addGridImage(8, m, x, y + sy + 16, 2, 1, frame / 6 % 2, 0, sc, sc, (byte) 5,
				(byte) (dir == 3 ? 1 : 0), layer, null);
	}

	void setStatus(byte status) {
		curStatus = status;
		frame = 0;
		// The idle state faces the front.
		if (status == -1) {
			dir = 2;
		}
	}

	/**
	 * True once the given state has lasted at least `next` ticks.
	 */
	boolean endThisState(byte status, byte next) {
		return curStatus == status && frame >= next;
	}

	/** Loads one image of a lazily loaded group (8, 28) the first time it is drawn. */
	static void load(int group, int index) {
		if (Tools.getImage(group, index) == null) {
			try {
				Tools.loadImages(group, new String[] { String.valueOf(index) });
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
