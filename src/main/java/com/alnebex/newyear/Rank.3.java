package com.alnebex.newyear;

import java.io.IOException;

public final class Rank {
	
	/**
	 * Only path[0] is read here, and its last point anchors the touch hint.
	 */
	static short[][][] path;
	static int showIndex;
	static int redDegrees = 0;
	int index;
	
	private void drawShowTower2(int state,int[] rotate,int off){
	
		drawMidBG(off);
		
		Tools.addImage(31, 30, 2, 22, (byte)0, (byte)0, off);
		Tools.addImage(31, 27, 117, 72, 0, state, state,(byte)0, (byte)0, off, rotate);
		int img = Engine.soldier[showIndex].icon;
		if (Tools.getImage(33, img)==null) {
			try {
				Tools.loadImages(33, new String[]{String.valueOf(img)});
			} catch (IOException e) {
				System.out.println("load D_NEWTOWER error");
				e.printStackTrace();
			}
		}
		Tools.addImage(33, img, 311+0, 120, 0,0,(byte)4,(byte) 0, off);
		
		
		String name = Engine.soldier[showIndex].name;
		Tools.addColorString(name, 150+0, 104, (byte)0, 0xFF14252C, 0xFFFFD33F, off, 60);
		
		String info = Engine.soldier[showIndex].info;
		String[] data = GCanvas.changeString(info, 6);
		for(int i=0; i<data.length; i++){
			Tools.addString(data[i], 310, i*15+160, (byte)3, 0xFF6BBCCC, off, 13); 
		}
		
		int[] Pow = new int[3];
		Pow[0] = Engine.soldier[showIndex].atkPow;
		Pow[1] = Engine.soldier[showIndex].rangePow;
		Pow[2] = Engine.soldier[showIndex].speedPow;
		
		for (int i = 0; i < Pow.length; i++) {
			// Each power is clamped to 1..5, so the image index stays 8..12.
			Tools.addImage(31, 8+Tools.atArea(Pow[i], 1, 5)-1, 192+0, 134+i*21, (byte) 0, (byte) 0, off);
		}
		
		int Elemental = Engine.buffData[Engine.soldier[showIndex].buffId][3];	
		// The index comes from buffData[...][3] and must be 0..4. Entry 0 is empty, so no element
		// text is shown.
		String[] value = {"","减速","中毒","冰冻","灼烧"};
		Tools.addString(value[Elemental], 197, 200, (byte)0, 0xFFFFFFFF, off, 20);
	}
	
	private void drawTowerValue2(int value, int x, int y, int space, int off){
		for(int i=0; i<value; i++){
			Tools.addImage(4, 74, space*i+x,y, (byte)0, (byte)0, off);
		}
	}
	
	private void drawShowTower(int state,int[] rotate,int off){
		Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x22FFFA00, off);
		
		int x = 480/2;
		int y = 6;
		Tools.addImage(4, 21, x, y, 0, state, state, (byte)3, (byte)0, off, rotate);
		int img = Engine.soldier[showIndex].icon;
		Tools.addGridImage(4, 26, x, 84, 15, 1, img, 0, 0,0, (byte)4 , (byte)0, off, null);
		
		String name = Engine.soldier[showIndex].name;
		Tools.addColorString(name, x, 18, (byte)3, 0xFFFFFFFF, 0xFF6D2B00, off, 16);
		
		String info = Engine.soldier[showIndex].info;
		String[] data = GCanvas.changeString(info, 10);
		for(int i=0; i<data.length; i++){
			Tools.addString(data[i], x, i*15+130, (byte)3, 0xFF6D2B00, off, 13); 
		}
		
		int[] Pow = new int[3];
		Pow[0] = Engine.soldier[showIndex].atkPow;
		Pow[1] = Engine.soldier[showIndex].rangePow;
		Pow[2] = Engine.soldier[showIndex].speedPow;
		
		for(int i=0; i<Pow.length; i++){
			// Clamped to 1..5, so one to five marks are drawn for each stat.
			int value = Tools.atArea(Pow[i], 1, 5);
			int drawX = 228;
			int drawY = i*22+174;
			drawTowerValue(value, drawX, drawY, 17, off);
		}
		
		int id = Engine.buffData[Engine.soldier[showIndex].buffId][3];	
		String[] value = {"","减速","中毒","冰冻","灼烧"};
		Tools.addColorString(value[id], 261, 245, (byte)0, 0xFFFF0000,0xFFFFFFFF, off, 15);
	}
	
	private void drawTowerValue(int t,int x,int y,int space,int off){
		for(int i=0; i<t; i++){
			Tools.addImage(4, 74, space*i+x,y, (byte)0, (byte)0, off);
		}
	}
	
	
	static void initEnemyRemind(){
		GCanvas.setSystemEvent((byte)16, false, true);
		initSkewImg(10, 10, 2);
	}
	
	static void initLastWaveRemind(){
		GCanvas.setSystemEvent((byte)15, false, true);
		initSkewImg(10, 10, 2);
	}
	
	private void drawEnemyRemind(int off){
		// This uses |skewRatio|*2, the reverse of the other reminders: the index is largest at the
		// two ends and 0 while the banner is centred.
		int alpha = Tools.ALPHA[Math.abs(skewRatio)*2];
		drawSkewImg3(alpha, off);
		
		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	
	static void initGoldSoliderHelp(){
		GCanvas.setSystemEvent((byte)31, false, true);
		initSkewImg(10, 30, 2);
	}
	
	static void initFriutHelp(){
		GCanvas.setSystemEvent((byte)30, false, true);
		initSkewImg(10, 30, 2);
		GCanvas.sound.playMusicFromSoundPool(R.raw.xiaoguowu);
	}
	
	static void initLuckGooddess(){
		GCanvas.setSystemEvent((byte)29, false, true);
		initSkewImg(10, 30, 2);
		GCanvas.sound.playMusicFromSoundPool(R.raw.xiaoguowu);
	}
	 static boolean isPalyBossCome=false;
	static void initManyEnemyRemind(){
		// Plays the looping boss music along with the alert sound.
		isPalyBossCome=true;
		Sound.playmusic(R.raw.boss_come, true);
		GCanvas.sound.playMusicFromSoundPool(R.raw.boss_remind);
		GCanvas.setSystemEvent((byte)33, false, true);
		initSkewImg(10, 30, 2);
	}
	
	static void initBossRemind(){
		System.out.println();
		GCanvas.setSystemEvent((byte)12, false, true);
		initSkewImg(10, 10, 2);
	}
	
	private void drawgoldSoliderHelp(int off){
		
		// The ALPHA index is (skewMax-|skewRatio|)*2, which runs from 0 to 2*skewMax and back.
		// With max 10 that is 0 at either end and 20 at the centre, so the image fades in and then
		// out.
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		
		drawSkewImg2(15, 11, 480/2, 320/2, alpha,(byte)4,off);

		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	
	private void drawFruitHelp(int off){
		
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		
		drawSkewImg2(15, 18, 480/2, 320/2, alpha,(byte)4,off);

		if(skewRatio==skewMax){
			relievePause();
			// These effects run once, when the banner has fully left.
			fruitHelp();
			GCanvas.clearSystemEvent();
		}
	}
	
	private void drawLuckGooddess(int off){
		
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		
		drawSkewImg2(15, 17, 480/2, 320/2, alpha,(byte)4,off);

		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
			upgradeAllTower();
		}
	}
	
	private void drawManyRemind(int off){
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		//屏幕闪烁效果
		if (skewRatio==0&&GCanvas.gameTime%5<3) 
		Tools.addImage(4, 89, 480/2, 320/2,(byte)4,(byte)0, off);
		
		drawSkewImg(4, 90, 480/2, 320/2, alpha,(byte)4,off);
		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	
	private void drawBossRemind(int off){
		int alpha = Tools.ALPHA[Math.abs(skewRatio)*2];
		drawSkewImg3(alpha, off);
		
		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	
	static private int skewRatio;
	static private int skewMax;
	static private int skewWait;
	static private int skewSpeed;
	/**
	 * skewRatio runs from -max up to 0, holds there for skewWait frames, then climbs to max. max
	 * must be a multiple of speed, or the ratio never equals 0 or skewMax and the end checks in
	 * the draw methods never fire. With max 10 and speed 2 it takes 5 frames to arrive and 5 to
	 * leave.
	 */
	static void initSkewImg(int max, int wait, int speed){
		skewMax = max;
		skewWait = wait;
		skewSpeed = speed;
		skewRatio = -max;
	}
	
	
	static void drawSkewImg(int indexType, int indexImg, int x, int y, int alpha, byte anchor, int off){
		// skewRatio is used as the skew amount, so the picture is sheared while it slides in,
		// upright at 0 and sheared the other way while it leaves.
		float[] setSkew =  {skewRatio,0,4};
		Tools.addImage(indexType, indexImg, x, y, alpha, 0, 0, anchor, (byte)0, off, null, setSkew);
		// While skewRatio is negative this step and the one below both add skewSpeed, so when
		// skewWait is already 0 the image arrives at twice the speed.
		if(skewWait==0 && skewRatio<skewMax){
			skewRatio += skewSpeed;
		}
		if(skewRatio==0 && skewWait>0){
			skewWait--;
		}
		if(skewRatio<0){
			skewRatio += skewSpeed; 
		}
	}
	
	static void drawSkewImg2(int indexType, int indexImg, int x, int y, int alpha, byte anchor, int off){
		float[] setSkew =  {skewRatio,0,4};
		Tools.addImage(indexType, indexImg, x, y, alpha, 0, 0, anchor, (byte)0, off, null, setSkew);
		if(skewWait==0 && skewRatio<skewMax){
			skewRatio += skewSpeed;
		}
		// skewWait is never counted down here. The image holds at ratio 0 until UI.isContinueSkew
		// lets it go.
		if(skewRatio==0 && UI.isContinueSkew){
			skewWait=0;
		}
		if(skewRatio<0){
			skewRatio += skewSpeed; 
		}
	}
	
	static void drawSkewImg3(int alpha, int off){
		float[] setSkew =  {skewRatio,0,4};
		int centerX = 480/2;
		int centerY = 320/2;

		int event = GCanvas.getSystemEvent();
		// Event 16 skips the corner frames and moving strips and draws a spinning image instead.
		if(event!=16){
			Tools.addImage(31, 62, 0, 0, Math.max(alpha, Tools.ALPHA[10]), (byte)0, (byte)0, off, 0);
			Tools.addImage(31, 62, 0, 320, Math.max(alpha, Tools.ALPHA[10]), (byte)2, (byte)2, off, 0);
			Tools.addImage(31, 62, 480, 0, Math.max(alpha, Tools.ALPHA[10]), (byte)6, (byte)1, off, 0);
			Tools.addImage(31, 62, 480, 320, Math.max(alpha, Tools.ALPHA[10]), (byte)8, (byte)3, off, 0);
			for(int i=-2; i<5; i++){
				// The strips move by (gameTime%7+1)*20, which is 20..140 px. The upper row moves
				// left and the lower row right, and they repeat every 146 px.
				Tools.addImage(31, 66, 0+i*146-(GCanvas.gameTime%7+1)*20, 24, 1, 0, 0, (byte)0, (byte)0, off, null, null);
				Tools.addImage(31, 66, 0+i*146+(GCanvas.gameTime%7+1)*20, 254, 1, 0, 0, (byte)0, (byte)0, off, null, null);
			}
		}
		
		
		switch(event){
		case 12:
			Tools.addImage(31, 63, centerX, centerY, Math.max(alpha, Tools.ALPHA[8]), 0, 0, (byte)4, (byte)0, off, null, null);
			break;
		case 16:
		Tools.addImage(31, 60, centerX, centerY, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		// Goes up 10 degrees each frame while event 16 is shown.
		redDegrees = redDegrees+10;
		int[] rotate = {redDegrees, centerX, centerY};
		
		Tools.addImage(31, 102, centerX, centerY, 1, 0, 0, (byte)4, (byte)0, off, rotate);
		break;
			
		default:
			Tools.addImage(31, 63, centerX, centerY, Math.max(alpha, Tools.ALPHA[8]), 0, 0, (byte)4, (byte)0, off, null, null);
		}
		Tools.addImage(31, 59, centerX, centerY, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		Tools.addImage(31, 65, centerX, 135, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		// Picks the title image from the event. Any event not listed uses 64.
		int level=64;
		switch(event){
		case  15:level=70;
			break;
		case  12:level=64;
		break;
		case  16:level=71;
		break;
		}
		Tools.addImage(31, level, centerX, 131+34, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		if(skewWait==0 && skewRatio<skewMax) skewRatio += skewSpeed;
		if(skewRatio==0 && skewWait>0) skewWait--;
		if(skewRatio<0) skewRatio += skewSpeed; 
	}
	
	
	private static byte menuEvent;
	private static int menuIndex;
	private static int menuSkew;
	private static int menuSkewMax = 10;
	private static int menuSpeed;
	
	static void initMenuEffect(byte cmd, byte state,int Speed, boolean isLock){
		GCanvas.setSystemEvent(cmd, false, isLock);

		menuEvent = state;
		menuIndex = 0;
		menuSpeed = Speed;
		menuSkew = -menuSkewMax;
	}
	/**
	 * menuIndex counts frames. Nothing is drawn for the first 6 frames, and the exit starts after
	 * frame 30. When the exit ends, a nonzero menuEvent starts the next effect, so initShowRank
	 * (13) chains into the Go banner (14) and that one into state 0. Only state 0 releases the
	 * pause.
	 */
	private void drawMenuEffect(int off){
		// menuSkew stays within -menuSkewMax..menuSkewMax, so the ALPHA index stays within 0..20.
		int alpha = Tools.ALPHA[(menuSkewMax-Math.abs(menuSkew))*2];		
		float[] setSkew =  {menuSkew,0,4};
		if(menuIndex>5){
			drawSkewMenu(alpha,setSkew, off);
			if(menuSkew<0)menuSkew += menuSpeed; 
		}
		
		if(menuIndex==20 && menuEvent==14){
			GCanvas.sound.playMusicFromSoundPool(R.raw.readygo);
		}
		menuIndex++;
		
		if(menuIndex>30){
			if(menuSkew<menuSkewMax){
				menuSkew += menuSpeed;
			}else{	
				GCanvas.clearSystemEvent();
				if(menuEvent!=0){
					initMenuEffect(menuEvent, (byte)0, menuSpeed, false);
				}else{
					relievePause();
					// finish() only runs after the last effect in a chain, and the flag is cleared
					// so it runs once.
					if(finishEvent){
						finish();
						finishEvent = false;
					}
				}
			}
		}
	}
	private static boolean finishEvent = false;
	private void drawSkewMenu(int alpha, float[] setSkew, int off){
		switch(GCanvas.getSystemEvent()){
		case 13:
			drawShowRank(alpha,setSkew, off);
			break;
		case 14:
			drawShowGo(alpha, setSkew,off);
			break;
		case 24:
			drawShowTimeBar(setSkew,off);
			break;
		case 17:
			drawClearDeck(alpha, setSkew,off);
			break;
		case 15: 
			drawLastWave(alpha,off);
			break;
		}
	}
	
	static void initShowRank(){
		initMenuEffect((byte)13, (byte)14,2,true);
	}
	
	private void drawShowRank(int alpha, float[] setSkew, int off){
		int midX = 240;
		int midY = 160;
		int index = Engine.gameSeason+1;
		Tools.addNum(index, 4, 10+26, midX-30, midY, 10, 0, alpha, 0, 0, (byte)7, off, null, setSkew);
		Tools.addImage(4, 37, midX, midY, alpha, 0, 0, (byte)4, (byte)0, off, null, setSkew);
		index = Engine.getRankIndex()+1;
		Tools.addNum(index, 4, 10+26, midX+30, midY, 10, 0, alpha, 0, 0, (byte)1, off, null, setSkew);
	}
	
	static void initShowGo(){
		initMenuEffect((byte)14, (byte)0,2,true);
		GCanvas.sound.playMusicFromSoundPool(R.raw.readygo);
	}
	
	private void drawShowGo(int alpha, float[] setSkew, int off){
		int midX = 240;
		int midY = 160;
		// Scale follows |menuSkew|*0.25: at -10 the image is 2.5 times its size and turned 150
		// degrees, and it shrinks as it comes in.
		float scale = Math.abs(menuSkew); 
		scale *= 0.25f; 
		int[] rotate = null; 
		if(menuSkew<0) rotate = new int[]{Math.abs(menuSkew*15), midX, midY};
		// Frame 11 is the first frame after the 6-frame delay, so the shake comes in time with the
		// banner.
		if(menuIndex==11) Engine.shakeTime = 4;
		Tools.addImage(31, 68, midX, midY, alpha, scale, scale,(byte)4, (byte)0, off, rotate, null);
	}
	
	static void initClearDeck(){
		initMenuEffect((byte)17, (byte)0,2,false);
		GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
	}
	
	private void drawClearDeck(int alpha, float[] setSkew, int off){
		int midX = 480/2;
		int midY = 480/2;
		float scale = Math.abs(menuSkew); 
		scale *= 0.25f; 
		int[] rotate = null; 
		if(menuSkew<0) rotate = new int[]{Math.abs(menuSkew*15), midX, midY};
		if(menuIndex==11)Engine.shakeTime = 4;
		Tools.addImage(31, 72, midX,midY, alpha, scale, scale,(byte)4, (byte)0, off, rotate, null);
	}
	
	static void initTouchMe(){
		// Restarts only from -1 (finished) or 0, so a hint already in progress is not reset.
		if(tmIndex<=0){
			tmIndex = 0;
		}
	}
	
	// hint hand shown near the end of the first path
	static void drawTouchMe(int off){
		// tmIndex phases: 0-9 the first hand grows and fades in, 10-14 it swings, 15-24 nothing is
		// drawn, 25-34 the second hand comes in toward the right, 35-39 it swings, then -1 stops
		// the hint.
		if(tmIndex!=-1){
			short[][] line = path[0];
			int aimX = Map.getFullTileX(line[line.length-1][0]);
			int aimY = Map.getFullTileX(line[line.length-1][1])-40;
			int alpha = 0;
			float scale = 0;
			int[] rotate = null;
			int x = aimX;
			int y = aimY;
			int imgId = 0;
			if(tmIndex<10){
				// tmIndex*20/10 is tmIndex*2, so the ALPHA index goes 0..18.
				alpha = Tools.ALPHA[tmIndex*20/10];
				scale = tmIndex*0.1f+0.01f;
				x += tmIndex*-20/10;
				y += tmIndex*-20/10;
			}else if(tmIndex<15){
				int[] swing = {1,0,-1,0};
				rotate = new int[]{swing[GCanvas.gameTime%4]*3, aimX, aimY};
				x -= 20;
				y -= 20;
			}else if(tmIndex<25){
				tmIndex++;
				return;
			}else if(tmIndex<35){
				imgId = 1;
				int step = tmIndex-25;
				alpha = Tools.ALPHA[step*20/10];
				scale = step*0.1f+0.01f;
				x += step*20/10;
				y += step*-20/10;
			}else if(tmIndex<40){
				imgId = 1;
				int[] swing = {1,0,-1,0};
				rotate = new int[]{swing[GCanvas.gameTime%4]*3, aimX, aimY};
				x += 20;
				y -= 20;
			}else{
				tmIndex = -1;
				return;
			}
			// Keeps the hand inside a 480x320 screen with a margin.
			x = Tools.atArea(x, 36, 444);
			y = Tools.atArea(y, 24, 296);
			if(Message.PPData[0]==0){
				Tools.addGridImage(31, 46, x, y, 2, 1, imgId, alpha, scale, scale, (byte)4, (byte)0, off, rotate);
			}
			tmIndex++;
		}
	}
	
	static int[] teachShopNum; 
	static void initShop(){
		setSparePause();
		shopFocus = 0;
		shopIndex = 0;
		shopState=0;
		shopOtherScale=0.0001f;
		GCanvas.setSystemEvent((byte)23, false, false);
		initShopButton();
	}
	
	static void initShopButton(){
		
		final int dis = 140;
		final int y = 68;
		
		// Three 127x130 item slots 140 px apart (x = 37, 177, 317) and two 115x46 buttons along
		// the bottom. Engine.sysBn needs at least five entries.
		short[][] data = {
				{37, y,127,130},
				{37+dis, y,127,130},
				{37+dis*2, y,127,130},
		
				
		{47, 274,115,46},
		{326, 274,115,46},
		};
		System.out.println("Rank.initShopButton()");
		for(int i=0; i<data.length; i++){
			Engine.sysBn[i].init(i, data[i][0], data[i][1], data[i][2], data[i][3], 0);
		}
		UI.initDragWindow(4, 0, 7, 0, 0, 0, 0, 51, 320, 10, 2);
	}
	
	
	static void initShopNum(){
		shopNum = new int[6];
		teachShopNum = new int[6];
		for (int i = 0; i < shopNum.length; i++) {
			shopNum[i] = 0;
			teachShopNum[i]=0;
		}	
	}
	
	static int shopFocus;
	static int shopIndex;
	static int[] shopNum;
	static int shopState;
	static private float shopOtherScale;
	
	
	static int tmIndex = -1;
	int[] scale = {10,5,3,1};
	
}
