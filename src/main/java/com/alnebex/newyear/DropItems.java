package com.alnebex.newyear;

/**
 * A card lying on the field (group 9 image 10). Once Rank marks it (isPicked) it flies to the
 * summon-card slot of the shop bar in 10 frames and adds one summon card (shopNum[2]).
 */
class DropItems {
	int x;
	int y;
	boolean isPicked;
	int flyIndex;

	DropItems(int x, int y) {
		this.x = x;
		this.y = y;
	}

	void paint() {
		int dx = x, dy = y;
		if (isPicked) {
			// Straight flight: after flyIndex frames it is flyIndex tenths of the way to the slot
			// at screen 217,300.
			dx = x + (Map.setOffX + 217 - x) * flyIndex / 10;
			dy = y + (Map.setOffY + 300 - y) * flyIndex / 10;
			if (++flyIndex > 10) {
				Rank.shopNum[2]++;
				Rank.teachShopNum[2]++;
				Rank.dropItems.removeElement(this);
				return;
			}
		}
		Tools.addImage(9, 10, dx, dy, (byte) 4, (byte) 0, isPicked ? 3100 : 1990);
	}
}
