/*
 * Represents one on-screen touch button and handles its drawing and touch events. init sets the
 * button's id and rectangle. Each frame, drawButton counts down the release delay and draws the
 * image chosen by the id, usually through Tools.addImage. pressedEvent shrinks the button, and
 * releasedEvent runs the action for that id: sounds, state changes through Engine.tonextST, shop
 * use or pause. getButtonId hit-tests a touch point. Buttons share static state through
 * releasedIndex and UI.buttonIsReleased.
 */
package com.alnebex.newyear;

import android.media.AudioManager;

/*
 * description:堆叠按钮类
 */

public final class Button {
	//按钮状态
	public static final byte BST_NORMAL = 0;
	public static final byte BST_PRESSED = 1;
	/**
	 * The scale switch in drawButton skips this status, so a button in it keeps whatever scale it
	 * last had.
	 */
	public static final byte BST_FREEZE = 2;
	
	/**
	 * Hit rectangle and draw anchor. init casts the values to short, so values above 32767 would
	 * wrap.
	 */
	short x, y, w, h;
	short id;
	boolean visible = true;		//是否显示
	boolean isHold = false;	//是否按住不方
	/**
	 * releasedEvent reloads delay from this after a release is accepted. A value of 0 means
	 * releases are never blocked.
	 */
	int delayMax;	//延时帧数
	/**
	 * Counts down by one on each drawButton call. While it is positive, releasedEvent ignores the
	 * release.
	 */
	int delay;	//触控延时帧数
	byte status;	//按钮状态/无动画时使用
	float scaleX, scaleY;
	/**
	 * Static, so it is shared by every button. It holds the id of the last button whose release
	 * reached the end of releasedEvent. It starts at -1.
	 */
	static short releasedIndex = -1;//与UI.buttonIsReleased一样
	
	/**
	 * Countdown for the unlock pulse on season buttons. drawButton sets it to 30, then lowers it
	 * once per frame and stops at 1.
	 */
	int rankOpenFlashTime = 1;
	float addScale = 0;
	
	int[] degrees;//0:角度
	
	/**
	 * Resets the status and scale, but not visible, isHold or delay, so a reused Button keeps
	 * those values.
	 */
	void init(int id, int x, int y, int w, int h, int delay) {
		this.id = (short)id;
		this.x = (short)x;
		this.y = (short)y;
		this.w = (short)w;
		this.h = (short)h;
		this.status = BST_NORMAL;
		delayMax = delay;
		scaleY = scaleX = 1;
		degrees = null;
	}

	/**
	 * Row i of sysBnData gives Engine.sysBn[i] the id i and the rectangle {x, y, w, h}, with no
	 * release delay. Engine.sysBn must have at least as many non-null entries as there are rows.
	 */
	void initSystemButton(short[][] sysBnData) {
		for (int i = 0; i < sysBnData.length; i++)
			Engine.sysBn[i].init(i, sysBnData[i][0], sysBnData[i][1], sysBnData[i][2], sysBnData[i][3], 0);
	}

	/**
	 * Replaces every system button with a new Button whose fields hold their default values.
	 */
	static void removeSystemButton() {
		for (int i = 0; i < Engine.sysBn.length; i++)
			Engine.sysBn[i] = new Button();
	}
			
	/**
	 * Returns 0.8 for a pressed button and 1 otherwise.
	 */
	private float getScale() {
		float scale = 1;
		switch (status) {
		case BST_PRESSED :
			scale = 0.8f;
			break;	
		}
    return scale;
  }
	
	/**
	 * Adds up the high scores of the unlocked ranks season*5+1 through season*5+4; the fifth rank,
	 * season*5+5, is not counted. For example, season 1 adds ranks 6 to 9. Season 8 adds only rank
	 * 41.
	 */
	static int getAllScore(int season){
		int totalScore = 0;
		
		if( season == 8){
			if(Rank.rankLock[41])
				totalScore += Rank.highScore[41];
			return totalScore;
		}
		
		for (int i = season * 5 + 1; i < season * 5 + 5 ; i++) {
			if(Rank.rankLock[i])
				totalScore += Rank.highScore[i];
		}
		return totalScore;
	}
	
	/**
	 * Uses the rectangle of the button argument but this button's scale and degrees. The icon
	 * grows by addScale while it is pulsing.
	 */
	void drawChooseRankButton(Button button, int imgId, int lev,int seasonScore,float addScale, int id){
		
		// seasonY - 320 moves the season icons by the same amount getButtonId uses for hit
		// testing in state 37.
		Tools.addImage(10, imgId, (button.x + button.w/2), ((button.y + button.h / 2)+GCanvas.seasonY-320), 0, scaleX+addScale, scaleY+addScale, (byte)4, (byte)0, lev,degrees);
		
		
		// In drawButton, j stays 45 only when the season is not locked and PPData[10] is nonzero,
		// so no score line is drawn in that case.
		if(imgId != 45){
		Tools.addImage(10, 48, button.x + button.w / 2 - 24, button.y + button.h / 2+(GCanvas.seasonY - 320) + 18, (byte)4, (byte)0, lev);
		Tools.addNum(seasonScore, 10, 51, button.x + button.w / 2 - 13, button.y + button.h / 2+(GCanvas.seasonY - 320) + 13, 10, -5, (byte)0, lev);	
		Tools.addImage(10, 47, button.x + button.w / 2 + 10, button.y + button.h / 2+(GCanvas.seasonY - 320) + 13, (byte)0, (byte)0, lev);		
		// The number drawn to the right of the score is 3 for id 53 and 12 for every other season
		// button.
		if(id ==53 )
		Tools.addNum(3, 10, 51, button.x + button.w / 2 + 18, button.y + button.h / 2+(GCanvas.seasonY - 320) + 13, 10, -5, (byte)0, lev);
		else
		Tools.addNum(12, 10, 51, button.x + button.w / 2 + 18, button.y + button.h / 2+(GCanvas.seasonY - 320) + 13, 10, -5, (byte)0, lev);
		
		}
	}
	
	/**绘制按钮
	* @param lev	图层
  * @param button	按钮
	*/
	void drawButton(int lev, Button button) {
		// The countdown runs before the visibility check, so hidden buttons also count down.
		if (delay > 0) delay--;
		if (!visible) return;
		switch (status) {
			case BST_NORMAL:
			case BST_PRESSED:
				// 0.8 while pressed, back to 1 once released.
				scaleX = scaleY = getScale();
				break;
				
		}
		
		// Each id picks its own image and position. Ids without a case, such as 1, 5, 8 or 19,
		// draw nothing.
		switch (id) {
		case 7://以后再说
			 Tools.addImage(36, 19, 447, 290, 0, scaleX, scaleY, (byte)4, (byte)0, lev, null);
			 break;
		case 14://关卡开始游戏
			// gameRank is worked out again every frame in the same way releasedEvent does for id
			// 14. Base image 17 is drawn in the cases where a release would refuse to start the
			// rank, and image 13 where it would start.
			Engine.gameRank = Engine.getGameRank(Engine.gameSeason, UI.windowIndex);
			// Example: for rank 10, with a season score of 8 and PPData[10] nonzero, images 17 and
			// 18 are drawn. With a score of 12, drawing reaches the default 13 and 18 pair.
			if(Engine.gameRank % 5 ==0 ){  //第5关： 
				if(getAllScore(Engine.gameSeason) < 12 
					 && Message.PPData[10] !=0){
					Tools.addImage(1, 17, 240, 283, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
					 Tools.addImage(1, 18, 240, 280, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
					break;
				}
			}else if(Engine.gameRank == 41 && Message.PPData[10] == 0){	 //41 不为5的倍数
				Tools.addImage(1, 13, 240, 283, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
				Tools.addImage(1, 18, 240, 280, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
			}else if(!Rank.rankLock[Engine.gameRank]){
				Tools.addImage(1, 17, 240, 283, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
				Tools.addImage(1, 30, 240, 280, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
				break;
			}
			Tools.addImage(1, 13, 240, 283, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
			Tools.addImage(1, 18, 240, 280, 0, scaleX, scaleY, (byte)4, (byte)0,lev,degrees);
			break;
		case 2://单人模式选择时的返回
		case 13://单人模式选择章节
		case 18://单人模式游戏结束重选章节
			Tools.addImage(7, 11, 470, 320, (byte)8, (byte)0, lev);//大点--再说吧
			break;
		case 3://前一章
		case 10:
			Tools.addImage(7, 10, 33, 176, 0, scaleX, scaleY, (byte)4, (byte)1, lev, null);
			break;
		case 4://后一章
		case 11:
			Tools.addImage(7, 10, 447, 176, 0, scaleX, scaleY, (byte)4, (byte)0, lev, null);
			break;
		case 0://游戏开始时的返回  before-3-s 
		case 12://start界面-后悔
		case 20://before-3-s 
		case 32://before-3-s 
			Tools.addImage(7, 10, 10, 320, (byte)2, (byte)0, lev);
			break;
		case 23://单人模式选择时的返回
		case 54://帮助
			Tools.addImage(7, 10, 10, 320, (byte)2, (byte)0, lev);
			break;
		case 15:// 积分
				Tools.addImage(6, 5, 311, 295, 0, scaleX, scaleY, (byte)4, (byte)0, lev, null);
			break;
		case 16:// 黑暗关卡
		case 24:
			// The left arrow is hidden on the first window.
			if(UI.windowIndex > 0)//非第一个
				Tools.addImage(7, 10, 33, 176, 0, scaleX, scaleY, (byte)4, (byte)1, lev, null);
			break;
		case 17:// 光明关卡
		case 25:
			if(UI.windowIndex < UI.dragWindow[7] -1 )//非最后一个
				Tools.addImage(7, 10, 447, 176, 0, scaleX, scaleY, (byte)4, (byte)0, lev, null);
			break;
		case 28://游戏暂停
			Tools.addImage(0, 26, Map.setOffX + 460 , Map.setOffY + 305 , 0, scaleX, scaleY, (byte)4, (byte)0, lev,degrees);
			break;
		case 29://游戏加速
			// releasedEvent cycles gameSpeed between 1 and 2, which picks image 29 or 30.
			Tools.addImage(0, Rank.gameSpeed + 28, Map.setOffX + 380, Map.setOffY + 305, 0, scaleX, scaleY, (byte)4, (byte)0, lev,degrees);
			break;
		case 30://游戏
			Tools.addImage(0, !Rank.isPause() ? 27 : 28 , Map.setOffX + 420 , Map.setOffY + 305 , 0, scaleX, scaleY, (byte)4, (byte)0, lev,degrees);
			break;
		case 33://ok
			Tools.addImage(36, 14, 452, 27, 0, scaleX, scaleY, (byte)4, (byte)0, lev, null);
			break;
		case 34://返回
			Tools.addImage(36, 18, 0, 320, (byte)2, (byte)0, lev);
			break;
		case 35://放弃返回
			Tools.addImage(36, 13, 480, 320, (byte)8, (byte)0, lev);
			break;
		case 36://needaddthings
			Tools.addImage(36, 16, 20, 20, 0, scaleX, scaleY, (byte)4, (byte)0, lev, null);
			break;
			
		case 45 :	//第一季
		case 46 :	//第二季
		case 47 :	//第三季
		case 48 :	//第四季
		case 49 :	//第五季
		case 50 :	//第六季	
		case 51 :	//第七季	
		case 52 :	//第八季	
		case 53 :	//加载界面					
				// The season index is id - 45, so id 53 maps to season 8, which getAllScore treats
				// as rank 41 only.
				int allScore = getAllScore(id - 45);
				int j = 45;
				// If the season is unlocked, j is 44 by default. For id 53, j becomes 43 when the
				// score is nonzero and 42 otherwise. For other ids with a score of 12, j becomes
				// 42 when the high score of rank season*5+5 is 0 and 43 otherwise. If the season
				// is locked, j is 45, or 44 when PPData[10] is 0.
				if(Engine.seasonLock[id - 45]){
					j=44;
					
					// 加载界面
					if(id ==53){
						if(allScore != 0)
							j--;
						else
							j=42;
					}
					else{
						if(allScore == 12){
							if(Rank.highScore[(id - 45) * 5 + 5] == 0)
								j = 42;
							else
								j--;
						}
					}
				}else{
					if(Message.PPData[10] == 0) j=44; //是否开启购买所有功能
				}

				// The first time a season shows image 44, this plays a sound, marks the season as
				// opened, saves through Record.writeDB and starts a 30-frame pulse.
				if(Rank.isFirstOpenRank[id - 45] == 0 && j == 44)//是否是第一次开启呢？
				{
				    GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效

					Rank.isFirstOpenRank[id - 45] = 1;
					Record.writeDB();
					rankOpenFlashTime= 30;
				}

				// Starting from 30, the icon is enlarged by 0.5 on frames 30, 25, 20, 15, 10 and
				// 5. At the resting value of 1, addScale stays 0.
				if(rankOpenFlashTime%5 == 0){
					addScale = 0.50f;
				}else{
					addScale = 0;
				}
				if(rankOpenFlashTime>1)
					rankOpenFlashTime--;
				
			drawChooseRankButton(button,j,lev,allScore,addScale,id);
			
			break;
		}		    
   }
	
	/*
	 * 按钮按下点事件
	 */
	void pressedEvent() {
		// A held or hidden button does not enter the pressed state.
		if (visible && !isHold)
			status = BST_PRESSED;
   }
	
	/*
	 * 此按钮在 窗口内拖动时发生
	 */	
	void draggedEvent() {
   }
	
	/*
	 * 按钮释放事件
	 */
	void releasedEvent() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
		// The delay is reloaded even for a hidden or held button, so the next release is blocked
		// for delayMax frames either way.
		if (delay > 0) return;
		delay = delayMax;
		if (visible && !isHold) {
			status = BST_NORMAL;
			
			// Only ids with a case keep this flag set. The default case clears it.
			UI.buttonIsReleased = true;
			System.out.println("Button releasedEvent 松开事件 id:" + id);
			switch (id) {
			case 0:	 //游戏结束时候的返回
  			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)10);
				break;	
			case 1://开始游戏
			case 55:
  			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)3);
				break;
			case 2://单人模式选择时的返回
  			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)13);
				break;
			case 3://前一章
			case 10:
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				// Adding the count before the modulo keeps the index from going negative. For
				// example, with 4 windows, index 0 wraps to 3.
				UI.nextIndex = (UI.nextIndex - 1 + UI.dragWindow[7]) % UI.dragWindow[7];
				break;
			case 4://后一章
			case 11:
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				// With 4 windows, index 3 wraps to 0.
				UI.nextIndex = (UI.nextIndex + 1) % UI.dragWindow[7];
				break;
			case 7:// 以后再说
  			GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
  			GMIDlet.me.download();
				break;
			case 5://选择游戏季
				// A release that ends a drag does not select the season.
				if (!UI.isDraggedEvent && Engine.seasonLock[Engine.gameSeason]) {
					GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
					Engine.tonextST((byte)11);
				}
				break;
			case 8://音乐开启
				Sound.reverseMusic();
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				break;
			case 9://音效开启
				Sound.reverseSound();
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				break;
			case 17://光明
			case 25:
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				// Unlike ids 4 and 11, these stop at the last window instead of wrapping.
				UI.nextIndex = Math.min(UI.dragWindow[7] - 1, UI.nextIndex + 1);
				break;
			case 16://黑暗
			case 24:
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				UI.nextIndex = Math.max(0, UI.nextIndex - 1);
				break;
			case 19://选择关卡
				if (!UI.isDraggedEvent) { 	//是否移动
					Engine.gameRank = Engine.getGameRank(Engine.gameSeason, UI.windowIndex);
					if (Rank.rankLock[Engine.gameRank]) {
						GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
						Engine.tonextST((byte)31);
					}
				}
				break;
			case 6://单人模式开始游戏
			case 14://关卡开始游戏
				// Start checks. A rank that is a multiple of 5 needs either PPData[10] == 0 or a
				// season score of 12. Rank 41 starts when PPData[10] == 0. Any other rank must be
				// unlocked.
				if (UI.isDraggedEvent) break;
				Engine.gameRank = Engine.getGameRank(Engine.gameSeason, UI.windowIndex);
				
				if( Engine.gameRank % 5 ==0 ){  //第5关： 
					if(Message.PPData[10] == 0){
						
						GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
						Engine.tonextST((byte)20);
						return;
					}
					// When the score is too low, the button may call GCanvas.msg.toSendState(10)
					// and then returns without starting the rank.
					if(getAllScore(Engine.gameSeason) < 12){
						if(Message.PPData[0] == 0)
							GCanvas.msg.toSendState(10);
						return;
					}
				}else{
					if(Engine.gameRank == 41 && Message.PPData[10] == 0){	 //41 不为5的倍数
						GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
						Engine.tonextST((byte)20);
						return;
					}
					if(!Rank.rankLock[Engine.gameRank]){
						GCanvas.setInfo(new String[]{"#T上一关卡未完成"});
						return;
					}
				}
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)20);
				break;
			case 45 :	//第一季
			case 46 :	//第二季
			case 47 :	//第三季
			case 48 :	//第四季
			case 49 :	//第五季
			case 50 :	//第六季
			case 51 :	//第七季
			case 52 :	//第八季
			case 53 :	//加载界面
				if (UI.isDraggedEvent) break;
				// gameSeason is set even when the season is locked and the screen does not change.
				Engine.gameSeason = id - 45;
				System.out.println("id - 45:" + (id - 45));
				System.out.println("Engine.seasonLock[id - 45]:" + Engine.seasonLock[id - 45]);
				if( Engine.seasonLock[Engine.gameSeason] || Message.PPData[10] == 0){
					GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
					Engine.tonextST((byte)11);			
				}		 	
				break;		
			case 36://商店				
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				GMIDlet.me.dialog();
			break;
			case 28://游戏暂停
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Rank.initMidMenu();
				break;
			case 29://游戏加速
				// delay was just reloaded from delayMax, so this case only runs when delayMax is
				// 0. Setting delay to 4 then blocks the next release for four drawn frames.
				if (delay != 0) break;
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				// The speed cycles 1 → 2 → 1. Any value other than 2 goes up by one, so 0 becomes
				// 1.
				Rank.gameSpeed = (byte)(Rank.gameSpeed != 2 ? Rank.gameSpeed + 1 : 1);
				delay = 4;
				break;
			case 30://暂停
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				if (!Rank.isPause()) {
					Rank.setPause();
				} else
					Rank.relievePause();
				break;
			case 22://更多游戏
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)5);
				break;
			case 13://选择关卡游戏结束
			case 18://游戏结束重选关卡
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)23);
				break;
			case 12://重新
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)22);
				break;
			case 20://重新
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)33);
				break;
			case 21://重新
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)4);
				break;
			case 15:// 积分
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)30);
				break;
			case 23://游戏结束下一关
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)6);
				break;		
			case 32:
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)7);
				break;
			case 54://帮助
				GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
				Engine.tonextST((byte)36);			
				break;		
			case 33://wenbenGOOD
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				GCanvas.initMenuStep();
				break;
			case 34://wenbenRETURN
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按钮音效
				Sound.playmusic(R.raw.bgm_open, true);
				// Sets the music stream back to the stored volume GCanvas.currentVol.
				GMIDlet.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, GCanvas.currentVol, AudioManager.FLAG_PLAY_SOUND);
				UI.initMenuButton();
				GCanvas.setST(GCanvas.ST_MENU,1);
				break;
			case 35://onclick main_menu
				// Unlike id 34, this case plays no click and clears both sound flags before
				// returning to the menu.
				Sound.openMusic = false;
				Sound.openSound = false;
				Sound.playmusic(R.raw.bgm_open, true);
				GMIDlet.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, GCanvas.currentVol, AudioManager.FLAG_PLAY_SOUND);
				UI.initMenuButton();
				GCanvas.setST(GCanvas.ST_MENU,1);
				break;
			
			// Ids 38 to 43 select shop item 0 to 5. On rank 1, an item whose teachShopNum is 0
			// does nothing. When no item is left, the case returns if PPData[0] is positive and
			// otherwise calls toSendState(9). If items remain, useShop is called.
			case 38 :	//刷新	加血
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按剪子	音效
				Rank.shopFocus =0;
				if(Engine.gameRank == 1 && Rank.teachShopNum[Rank.shopFocus] == 0) return;
				if(Rank.shopNum[Rank.shopFocus] < 1)	{
					if( Message.PPData[0] > 0)	return;
					GCanvas.msg.toSendState(9);
					break;
				}
				Rank.useShop();
				break;
			
			case 39 :	//锁箭	
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按剪子	音效
				Rank.shopFocus = 1;
				if(Engine.gameRank == 1 && Rank.teachShopNum[Rank.shopFocus] == 0) return;
				if(Rank.shopNum[Rank.shopFocus] < 1)	{
					if( Message.PPData[0] > 0)	return;
					GCanvas.msg.toSendState(9);
					break;
				}
				Rank.useShop();
				break;
			case 40 :	//追踪箭
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按剪子	音效
				Rank.shopFocus = 2;
				if(Engine.gameRank == 1 && Rank.teachShopNum[Rank.shopFocus] == 0) return;
				if(Rank.shopNum[Rank.shopFocus] < 1)	{
					if( Message.PPData[0] > 0)	return;
					GCanvas.msg.toSendState(9);
					break;
				}
				Rank.useShop();
				break;
			case 41 :	//十字箭
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按剪子	音效
				Rank.shopFocus = 3;
				if(Engine.gameRank == 1 && Rank.teachShopNum[Rank.shopFocus] == 0) return;
				if(Rank.shopNum[Rank.shopFocus] < 1)	{
					if( Message.PPData[0] > 0)	return;
					GCanvas.msg.toSendState(9);
					break;
				}
				Rank.useShop();
				break;
			case 42 :	//流星箭
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按剪子	音效
				Rank.shopFocus = 4;
				if(Engine.gameRank == 1 && Rank.teachShopNum[Rank.shopFocus] == 0) return;
				if(Rank.shopNum[Rank.shopFocus] < 1)	{
					if( Message.PPData[0] > 0)	return;
					GCanvas.msg.toSendState(9);
					break;
				}
				Rank.useShop();
				break;
			case 43 :	//火箭
				GCanvas.sound.playMusicFromSoundPool(R.raw.button);//按剪子	音效
				Rank.shopFocus = 5;
				if(Engine.gameRank == 1 && Rank.teachShopNum[Rank.shopFocus] == 0) return;
				if(Rank.shopNum[Rank.shopFocus] < 1)	{
					if( Message.PPData[0] > 0)	return;
					GCanvas.msg.toSendState(9);
					break;
				}
				Rank.useShop();
				break;
			case 44 :	//道具信息
				
				// When PPData[0] is positive, this shows an info message instead of opening the
				// shop.
				if( Message.PPData[0] > 0){
					GCanvas.setInfo(new String[]{"#T尚未开启"});
					return;
				}else{
					GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
					Rank.initShop();
				}
				
				break;	
			case 31://购物
			case 37:
				// The shop opens only when PPData[0] is 0, and on rank 1 also needs
				// teachShopNum[0] to be nonzero.
				if(Engine.gameRank == 1 && Rank.teachShopNum[0] == 0) return;
				if( Message.PPData[0] == 0){
					GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);//按钮音效
					Rank.initShop();
				}
				break;	
			default:
				
				UI.buttonIsReleased = false;
				break;
			} 
			
			// Paths that return early skip this line and leave releasedIndex unchanged.
			releasedIndex = id;
		}
	}

	/**
	 * Returns this id when the visible button's rectangle {x, y, w, h} contains the point, and -1
	 * otherwise.
	 */
	int getButtonId(int x, int y) {
		if (GCanvas.gameStatus == GCanvas.ST_SEASON){	
			// In state 37, ids 0 and 2 are tested at their fixed place. All other ids are tested
			// after shifting by seasonY - 320 to follow the scrolled season list.
			return visible && Tools.inArea(new int[] {this.x, this.y, this.w, this.h}, new int[]{x, y}) && (id==0 || id==2) ? id : (visible && id!=0 && id!=2 && Tools.inArea(new int[] {this.x, this.y + (GCanvas.seasonY - 320), this.w, this.h}, new int[]{x, y}) ? id : -1);			
		}
		else
			return visible && Tools.inArea(new int[] {this.x, this.y, this.w, this.h}, new int[]{x, y}) ? id : -1;
	}
}
