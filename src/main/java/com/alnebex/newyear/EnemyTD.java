package com.alnebex.newyear;

/**
 * An enemy walking Rank.path[path]: curPoint is the last point passed, movePos the tenths of a
 * pixel walked since. Once its wave is released (refresh) and started (ready) it walks
 * GAP * (place in wave) + 8 px unseen, then appears at the path's first point. At the last
 * point it costs the base its damage and leaves (in challenge mode it starts another ring).
 */
class EnemyTD {
	/**
	 * Pixels between the enemies of one wave before they appear.
	 */
	static int GAP = 30;
	static int dieOrder;
	/** By enemy id (0-7 ordinary, 8-9 bosses): hp, speed in tenths of px a frame, money, base damage. */
	static final short[][] DATA = { { 40, 10, 8, 1 }, { 60, 13, 10, 1 }, { 80, 9, 12, 1 }, { 100, 14, 14, 1 },
			{ 120, 10, 16, 1 }, { 140, 12, 18, 1 }, { 160, 14, 20, 1 }, { 180, 9, 22, 1 }, { 1500, 6, 150, 5 },
			{ 2500, 6, 250, 10 } };
	Sprite s;
	int base;
	boolean refresh;
	boolean ready;
	int reward;
	int index;
	int curRing;
	int curPoint;
	int movePos;
	int id;
	int hp;
	int hpMax;
	int speed;
	int damage;
	int path;
	int wave;
	int lead = -1; // tenths of px left to walk before appearing, -1 before release
	boolean dead;
	int buff; // element of the current buff (Engine.buffData column 3), 0 none
	int buffValue;
	int buffTime;
	int buffGap;
	int buffTick;

	EnemyTD() {
	}

	/** A stand-alone figure (Engine.boss on the rank screens). */
	EnemyTD(short model) {
		s = new Sprite(model);
	}

	void init(short id, short imageIndex, byte pathId, String name, int index, int wave) {
		this.id = id;
		this.index = index;
		this.wave = wave;
		path = pathId;
		hp = hpMax = DATA[id][0];
		speed = DATA[id][1];
		reward = DATA[id][2];
		damage = DATA[id][3];
		s = new Sprite(imageIndex);
		s.visible = false;
		curPoint = movePos = 0;
		place();
	}

	/** Puts the sprite at its place on the path and faces it along the segment. */
	private void place() {
		short[][] p = Rank.path[path];
		// At the last point b is a again, giving a zero-length segment.
		short[] a = p[curPoint], b = p[Math.min(curPoint + 1, p.length - 1)];
		// Length in tenths of px as |dx| + |dy|, so segments are taken as level or upright: a 40
		// px segment is 400.
		int len = (Math.abs(b[0] - a[0]) + Math.abs(b[1] - a[1])) * 10;
		s.x = len == 0 ? a[0] : a[0] + (b[0] - a[0]) * movePos / len;
		s.y = len == 0 ? a[1] : a[1] + (b[1] - a[1]) * movePos / len;
		// dir 2 when y grows, 0 when it shrinks, 1 when x grows, 3 when it shrinks; a slanted
		// segment keeps the last dir.
		if (a[0] == b[0]) {
			s.dir = b[1] > a[1] ? 2 : 0;
		} else if (a[1] == b[1]) {
			s.dir = b[0] > a[0] ? 1 : 3;
		}
	}

	void run() {
		if (dead || !refresh || !ready || Rank.isPause()) {
			return;
		}
		s.run();
		int step = speed * Rank.gameSpeed;
		if (buffTime > 0) {
			buffTime -= Rank.gameSpeed;
			if (buff == 1) {
				// Slow: speed 10 at gameSpeed 1 with value 50 walks 5 tenths a frame.
				step = step * buffValue / 100;
			} else if (buff == 3) {
				step = 0;
			} else if ((buffTick += Rank.gameSpeed) >= buffGap) {
				buffTick = 0;
				hurt(buffValue, -1, -1, -1);
				if (dead) {
					return;
				}
			}
		}
		if (!s.visible) {
			if (lead < 0) {
				// Set once: place 2 in the wave waits (2 * 30 + 8) * 10 = 680 tenths.
				lead = (GAP * (index - Rank.getStart(wave)) + 8) * 10;
			}
			lead -= step;
			if (lead > 0) {
				return;
			}
			s.visible = true;
			// The part of the step beyond lead is walked on the path, keeping the spacing.
			step = -lead;
		}
		movePos += step;
		short[][] p = Rank.path[path];
		// A long step can pass several corners in one frame.
		while (true) {
			if (curPoint >= p.length - 1) {
				reachEnd();
				return;
			}
			int len = (Math.abs(p[curPoint + 1][0] - p[curPoint][0]) + Math.abs(p[curPoint + 1][1] - p[curPoint][1])) * 10;
			if (movePos < len) {
				break;
			}
			movePos -= len;
			curPoint++;
		}
		place();
	}

	private void reachEnd() {
		if (Engine.isChallengeMode()) {
			// Challenge mode: back to the first point for another ring, with no base damage.
			curRing++;
			curPoint = movePos = 0;
			place();
			return;
		}
		leave();
		Rank.flashTime = 9;
		// Only the enemy that empties the base fails the rank.
		if (Rank.curHomeHp > 0 && (Rank.curHomeHp -= damage) <= 0) {
			Rank.curHomeHp = 0;
			Rank.initFailPass();
		}
	}

	private void leave() {
		dead = true;
		s.visible = false;
		s.curStatus = -2;
		// Runs once per enemy, as a dead enemy returns early from hurt and run.
		Rank.enemyNum--;
	}

	void paint() {
		if (!s.visible) {
			return;
		}
		s.paint(1000 + s.y);
		int[] tint = { 0, 0xFF3399FF, 0xFF33CC33, 0xFF99FFFF, 0xFFFF6600 };
		if (hp < hpMax || buffTime > 0) {
			Tools.addRect(s.x - 12, s.y - 24, 24, 3, true, (byte) 0, 0xFF400000, 1001 + s.y);
			// Bar width in proportion: 30 of 60 hp is 12 px; tinted by the buff element while it
			// lasts.
			Tools.addRect(s.x - 12, s.y - 24, 24 * hp / hpMax, 3, true, (byte) 0, buffTime > 0 ? tint[buff] : 0xFFFF2020, 1002 + s.y);
		}
		if (Rank.isEnemyFocus() && Rank.focus == index) {
			Tools.addRect(s.x - 3, s.y - 34, 6, 6, true, (byte) 0, 0xFFFF0000, 1002 + s.y);
		}
	}

	boolean isDead() {
		return dead;
	}

	boolean canAttack() {
		return !dead && s.visible;
	}

	/**
	 * Takes damage and the buff of row buffId of Engine.buffData (-1 or an element-0 row: none).
	 * At 0 hp the enemy dies: its money goes to Rank.money and a boss drops a card.
	 */
	void hurt(int damage, int buffId, int a, int b) {
		if (dead) {
			return;
		}
		// A new buff replaces the current one and restarts its time.
		if (buffId > 0 && Engine.buffData[buffId][3] > 0) {
			int[] d = Engine.buffData[buffId];
			buffValue = d[0];
			buffTime = d[1];
			buffGap = d[2];
			buff = d[3];
		}
		hp -= damage;
		if (hp <= 0) {
			hp = 0;
			leave();
			dieOrder++;
			Rank.money += reward;
			// Ids 8 and 9 are the bosses.
			if (id >= 8) {
				Rank.dropItems.addElement(new DropItems(s.x, s.y));
			}
		}
	}
}
