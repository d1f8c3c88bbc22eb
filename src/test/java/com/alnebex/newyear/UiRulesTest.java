package com.alnebex.newyear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import android.media.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on: the flow of the codes, rank indexes, button dispatch, markup, sound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Play.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiRulesTest {
	@Test
	public void screenFlow() throws Exception {
		GMIDlet.sleepTime = 5;
		Play p = new Play();
		p.launch();
		p.waitFrames(30);
		// {code, expected status}; with gameRank 2, codes 20 and 22 start rank 2 and only 22 sets
		// restart.
		int[][] flow = { { 3, GCanvas.ST_SEASON }, { 11, GCanvas.ST_CHOOSERANK }, { 30, GCanvas.ST_CHOOSEBOSS },
				{ 23, GCanvas.ST_CHOOSERANK }, { 10, GCanvas.ST_SEASON }, { 13, GCanvas.ST_MENU }, { 4, GCanvas.ST_ABOUT },
				{ 36, GCanvas.ST_HELP }, { 7, GCanvas.ST_MENU }, { 20, GCanvas.ST_RANK }, { 22, GCanvas.ST_RANK } };
		Engine.gameRank = 2;
		for (int[] f : flow) {
			int window = UI.windowIndex;
			Engine.tonextST((byte) f[0]);
			// Two frames let the change take effect.
			p.waitFrames(2);
			assertEquals("code " + f[0], f[1], GCanvas.gameStatus);
			assertEquals(f[0] == 22, Engine.restart);
			// the boss carousel opens on the window chosen on the rank carousel
			assertTrue(f[0] != 30 || UI.windowIndex == window);
		}
		// the next rank passes over a boss rank short of its season's 12 stars
		Engine.gameRank = 4;
		// Rank 5 is the boss rank, so code 6 from rank 4 starts rank 6.
		Engine.tonextST((byte) 6);
		p.waitFrames(16);
		assertEquals(GCanvas.ST_RANK, GCanvas.gameStatus);
		assertEquals(6, Engine.gameRank);
		// after the last story rank the game is passed; a tap leads to the menu
		Engine.gameRank = Engine.LAST_RANK;
		Engine.tonextST((byte) 6);
		p.waitFrames(16);
		assertTrue(Engine.gameFinish);
		assertEquals(GCanvas.ST_PASS_GAME, GCanvas.gameStatus);
		p.act("tap 240 160");
		assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
		assertFalse(Engine.gameFinish);
		p.stop();
	}

	@Test
	public void rankIndexes() {
		// Ranks count from 1 to 41, so the arrays hold 42.
		Rank.initRankData(Engine.startRank, Engine.rankLen);
		assertEquals(42, Rank.rankLock.length);
		assertTrue(Rank.rankLock[1]);
		for (int r = 1; r <= 41; r++) {
			Engine.gameRank = r;
			// Season and in-season index map back to the same rank.
			assertEquals(r, Engine.getGameRank(Engine.getSeasonIndex(r), Engine.getRankIndex()));
			assertEquals(r == 41, Engine.isChallengeMode());
			assertEquals(r != 41, Engine.isRiskMode());
		}
		assertEquals(8, Engine.getSeasonIndex(41));
		assertEquals(5, Engine.getGameRank(0, 4));
		Engine.gameRank = 0;
		assertEquals(-1, Engine.getRankIndex());
		// a season's total is the stars of its ranks 1-4: 12 opens its boss rank
		for (int r = 1; r <= 5; r++) {
			Rank.rankLock[r] = true;
			Rank.highScore[r] = 3;
		}
		// Ranks 1-4 at 3 stars each: 12. Rank 5's stars do not count.
		assertEquals(12, Button.getAllScore(0));
		// every season and rank open and scored: all ranks are through
		Engine.seasonLock = new boolean[9];
		java.util.Arrays.fill(Engine.seasonLock, true);
		for (int r = 1; r <= 41; r++) {
			Rank.rankLock[r] = true;
			Rank.highScore[r] = 1;
		}
		assertTrue(Rank.isThroughRank());
	}

	void tap(int x, int y) throws Exception {
		UI.ctrlGame_Pressed(x, y);
		UI.ctrlGame_Released(x, y);
	}

	@Test
	public void buttonDispatch() throws Exception {
		GCanvas.sound = new Sound(RuntimeEnvironment.getApplication());
		Sound.openMusic = Sound.openSound = true;
		UI.initMenuStepButton();
		tap(452, 82);
		assertFalse(Sound.openMusic);
		// a second release within the button's delay is dropped; the delay runs down as it is drawn
		tap(452, 82);
		assertFalse(Sound.openMusic);
		for (int i = 0; i < Data.buttonData[8][4]; i++)
			UI.drawButton(0);
		tap(452, 82);
		assertTrue(Sound.openMusic);
		// a drag that ends on a button is no tap
		UI.ctrlGame_Pressed(452, 170);
		UI.ctrlGame_Dragged(452, 140);
		UI.ctrlGame_Released(452, 122);
		assertTrue(Sound.openSound);
	}

	/** Taps on a rank's map: the build popup's refusal, a card, the selected tower's upgrade and sell boxes. */
	@Test
	public void mapTaps() throws Exception {
		GCanvas.sound = new Sound(RuntimeEnvironment.getApplication());
		GCanvas.gameStatus = GCanvas.ST_RANK;
		UI.button = new Button[0];
		// finally restores gameStatus so later tests in this JVM do not start in ST_RANK.
		try {
			Rank.tower = new Tower[96];
			// 50 is short of the 100 a first tower costs, so the popup refuses.
			Rank.putTowerArea = new int[] { 200, 120, 120, 80 };
			Rank.putTowerIndex = new short[] { 0, 4, 8, -1, -1, -1 };
			Rank.isSelectedFloor = true;
			Rank.money = 50;
			tap(220, 140);
			assertEquals("能量不足", new String(GCanvas.infoStr[0][0]));
			assertFalse(Rank.isSelectedFloor);
			assertNull(Rank.tower[0]);
			GCanvas.clearRmdEvent();
			Rank.dropItems.add(new DropItems(100, 100));
			// 110,95 is within the item's touch area around 100,100.
			tap(110, 95);
			assertTrue(((DropItems) Rank.dropItems.get(0)).isPicked);
			Rank.money = 1000;
			Rank.createTower(0, 0, (byte) -1, 300, 180);
			Rank.selectUnit(300, 180);
			int up = Rank.tower[0].priceUpdate;
			tap(340, 180);// right of the tower, where the tutorial points
			assertEquals(1, Rank.tower[0].s.level);
			assertEquals(1000 - up, Rank.money);
			Rank.selectUnit(300, 180);
			int sell = Rank.tower[0].priceSell;
			tap(300, 140);// above: no box there
			assertEquals(1, Rank.tower[0].s.level);
			Rank.selectUnit(300, 180);
			// Left of the tower is the sell box.
			tap(260, 180);
			assertNull(Rank.tower[0]);
			assertEquals(1000 - up + sell, Rank.money);
			// a top-row tower in the right corner, in the sold tower's slot, selected by a tap: the
			// upgrade box moves below it, the sell box stays left
			Rank.createTower(0, 0, (byte) -1, 460, 20);
			tap(460, 20);
			tap(460, 62);
			assertEquals(1, Rank.tower[0].s.level);
			tap(460, 20);
			tap(420, 20);
			assertNull(Rank.tower[0]);
		} finally {
			GCanvas.gameStatus = GCanvas.ST_SP;
		}
	}

	@Test
	public void markup() {
		char[][] c = new char[2][];
		// Each #X sets the code of the characters after it, #T giving '0'; '|' is plain text.
		UI.changeString("#T点击#B空地#A配置|塔", c);
		assertEquals("点击空地配置|塔", new String(c[0]));
		assertEquals("00BBAAAA", new String(c[1]));
	}

	@Test
	public void soundSwitches() {
		// Robolectric's MediaPlayer needs media info for a source; 1000 ms, no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Sound s = new Sound(RuntimeEnvironment.getApplication());
		Sound.openMusic = Sound.openSound = false;
		// with music off a track is only remembered; switched on, it plays
		Sound.playmusic(R.raw.bgm_01, true);
		assertNull(Sound.player);
		Sound.reverseMusic();
		MediaPlayer m = Sound.player;
		assertTrue(m.isPlaying() && m.isLooping());
		Sound.playmusic(R.raw.bgm_01, true);
		// The same track asked again keeps the player already playing.
		assertSame(m, Sound.player);
		Sound.pauseCurMusic();
		assertFalse(m.isPlaying());
		Sound.playCurMusic();
		assertTrue(m.isPlaying());
		Sound.reverseMusic();
		assertFalse(m.isPlaying());
		// effects only while sound is on
		ShadowSoundPool pool = shadowOf(s.pool);
		s.playMusicFromSoundPool(R.raw.button);
		assertFalse(pool.wasResourcePlayed(R.raw.button));
		Sound.reverseSound();
		s.playMusicFromSoundPool(R.raw.button);
		assertTrue(pool.wasResourcePlayed(R.raw.button));
	}
}
