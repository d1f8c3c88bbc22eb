package com.alnebex.newyear;

/** A script step that waits: Rank.finish ends it. */
class Event {
	/**
	 * runScript checks this each frame and moves on once it is true.
	 */
	boolean end;

	void setEnd(short pathIndex) {
		end = true;
	}
}
