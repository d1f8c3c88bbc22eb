package com.alnebex.newyear;

import java.io.FileNotFoundException;

/**
 * Static state shared by the touch handlers and the draw code; the touch handlers lock UI.class.
 */
class UI {
	/** The carousel: [4] window spacing (px, or degrees on the ellipse ones), [7] window count, [8] painter; the rest as passed. */
	static int[] dragWindow;
	static int nextIndex;
	static int windowIndex;
	static boolean useUpgrade;
	static boolean useSell;
	static boolean isDraggedEvent;
	static boolean isContinueSkew;
	static boolean buttonIsReleased;
	static boolean pointPay;
	static int pointTime;
	static int px;
	static int touchX;
	/** The screen's buttons, laid out from Data.buttonData rows {x, y, w, h, delay}. */
	static Button[] button = new Button[0];
	/** Offset of the carousel (windowIndex * spacing when settled). */
	static int winOff;
	static boolean touching;
	static int pressX, pressY, pressOffX, pressOffY, pressWin;
	static final int DRAG = 8;// px a touch moves before it counts as a drag

	/**
	 * ids index rows of Data.buttonData; the buttons keep the order of ids, which is also their
	 * draw order.
	 */
	static void initButton(short[] ids) {
		Button[] b = new Button[ids.length];
		for (int i = 0; i < ids.length; i++) {
			short[] d = Data.buttonData[ids[i]];
			b[i] = new Button();
			b[i].init(ids[i], d[0], d[1], d[2], d[3], d[4]);
		}
		// Set only once every button is built, so a loop over button sees the old set or the whole
		// new one, never a null.
		button = b;
	}

	static void initMenuButton() {
		initButton(new short[] { 36, 33, 7, 54, 1 });
	}

	static void initMenuStepButton() {
		initButton(new short[] { 33, 8, 9, 21, 22 });
	}

	static void drawButton(int layer) {
		// a helper banner holds until a tap during it; that tap must not carry over to the next one
		if (GCanvas.systemEvent < GCanvas.SYS_LUCK_GODDESS || GCanvas.systemEvent > GCanvas.SYS_GOLD_SOLDIER_HELP)
			isContinueSkew = false;
		// clearing a system event frees group 31, the overlays the next event in a rank draws
		if (GCanvas.gameStatus == GCanvas.ST_RANK && Tools.getImage(31, 60) == null)
			Engine.loadRes(new int[] { 31 });
		for (Button b : button)
			b.drawButton(layer, b);
	}

	static Button getButtonById(int id) {
		for (Button b : button)
			if (b.id == id)
				return b;
		return null;
	}

	/** Painters: 0 seasons, 1 ranks, 2 boss ranks, 3 help pages, 4 shop, 5 old shop. */
	static void initDragWindow(int painter, int index, int count, int d, int e, int f, int g, int spacing, int i, int j, int k) {
		dragWindow = new int[] { index, d, e, f, spacing, g, i, count, painter, j, k };
		windowIndex = nextIndex = index;
		// Starts settled on index, so the carousel does not ease in from 0 when it opens.
		winOff = index * spacing;
	}

	// the seasons and shops sit on an ellipse and go round
	private static boolean wraps() {
		// Painters 0, 4 and 5 wrap round; the others stop at their first and last window.
		return dragWindow[8] == 0 || dragWindow[8] >= 4;
	}

	/**
	 * Brings d into [-span/2, span/2). Java's % keeps the sign of d. With span 300: 250 gives -50,
	 * -200 gives 100.
	 */
	private static int norm(int d, int span) {
		d %= span;
		return d >= span / 2 ? d - span : d < -span / 2 ? d + span : d;
	}

	/** The window under the carousel's offset. */
	private static int nearest() {
		// Rounded to the closest window: spacing 100, winOff 160 gives 1.6, so 2. When wrapping, i
		// may be n or below 0, so it goes round; otherwise a drag past the ends is clamped.
		int n = dragWindow[7], i = Math.round(winOff / (float) dragWindow[4]);
		return wraps() ? (i % n + n) % n : Math.max(0, Math.min(n - 1, i));
	}

	/** Eases the carousel to nextIndex unless a finger holds it, then paints each window at its offset. */
	static void drawWindowGroup() {
		// span is one full turn; n and spacing must be above 0, or the % below divides by zero.
		int n = dragWindow[7], sp = dragWindow[4], span = n * sp;
		if (!touching) {
			// When wrapping, the carousel takes the shorter way round to nextIndex.
			int d = nextIndex * sp - winOff;
			if (wraps())
				d = norm(d, span);
			// A third of the gap each frame: 90, 60, 40, 27... Within 4 px it snaps, since d / 3
			// is 0 for a gap of 2 and the carousel would stall there.
			winOff += Math.abs(d) <= 4 ? d : d / 3;
		}
		if (wraps())
			winOff = (winOff % span + span) % span;
		// windowIndex follows what is shown; nextIndex is where the carousel is heading.
		windowIndex = nearest();
		for (int i = 0; i < n; i++) {
			int off = i * sp - winOff;
			// Wrapped windows get offsets within half a turn either side of the front one.
			if (wraps())
				off = norm(off, span);
			switch (dragWindow[8]) {
			case 0:
				GCanvas.drawSeasonWindow(i, off);
				break;
			case 1:
				GCanvas.drawChooseRankWindow(i, off);
				break;
			case 2:
				GCanvas.drawBossWindow(i, off);
				break;
			case 3:
				GCanvas.drawHelpWindow(i, off);
				break;
			case 4:
				Rank.drawShop2(i, off);
				break;
			default:
				Rank.drawShop(i, off);
			}
		}
	}

	private static boolean onCarousel() {
		return dragWindow != null && (GCanvas.gameStatus == GCanvas.ST_CHOOSERANK && Engine.gameSeason != 8
				|| GCanvas.gameStatus == GCanvas.ST_CHOOSEBOSS || GCanvas.systemEvent == GCanvas.SYS_SHOP);
	}

	/**
	 * Splits the markup of a text into out[0] the characters and out[1] one colour code a character
	 * for Tools.addChars: '0' until a #A or #B switches to 'A' or 'B'; #T is dropped.
	 */
	static void changeString(String str, char[][] out) {
		StringBuilder c = new StringBuilder(), k = new StringBuilder();
		char code = '0';
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// A '#' that is last, or not followed by T, A or B, stays as text. Example: "a#Ab#x"
			// gives chars "ab#x" and codes "0AAA".
			if (ch == '#' && i + 1 < str.length() && "TAB".indexOf(str.charAt(i + 1)) >= 0) {
				// ++i also skips the code letter, so it is never output.
				if (str.charAt(++i) != 'T')
					code = str.charAt(i);
				continue;
			}
			c.append(ch);
			k.append(code);
		}
		out[0] = c.toString().toCharArray();
		out[1] = k.toString().toCharArray();
	}

	/** Upgrades the selected tower; to the top level only through the change effect, which then calls updateTower2. */
	static void updateTower(byte index) {
		// Level 3 is the top; a missing tower or a level-3 one is left as it is.
		Tower t = index < 0 ? null : Rank.tower[index];// the tutorial passes selectUnitIndex, -1 with none
		if (t == null || t.s.level == 3)
			return;
		if (Rank.money < t.priceUpdate) {
			GCanvas.setInfo(new String[] { "#T能量不足，无法升级" });
			return;
		}
		useUpgrade = useSell = false;
		// Level 2 to 3 runs the change effect first; it is paid for only in updateTower2.
		if (t.s.level == 2) {
			if (Tower.isAlreadyExist(t) && Message.PPData[8] != 0) {
				GCanvas.setInfo(new String[] { "#T每种奥特曼只能出场一位" });
				return;
			}
			t.s.isUpgrading = true;
			Rank.changeSelectUnitIndex = index;
			Rank.changeTime = 1;
			GCanvas.sound.playMusicFromSoundPool(R.raw.changebody);
		} else
			updateTower2(index);
	}

	static void updateTower2(int index) {
		Tower t = Rank.tower[index];
		// Never goes below 0. For the top level this runs when the change effect ends, frames
		// after updateTower checked the money.
		Rank.money = Math.max(0, Rank.money - t.priceUpdate);
		// The upgraded tower is built from t.upgrade at the same place, with the same t.id.
		Rank.createTower(t.id, t.upgrade, (byte) -1, t.s.x, t.s.y);
		Effect.addEffect(t.s.x, t.s.y, 18, 0, 0);
		Effect.addEffect(t.s.x, t.s.y, 19, 0, 2000);
		GCanvas.sound.playMusicFromSoundPool(R.raw.update);
		Rank.changeSelectUnitIndex = -1;
		Rank.selectUnitIndex = -1;
	}

	static void drawString(String s, int x, int y, int size, int color, int layer, byte colMax, byte anchor) {
		String[] lines = GCanvas.changeString(s, colMax);
		for (int i = 0; i < lines.length; i++)
			Tools.addString(lines[i], x, y + i * (size + 4), anchor, color, layer, size);
	}

	/** Whether (x, y) (map coordinates) is on an icon of the build popup the player can pay for; sets Rank.createTowerType. */
	static boolean decideCreateTowerReleased(int x, int y) {
		int[] a = Rank.putTowerArea;
		// Icons sit in a grid read row by row. With towerIconOff 40 and towerIconColMax 3, an
		// offset of (90, 50) gives column 2, row 1, so i = 5.
		int c = (x - a[0]) / Rank.towerIconOff, i = c + (y - a[1]) / Rank.towerIconOff * Rank.towerIconColMax;
		// Division rounds toward 0, so points up to one icon left of or above the area would count
		// as column or row 0; the first two tests exclude them.
		if (x < a[0] || y < a[1] || c >= Rank.towerIconColMax || i >= Rank.putTowerIndex.length || Rank.putTowerIndex[i] == -1)
			return false;
		if (Rank.money < Engine.soldier[Rank.putTowerIndex[i]].priceCreate) {
			GCanvas.setInfo(new String[] { "#T能量不足" });
			return false;
		}
		Rank.createTowerType = Rank.putTowerIndex[i];
		return true;
	}

	static synchronized void ctrlGame_Pressed(int x, int y) throws IllegalAccessException, NoSuchFieldException {
		// The press point and offsets are kept because a drag is measured from the press, not from
		// the last move.
		px = touchX = pressX = x;
		pressY = y;
		pressOffX = Map.setOffX;
		pressOffY = Map.setOffY;
		pressWin = winOff;
		isDraggedEvent = false;
		touching = true;
		// During a system event only Engine.sysBn takes presses.
		for (Button b : GCanvas.isSystemEvent() ? Engine.sysBn : button)
			if (b.getButtonId(x, y) != -1)
				b.pressedEvent();
	}

	/** A drag turns the carousel, or moves the camera in a rank. */
	static synchronized void ctrlGame_Dragged(int x, int y) {
		touchX = x;
		// Past 8 px on either axis the touch stays a drag until the next press.
		if (Math.abs(x - pressX) > DRAG || Math.abs(y - pressY) > DRAG)
			isDraggedEvent = true;
		if (!isDraggedEvent)
			return;
		if (onCarousel())
			winOff = pressWin - (x - pressX);
		else if (GCanvas.gameStatus == GCanvas.ST_RANK && !GCanvas.isSystemEvent() && !Rank.isMoveScreen) {
			if (Map.mapW > Map.screenWidth)
				Map.setOffX = Math.max(0, Math.min(pressOffX - (x - pressX), Map.mapW - Map.screenWidth));
			if (Map.mapH > Map.screenHeight)
				Map.setOffY = Math.max(0, Math.min(pressOffY - (y - pressY), Map.mapH - Map.screenHeight));
		}
	}

	static synchronized void ctrlGame_Released(int x, int y) throws IllegalAccessException, NoSuchFieldException, FileNotFoundException {
		touchX = x;
		touching = false;
		if (isDraggedEvent && onCarousel())
			nextIndex = nearest();
		if (GCanvas.isRmdEvent()) {
			// a message holds on screen until a tap lets it slide out
			if (GCanvas.infoTime == 3)
				GCanvas.infoTime++;
			return;
		}
		if (GCanvas.gameStatus == GCanvas.ST_PAUSE) {
			GCanvas.me.pauseCtrl(0);
			return;
		}
		if (GCanvas.gameStatus == GCanvas.ST_SEASON && !GCanvas.haveGet) {
			// taking the daily gift: one item of the streak day's kind
			GCanvas.haveGet = true;
			// Held at 99 at most.
			Rank.shopNum[GCanvas.takeIndex] = Math.min(99, Rank.shopNum[GCanvas.takeIndex] + 1);
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			Record.writeDB();
			return;
		}
		if (GCanvas.isSystemEvent()) {
			systemReleased(x, y);
			return;
		}
		if (isDraggedEvent)
			return;// a drag is no tap
		for (Button b : button) {
			if (b.getButtonId(x, y) != -1) {
				// with a strong enemy coming, the base calls the fruit help instead of the shop
				if (b.id == 31 && Rank.bossOrStrongComing) {
					Rank.bossOrStrongComing = false;
					Rank.initFruitHelp();
				} else
					b.releasedEvent();
				return;
			}
		}
		// Reached only by a tap that hit no button.
		if (GCanvas.gameStatus == GCanvas.ST_RANK)
			mapReleased(x, y);
	}

	/** The taps each system event expects, on its Engine.sysBn buttons or on the map. */
	private static void systemReleased(int x, int y) throws IllegalAccessException, NoSuchFieldException {
		int id = -1, event = GCanvas.systemEvent;
		for (Button b : Engine.sysBn) {
			// The first button hit wins. Every button goes back to normal, since the release ends
			// the press on all of them.
			if (id == -1 && b.getButtonId(x, y) != -1)
				id = b.id;
			b.status = Button.BST_NORMAL;
		}
		if (isDraggedEvent)
			id = -1;
		if (id != -1 && event != GCanvas.SYS_TEACH)
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
		// Buttons were tested in screen coordinates; the map cases use map coordinates.
		x += Map.setOffX;
		y += Map.setOffY;
		switch (event) {
		case GCanvas.SYS_SHOW:
			if (id == 0) {
				GCanvas.clearSystemEvent();
				Rank.relievePause();
				Rank.finish();
			}
			break;
		case GCanvas.SYS_MIDMENU:// 2 continue, 0 restart, 1 menu, 3 sound, 4 music, 5 help
			if (id == 2) {
				GCanvas.clearSystemEvent();
				Rank.relievePause();
			} else if (id == 0 || id == 1 || id == 5)
				Engine.tonextST((byte) (id == 0 ? 22 : id == 1 ? 13 : 36));
			else if (id == 3)
				Sound.reverseSound();
			else if (id == 4)
				Sound.reverseMusic();
			break;
		case GCanvas.SYS_WIN:// 0 the season's ranks, 1 the next rank
		case GCanvas.SYS_FAIL:// 0 the season's ranks, 1 retry
			if (id == 0 || id == 1)
				Engine.tonextST((byte) (id == 0 ? 23 : event == GCanvas.SYS_WIN ? 6 : 22));
			break;
		case GCanvas.SYS_TEACH:
			if (id != -1)
				Rank.teachButtonReleased();
			break;
		case GCanvas.SYS_SHOP:// 0 and 2 turn the carousel, 3 closes, 4 buys the front item
			if (id == 0 || id == 2)
				nextIndex = (nextIndex + id - 1 + dragWindow[7]) % dragWindow[7];
			// Set even without a turn, so a purchase takes the item heading to the front.
			Rank.shopFocus = nextIndex;
			if (id == 3)
				Rank.freeShop();
			else if (id == 4)
				Rank.payShop();
			break;
		case GCanvas.SYS_USETOWER:
			if (Rank.getTower(x, y) != -1)
				Rank.initItemFilled((short) Map.getFullTileX(x), (short) Map.getFullTileY(y));
			Rank.useTowerButtonReleased(x, y);
			break;
		case GCanvas.SYS_PAYPOINT:// 0 buys everything, 1 closes
			if (id == 0 || id == 1)
				Rank.freePayPoint();
			if (id == 0)
				GCanvas.msg.toSendState(10);
			break;
		case GCanvas.SYS_USE_GOLDCOIN:
			Rank.useGoldCoinButtonReleased(x, y);
			break;
		case GCanvas.SYS_USE_UPGRADECARD:
			Rank.useUpgradeCardButtonReleased(x, y);
			break;
		case GCanvas.SYS_LUCK_GODDESS:
		case GCanvas.SYS_FRUIT_HELP:
		case GCanvas.SYS_GOLD_SOLDIER_HELP:
			isContinueSkew = true;
		}
	}

	/** A tap on the map: the build popup, the selected tower's upgrade or sell, a card, a focus, a tile. */
	private static void mapReleased(int x, int y) throws IllegalAccessException, NoSuchFieldException {
		// x, y stay in screen coordinates for Rank.selectUnit and createAndPutNewTower; wx, wy are
		// map coordinates.
		int wx = x + Map.setOffX, wy = y + Map.setOffY, sel = Rank.selectUnitIndex;
		if (Rank.isSelectedFloor) {
			if (decideCreateTowerReleased(wx, wy))
				Rank.createAndPutNewTower(x, y);
			else
				Rank.selectUnit(x, y);// closes the popup
			return;
		}
		if (sel != -1 && Rank.tower[sel] != null) {
			// the upgrade and sell boxes where Tower.paint draws them; the selection ends first
			Tower t = Rank.tower[sel];
			Rank.selectUnitReleased();
			if (useUpgrade && Tools.inArea(t.boxAt(0), new int[] { wx, wy }))
				updateTower((byte) sel);
			else if (useSell && Tools.inArea(t.boxAt(1), new int[] { wx, wy }))
				Rank.sellTower(sel);
			useUpgrade = useSell = false;
			return;
		}
		for (int i = 0; i < Rank.dropItems.size(); i++) {
			DropItems d = (DropItems) Rank.dropItems.elementAt(i);
			// Picks up only the first unpicked item within 25 px on both axes.
			if (d != null && !d.isPicked && Math.abs(d.x - wx) < 25 && Math.abs(d.y - wy) < 25) {
				d.isPicked = true;
				d.flyIndex = 0;
				GCanvas.sound.playMusicFromSoundPool(R.raw.droptower);
				return;
			}
		}
		if (Rank.selectFocus(wx, wy))
			return;
		Rank.selectUnit(x, y);
	}
}
