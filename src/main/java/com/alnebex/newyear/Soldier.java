/*
 * Holds one tower type's fixed data: the sprite model, bullet row, icon, texts, rating values,
 * buff and price, which Tower.initFromSoldier turns into live stats.
 */
package com.alnebex.newyear;

/** One row of Engine.soldier: a tower type (family = type / 4 * 4, level = type % 4). */
class Soldier {
	int mode;
	int bulletIndex;
	int icon;
	String name;
	String info;
	int atkPow;
	int rangePow;
	int speedPow;
	int buffId;
	/**
	 * Price of this level alone; a sold tower returns half the sum of its family's prices up to
	 * its level.
	 */
	int priceCreate;

	Soldier(int mode, int bulletIndex, int icon, String name, String info, int atkPow, int rangePow,
			int speedPow, int buffId, int priceCreate) {
		this.mode = mode;
		this.bulletIndex = bulletIndex;
		this.icon = icon;
		this.name = name;
		this.info = info;
		this.atkPow = atkPow;
		this.rangePow = rangePow;
		this.speedPow = speedPow;
		this.buffId = buffId;
		this.priceCreate = priceCreate;
	}
}
