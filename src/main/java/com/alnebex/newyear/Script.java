package com.alnebex.newyear;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The rank script, asset rank/<n>.txt: one command a line, words split by spaces, # a comment.
 * Every word goes into exp in order; a word read as a number is a literal, "$i" is bInt[i]
 * (see Variable). loadRank runs the set-up lines (int, rank, enemy); runScript runs the rest, one
 * command a frame. A command that waits hands Rank.sender an Event and the script stays on it
 * until Rank.finish ends the Event.
 */
class Script {
	/**
	 * Every word of the rank file, in order; lines refer to them by index.
	 */
	static String[] exp;
	static int[] bInt;
	/** True while a tutorial step waits for the player. */
	static boolean isUserCtrl;
	/** The lines, each word as its index in exp. */
	static int[][] line;
	static int pc;
	/** Step inside a wave line: 0 queue and raise the flag, 1 send the enemies, 2 wave over. */
	static int step;
	static Event wait;

	static ArrayList<String> read(String name) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(GMIDlet.context.getAssets().open(name)));
		ArrayList<String> v = new ArrayList<String>();
		for (String s; (s = in.readLine()) != null;) {
			s = s.trim();
			if (s.length() > 0 && s.charAt(0) != '#') {
				v.add(s);
			}
		}
		in.close();
		return v;
	}

	static void loadRank(int gameRank) throws IOException {
		ArrayList<String> v = read("rank/" + gameRank + ".txt");
		ArrayList<String> words = new ArrayList<String>();
		line = new int[v.size()][];
		for (int i = 0; i < line.length; i++) {
			String[] w = v.get(i).split("\\s+");
			line[i] = new int[w.length];
			for (int j = 0; j < w.length; j++) {
				// Lines "int 3 5" and "wave 0 1 2" give line[0] = {0, 1, 2} and line[1] = {3, 4,
				// 5, 6}.
				line[i][j] = words.size();
				words.add(w[j]);
			}
		}
		exp = words.toArray(new String[0]);
		bInt = new int[0];
		// -1 makes the first runScript reset the rank buttons.
		step = -1;
		wait = null;
		isUserCtrl = false;
		// Set-up commands must come first: the first other command stops the loop and leaves pc on
		// it for runScript.
		for (pc = 0; pc < line.length; pc++) {
			String c = exp[line[pc][0]];
			int n = line[pc].length - 1;
			if (c.equals("int")) {
				bInt = new int[n];
				for (int j = 0; j < n; j++) {
					bInt[j] = arg(j);
				}
			} else if (c.equals("rank")) {
				// Words 2-4 (name, map, obstacles) are strings: their codes are exp indexes.
				short[] dat = new short[n];
				for (int j = 0; j < n; j++) {
					dat[j] = j >= 1 && j <= 3 ? (short) line[pc][j + 1] : code(j);
				}
				Rank.initRank(dat);
			} else if (c.equals("enemy")) {
				// Pairs of enemy id and sprite model; the id's word is also its name.
				short[][] dat = new short[n / 2][];
				for (int j = 0; j < dat.length; j++) {
					// {id code, exp index of the id word, exp index of the model word}; an odd
					// last word is dropped.
					dat[j] = new short[] { code(j * 2), (short) line[pc][j * 2 + 1], (short) line[pc][j * 2 + 2] };
				}
				Rank.initEnemyData(dat);
			} else {
				break;
			}
		}
	}

	/** The code of word j+1 of the current line. */
	static short code(int j) {
		String w = exp[line[pc][j + 1]];
		// "$2" becomes -3, so every variable code is negative; "12" stays 12.
		return w.charAt(0) == '$' ? (short) -(Integer.parseInt(w.substring(1)) + 1) : Short.parseShort(w);
	}

	static int arg(int j) {
		return Variable.getInt(code(j), exp, bInt);
	}

	static void hold() {
		wait = new Event();
		Rank.sender(wait, (short) 0);
	}

	static void runScript() throws IllegalAccessException, NoSuchFieldException {
		if (step < 0) {
			// The rank's buttons are set by Rank.init; button 31 goes to the path end now.
			Rank.resetRankButton();
			step = 0;
		}
		if (wait != null) {
			// A tutorial step that ends without finish() (teach 12 clears its own event) ends
			// with its rule.
			if (!wait.end && !(isUserCtrl && !Rank.teachRule)) {
				return;
			}
			wait = null;
			isUserCtrl = false;
		}
		if (pc >= line.length) {
			return;
		}
		String c = exp[line[pc][0]];
		int n = line[pc].length - 1;
		switch (c) {
		case "tower":
			short[] pos = new short[n - 1];
			// Word 1 is the tower type, the rest its positions.
			for (int j = 0; j < pos.length; j++) {
				pos[j] = (short) arg(j + 1);
			}
			Rank.createSomeTower(arg(0), pos);
			break;
		case "teach":
			// The card step needs a card lying on the map.
			if (arg(0) != Rank.T_TAKE_CARD || !Rank.dropItems.isEmpty()) {
				hold();
				isUserCtrl = true;
				Rank.initTeach(arg(0), arg(1));
			}
			break;
		case "waitdeck":
			if (!Rank.deck[arg(0)].isDead()) {
				// Without pc++ this line runs again each frame until the obstacle is destroyed.
				return;
			}
			break;
		case "remind":
			Rank.initEnemyRemind();
			break;
		case "lastremind":
			Rank.initLastWaveRemind();
			break;
		case "boss":
			Rank.bossOrStrongComing = true;
			Rank.initBossRemind();
			break;
		case "many":
			Rank.bossOrStrongComing = true;
			Rank.initManyEnemyRemind();
			break;
		case "go":
			Rank.initShowGo();
			break;
		case "show":
			// The newest family of the rank; closing the window finishes the event.
			hold();
			Rank.initShowTower(Rank.soldierType[Rank.soldierType.length - 2]);
			break;
		case "fruit":
			Rank.initFruitHelp();
			break;
		case "luck":
			Rank.initLuckGoddess();
			break;
		case "gold":
			Rank.initGoldSoldierHelp();
			break;
		case "soldier":
			Rank.createGoldSoldier(arg(0), arg(1), arg(2), (byte) arg(3), false);
			break;
		case "timebar":
			try {
				Engine.rank.initShowTimeBar();
			} catch (IOException e) {
			}
			break;
		case "wave":
		case "endless":
			if (step == 0) {
				if (c.equals("wave")) {
					// Words go in threes per enemy; a short last group is ignored.
					for (int j = 0; j + 2 < n; j += 3) {
						Rank.addEnemy(arg(j), arg(j + 1), arg(j + 2));
					}
				} else {
					Rank.addEndLessEnemyData();
				}
				Rank.createEnemy();
				Rank.showStart();
				hold();
				Rank.startBeginRun();
				// Returning skips pc++, so the line stays current and its next step runs once the
				// held Event ends.
				step = 1;
				return;
			}
			if (step == 1) {
				// A wave has one or two teams.
				Rank.setAtStart(0);
				if (Rank.getStart(1) < Rank.enemy.length) {
					Rank.setAtStart(1);
				}
				Rank.running = true;
				hold();
				step = 2;
				return;
			}
			step = 0;
			// Before the last wave an endless line stays current and queues the next wave; a wave
			// line moves on.
			if (Rank.curWave + 1 < Rank.waveMax) {
				Rank.initChangeRank();
				if (c.equals("endless")) {
					return;
				}
			}
			break;
		case "end":
			Rank.rankEnd();
			break;
		}
		// Reached only by commands that break; a command the switch does not know is passed over.
		pc++;
	}
}
