package com.alnebex.newyear;

import java.io.IOException;

class Script {
	static String[] exp;
	static int[] bInt;
	static boolean isUserCtrl;

	static void loadRank(int gameRank) throws IOException {
	}

	static void runScript() {
	}
}
