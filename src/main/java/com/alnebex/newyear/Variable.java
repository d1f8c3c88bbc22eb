package com.alnebex.newyear;

import java.util.regex.Pattern;

class Variable {
	/** A code of 0 or more is the number itself; a code -(i+1) reads bInt[i]. */
	static int getInt(short index, String[] exp, int[] bInt) {
		// For example, -1 reads bInt[0], -3 reads bInt[2], and 7 is 7.
		return index >= 0 ? index : bInt[-index - 1];
	}

	static String getString(short index, String[] exp) {
		return exp[index];
	}

	static String[] splitString(String str, String sep) {
		// sep is taken as literal text, not as a pattern.
		return str.split(Pattern.quote(sep));
	}
}
