package com.alnebex.newyear;

/**
 * A tower on the field, built from a row of Engine.soldier. Stats come from the row's ratings:
 * attack 15 per atkPow, range 50 + 16 px per rangePow, a shot every 40 - 6 * speedPow frames.
 * When selected it shows an upgrade box 40x20 right of it and a sell box left of it (boxAt).
 */
class Tower {
	static final int BUILD = 10; // frames in the building state (14)
	Sprite s;
	int id;
	int upgrade;
	byte level;
	int type;
	String name;
	int priceCreate;
	int priceSell;
	/** Price of the next level (Engine.soldier[upgrade].priceCreate), 0 at the top. */
	int priceUpdate;
	int aimType;
	int aimIndex = -1;
	boolean isSelect;
	int attack;
	int range;
	int rate;
	int cool;
	int buffId;
	int bulletIndex;

	Tower(int id) {
		this.id = id;
	}

	void initFromSoldier(Soldier soldier) {
		// The row is found by identity, so soldier must be an element of Engine.soldier itself.
		for (type = 0; Engine.soldier[type] != soldier; type++);
		// upgrade is the type the next level builds; the top level stays itself.
		upgrade = type % 4 == 3 ? type : type + 1;
		name = soldier.name;
		priceCreate = soldier.priceCreate;
		priceUpdate = type % 4 == 3 ? 0 : Engine.soldier[upgrade].priceCreate;
		// Selling returns half of all the family's prices paid up to this level.
		priceSell = 0;
		// Family rows 4..7 with prices 100, 150, 200 give level 2 (type 6) a sell price of 450 / 2
		// = 225, rounded down.
		for (int i = type / 4 * 4; i <= type; i++) {
			priceSell += Engine.soldier[i].priceCreate;
		}
		priceSell /= 2;
		attack = soldier.atkPow * 15;
		range = 50 + soldier.rangePow * 16;
		// Each tick cool drops by Rank.gameSpeed, so at speed 2 a rate of 22 fires about twice as
		// often; speedPow 7 or more gives a rate of 0 or less, so it fires on every tick it has a
		// target.
		rate = 40 - soldier.speedPow * 6;
		buffId = soldier.buffId;
		bulletIndex = soldier.bulletIndex;
		s = new Sprite((short) soldier.mode);
		s.level = level = (byte) (type % 4);
	}

	void init(byte status, int x, int y) {
		s.x = x;
		s.y = y;
		// Status -1 means a freshly built tower, which starts in the building state.
		s.setStatus(status == -1 ? 14 : status);
	}

	void initSelect() {
		isSelect = true;
		UI.useSell = true;
		UI.useUpgrade = s.level < 3;
	}

	void run() {
		if (Rank.isPause()) {
			return;
		}
		s.run();
		// A tower that is still building neither cools down nor fires.
		if (s.curStatus == 14) {
			if (s.frame >= BUILD) {
				s.setStatus((byte) -1);
			}
			return;
		}
		if (cool > 0) {
			cool -= Rank.gameSpeed;
			return;
		}
		if (!aim()) {
			if (s.curStatus == 1) {
				s.setStatus((byte) -1);
			}
			return;
		}
		int tx, ty;
		if (aimType == 0) {
			tx = Rank.enemy[aimIndex].s.x;
			ty = Rank.enemy[aimIndex].s.y;
		} else {
			Deck d = Rank.deck[aimIndex];
			tx = d.x + d.w / 2;
			// The obstacle's y is its bottom edge, so this is its middle.
			ty = d.y - d.h / 2;
		}
		// The bullet leaves 10 px above the tower's foot.
		Rank.bullet.add(new Bullet(Engine.bullet[bulletIndex], s.x, s.y - 10, aimType, aimIndex, attack, buffId));
		cool = rate;
		if (s.curStatus != 1) {
			s.setStatus((byte) 1);
		}
		// The longer axis decides the facing: 1 right, 3 left (drawn mirrored), 2 down, 0 up.
		s.dir = Math.abs(tx - s.x) > Math.abs(ty - s.y) ? (tx > s.x ? 1 : 3) : (ty > s.y ? 2 : 0);
	}

	/** Picks the focused enemy or obstacle if in range, else the enemy furthest along. */
	private boolean aim() {
		int f = Rank.focus;
		// The bounds check comes before the index, so a stale focus past the end of the array is
		// ignored.
		if (Rank.isEnemyFocus() && Rank.enemy != null && f < Rank.enemy.length
				&& Rank.enemy[f].canAttack() && near(Rank.enemy[f].s.x, Rank.enemy[f].s.y)) {
			aimType = 0;
			aimIndex = f;
			return true;
		}
		if (Rank.isDeckFocus() && Rank.deck != null && f < Rank.deck.length && !Rank.deck[f].isDead()
				&& near(Rank.deck[f].x + Rank.deck[f].w / 2, Rank.deck[f].y - Rank.deck[f].h / 2)) {
			aimType = 1;
			aimIndex = f;
			return true;
		}
		if (Rank.enemy != null && Rank.enemySort != null) {
			for (int i : Rank.enemySort) {
				if (Rank.enemy[i].canAttack() && near(Rank.enemy[i].s.x, Rank.enemy[i].s.y)) {
					aimType = 0;
					aimIndex = i;
					return true;
				}
			}
		}
		return false;
	}

	private boolean near(int x, int y) {
		// Squared distances avoid a square root.
		return (x - s.x) * (x - s.x) + (y - s.y) * (y - s.y) <= range * range;
	}

	void paint() {
		// The layer grows with y, so a tower lower on screen draws over one above it.
		s.paint(1000 + s.y);
		for (int i = 0; i < s.level; i++) {
			Tools.addRect(s.x - 10 + i * 8, s.y + 16, 5, 4, true, (byte) 0, 0xFFFFD700, 1001 + s.y);
		}
		if (isSelect) {
			if (s.level < 3) {
				// The box turns grey when the money does not cover the upgrade.
				box("升级" + priceUpdate, boxAt(0), Rank.money >= priceUpdate ? 0xFF2E8B57 : 0xFF777777);
			}
			box("出售" + priceSell, boxAt(1), 0xFFCC6600);
		}
	}

	private void box(String str, int[] b, int color) {
		Tools.addRect(b[0], b[1], b[2], b[3], true, (byte) 0, color, 4500);
		// Anchor 4 centres the label on the middle of the 40x20 box.
		Tools.addString(str, b[0] + 20, b[1] + 10, (byte) 4, 0xFFFFFFFF, 4501, 10);
	}

	/**
	 * The upgrade (0) or sell (1) box, {x, y, w, h}: on the tower's row, the upgrade box right of it
	 * (where rank 1's tutorial points), the sell box left. One that would leave the screen stands
	 * above the tower, or below it on the top row (the bottom bar is never reached).
	 */
	int[] boxAt(int i) {
		int x = s.x + (i == 0 ? 20 : -60), y = s.y - 10;
		if (x < 0 || x + 40 > Map.screenWidth) {
			x = s.x - 20;
			y = s.y >= 52 ? s.y - 52 : s.y + 32;
		}
		return new int[] { x, y, 40, 20 };
	}

	/** True when another tower of this family already stands at the top level (one hero each). */
	static boolean isAlreadyExist(Tower tower) {
		for (Tower t : Rank.tower) {
			// The tower being checked does not count against itself.
			if (t != null && t != tower && t.type / 4 == tower.type / 4 && t.s.level == 3) {
				return true;
			}
		}
		return false;
	}
}
