package com.alnebex.newyear;

class Data {
	static int[] rankTime;
	static short[][] buttonData;

	// Effect type T is group 3 image T drawn whole (clip and frame rows null), one motion row
	// {frame, trans, ticks, dx, dx mirrored, dy} that centres a 40x40 image (120x120 for the
	// clear-screen blast 14) on the effect's point. No code starts an effect group.
	static byte[][][][] effectMotionData = new byte[30][][][];
	static byte[][][] effectClipData = new byte[30][][];
	static byte[][][][] effectFrameData = new byte[30][][][];
	static short[][][] effectGroupScript = {};
	static {
		for (int t : new int[] { 18, 19, 23, 27, 29 })
			effectMotionData[t] = new byte[][][] { { { 0, 0, 10, 20, 20, -20 } } };
		effectMotionData[14] = new byte[][][] { { { 0, 0, 15, 60, 60, -60 } } };
	}
}
