package com.alnebex.newyear;

import java.util.ArrayList;

/**
 * An obstacle (group 9 image imgIndex, its bottom centre at x+addX, y+addY; hit box x..x+w, y-h..y) with Rank.deckHp hit points. Towers
 * shoot it while it is the focus; destroyed, it leaves a card for each entry of its drop list.
 */
class Deck {
	short type;
	short x;
	short y;
	byte trans;
	int objIndex;
	short imgIndex;
	int drawLevel;
	short addX;
	short addY;
	short w;
	short h;
	boolean visible;
	int index;
	int hp;
	ArrayList<Integer> drops = new ArrayList<Integer>();

	void init(int index) {
		this.index = index;
		hp = Rank.deckHp;
		visible = true;
		// One card, of the first type of a buildable family.
		drops.add(index % 12 * 4 + (index % 12 >= 8 ? 4 : 0));
	}

	void hurt(int damage) {
		// hp may go below 0; run and isDead take any hp <= 0 as destroyed.
		hp -= damage;
	}

	void run() {
		// Clearing visible makes the drops and the count happen only once.
		if (visible && hp <= 0) {
			visible = false;
			for (int i = 0; i < drops.size(); i++) {
				// Cards start at the hit box centre, 12 px apart.
				Rank.dropItems.addElement(new DropItems(x + w / 2 + i * 12, y - h / 2));
			}
			if (Rank.focusType == Rank.FT_DECK && Rank.focus == index) {
				Rank.clearFocus();
			}
			// curDeck counts destroyed obstacles; the one that reaches deckMax calls
			// initClearDeck.
			if (++Rank.curDeck >= Rank.deckMax) {
				Rank.initClearDeck();
			}
		}
	}

	void paint() {
		if (!visible) {
			return;
		}
		Tools.addImage(9, imgIndex, x + addX, y + addY, (byte) 5, trans, drawLevel);
		if (hp < Rank.deckHp) {
			Tools.addRect(x, y - h - 6, w, 3, true, (byte) 0, 0xFF400000, drawLevel + 1);
			// Bar width in proportion: w 40 at half of deckHp is 20 px.
			Tools.addRect(x, y - h - 6, w * hp / Rank.deckHp, 3, true, (byte) 0, 0xFFFFCC00, drawLevel + 2);
		}
		if (Rank.isDeckFocus() && Rank.focus == index) {
			Tools.addRect(x + w / 2 - 3, y - h - 16, 6, 6, true, (byte) 0, 0xFFFF0000, drawLevel + 2);
		}
	}

	boolean isDead() {
		return hp <= 0;
	}

	ArrayList<Integer> getDropList() {
		return drops;
	}
}
