package com.alnebex.newyear;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The save: one file in the app's private storage, each array as its length and its values. */
class Record {
	static final String FILE = "save.dat";

	/** What is saved; the last entry holds the single values (gift date and streak, sound). */
	static Object[] data() {
		// Reading and writing both walk this list in order, so adding or moving an entry changes
		// how an old save is read.
		return new Object[] { Rank.highScore, Rank.rankLock, Engine.seasonLock, Rank.clearDeck,
				Rank.isFirstOpenRank, Rank.shopNum, Message.PPData,
				new int[] { GMIDlet.lastYear, GMIDlet.lastMonth, GMIDlet.lastDay, GCanvas.takeIndex,
						Sound.openMusic ? 1 : 0, Sound.openSound ? 1 : 0 } };
	}

	static void writeDB() {
		try {
			DataOutputStream out = new DataOutputStream(GMIDlet.context.openFileOutput(FILE, Context.MODE_PRIVATE));
			for (Object a : data()) {
				// Only int[] and boolean[] entries are allowed; anything else throws
				// ClassCastException.
				int n = a instanceof int[] ? ((int[]) a).length : ((boolean[]) a).length;
				out.writeInt(n);
				for (int j = 0; j < n; j++)
					out.writeInt(a instanceof int[] ? ((int[]) a)[j] : ((boolean[]) a)[j] ? 1 : 0);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads the save back into the arrays start-up has sized; with no save the defaults stay. */
	static void readDB() {
		Object[] d = data();
		try {
			DataInputStream in = new DataInputStream(GMIDlet.context.openFileInput(FILE));
			for (Object a : d) {
				int n = in.readInt();
				for (int j = 0; j < n; j++) {
					int v = in.readInt();
					// A saved array longer than the current one has its extra values read and
					// dropped; a shorter one leaves the tail at its default.
					if (a instanceof int[] && j < ((int[]) a).length)
						((int[]) a)[j] = v;
					else if (a instanceof boolean[] && j < ((boolean[]) a).length)
						((boolean[]) a)[j] = v != 0;
				}
			}
			in.close();
		} catch (IOException e) {
			// An error part way keeps the entries read so far and skips the single values below.
			return;// no save yet
		}
		// This last array was built by data() and filled by the read; its values are copied back
		// to their fields here.
		int[] v = (int[]) d[d.length - 1];
		GMIDlet.lastYear = v[0];
		GMIDlet.lastMonth = v[1];
		GMIDlet.lastDay = v[2];
		GCanvas.takeIndex = v[3];
		Sound.openMusic = v[4] != 0;
		Sound.openSound = v[5] != 0;
	}
}
