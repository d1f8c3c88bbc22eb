package com.alnebex.newyear;

class Record {
	static void writeDB() {
	}

	static void readDB() {
	}
}
