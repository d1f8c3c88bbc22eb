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
		// A target that died, got through or went with its set of enemies takes the bullet along.
		EnemyTD e = aimType == 0 && aimIndex < Rank.enemy.length ? Rank.enemy[aimIndex] : null;
		Deck d = aimType == 1 ? Rank.deck[aimIndex] : null;
		if (e == null ? d == null || d.isDead() : !e.canAttack()) {
			over = true;
			return;
		}
		int tx = e != null ? e.s.x : d.x + d.w / 2;
		int ty = e != null ? e.s.y : d.y - d.h / 2;
		// Pixels this frame: speed 7 at gameSpeed 2 moves 14 px.
		int dx = tx - x, dy = ty - y, step = speed * Rank.gameSpeed;
		double dist = Math.sqrt(dx * dx + dy * dy);
		// Arriving within one step counts as the hit, so the bullet never flies past its target.
		if (dist <= step) {
			over = true;
			if (e != null) {
				e.hurt(damage, buffId, -1, -1);
			} else {
				d.hurt(damage);
			}
		} else {
			// Moves step px along the line: dx 30, dy 40, step 10 moves 6, 8. The casts truncate
			// toward zero.
			x += (int) (dx * step / dist);
			y += (int) (dy * step / dist);
		}
	}

	boolean isOver() {
		return over;
	}

	void paint() {
		// Parsed as (frame / 2) % 4, so each of the 4 images shows for 2 frames.
		int img = imgIndex + frame / 2 % 4;
		Sprite.load(28, img);
		Tools.addImage(28, img, x, y, (byte) 4, (byte) 0, 1040 + y);
	}
}
