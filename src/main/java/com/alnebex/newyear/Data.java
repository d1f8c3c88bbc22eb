package com.alnebex.newyear;

class Data {
	static int[] rankTime;
	static short[][] buttonData;

	static byte[][][][] effectMotionData;
	static byte[][][] effectClipData;
	static byte[][][][] effectFrameData;
	static short[][][] effectGroupScript;
}
