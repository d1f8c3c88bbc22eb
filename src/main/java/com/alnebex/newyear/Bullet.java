package com.alnebex.newyear;

/**
 * Engine.bullet holds the templates (imgIndex, speed); a live bullet flies to its target, an
 * enemy (aimType 0) or an obstacle (1), and hits it on arrival.
 */
class Bullet {
	int imgIndex;
	int speed;
	int x;
	int y;
	int aimType;
	int aimIndex;
	int damage;
	int buffId;
	int frame;
	boolean over;

	Bullet(int imgIndex, int speed) {
		this.imgIndex = imgIndex;
		this.speed = speed;
	}

	Bullet(Bullet t, int x, int y, int aimType, int aimIndex, int damage, int buffId) {
		this(t.imgIndex, t.speed);
		this.x = x;
		this.y = y;
		this.aimType = aimType;
		this.aimIndex = aimIndex;
		this.damage = damage;
		this.buffId = buffId;
	}

	void move() {
		frame++;
		int tx, ty;
		if (aimType == 0) {
			EnemyTD e = Rank.enemy[aimIndex];
			// A target that died or got through takes the bullet with it.
			if (!e.canAttack()) {
				over = true;
				return;
			}
			tx = e.s.x;
			ty = e.s.y;
		} else {
			Deck d = Rank.deck[aimIndex];
			if (d.isDead()) {
				over = true;
				return;
			}
			tx = d.x + d.w / 2;
			ty = d.y - d.h / 2;
		}
		int dx = tx - x, dy = ty - y, step = speed * Rank.gameSpeed;
		double dist = Math.sqrt(dx * dx + dy * dy);
		if (dist <= step) {
			over = true;
			if (aimType == 0) {
				Rank.enemy[aimIndex].hurt(damage, buffId, -1, -1);
			} else {
				Rank.deck[aimIndex].hurt(damage);
			}
		} else {
			x += (int) (dx * step / dist);
			y += (int) (dy * step / dist);
		}
	}

	boolean outScreen() {
		return over;
	}

	void paint() {
		int img = imgIndex + frame / 2 % 4;
		Sprite.load(28, img);
		Tools.addImage(28, img, x, y, (byte) 4, (byte) 0, 1040 + y);
	}
}
