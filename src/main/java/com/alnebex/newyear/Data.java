package com.alnebex.newyear;

class Data {
	static int[] rankTime;
	static short[][] buttonData;

	// Effect type T is group 3 image T drawn whole (clip and frame rows null), one motion row
	// {frame, trans, ticks, dx, dx mirrored, dy} that centres the image (side given below, as the
	// art has it) on the effect's point. No code starts an effect group.
	static byte[][][][] effectMotionData = new byte[30][][][];
	static byte[][][] effectClipData = new byte[30][][];
	static byte[][][][] effectFrameData = new byte[30][][][];
	static short[][][] effectGroupScript = {};
	static {
		int[][] sides = { { 14, 56 }, { 18, 43 }, { 19, 50 }, { 23, 78 }, { 27, 65 }, { 29, 79 } };
		for (int[] t : sides)
			effectMotionData[t[0]] = new byte[][][] { { { 0, 0, 12, (byte) (t[1] / 2), (byte) (t[1] / 2), (byte) (-t[1] / 2) } } };
	}
}
