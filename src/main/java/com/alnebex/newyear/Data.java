package com.alnebex.newyear;

class Data {
	/** By rank: the challenge rank's base HP (drained by its timer); on boss ranks the number their windows show. */
	static int[] rankTime = { 0, 0, 0, 0, 0, 30, 0, 0, 0, 0, 35, 0, 0, 0, 0, 40, 0, 0, 0, 0, 45, 0, 0, 0, 0, 50, 0, 0, 0, 0, 55, 0, 0, 0, 0, 60, 0, 0, 0, 0, 65, 100 };
	/** By button id: {x, y, w, h, release delay in frames}; null for ids no screen creates. */
	static short[][] buttonData = {
		{ 10, 264, 44, 56, 5 },// 0
		{ 0, 0, 480, 320, 5 },// 1
		{ 380, 280, 90, 40, 5 },// 2
		null,// 3
		null,// 4
		null,// 5
		{ 140, 100, 200, 130, 5 },// 6
		{ 412, 270, 70, 40, 5 },// 7
		{ 427, 63, 50, 38, 5 },// 8
		{ 427, 103, 50, 38, 5 },// 9
		null,// 10
		null,// 11
		null,// 12
		{ 380, 280, 90, 40, 5 },// 13
		{ 165, 258, 105, 50, 5 },// 14
		{ 271, 277, 80, 36, 5 },// 15
		{ 11, 148, 44, 56, 0 },// 16
		{ 425, 148, 44, 56, 0 },// 17
		null,// 18
		null,// 19
		null,// 20
		{ 427, 143, 50, 38, 5 },// 21
		{ 427, 183, 50, 38, 5 },// 22
		null,// 23
		{ 11, 148, 44, 56, 0 },// 24
		{ 425, 148, 44, 56, 0 },// 25
		null,// 26
		null,// 27
		{ 441, 290, 38, 30, 0 },// 28
		{ 361, 290, 38, 30, 0 },// 29
		{ 401, 290, 38, 30, 0 },// 30
		{ 0, 0, 40, 40, 0 },// 31
		{ 0, 0, 480, 320, 5 },// 32
		{ 424, 7, 56, 40, 5 },// 33
		null,// 34
		null,// 35
		{ 2, 2, 36, 36, 5 },// 36
		{ 0, 282, 110, 38, 0 },// 37
		{ 117, 282, 38, 38, 0 },// 38
		{ 157, 282, 38, 38, 0 },// 39
		{ 197, 282, 38, 38, 0 },// 40
		{ 237, 282, 38, 38, 0 },// 41
		{ 277, 282, 38, 38, 0 },// 42
		{ 317, 282, 38, 38, 0 },// 43
		null,// 44
		{ 65, 208, 110, 84, 5 },// 45
		{ 245, 178, 110, 84, 5 },// 46
		{ 345, 88, 110, 84, 5 },// 47
		{ 165, 58, 110, 84, 5 },// 48
		{ 35, -2, 110, 84, 5 },// 49
		{ 195, -62, 110, 84, 5 },// 50
		{ 335, -132, 110, 84, 5 },// 51
		{ 185, -202, 110, 84, 5 },// 52
		{ 55, -272, 110, 84, 5 },// 53
		{ 10, 264, 44, 56, 5 },// 54
		null,// 55
	};

	// Effect type T is group 3 image T drawn whole (clip and frame rows null), one motion row
	// {frame, trans, ticks, dx, dx mirrored, dy} that centres the image (side given below, as the
	// art has it) on the effect's point. No code starts an effect group.
	static byte[][][][] effectMotionData = new byte[30][][][];
	static byte[][][] effectClipData = new byte[30][][];
	static byte[][][][] effectFrameData = new byte[30][][][];
	static short[][][] effectGroupScript = {};
	static {
		// Each pair is {effect type, image side in px}; the other 24 of the 30 effect types keep
		// no motion data.
		int[][] sides = { { 14, 56 }, { 18, 43 }, { 19, 50 }, { 23, 78 }, { 27, 65 }, { 29, 79 } };
		// dx and dx mirrored are half the side, dy minus half: side 56 gives 28, 28, -28. The
		// largest side, 79, gives 39, which fits a byte.
		for (int[] t : sides)
			effectMotionData[t[0]] = new byte[][][] { { { 0, 0, 12, (byte) (t[1] / 2), (byte) (t[1] / 2), (byte) (-t[1] / 2) } } };
	}
}
