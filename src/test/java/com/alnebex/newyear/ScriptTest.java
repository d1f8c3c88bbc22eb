package com.alnebex.newyear;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Ranks started as Engine starts them (Rank.free, Script.loadRank, Rank.init) and played frame by
 * frame through Rank.run and Rank.paint, which run the script and the events it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptTest {
	Rank rank;
	Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(screen);
	Paint paint = new Paint();

	@Before
	public void setUp() {
		GMIDlet.context = RuntimeEnvironment.getApplication();
		GCanvas.sound = new Sound(GMIDlet.context);
		Tools.initXfermodes();
		Engine.sysBn = new Button[6];
		Button.removeSystemButton();
		Engine.map = new Map();
		Engine.rank = rank = new Rank(null);
		Engine.seasonLock = new boolean[9];
		// Eight seasons of five ranks and one of a single rank: 8 * 5 + 1 = 41 ranks.
		Rank.initRankData(1, new short[] { 5, 5, 5, 5, 5, 5, 5, 5, 1 });
		GCanvas.gameStatus = GCanvas.ST_RANK;
	}

	/**
	 * The order Engine uses: free the old rank, load its script, then init. gameSeason is (rank -
	 * 1) / 5: rank 7 is season 1, rank 41 season 8.
	 */
	void start(int gameRank) throws Exception {
		GCanvas.clearSystemEvent();
		Engine.gameRank = gameRank;
		Engine.gameSeason = (gameRank - 1) / 5;
		Rank.free();
		Script.loadRank(gameRank);
		rank.init();
	}

	void tap(int x, int y) throws Exception {
		UI.ctrlGame_Pressed(x, y);
		UI.ctrlGame_Released(x, y);
	}

	/**
	 * Runs frames until the system event is one of the given, at most n frames. A helper's banner
	 * (events 29-31) waits for a tap: it gets one.
	 */
	int until(int n, int... events) throws Exception {
		// Checks before running a frame, so until(n, e) when e is already up costs no frame.
		for (int i = 0; i < n; i++) {
			for (int e : events) {
				if (GCanvas.systemEvent == e) {
					return e;
				}
			}
			if (GCanvas.systemEvent >= 29 && GCanvas.systemEvent <= 31) {
				tap(240, 160);
			}
			// paint only queues images; drawAll puts the queue on the screen.
			rank.run();
			rank.paint(canvas, paint);
			Tools.drawAll(canvas, paint);
		}
		return GCanvas.systemEvent;
	}

	@Test
	public void variableCodesAndRankHeader() throws Exception {
		String[] exp = { "a|b", "x" };
		int[] bInt = { 7, 9 };
		// A non-negative code is the number itself; -1 and -2 read bInt[0] and bInt[1]. getString
		// reads exp at the code.
		assertEquals(12, Variable.getInt((short) 12, exp, bInt));
		assertEquals(7, Variable.getInt((short) -1, exp, bInt));
		assertEquals(9, Variable.getInt((short) -2, exp, bInt));
		assertEquals("x", Variable.getString((short) 1, exp));
		assertArrayEquals(new String[] { "a", "b" }, Variable.splitString(exp[0], "|"));
		// rank/7.txt: "int 610 5 170 100" and "rank 7 r7 m0 2 0 0 $0 100 $1 10 0 $2 $3 1"
		start(7);
		// The rank line's $0 to $3 take the int line's values in order.
		assertArrayEquals(new int[] { 610, 5, 170, 100 }, Script.bInt);
		assertEquals(610, Rank.baseMoney);
		assertEquals(5, Rank.waveMax);
		assertEquals(170, Rank.awardMoney);
		assertEquals(100, Rank.deckHp);
		assertEquals("r7", Rank.rankName);
		assertEquals("01", Rank.decDat);
		assertEquals("62", Rank.image[1]);
		assertEquals(4, Rank.deck.length);
		assertEquals(260, Rank.path[0][3][1]);
		assertEquals(300, Map.getFullTileX(319));
		assertEquals(300, Map.getFullTileY(281));
	}

	@Test
	public void rankWonWithTowersAndLostWithout() throws Exception {
		start(4);
		// 20000 frames bounds the run; ending on neither 18 nor 19 fails the assert.
		assertEquals("no towers: the base falls", 19, until(20000, 18, 19));
		assertEquals(0, Rank.curHomeHp);
		assertEquals(0, Rank.highScore[4]);
		start(4);
		// Archers of the best level along the path of map 0.
		Rank.createSomeTower(3, new short[] { 120, 80, 200, 120, 120, 200, 200, 200, 280, 240, 360, 240, 440, 240 });
		assertEquals(18, until(20000, 18, 19));
		// curWave counts from 0, so the last wave is waveMax - 1.
		assertEquals(Rank.waveMax - 1, Rank.curWave);
		assertTrue(Rank.highScore[4] > 0);
		assertTrue("the next rank opens", Rank.rankLock[5]);
	}

	/**
	 * The last obstacle destroyed: the all-cleared banner comes in to the middle of the screen, and
	 * an enemy that takes the base's last point meanwhile still fails the rank.
	 */
	@Test
	public void obstaclesClearedBanner() throws Exception {
		start(2);
		// Waits for the first enemy to show, so the rank is in play when the obstacles fall.
		while (Rank.enemy == null || !Rank.enemy[0].s.visible) {
			until(1);
		}
		for (Deck d : Rank.deck) {
			// Damage equal to its hp destroys each obstacle.
			d.hurt(d.hp);
		}
		assertEquals(17, until(2, 17));
		until(15);
		Bitmap banner = Tools.getImage(31, 72);
		// The banner's pixel (8,30) lands at (128,160) when its top-left sits 120 left of and 30
		// above the screen centre.
		assertEquals(banner.getPixel(8, 30), screen.getPixel(240 - 120 + 8, 160 - 30 + 30));
		Rank.curHomeHp = 1;
		// On its path's last point, the enemy reaches the base on its next move.
		Rank.enemy[0].curPoint = Rank.path[Rank.enemy[0].path].length - 1;
		assertEquals(19, until(100, 19));
	}

	@Test
	public void tutorialStepOrder() throws Exception {
		start(1);
		ArrayList<Integer> order = new ArrayList<Integer>();
		// At most 40 hints; stops once the rank ends or a win or fail event comes.
		for (int taps = 0; taps < 40 && !Rank.rankEnd; taps++) {
			if (until(6000, 21, 18, 19) != 21) {
				break;
			}
			until(12);
			// A hint that stays up over several taps is recorded once.
			if (order.isEmpty() || order.get(order.size() - 1) != Rank.teachId) {
				order.add(Rank.teachId);
			}
			// The tap the hint points at.
			Button b = Engine.sysBn[1];
			tap(b.x + b.w / 2, b.y + b.h / 2);
			until(40);
		}
		assertEquals("[6, 0, 4, 12, 3, 15]", order.toString());
		// Teach 0 taps the build popup's fourth cell, left of the tile: rank 1 needs four families.
		assertNotEquals("tower built and upgraded by teach 0", -1, Rank.getTower(300, 180));
		assertNotEquals("the gold card's tower", -1, Rank.getTower(300, 100));
		assertEquals("the rest of rank 1 won with the tutorial's towers", 18, until(20000, 18, 19));
	}

	@Test
	public void challengeEndlessWavesAndTimer() throws Exception {
		start(41);
		assertTrue(Engine.isChallengeMode());
		assertEquals(Data.rankTime[41], Rank.curHomeHp);
		for (int i = 0; i < 1000 && Rank.enemy == null; i++) {
			until(1);
		}
		assertEquals(10, Rank.enemy.length);
		int hp = Rank.curHomeHp;
		for (int i = 0; i < 50; i++) {
			rank.runTime();
		}
		// 50 ticks at one point per 25 ticks: 2 points.
		assertEquals("a point of base HP every 25 ticks", hp - 2, Rank.curHomeHp);
		// Each wave killed, the next holds 10 enemies and 2 more every 5 waves.
		for (int w = 1; w <= 5; w++) {
			for (EnemyTD e : Rank.enemy) {
				// 100000 damage kills any enemy of the wave.
				e.hurt(100000, -1, -1, -1);
			}
			until(20);
			assertEquals(w, Rank.curWave);
			// w / 5 is integer division: waves 1-4 hold 10, wave 5 holds 12.
			assertEquals(10 + w / 5 * 2, Rank.enemy.length);
		}
		Rank.curHomeHp = 1;
		assertEquals("the drained base ends it", 19, until(30, 19));
	}
}
