/*
 * Drives enemies, towers and obstacles on a small rank assembled in setUp by writing Rank's
 * statics directly: one path, three enemy kinds, no obstacles to start, 96 empty tower slots, no
 * money and 10 base HP. frames advances the rank by calling rank.run, so distances and timers in
 * the checks count single frames at gameSpeed 1. The last check instead runs a scripted rank
 * through the Play launcher.
 */
package com.alnebex.newyear;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Units on a tiny rank built through Rank's own statics, run frame by frame with Rank.run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnitsTest {
	Rank rank;

	/** Path (20,40) -> (220,40) -> (220,160); enemy kinds 0, 8 and 7 (rows 0, 1, 2 of Rank.enemyID). */
	@Before
	public void setUp() {
		GMIDlet.context = RuntimeEnvironment.getApplication();
		GCanvas.sound = new Sound(GMIDlet.context);
		Engine.sysBn = new Button[6];
		Button.removeSystemButton();
		// Rank state is static and outlives each check, so events, units and pause are reset
		// before the rank is rebuilt.
		GCanvas.clearSystemEvent();
		Rank.free();
		Rank.relievePause();
		Rank.path = new short[1][][];
		// The asserts show each point shifted by (20, -20); the path is 200 + 120 = 320 px long.
		Rank.setPath(0, new short[] { 0, 60, 200, 60, 200, 180 });
		Rank.enemyID = new short[] { 0, 8, 7 };
		Rank.enemyNames = new String[] { "a", "boss", "b" };
		Rank.image = new String[] { "60", "68", "67" };
		Rank.tower = new Tower[96];
		Rank.deck = new Deck[0];
		Rank.initDeckNum(0);
		Rank.dropItems.removeAllElements();
		Rank.focusType = 0;
		Rank.isCreating = true; // keeps Script out of Rank.run
		Rank.gameSpeed = 1;
		Rank.money = 0;
		Rank.curHomeHp = Rank.homeHpMax = 10;
		Engine.gameRank = 2;
		rank = new Rank(null);
	}

	/** Queues waves of {enemyID row, count} on path 0 and creates the enemies. */
	void waves(int... kindCount) {
		for (int i = 0; i < kindCount.length; i += 2) {
			// Arguments are enemyID row, count and path index.
			Rank.addEnemy(kindCount[i], kindCount[i + 1], 0);
		}
		Rank.createEnemy();
	}

	void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			rank.run();
		}
	}

	@Test
	public void pathWalkingAndWaveRelease() throws Exception {
		// Waves of 2, 1 and 1 make 4 enemies; only the first two waves start marked refresh, and
		// the third waits to be released.
		waves(0, 2, 0, 1, 0, 1);
		EnemyTD[] e = Rank.enemy;
		assertEquals(4, e.length);
		assertTrue(e[0].refresh && e[2].refresh && !e[3].refresh);
		frames(20);
		assertFalse("waits for setAtStart", e[0].s.visible);
		Rank.setAtStart(0);
		frames(8); // walks 8 px unseen, then stands at the first point
		assertTrue(e[0].s.visible);
		assertFalse("30 px further back", e[1].s.visible);
		assertEquals(20, e[0].s.x);
		assertEquals(40, e[0].s.y);
		assertEquals(1, e[0].s.dir);
		// From (20,40), 200 px right reach point 1 at (220,40), where dir turns from 1 to 2, then
		// 50 px down.
		frames(250); // 1 px a frame: 200 px along, 50 px down
		assertEquals(1, e[0].curPoint);
		assertEquals(220, e[0].s.x);
		assertEquals(90, e[0].s.y);
		assertEquals(2, e[0].s.dir);
		assertEquals("furthest first", 0, Rank.enemySort[0]);
		assertFalse("wave 1 not started", e[2].s.visible);
		// Two dead leave one alive, the last wave's size: wave 3 is released.
		e[0].hurt(1000, -1, -1, -1);
		e[1].hurt(1000, -1, -1, -1);
		// Each kind-0 kill pays 8, hence 16.
		assertEquals(16, Rank.money);
		frames(1);
		assertTrue(e[3].refresh);
	}

	@Test
	public void damageBuffsAndDeath() throws Exception {
		waves(0, 1, 1, 1);
		EnemyTD e = Rank.enemy[0], boss = Rank.enemy[1];
		Rank.setAtStart(0);
		frames(18);
		assertEquals(30, e.s.x);
		// Worked timeline from x 30: slowed, 20 frames give 10 px; frozen, none; poisoned for 30
		// frames, three ticks of 3 take 9 HP on top of the 10 the slow hit dealt.
		e.hurt(10, 1, -1, -1); // slow: half speed
		frames(20);
		assertEquals(40, e.s.x);
		e.hurt(0, 3, -1, -1); // freeze
		frames(20);
		assertEquals(40, e.s.x);
		e.hurt(0, 2, -1, -1); // poison: 3 every 10 frames
		frames(30);
		assertEquals(40 - 10 - 9, e.hp);
		int order = EnemyTD.dieOrder;
		e.hurt(100, -1, -1, -1);
		assertTrue(e.isDead() && !e.canAttack());
		assertEquals(8, Rank.money);
		assertEquals(order + 1, EnemyTD.dieOrder);
		assertEquals("no card from an ordinary enemy", 0, Rank.dropItems.size());
		Rank.setAtStart(1);
		frames(10);
		boss.hurt(5000, -1, -1, -1);
		// The boss adds 150 to the 8 already earned.
		assertEquals(158, Rank.money);
		assertEquals("a boss drops a card", 1, Rank.dropItems.size());
		// Collecting the card (Rank marks it) brings a summon card.
		DropItems card = (DropItems) Rank.dropItems.elementAt(0);
		int cards = Rank.shopNum[2];
		card.isPicked = true;
		card.flyIndex = 0;
		// Eleven paints from flyIndex 0 carry the picked card to its collection, which adds a
		// summon card and removes it from the list.
		for (int i = 0; i < 11; i++) {
			card.paint();
		}
		assertEquals(cards + 1, Rank.shopNum[2]);
		assertTrue(Rank.dropItems.isEmpty());
	}

	@Test
	public void baseHpLossAndFail() throws Exception {
		waves(0, 1, 1, 1);
		Rank.curHomeHp = 6;
		Rank.setAtStart(0);
		// 8 unseen frames plus the 320 px path bring the first enemy to the end, where it costs
		// one HP and pays nothing.
		frames(8 + 320);
		assertTrue(Rank.enemy[0].isDead());
		assertEquals(5, Rank.curHomeHp);
		assertEquals("no money for getting through", 0, Rank.money);
		assertEquals(-2, Rank.enemy[0].s.curStatus);
		assertNotEquals(19, GCanvas.getSystemEvent());
		Rank.setAtStart(1);
		// The boss, released 30 frames later, reaches the base and drains it to 0, which raises
		// failure event 19.
		frames(30 + 8 + 540);
		assertEquals(0, Rank.curHomeHp);
		assertEquals("failed", 19, GCanvas.getSystemEvent());
	}

	@Test
	public void buildUpgradeSellPrices() throws Exception {
		Rank.money = 500;
		Rank.createTowerIndex = Rank.getEmptyTowerIndex();
		Rank.createTower(Rank.createTowerIndex, 0, (byte) -1, 100, 140);
		Rank.putTower();
		Tower t = Rank.tower[0];
		assertEquals(400, Rank.money);
		assertEquals(14, t.s.curStatus);
		Rank.createTowerIndex = Rank.getEmptyTowerIndex();
		assertFalse("taken tile", Rank.canPutDownTower(100, 140));
		assertFalse("path tile", Rank.canPutDownTower(100, 60));
		assertTrue(Rank.canPutDownTower(140, 140));
		assertEquals(1, t.upgrade);
		assertEquals(Engine.soldier[1].priceCreate, t.priceUpdate);
		assertEquals(50, t.priceSell);
		// Rebuilding on the same tile with the next upgrade replaces the tower; two steps give
		// level 2 and a sell price of half of 100 + 100 + 150 = 175.
		Rank.createTower(t.id, t.upgrade, (byte) -1, t.s.x, t.s.y);
		Rank.createTower(0, Rank.tower[0].upgrade, (byte) -1, 100, 140);
		t = Rank.tower[0];
		assertEquals(2, t.s.level);
		assertEquals((100 + 100 + 150) / 2, t.priceSell);
		Rank.createTower(0, t.upgrade, (byte) -1, 100, 140);
		assertEquals("top level stays", 3, Rank.tower[0].upgrade);
		assertEquals(0, Rank.tower[0].priceUpdate);
		Rank.createTower(1, 3, (byte) -1, 300, 140);
		assertTrue("one hero a family", Tower.isAlreadyExist(Rank.tower[0]));
		Rank.sellTower(0);
		// Selling refunds half of everything spent: 550 / 2 = 275.
		assertEquals(400 + (100 + 100 + 150 + 200) / 2, Rank.money);
		assertNull(Rank.tower[0]);
	}

	@Test
	public void towersShootFurthestThenFocusAndBreakObstacles() throws Exception {
		waves(2, 3);
		Rank.deckHp = 50;
		Rank.initDeck(new short[][] { { 0, 60, 160, 0 } }, Map.obj);
		Rank.initDeckNum(1);
		Rank.createTower(0, 0, (byte) -1, 60, 80); // range 98
		Rank.setAtStart(0);
		// After 100 frames only e[0], furthest along the path, has lost HP.
		frames(100);
		EnemyTD[] e = Rank.enemy;
		assertTrue(e[2].s.visible);
		assertTrue(e[0].hp < e[0].hpMax);
		assertEquals("the one in front takes the shots", e[1].hpMax, e[1].hp);
		assertEquals(e[2].hpMax, e[2].hp);
		Rank.focusType = Rank.FT_ENEMY;
		// Focusing enemy 2 moves the shots to it even though e[1] is ahead.
		Rank.focus = 2;
		frames(40);
		assertTrue("focus first", e[2].hp < e[2].hpMax);
		assertEquals(e[1].hpMax, e[1].hp);
		Rank.focusType = Rank.FT_DECK;
		Rank.focus = 0;
		// Focusing obstacle 0 breaks it: it hides, curDeck counts it, its drop list becomes cards
		// and the focus is dropped.
		frames(200);
		assertTrue(Rank.deck[0].isDead());
		assertFalse(Rank.deck[0].visible);
		assertEquals(1, Rank.curDeck);
		assertEquals("one card per drop list entry", Rank.deck[0].getDropList().size(), Rank.dropItems.size());
		assertFalse("focus cleared", Rank.isDeckFocus());
	}

	/** A real rank started as the rank button does: towers built beside its path kill its enemies. */
	@Test
	public void towersDefendAScriptedRank() throws Exception {
		Play p = new Play();
		p.launch();
		GMIDlet.sleepTime = 2;
		p.waitFrames(60);
		Engine.gameRank = 2;
		// Code 20 starts gameRank through the launcher, running the rank's script.
		Engine.tonextST((byte) 20);
		p.waitFrames(10);
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		int start = Rank.money, kills = EnemyTD.dieOrder;
		for (int[] at : new int[][] { { 60, 60 }, { 60, 140 }, { 140, 140 } }) {
			Rank.createTowerIndex = Rank.getEmptyTowerIndex();
			Rank.createTower(Rank.createTowerIndex, 0, (byte) -1, at[0], at[1]);
			Rank.putTower();
		}
		assertEquals(start - 300, Rank.money);
		p.waitFrames(400);
		p.stop();
		// At least one kill, some money earned back past the build cost, and no base HP lost.
		assertTrue("kills: " + Play.state(), EnemyTD.dieOrder > kills);
		assertTrue(Rank.money > start - 300);
		assertEquals(Rank.homeHpMax, Rank.curHomeHp);
	}
}
