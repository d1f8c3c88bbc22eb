/*
 * Runs the game's drawing surface as a state machine over a 480x320 logical screen that is scaled
 * to the device size. The constructor wires up the engine, sound, surface callbacks and touch
 * handling, and surfaceCreated starts a DrawThread. paint renders one frame: it scales the canvas,
 * plays any fade that setST started, then switches on the static gameStatus to a draw routine.
 * Most routines only queue images, rectangles and text into Tools layers, which Tools.drawAll
 * paints at the end of the frame. Touches are divided by the scale factors and forwarded to UI.
 * Nearly all state is static and shared with Engine, UI, Rank and Tools.
 */
package com.alnebex.newyear;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

public final class GCanvas extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Points to the most recently constructed view; the constructor sets it first.
	 */
	static GCanvas me;
	/**
	 * Digit key codes equal the character codes of '0' to '9'. getKey folds 2, 4, 6, 8 and 5 onto
	 * the navigation codes below.
	 */
	public static final byte KEY_0 = 48;
	public static final byte KEY_1 = 49;
	public static final byte KEY_2 = 50;
	public static final byte KEY_3 = 51;
	public static final byte KEY_4 = 52;
	public static final byte KEY_5 = 53;
	public static final byte KEY_6 = 54;
	public static final byte KEY_7 = 55;
	public static final byte KEY_8 = 56;
	public static final byte KEY_9 = 57;
	public static final byte KEY_POUND = 35;// '#';
	public static final byte KEY_STAR = 42;// '*';
	/**
	 * Navigation and soft-key codes are negative so they never collide with the digit codes in
	 * getKey's switch.
	 */
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_OK = -5;
	public static final int KEY_LS = -6;
	public static final int KEY_RS = -7;
	public static final int KEY_BACK = -11;
	/**
	 * Logical design resolution. Every coordinate in this class uses this space, and the
	 * constructor derives the canvas scale from the device size divided by these values.
	 */
	public static final int SCREEN_WIDTH = 480;
	public static final int SCREEN_HEIGHT = 320;
    private DrawThread dt;
    private SurfaceHolder sfh;
    private GestureDetector detector;
    Engine engine;
    static boolean isFree = true;
    /**
     * Line height in logical pixels. chooseDraw and drawInfo size their boxes and space their rows
     * from it.
     */
    public static int strHeight = 20;
    public static Resources res;
    // 系统事件集合
	static final byte SYS_NULL = 0;
	static final byte SYS_TALK = 2;//讲话
	static final byte SYS_TEXT = 3;//提示
	static final byte SYS_CHOOSE = 4;//选择提示
	static final byte SYS_LOADRES = 5;//载入图片
	static final byte SYS_SHOW = 7;
	static final byte SYS_BUYMONEY = 8;
	static final byte SYS_BUYENEMY = 9;
	static final byte SYS_BUYHP = 10;
	static final byte SYS_MIDMENU = 11;
	static final byte SYS_BOSSREMIND = 12;
	static final byte SYS_SHOWRANK = 13;
	static final byte SYS_FAIL = 19;
	static final byte SYS_WIN = 18;
	static final byte SYS_GO = 14;
	static final byte SYS_LASTWAVE = 15;
	static final byte SYS_ENEMYREMIND = 16;
	static final byte SYS_CLEARDECK = 17;
	static final byte SYS_CHANGEWAVE = 20;
	static final byte SYS_TEACH = 21;
	static final byte SYS_TOUCHME = 22;
	static final byte SYS_SHOP = 23;
	static final byte SYS_SHOWTIMEBAR = 24;
	static final byte SYS_USETOWER = 25;
	static final byte SYS_PAYPOINT = 26;
	static final byte SYS_USE_GOLDCOIN = 27;
	static final byte SYS_USE_UPGRADECARD = 28;
	static final byte SYS_FRUIT_HELP = 30;
    static final byte SYS_GOLD_SOLDIER_HELP = 31;
    static final byte SYS_LUCK_GODDESS = 29;
	static final byte SYS_NORECORD = 32;
	static final byte SYS_NEWRECORD = 33;  //新纪录 
	static final byte SYS_MANYREMIND = 33;
	static final byte SYS_TAKE_GIFT = 34;
	/**
	 * The one active modal event, or SYS_NULL. setSystemEvent refuses a new event while this is
	 * set, and clearSystemEvent resets it. paint draws it only while the game is not paused.
	 */
	static byte systemEvent;//系统状态 
	/**
	 * Codes for remindEvent, which is tracked apart from systemEvent so an info banner can show
	 * during a modal event.
	 */
	static final byte RMD_NULL = 0;
	static final byte RMD_INFO = 1;
	static String[] loadInfo;
	/**
	 * drawHelpWindow sets these each frame from which side of x=240 UI.px lies on. When px is
	 * exactly 240 both are false and neither half animates.
	 */
	static boolean isTouchLeft;
	static boolean isTouchRight;
	/**
	 * Maps keypad digits onto directions: 2 to UP, 8 to DOWN, 4 to LEFT, 6 to RIGHT, and 5 or the
	 * left soft key to OK. Any other code comes back unchanged, so KEY_RS stays -7 and KEY_9 stays
	 * 57.
	 */
	public static int getKey(int keyCode) {
		int scrKey = keyCode;
		switch (keyCode) {
		case KEY_2:
		case KEY_UP:
			scrKey = KEY_UP;
			break;
		case KEY_8:
		case KEY_DOWN:
			scrKey = KEY_DOWN;
			break;
		case KEY_4:
		case KEY_LEFT:
			scrKey = KEY_LEFT;
			break;
		case KEY_6:
		case KEY_RIGHT:
			scrKey = KEY_RIGHT;
			break;
		case KEY_5:
		case KEY_OK:
		case KEY_LS:
			scrKey = KEY_OK;
			break;
		default:
		}
		return scrKey;
	}
    /**
     * Needs GMIDlet.screenWidth, screenHeight and audioManager to be set before construction,
     * because the scale factors and the saved volume come from them.
     */
    public GCanvas(Context context) throws IOException {
        super(context);
        me=this;
    	engine=new Engine();
    	sound=new Sound(context);
        res=this.getResources();
        sfh = this.getHolder();
        sfh.addCallback(this);//获取SurfaceView状态回调监听
        paint=new Paint();//定义一个画笔工具，开启抗锯齿
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        detector = new GestureDetector(this);
        this.setKeepScreenOn(true); //设置屏幕常亮
        this.setFocusable(true);// 设置可以获得焦点从而接收按键事件
        this.setLongClickable(true);// 设置可以长按从而获得长按手势
		this.setOnTouchListener(this);// 设置View响应监听器
		detector.setIsLongpressEnabled(true);// 设置长按监听事件
		// Dividing by 1f forces float division, so an 800-pixel-wide screen gives 800/480 = 1.667
		// rather than 1. A 960x640 device gives 2.0 on both axes.
		scaleWidthPercent=GMIDlet.screenWidth/1f/GCanvas.SCREEN_WIDTH;//获取长度拉伸比例
		scaleHeightPercent=GMIDlet.screenHeight/1f/GCanvas.SCREEN_HEIGHT;//获取高度拉伸比例
		// Saves the music volume at startup. drawCP writes it back when the menu music starts.
		currentVol=GMIDlet.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);	//获取当前音量	
		msg=new Message();
		Tools.initXfermodes();
    }
    /**
     * Order per frame: draw filter, save, scale, tick gameTime, screen flash and effects, the
     * transition overlay, the per-state draw, then modal overlays and the final Tools.drawAll
     * flush. drawCleanScreen and the loading text in drawCP and drawSP draw on the canvas at once,
     * so anything queued in Tools is painted over them.
     */
    protected void paint(Canvas g2) throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException, FileNotFoundException {
    		g2.setDrawFilter(pfd);
    		// The restore at the end undoes the scale, so the transform does not carry into later
    		// drawing on this canvas.
    		g2.save();
    		// The scale is skipped only when the device matches 480x320 exactly.
    		if (scaleWidthPercent != 1.0f || scaleHeightPercent != 1.0f) {// 设置拉伸后的画布转换
				g2.scale(scaleWidthPercent, scaleHeightPercent);
			}
    		// gameTime advances once per frame in every state. Blinking and cycling animations
    		// take their phase from it.
    		gameTime++;
    		Engine.drawScreenFlash();
    		Effect.drawEffect();
    		// isSkip is set by setST with mode 1 or 2. The overlay runs for 15 frames, then
    		// nextStatus takes effect. While paused it goes into pauseSt instead, so resuming
    		// lands on the new state.
    		if (isSkip) {
				if (drawChangeStatusEffect()) {
					if (gameStatus == ST_PAUSE) {
						pauseSt = nextStatus;
					} else
						gameStatus = nextStatus;
					isSkip = false;
					alfIndex = 0;
				}
			}
    		msg.paint(9000);
			switch (gameStatus) {
			// Keeps the loading screen up until the engine flags completion. The flag is cleared
			// before sourceManager runs, so the step with SM_TYPE runs once for each completion.
			case ST_LOADNEXT://正在读下一步
				drawLoad(Map.setOffX,Map.setOffY);
         	   	if(Engine.loadCompleted){//加载完毕
         	   		Engine.loadCompleted=false;
         	   		Engine.sourceManager(SM_TYPE);
         	   	}
				break;
			case ST_SETUP:
				drawMenuStep(0);
				break;
			case ST_ABOUT:
				drawAbout();
				break;
			case ST_HELP:
				drawHelp();
				break;
			case ST_CP: //大黑屏
				drawCP(g2,paint);
				break;
			case ST_PAUSE:
				pauseDraw(g2,paint);
				break;
			case ST_OPEN: 	
				drawOpen(0);
				break;
			case ST_START_EFFECT: //关卡开始
				drawStartEffect();
				break;
			case ST_MENU:   		
				menuDraw2(0);
				break;
			case ST_LOADING: 
				drawLoad(Map.setOffX,Map.setOffY);
				break;
			case ST_SP: 	
				drawSP(g2,paint);
				break;
			case ST_ISSOUND: //检测  
				drawSound();
				break;
			case ST_PASS_EFFECT: 
				drawPassEffect(g2);
				break;
			case ST_PASS_GAME: 
				drawCleanScreen(g2,0xff000000,paint);
				drawPassGame();
				break;
			case ST_OVER:
				drawCleanScreen(g2,0xff000000,paint);
				drawOver(Map.setOffX,Map.setOffY);
				break;
			case ST_QUIT:
				drawCleanScreen(g2,0xff000000,paint);
				drawQuit(Map.setOffX,Map.setOffY);
				break;
			case ST_CHOOSEBOSS://选择关卡
				drawChooseBoss();
				break;
			case ST_CHOOSERANK://选择关卡
				drawChooseRank2();
				break;
			case ST_RANK: 	
				Engine.rank.run();
				Engine.rank.paint(g2,paint);
				break;
			case ST_SEASON:
				drawSeasonChoose2(g2);
				break;
			default:
			}
			// Modal events and info banners are hidden while the pause screen shows.
			if(gameStatus!=ST_PAUSE){
				systemEventDraw();
				systemRemindDraw();
			}
			// Paints everything queued into the Tools layers during this frame.
			Tools.drawAll(g2, paint);
			g2.restore();
    }
    /**
     * Full-screen mask plus two frame images, one at the top-left and one at the bottom edge, all
     * on the caller's layer.
     */
    void drawAboutBg(int layer){
    	Tools.addMask(Map.setOffX, Map.setOffY,Map.screenWidth,Map.screenHeight, 0x96000000, layer);
    	Tools.addImage(7, 1, 0, 0, (byte)0, (byte)0,layer );
		Tools.addImage(7, 2, 0, SCREEN_HEIGHT, (byte)2, (byte)0,layer );
    }
    /**
     * Text lines start at y=85, 22 pixels apart, left-aligned at x=60. The title image is centered
     * at x=240.
     */
    private void drawAbout() {
    	int layer=0;
		drawAboutBg(layer);
		UI.drawButton(layer);
		for (int i = 0; i < aboutContent.length; i++) {
			Tools.addString(aboutContent[i], 60, 85 + i * 22, (byte)0, -1, layer,20);
		}
		Tools.addImage(16, 1, (240), 2, (byte)3, (byte)0,layer);
	}
    /**
     * Splits each help entry into infoStr[i], a two-slot char array, through UI.changeString on
     * every frame. Rows are 28 pixels apart from y=90. Like drawInfo, it passes INFO_MAX when
     * there is a single entry and 99 otherwise.
     */
    private void drawHelp(){
		int layer=0;
		drawAboutBg(layer);
		Tools.addImage(21, 3, 240, 2, (byte)3, (byte)0,layer);
		char[][][] infoStr=new char[helpContent.length][2][];
		for (int i = 0; i < infoStr.length; i++) {
			UI.changeString(helpContent[i], infoStr[i]);
		}
		int strX=60;
		int strY=90;
		int strHeight = 20;
		int offY=strHeight + 8;
		for (int i = 0; i < infoStr.length; i++) {
			Tools.addChars(infoStr[i],strX,strY+i*28,strHeight,offY,infoStr.length==1?INFO_MAX:99, strHeight,(byte)0,layer);
		}
		UI.drawButton(0);
	}
    /**
     * Only the window at UI.windowIndex draws. After drawHelpBase updates helpScale from the
     * finger, the side the finger is on picks which half of the page turns.
     */
    static void drawHelpWindow(int index,int disX){
		if (index==UI.windowIndex) {
			helpNextIndex=UI.nextIndex;
			int midX = 240;
			drawHelpBase(midX);
			isTouchLeft=UI.px<midX;
			isTouchRight=UI.px>midX;
			if(isTouchLeft){
				runLeft();
				drawHelpLeft(helpIndex, helpNextIndex, midX, helpScale);
			}
			if(isTouchRight){
				runRight();
				drawHelpRight(helpIndex, helpNextIndex, midX, helpScale);
			}
		}
	}
    /**
     * While the finger is down or moving, helpScale = (touchX-240)/173. For example, touchX 327
     * gives 0.503 and touchX 67 gives -1.0. The value is not clamped here; drawHelpPage caps its
     * magnitude at 1.
     */
    private static void drawHelpBase(int midX){
		int offMid=UI.touchX-midX;
		int offMax=173;
		if (touchEventAction == MotionEvent.ACTION_MOVE||touchEventAction == MotionEvent.ACTION_DOWN) {
			helpScale = offMid * 1f / offMax;
		}
	}
    /**
     * helpIndex is the page shown, helpNextIndex is the page UI is moving to, helpScale is the
     * fold progress, and helpPageSpeed is the step handed to Tools.nearToNum each frame.
     */
    static int helpIndex = 0;
    static int helpNextIndex = 0;
    static float helpScale = 0;
    static float helpPageSpeed = 0.3f;
    /**
     * Does nothing while the finger moves. After that it eases helpScale toward +1 when going back
     * a page and toward -1 otherwise. Because the test is an exact equality, the turn commits only
     * when helpScale equals ±1; it then adopts UI.nextIndex and parks at -1.
     */
    private static void runLeft(){
    	if(touchEventAction == MotionEvent.ACTION_MOVE)return;
		if (helpNextIndex < helpIndex) {
			helpScale = Tools.nearToNum(helpScale, 1f, helpPageSpeed);
		} else {
			helpScale = Tools.nearToNum(helpScale, -1f, helpPageSpeed);
		}
		if (Math.abs(helpScale) == 1) {
			helpIndex = UI.nextIndex;
			helpScale =-1;
		}
	}
    /**
     * Mirror of runLeft for the right half, parking at +1 once the turn commits.
     */
    private static void runRight(){
    	if(touchEventAction == MotionEvent.ACTION_MOVE)return;
    	if (helpNextIndex > helpIndex) {
			helpScale = Tools.nearToNum(helpScale, -1f, helpPageSpeed);
		} else {
			helpScale = Tools.nearToNum(helpScale, 1f, helpPageSpeed);
		}
		if (Math.abs(helpScale) == 1) {
			helpIndex = UI.nextIndex;
			helpScale =1;
		}
	}
    /**
     * Layers the left-side turn. At rest it draws the current page's left half; during a turn it
     * draws the previous page's left half underneath. The current right half is always drawn.
     * Negative scale folds the current left half; positive scale folds the previous page's right
     * half over it, or a mirrored left half on page 0.
     */
    private static void drawHelpLeft(int index,int nextIndex,int x ,float scale){
    	boolean isStop=Math.abs(helpScale)==1;
    	if(isStop){
			drawHelpPage( helpIndex, 0,0, 0, 1f);
		}else{
			if(helpIndex>0){
				drawHelpPage( helpIndex-1, 0,0, 0, 1f);
			}
		}
		drawHelpPage( helpIndex, 1,0, 1, 1f);
		if(!isStop){
			if(scale<0){
				drawHelpPage( index, 0,0, 0, scale);
			}
			if(scale>0){
				if(index>0){
					drawHelpPage(index-1, 1,0, 1, scale);
				}else{
					drawHelpPage(index, 0,1, 1, scale);
				}
			}
		}
	}
    /**
     * Mirror of drawHelpLeft. The page after the current one is drawn only below
     * UI.dragWindow[7]-1, which works as the page count.
     */
    private static void drawHelpRight(int index,int nextIndex,int x ,float scale){
    	boolean isStop=Math.abs(helpScale)==1;
		if(isStop){
			drawHelpPage( helpIndex, 1,0, 1, 1f);
		}else{
			if(helpIndex<UI.dragWindow[7]-1){
				drawHelpPage( helpIndex+1, 1,0, 1, 1f);
			}
		}
		drawHelpPage( helpIndex, 0,0, 0, 1f);
		if(!isStop){
			if(scale>0){
				drawHelpPage( index, 1,0, 1, scale);
			}
			if(scale<0){
				if(index<UI.dragWindow[7]-1){
					drawHelpPage(index+1, 0,0, 0, scale);
				}else{
					drawHelpPage( index, 1,1, 0, scale);
				}
			}
		}
	}
    /**
     * Each help page is two images: id = 11 + index*2 + page, so index 2, page 1 is image 16. Skew
     * is built only when 0 < |scale| < 1. At scale 0.5: skewH = 0.5*173*0.5 = 43.25 and pageW =
     * -86.5, so the skew term is -0.5; at -0.5 it is +0.5. Horizontal scale is |scale| capped at
     * 1. dir picks anchor 7 or 1 around the shared point (240,160).
     */
    private static void drawHelpPage(int index,int page,int trans,int dir,float scale){
    	float[] skew=null;
		if (Math.abs(scale) > 0 && Math.abs(scale) < 1) {
			int offMax=173;
			float sign=scale/Math.abs(scale);
			float skewH=(1-Math.abs(scale))*offMax*0.5f;
			float pageW=-Math.abs(scale)*offMax;
			skew = new float[] { 0, skewH/pageW*sign, 2 };

		}
		float min = Math.min(Math.abs(scale), 1);
		byte anchor=0;
		if(dir==0){
			anchor=7;
		}else{
			anchor=1;
		}
		Tools.addImage(21, index*2+page+11, 240, 160, 0, Math.abs(min), 1f, anchor, (byte)(trans==0?0:1), 0,null,skew,null);
	}
    /**
     * Animates the daily gift using showTowerIndex, which goes up one per call. Tools splits that
     * count into phases by the times array. Phase 0 grows and flips the image, phase 1 scales it
     * from 0.8 toward 1.2 while its skew fades, and phase 2 eases it from 1.2 back to 1.0. When
     * haveToken is set, a marker sits on slot loca[takeIndex], so takeIndex must be 0 to 4. For
     * example, takeIndex 2 puts the marker at x=274.
     */
    public static void drawTakeGift(int[] times,int layer){
    	int x=240;
    	int y=160;
    	int phase = Tools.getBetweenPhase(showTowerIndex,times); // 获取阶段
		int index = Tools.getBetweenIndex(phase,showTowerIndex,times);// 单次播放画面选择
		int indexMax = Tools.getPhaseTimeMax(phase,times);// 单次播放最大时间
		float rotateScale=0.8f;
		int scaleIndexMax=3;
		if (haveToken) {
			int[] loca = { 134,204,274,344,414 };
			Tools.addImage(10, 1, loca[takeIndex],178, 0,0f,0f, (byte)6,(byte)0,layer+1,null,null);
		}
    	switch (phase) {
			case 0:// 正向旋转变大
			{
				// Alpha index rises from 6 toward 20 across the phase. Halfway through a 6-frame
				// phase it is 3*14/6+6 = 13.
				int alfId=index*14/indexMax+6;
				int index1=Tools.getFloatOff(showTowerIndex,scaleIndexMax,scaleIndexMax);
				// The sign of index1 mirrors the image. Its magnitude sets the scale, floored at
				// 0.01 so the scale never reaches zero.
				float scv = Math.max(Math.abs(index1) * rotateScale / scaleIndexMax,0.01f);
				float skv = (Math.abs(index1)) * 0.3f / scaleIndexMax;
				float[] skew = new float[] { 0, skv, 4 };
				Tools.addImage(10, 0, x,y, Tools.ALPHA[alfId], scv,1f,(byte)4 ,(byte)(index1<0?1:0), layer,null,skew);			
			}
				break;
			case 1:// 透明旋转变大
				{
				float skv = (indexMax - index) * 0.3f / indexMax;
				float scv = index*0.4f / indexMax+rotateScale;
				float[] skew = new float[] { 0, skv, 4 };
				Tools.addImage(10, 0,x, y, 0, scv, scv, (byte)4,(byte)0, layer,null, skew);	
				}
				break;
			case 2://正向渐隐变大
			{
				float scv = (indexMax - index) * 0.2f / indexMax+1;
				Tools.addImage(10, 0, x, y, 0,scv,scv, (byte)4 ,(byte)0, layer,null,null);
			}
				break;
			default:
				Tools.addImage(10, 0,x, y, 0,0f,0f,(byte)4,(byte)0, layer,null,null);
				break;
		}
    	showTowerIndex++;
    }
    /**
     * Season chooser built from background, window group, title and buttons, all at or near layer
     * 5000.
     */
    private void drawSeasonChoose(Canvas c) {
		drawUIBg();
		UI.drawWindowGroup();
		drawUITitle();
		UI.drawButton(5000);
	}
	static boolean haveGet;
    /**
     * Compares today's date in GMIDlet.c with the stored last date using checkDay. A result of 2
     * or more resets the streak takeIndex to 0. A result of exactly 1 advances it, capped at 4.
     * Zero or less means the gift was already taken. For example, streak 3 goes to 4 the next day,
     * stays 4 after that, and drops to 0 after a longer gap. Returns true when already collected.
     */
    static boolean takeGift(){
    	if(GMIDlet.checkDay(GMIDlet.c, GMIDlet.lastYear, GMIDlet.lastMonth, GMIDlet.lastDay)>=2){
    		haveGet=false;
    		takeIndex=0;
		}else if(GMIDlet.checkDay(GMIDlet.c, GMIDlet.lastYear, GMIDlet.lastMonth, GMIDlet.lastDay)>0){
			haveGet=false;
			if(takeIndex<4){
				takeIndex++;
			}
		}else{
			haveGet=true;
		}
    	System.out.println("haveGet:"+haveGet);
    	// The new date is saved and Record.writeDB is called only when a gift is granted, so
    	// asking twice on the same day grants nothing the second time.
    	if(!haveGet){
    		GMIDlet.lastYear=GMIDlet.c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12.
			GMIDlet.lastMonth=GMIDlet.c.get(Calendar.MONTH)+1;
			GMIDlet.lastDay=GMIDlet.c.get(Calendar.DAY_OF_MONTH);
			System.out.println("takeIndex:"+takeIndex);
			System.out.println("GMIDlet.lastYear:"+GMIDlet.lastYear);
			System.out.println("GMIDlet.lastMonth:"+GMIDlet.lastMonth);
			System.out.println("GMIDlet.lastDay:"+GMIDlet.lastDay);
			Record.writeDB();
    	}
		return haveGet;
	}
    /**
     * seasonY is the background's anchor y. The gift popup goes on layer 6000, above the 5000
     * buttons, until haveGet is true.
     */
    private void drawSeasonChoose2(Canvas c) {
		// seasonY is the vertical scroll offset changed by dragging in onTouchEvent.
		Tools.addImage(7, 20, SCREEN_WIDTH/2, seasonY, (byte)5, (byte) 0, 5000);
		if(!haveGet){
			drawTakeGift(new int[]{6,3,5}, 6000);
		}
		UI.drawButton(5000);
	}
    /**
     * Places season windows on an ellipse: x = 240 + 130*sin(angle) and y = 155 + 65*cos(angle),
     * with scale = (1+cos)/4 + 0.5. Angle 0 gives (240,220) at scale 1.0, angle 90 gives (370,155)
     * at 0.75, and angle 180 gives (240,90) at 0.5. The layer adds y, so lower and nearer windows
     * draw over higher ones.
     */
    static void drawSeasonWindow(int index,int angle){
		boolean unLock = Engine.seasonLock[index];
		int layer = 0;
		if (unLock) {
			layer = 5010;
		} else {
			layer = 5000;
		}
		boolean isSelect = index == UI.windowIndex;
		float[] skew = null;
		int alfId=isSelect?20:10;
		int drawIndex=index;
		double degrees = angle * Math.PI / 180;
		double ox = Math.sin(degrees);
		double oy = Math.cos(degrees);
		float scale = (float) (1 + oy) / 4f + 0.5f;
		int r = 130;
		int offx = (int) (r * ox);
		int offy = (int) (r * oy / 2);
		int x = 240 + offx;
		int y = 155 + offy;
		int[] scalePoint = { x, y };
		byte[] imageIndex={7,4,6,5 };
		// Unselected windows use the image from imageIndex, while the selected one uses its own
		// index as the image number.
		if (index != UI.windowIndex) {
			drawIndex = imageIndex[index];
		}
		// When Engine.seasonLock[index] is false, image 30 is drawn one layer above the window.
		if(!unLock){
			Tools.addImage(7, 30, 240 + offx, 155 + offy, Tools.ALPHA[alfId], scale, scale,(byte)4, (byte)0, layer+y+1, null, skew,scalePoint);
		}
		Tools.addImage(10, drawIndex, 240 + offx, 155 + offy, Tools.ALPHA[alfId], scale, scale,(byte)4, (byte)0, layer+y, null, skew,scalePoint);
	}
    private void drawUIBg(){
    	Tools.addImage(7, 8, Map.setOffX, Map.setOffY, (byte)0, (byte)0,0);
    }
    private void drawUITitle(){
    	Tools.addImage(7, 17, (Map.setOffX+SCREEN_WIDTH/2), 0, (byte)3, (byte)0, 5000, null);
    	Tools.addImage(7, 18, (Map.setOffX+SCREEN_WIDTH), SCREEN_HEIGHT, (byte)8, (byte)0, 5000, null);
    	Tools.addImage(7, 19, (Map.setOffX+0), SCREEN_HEIGHT, (byte)2, (byte)0, 5000, null);
    	// The title pulses through 0.96, 0.98, 1 and 0.98, changing every two frames.
    	int i=gameTime/2%4;
    	float[] s={0.96f,0.98f,1,0.98f};
    	Tools.addImage(7, 14, (Map.setOffX+SCREEN_WIDTH/2), 30, 0, s[i], s[i], (byte)4, (byte)0, 5000, null);
    }
    private void drawChooseBoss() {
    	drawUIBg();
    	drawUITitle();
		Rank.drawShop2();
		UI.drawButton(5100);
	}
    /**
     * Draws only windows closer to the center than 2*UI.dragWindow[4]. Alpha index =
     * (480-|disX|)*20/480, and scale goes from 1.0 at the center to 0.7 at one dragWindow[4]. With
     * dragWindow[4] at 200 and disX at 100: scale 0.85, layer 5085, alpha index 15. Nearer windows
     * therefore get higher layers, and locked covers sit 20 layers lower.
     */
    static void drawBossWindow(int index,int disX){
    	if (Math.abs(disX) < UI.dragWindow[4] * 2) {
    		boolean unLock = Rank.rankLock[Engine.getGameRank(Engine.gameSeason, index)];
			int alfId=(SCREEN_WIDTH-Math.abs(disX))*20/SCREEN_WIDTH; 
			float scale = (UI.dragWindow[4] - Math.abs(disX))*0.3f / UI.dragWindow[4]+0.7f;
			int layer=(int)(100*scale)+5000;
			int coverLayer=layer;
			if(!unLock){
				coverLayer-=20;
			}
			float[] skew=null;
			int[] degrees=null;
			int gameRank=Engine.getGameRank(Engine.gameSeason, index);
			int[] scalePoint=new int[]{disX+SCREEN_WIDTH/2,80};
			int offY=40;
			Tools.addImage(1, 0,disX+240,110,Tools.ALPHA[alfId], scale,scale, (byte)3,(byte)0,layer,degrees,skew,scalePoint);
			Tools.addImage(12, gameTime/2%5,disX+240+2,115,Tools.ALPHA[alfId], scale,scale, (byte)3,(byte)0,coverLayer,degrees,skew,scalePoint);
			Tools.addImage(12, 10+index, disX+240,250, Tools.ALPHA[alfId], scale,scale, (byte)5,(byte)0,coverLayer,degrees,skew,scalePoint);
			//显示最高分数 
			Tools.addImage(12, 6, disX + 240,243, Tools.ALPHA[alfId], scale, scale,(byte)3, (byte)0, layer,degrees, skew, scalePoint);
			if (Rank.highScore[gameRank] > 0) {
				Tools.addImage(12, 5, disX + 240 + 42 - 10,284, Tools.ALPHA[alfId], scale, scale,(byte)2, (byte)0, layer,degrees, skew, scalePoint);
			}
			// When rankLock for this rank is false, the star-requirement panel is drawn. Otherwise
			// the clear badge and the rank time are drawn.
			if(!Rank.rankLock[gameRank]){
				drawUnlockBossWindow(index,disX,offY,alfId,scale,scalePoint,degrees,layer+10);
			}else{
				if (Rank.clearDeck[gameRank]) {
					Tools.addImage(1, 3, disX + 240 + 96 - 10,284, Tools.ALPHA[alfId], scale, scale,(byte)2, (byte)0, layer,degrees, skew, scalePoint);
				}
				Tools.addImage(12, 7, disX + 148,268, Tools.ALPHA[alfId], scale, scale,(byte)1, (byte)0, layer,degrees, skew, scalePoint);
				Tools.addNum(Data.rankTime[gameRank], 12, 8,disX + 211, 268,11, 0, Tools.ALPHA[alfId], scale, scale,(byte)1, layer,degrees, skew, scalePoint);
			}
			// The grid image breathes through 1, 1.05, 1 and 0.95, changing every third frame. The
			// dark mask sits 10 layers below the window.
			float[] size=new float[]{1f,1.05f,1f,0.95f};
		    float tempScale = size[gameTime/3%size.length];
			Tools.addGridImage(12,31, disX + 240, 115,1,12, 0, index, Tools.ALPHA[alfId], scale*tempScale, scale*tempScale,(byte)4,(byte)0,layer+10,degrees,skew,scalePoint);
			drawWindowMask(disX,offY,scale,scale,degrees,skew,layer-10);
		}
    }
    /**
     * Window n needs (n+1)*9 stars, so index 2 needs 27. The progress count shows min(allScore,
     * need), so 30 stars shows 27 beside 27.
     */
    private static void drawUnlockBossWindow(int index,int disX,int offY,int alfId,float scale,int[] scalePoint,int[] degrees,int layer){
    	float[] skew=null;
    	Tools.addImage(7, 30, disX + 240,offY+140, Tools.ALPHA[alfId], scale,scale, (byte)4,(byte)0,layer,degrees,skew,scalePoint);
    	Tools.addImage(1, 4, disX + 240-112+50,offY+230, Tools.ALPHA[alfId], scale, scale,(byte)4, (byte)0, layer, degrees, skew,scalePoint);
    	int needStar=(index+1)*9;
    	Tools.addNum(Math.min(Rank.allScore,needStar), 7, 12, disX + 238,offY+230,11, -5, Tools.ALPHA[alfId], scale, scale,(byte)7, layer,degrees, skew,scalePoint);
    	Tools.addGridImage(7,12, disX + 248,offY+230,11,1,10, 0,  Tools.ALPHA[alfId], scale, scale,(byte)4, (byte)0, layer, degrees, skew,scalePoint);
    	Tools.addNum(needStar, 7, 12, disX + 258,offY+230,11, -5, Tools.ALPHA[alfId], scale, scale,(byte)1, layer,degrees, skew,scalePoint);
    }
    /**
     * Season 8 draws one fixed boss panel directly, using the static index field as the rank
     * index. Every other season draws the window group.
     */
    private void drawChooseRank2(){
		Tools.addImage(1, 2, 240, seasonY, (byte)5, (byte)0,5000 );
	    UI.drawButton(5000);
		if(Engine.gameSeason==8){
			int gameRank = Engine.getGameRank(Engine.gameSeason, index);
			Engine.boss.s.run();
			Engine.boss.s.x=240;
			Engine.boss.s.sy=231;
			Engine.boss.s.paint(5000);
			Tools.addImage(1, 50, 120, 161, (byte)0, (byte)0, 5000);
			Tools.addGridImage(1,56, 200,186,1,9, 0, 8, (byte)0, (byte)0,5000);
			Tools.addNum(Data.rankTime[gameRank], 1, 51,310,230, 10, -4, (byte)0,5000);
			Tools.addImage(1, 52, 344, 220, (byte)0, (byte)0,5000);
		}else{
			UI.drawWindowGroup();
		}
	}
    /**
     * Uses the same distance-based alpha, scale and layer as drawBossWindow. It also writes
     * Engine.gameRank, so after the group draws, that field holds the rank of the last window
     * drawn.
     */
    static void drawChooseRankWindow(int index,int disX){
    	if (Math.abs(disX) < UI.dragWindow[4] * 2) {
    		boolean unLock = Rank.rankLock[Engine.getGameRank(Engine.gameSeason, index)];
			int alfId=(SCREEN_WIDTH-Math.abs(disX))*20/SCREEN_WIDTH; 
			float scale = (UI.dragWindow[4] - Math.abs(disX))*0.3f / UI.dragWindow[4]+0.7f;
			int layer=(int)(100*scale)+5000;
			int coverLayer=layer;
			if(!unLock){
				coverLayer-=20;
			}
			float[] skew=null;
			int[] degrees=null;
			int gameRank=Engine.getGameRank(Engine.gameSeason, index);
			int[] scalePoint=new int[]{disX+SCREEN_WIDTH/2,80};
			Engine.gameRank = Engine.getGameRank(Engine.gameSeason, index);
			// Every fifth rank uses the boss layout. Its name cell is gameRank/5-1, so rank 10
			// shows cell 1. The season score is shown against 12.
			if(gameRank%5==0){
				Engine.boss.s.run();
				Engine.boss.s.x=disX+240;
				Engine.boss.s.sy=186;
				Engine.boss.s.scale=scale;
				Engine.boss.s.paint(layer);
				Tools.addImage(1, 50, disX+120, 161, Tools.ALPHA[alfId], scale,scale,(byte)0, (byte)0, layer,degrees,skew,scalePoint);
				Tools.addGridImage(1,56, disX+200, 186,1,9, 0, gameRank/5-1, Tools.ALPHA[alfId], scale,scale,(byte)0, (byte)0,layer,degrees,skew,scalePoint);
				Tools.addNum(Data.rankTime[gameRank], 1, 51, disX+310,230, 10, -4, Tools.ALPHA[alfId], scale, scale,(byte)0, layer, degrees, skew,scalePoint);
				Tools.addImage(1, 52, disX+344, 220, Tools.ALPHA[alfId], scale,scale,(byte)0, (byte)0, layer,degrees,skew,scalePoint);
				//画关卡通用数据
				int seasonScore=Button.getAllScore(Engine.gameSeason);
				int offx=disX+208;
				Tools.addImage(1,48, offx-24, 241, Tools.ALPHA[alfId], scale, scale,(byte)4, (byte)0, layer,degrees,skew,scalePoint);
				Tools.addNum(seasonScore, 1, 51,offx-13,236,10, -4, Tools.ALPHA[alfId], scale,scale,(byte)0, layer,degrees,skew,scalePoint);
				Tools.addImage(1,47, offx+10, 236, Tools.ALPHA[alfId], scale, scale,(byte)0, (byte)0, layer,degrees,skew,scalePoint);
				Tools.addNum(12, 1, 51, offx+18,236,10, -4, Tools.ALPHA[alfId],scale,scale,(byte)0, layer,degrees,skew,scalePoint);
				 //画装饰
				if(seasonScore!=12&&Message.PPData[10]!=0){
					Tools.addImage(1,0, disX+SCREEN_WIDTH/2,106,Tools.ALPHA[alfId], scale,scale,(byte)3,(byte)0,layer,degrees,skew,scalePoint);
				}
			}else{
				// Normal ranks show thumbnail gameRank-1, a season-and-index label, the star
				// rating and the clear badge.
				if(gameRank%5!=0){
					Tools.addImage(32, gameRank-1, disX+SCREEN_WIDTH/2,122,Tools.ALPHA[alfId], scale+0.1f,scale-0.03f,(byte)3, (byte)0,layer,degrees,skew,scalePoint);
				}
				Tools.addImage(1,28, disX+SCREEN_WIDTH/2,105,Tools.ALPHA[alfId], scale,scale,(byte)3,(byte)0,layer,degrees,skew,scalePoint);
				//画关卡数
				Tools.addImage(1,54, disX+240-38,111,Tools.ALPHA[alfId], scale,scale,(byte)0, (byte)0,layer,degrees,skew,scalePoint);
				Tools.addNum(Engine.gameSeason, 1, 53, disX+240-6,105,8, 0, Tools.ALPHA[alfId], scale,scale,(byte)0, layer,degrees,skew,scalePoint);
				Tools.addImage(1,55, disX+240+13,112,Tools.ALPHA[alfId], scale,scale,(byte)0, (byte)0,layer,degrees,skew,scalePoint);
				Tools.addNum((index), 1, 53, disX+240+30,105,8, 0, Tools.ALPHA[alfId], scale,scale,(byte)0, layer,degrees,skew,scalePoint);
				//画评分
				drawRankScore(Rank.highScore[gameRank],disX+240-10,210,alfId,scale,layer,degrees,skew,scalePoint);
				//画星
				if (Rank.clearDeck[gameRank]) {
					Tools.addImage(1,41, disX+218+89,190,Tools.ALPHA[alfId], scale, scale,(byte)3, (byte)0,layer,degrees,skew,scalePoint);
				}
				//画缩略图
				if(!Rank.rankLock[Engine.gameRank]){
					Tools.addImage(1,0, disX+240,144,Tools.ALPHA[alfId], scale,scale,(byte)3,(byte)0,layer,degrees,skew,scalePoint);
				}
			}
	    }
	}
    /**
     * Three star slots sit at -35, 0 and +35, scaled with the window. Slots below score use image
     * 38 and the rest use 39, so score 2 gives filled, filled, empty. The middle star is one layer
     * higher so it overlaps its neighbors. A score of 0 or less draws nothing.
     */
    static void drawRankScore(int score,int x,int y,int alfId,float scale,int layer,int[] degrees,float[] skew,int[] scalePoint){
    	if(score>0){
    		int[][] pos={{-35,0},{0,0},{35,0}};
    		for (int i = 0; i < pos.length; i++) {
    			int img=i<score?38:39;
    			Tools.addImage(1,img,(int)(pos[i][0]*scale)+x,(int)(pos[i][1]*scale)+y,Tools.ALPHA[alfId], scale,scale, (byte)3,(byte)0,layer+(i==1?+1:0),degrees,skew,scalePoint);
			}
    	}
	}
    /**
     * The mask is 210x150 scaled, centered at 240+disX, with its top at offY+75. A non-positive
     * scale falls back to 1. Scale 0.85 gives 178x127 starting at x = 151+disX.
     */
    static void drawWindowMask(int disX,int  offY,float scaleX,float scaleY,int[] degrees,float[] skew,int layer){
    	if(scaleX<=0||scaleY<=0){
    		scaleX=1;
    		scaleY=1;
    	}
    	int w=(int)(210*scaleX);
    	int h=(int)(150*scaleY);
    	Tools.addMask(240-w/2+disX,offY+75,w,h,0x66000000,layer,degrees,skew);
	}
    /**
     * Thirty particles with six fields each: x, y, clip index, rise speed, sway speed and sway
     * phase 0 to 15.
     */
    short[][] fireStarData;
    Bitmap logo;
    private void initFireStarData(){
		fireStarData = new short[30][6];
		for (int i = 0; i < fireStarData.length; i++) {
			initPerFireData(i);
		}
	}
    /**
     * Values come from Tools.nextInt with the bounds shown. Particles start below the 320-pixel
     * screen bottom, and the x range is wider than the screen.
     */
    private void initPerFireData(int id) {
		fireStarData[id][0] = (short) Tools.nextInt(35,765);
		fireStarData[id][1] = (short) Tools.nextInt(320,420);
		fireStarData[id][2] = (short) Tools.nextInt(3);
		fireStarData[id][3] = (short)Tools.nextInt(4,9);
		fireStarData[id][4] = (short)Tools.nextInt(0,4);
		fireStarData[id][5] = (short)Tools.nextInt(0,16);
	}
	/**
	 * Allocates the particles the first time. Each frame, x moves right by the sway speed during
	 * phases 8 to 15 and left during 0 to 7, so the drift cancels over each 16-frame cycle. y
	 * drops by the rise speed, and a particle respawns once y reaches 0.
	 */
	public void drawFireStar(int layer) {
		if(fireStarData==null){
			initFireStarData();
		}
		for (int i = 0; i < fireStarData.length; i++) {
			if(fireStarData[i][5]>=8){
				fireStarData[i][0]+=fireStarData[i][4];
			}else{
				fireStarData[i][0]-=fireStarData[i][4];
			}
			fireStarData[i][5]++;
			if(fireStarData[i][5]>=16){
				fireStarData[i][5]=(short)0;
			}
			fireStarData[i][1]-=fireStarData[i][3];
			if (fireStarData[i][1] <= 0) {
				initPerFireData(i);
			}
			Tools.addImage(10, 19, fireStarData[i][0], fireStarData[i][1], clipData[fireStarData[i][2]], (byte)0, (byte)0, layer);
		}
	}
    /**
     * Four-element clip arrays, one per particle size: 24, 18, 12 and 12 pixels square.
     */
    byte[][] clipData = new byte[][] { { 0, 0, 24, 24 }, { 24, 0, 18, 18 },
			{ 42, 0, 12, 12 },{ 42, 12, 12, 12 }};
    /**
     * One image argument steps through 81, 88, 95 and 102, changing every third frame, which
     * animates the loading image.
     */
    private void drawLoad(int x, int y) {
        Tools.addRect(0, 0, SCREEN_WIDTH,SCREEN_HEIGHT, true, (byte)0, -13681575, 0);
	    Tools.addImage(14, 0, 475, 307, (byte)8, (byte)0, 0);
        Tools.addImage(14, 2, 77, 179,0, 0,(gameTime/3%4)*7+81, 21, (byte)2, (byte)0, 0);
	}
	/**
	 * Mode 0 switches at once with no overlay. Mode 1 switches at once and fades in from black.
	 * Mode 2 keeps the current state while fading to black, and paint switches when the fade ends.
	 * Any other mode changes only the bookkeeping. Every call resets index, the effect list,
	 * Rank.gestureIndex and confirmKey.
	 */
	public static void setST(byte st, int with) {
		index = 0;
		lastStatus = gameStatus;
		withStatus = (byte) with;
		Effect.EffectV = new Vector<int[]>();
		Rank.gestureIndex=0;
		Log.v("setST", "st = " + st);
		switch (withStatus) {
		case 0: // 正常立即加载
			gameStatus = st;
			isSkip = false;
			break;
		case 1: // 渐入重新加载
			gameStatus = st;
			nextStatus = st;
			alfIndex = 0;
			isSkip = true;
			break;
		case 2: // 渐入继续
			nextStatus = st;
			alfIndex = 0;
			isSkip = true;
			break;
		default:
			break;
		}
		confirmKey = false;    
		Tools.printImageGroup();
	}
	/**
	 * alfIndex is the fade step from 0 to 14, withStatus the last mode given to setST, and isSkip
	 * whether a fade is running.
	 */
	static byte alfIndex;
	static byte withStatus;
	static boolean isSkip;
	/**
	 * Fifteen opaque-black colors whose alpha rises from 0x11 to 0xff in steps of 0x11.
	 */
	static int[] alfCol = { 0x11000000, 0x22000000, 0x33000000, 0x44000000,
			0x55000000, 0x66000000, 0x77000000, 0x88000000, 0x99000000,
			0xAA000000, 0xBB000000, 0xCC000000, 0xDD000000, 0xEE000000, 0xff000000 };

	/**
	 * Mode 1 reads the table backwards, from opaque to faint, so the screen fades in; mode 2 reads
	 * it forwards and fades out. The 15th call draws step 14, resets alfIndex and returns true.
	 */
	public static boolean drawChangeStatusEffect() {
		int index = alfIndex;
		if (withStatus == 1) {
			index = alfCol.length - 1 - index;
		}
		Tools.addRect(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, true, (byte)13, alfCol[index], 8000);
		alfIndex++;
		if (alfIndex >= alfCol.length) {
			alfIndex = 0;
			return true;
		}
		return false;
	}
	void pauseDraw(Canvas g, Paint p){
		Rank.drawMidBG(0);
		Tools.addImage(14, 13, 240, 160, 0, 0f, 0f, (byte) 4, (byte) 0, 0, null);
		Tools.addImage(14, 1, 240, 158, 0, 0f, 0f, (byte) 4, (byte) 0, 0, null);
	}
	/**
	 * Any key code resumes the state saved in pauseSt and restarts the current music.
	 */
	void pauseCtrl(int keyCode) {
		gameStatus = pauseSt;
		Sound.playCurMusic();
	}
	/**
	 * Same layers as menuDraw2, with the settings buttons inserted before UI.drawButton.
	 */
	private void drawMenuStep(int lev) {
		Tools.addImage(36, 1, 0, 0, (byte)0, (byte) 0, lev, null);
		drawFloat(lev);
		drawTile(lev);
		drawUpDown(lev);
		touchStart(lev);
		drawStepButton2(lev);
		UI.drawButton(lev);
	}
	int temp = 1;

	/**
	 * While menuIndex is below 5, scaleY = menuIndex/5, so the buttons unroll downward. After that
	 * they bounce through 1.1, 1, 0.95, 1, 1.02 and 1, two frames per step, and stay at the last
	 * value. Button i aims for endY = 55+40i. With i=2 and scaleY 0.4, y = 81 and the tilt is
	 * (135-81+27)*5 = 405 degrees; at scaleY 1 the tilt is 0.
	 */
	private void drawStepButton2(int lev) {
		int index = 0;
		float scaleX=1;
		float scaleY=1;
		if(menuIndex<menuIndexMax){
			scaleY=menuIndex*1f/menuIndexMax;
		}
		else {
			float[] s = { 1.1f, 1f, 0.95f, 1f, 1.02f, 1f };
			index = Math.min((menuIndex-menuIndexMax)/2, s.length-1);
			scaleY = s[index];
		}
		int[] buttonId = { 8, 9, 21, 22 };
		int[] buttonImg = { Sound.openMusic?0:5, Sound.openSound?1:4, 2, 3 };
		for (int i = 0; i < buttonId.length; i++) {
			int endY=i * 40+ 55;
			Button button=UI.getButtonById(buttonId[i]);
			float buttonScaleY=1f;
			float buttonScaleX=1f;
			// A button missing from UI keeps scale 1 instead of failing.
			if(button!=null){
				buttonScaleY=button.scaleY;
				buttonScaleX=button.scaleX;
			}
			int x = 452;
			int y=(int)(endY*scaleY) +27;
			int[] degrees={(endY-y+27)*5,x ,y};
			Tools.addGridImage(36, 15, x,y, 6, 1,buttonImg[i] , 0, scaleX*buttonScaleX, scaleY*buttonScaleY, (byte)4, (byte) 0, lev,degrees);
		}
		// menuStepOpen opens the panel by counting up, or closes it by counting down to 0.
		if (menuStepOpen) {
			menuIndex++;
		} else if (menuIndex > 0) {
			menuIndex--;
		}
	}
	/**
	 * Lays the four buttons out at keyframe positions from loca, with x measured from the right
	 * edge and scaled 0, 0.55, 0.9 and 1 per keyframe. Keyframe 0 is not drawn.
	 */
	private void drawStepButton3(int lev) {
		int[][][] loca = {
				{ {45,11}, {45,11}, {45,11}, {45,11} },
				{ {70,9}, {68, 24}, {58, 38}, {43, 40} },
				{ {90,9}, {87, 35}, {69, 52}, {40, 58} },
				{ {111,2}, {108, 43}, {80, 72}, {38, 79} },
				};
		float scaleY=1;
		float scaleX=1;
		if(menuIndex<menuIndexMax){
			float[]  scale={0,0.55f,0.9f,1};
			scaleX=scaleY=scale[menuIndex];
		}
		else {
			menuIndex=menuIndexMax;
			scaleY=1;
		}
		int[] buttonId = { 8, 9, 21, 22 };
		int[] buttonImg = { Sound.openMusic?1:2, Sound.openSound?1:2, 0, 0 };
		int[] buttonImg2 = { 1, 0, 0, 1 };
		int[] indexs={0,1,2,3};
		for (int i = 0; i < buttonId.length; i++) {
			Button button=UI.getButtonById(buttonId[i]);
			int x = 480- loca[indexs[menuIndex]][i][0] ;
			int y = loca[indexs[menuIndex]][i][1] ;
			float buttonScaleY=button.scaleY;
			float buttonScaleX=button.scaleX;
			if(menuIndex!=0){
				Tools.addGridImage(36, 15, x,y, 3,2,buttonImg[i] , buttonImg2[i], scaleX*buttonScaleX, scaleY*buttonScaleY, (byte)0, (byte) 0, lev,null);
			}
		}
		if (menuStepOpen) {
			menuIndex++;
		} else if (menuIndex > 0) {
			menuIndex--;
		}
	}
	/**
	 * Number of frames in the unroll phase, shared by the step-button routines and initMenuStep.
	 */
	private static int menuIndexMax=5;
	/**
	 * Same geometry as drawStepButton2 but draws from image group 6 and reads button scales with
	 * no null check.
	 */
	private void drawStepButton(int lev) {
		int index = 0;
		float scaleX=1;
		float scaleY=1;
		if(menuIndex<menuIndexMax){
			scaleY=menuIndex*1f/menuIndexMax;
		}
		else {
			float[] s = { 1.1f, 1f, 0.95f, 1f, 1.02f, 1f };
			index = Math.min((menuIndex-menuIndexMax)/2, s.length-1);
			scaleY = s[index];
		}
		int[] buttonId = { 8, 9, 21, 22 };
		int[] buttonImg = { Sound.openMusic?1:2, Sound.openSound?1:2, 0, 0 };
		int[] buttonImg2 = { 1, 0, 0, 1 };
		for (int i = 0; i < buttonId.length; i++) {
			int endY=i * 40+ 55;
			Button button=UI.getButtonById(buttonId[i]);
			float buttonScaleY=button.scaleY;
			float buttonScaleX=button.scaleX;
			int x = 452;
			int y=(int)(endY*scaleY) +27;
			int[] degrees={(endY-y+27)*5,x ,y};
			Tools.addGridImage(6, 2, x,y, 3,2,buttonImg[i] , buttonImg2[i], scaleX*buttonScaleX, scaleY*buttonScaleY, (byte)4, (byte) 0, lev,degrees);
		}
		if (menuStepOpen) {
			menuIndex++;
		} else if (menuIndex > 0) {
			menuIndex--;
		}
	}
	static boolean menuStepOpen=false;
	/**
	 * Toggles the settings panel. When closing, menuIndex is clamped to 5, so a panel that counted
	 * up to 40 closes in 5 frames. Both directions swap the UI button set and switch state at
	 * once.
	 */
	public static void initMenuStep(){
		menuStepOpen=!menuStepOpen;
		if(!menuStepOpen&&menuIndex>menuIndexMax){
			menuIndex=menuIndexMax;
		}
		if(menuStepOpen){
			UI.initMenuStepButton();
			setST(ST_SETUP,0);
		}else{
			UI.initMenuButton();
			setST(ST_MENU,0);
		}
	}
	private void drawPassGame() {
	 	Map.setOff(0, 0);
		drawMenuBG();
		String[] str={"已通关","敬请期待下一部","感谢使用！"};
		for (int i = 0; i < str.length; i++) {
			Tools.addString(str[i],240,130+i*20,(byte)4,-1,20,18);
		}
		index++;
	}
	private void drawOver(int x,int y) {
	}
	private void drawQuit(int x,int y) {
	}
	
	static byte openIndex;
	static byte side = 15;
	static byte COL_MAX = 12;
	static byte ROW_MAX = 2;

	/**
	 * Covers the screen with 33 black strips, 15 pixels apart (480/15+1). Strip i starts thinning
	 * once openIndex reaches i: its width is 12 - (openIndex-i)*3, floored at 0, and it shifts
	 * right by the same amount. For example, openIndex 10 puts strip 8 at x=126 with width 6. The
	 * wipe runs while openIndex is at most 15/3+33 = 38; the next call resets it and returns true.
	 */
	static boolean drawOpenEft() {
		byte max = (byte) (SCREEN_WIDTH / side + 1);
		byte k = 3;
		if (openIndex <= side / k + max) {
			for (int i = 0; i < max; i++) {
				if (openIndex >= i) {
					Tools.addRect(Map.setOffX+(openIndex - i) * k + side * i, Map.setOffY,  Math.max(0, 12 - (openIndex - i) * k),
							SCREEN_HEIGHT, true, (byte) 0, 0xff000000, 9999);
				} else {
					Tools.addRect(Map.setOffX+side * i, Map.setOffY,  side,
							SCREEN_HEIGHT, true, (byte) 0, 0xff000000, 9999);
				}
			}
			openIndex++;
		} else {
			openIndex = 0;
			return true;
		}
		return false;
	}
	private void drawStartEffect() {
		// When the wipe finishes, the game state starts with a fade-in.
		if(drawOpenEft()){
			setST(ST_PLAY,1);
		}
	}

	// 关卡消除效果
	private void drawPassEffect(Canvas g) {
		// For index 0 to 8 (320/40), squares grow 4 pixels per frame, centered in 30-pixel cells
		// on an 11x17 grid; the last size, 32, covers each cell. After that the screen is fully
		// black and the game moves to the ending or the next stage.
		if (index <= SCREEN_HEIGHT / 40) {
			int si = side * 2;
			for (int i = 0; i < SCREEN_HEIGHT / si + 1; i++) {
				for (int j = 0; j < SCREEN_WIDTH / si + 1; j++) {
					Tools.addRect(Map.setOffX+j * si + si / 2 - index * 2,
							Map.setOffY+i * si + si / 2 - index * 2, index * 4, index * 4,
							true, (byte) 0, 0xff000000, 8000);
				}
			}
		} else {
			Tools.addRect(Map.setOffX, Map.setOffY, SCREEN_WIDTH,SCREEN_HEIGHT,
					true, (byte) 0, 0xff000000, 8000);
			if (Engine.gameFinish) {
				setST(ST_PASS_GAME, 1);
			} else {
				Engine.tonextST((byte) 20);
			}
		}
		index++;
	}
	/**
	 * Draws on the canvas at once, changing the shared paint's color. It waits at least 10 frames
	 * and for Engine.completed, then starts looping menu music, restores the saved volume,
	 * installs the menu buttons and fades into the menu.
	 */
	private void drawCP(Canvas g, Paint p){
		drawCleanScreen(g,0xff000000,p);
		p.setColor(Color.WHITE);
		g.drawText("载入中...", 400,283+11, p);
		index++;
		if(index>=10&&Engine.completed){
			Sound.playmusic(R.raw.bgm_open, true);
			GMIDlet.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVol,AudioManager.FLAG_PLAY_SOUND);
			UI.initMenuButton();
			setST(ST_MENU,1);
		}
	}
	/**
	 * gameStatus starts here. The first frame starts resource loading with type 0, and after 10
	 * frames the state moves to ST_CP with no fade.
	 */
	private void drawSP(Canvas g, Paint p) {
			if(index==0){
				Engine.sourceManager((byte)0);
			}
			drawCleanScreen(g,0xff000000,p);
			p.setColor(Color.WHITE);
			g.drawText("载入中...", 400,283+11, p);
			index++;
			if(index>=10){
				setST(ST_CP,0);
			}
	}
	private void drawSound() {
		Engine.drawColorScreenBG(0xff000000, 0);
		Tools.addImage(36, 17, 240, 160, (byte) 4, (byte) 0,
				0);
		UI.drawButton(0);
	}
	private void drawOpen(int lev) {
		Tools.addImage(36, 1, 0, 0, (byte) 0, (byte) 0,lev,null);
		// The prompt is hidden whenever gameTime is a multiple of 5, so it shows four frames out
		// of five.
		if (gameTime % 5 != 0) {
			Tools.addColorString("请点击屏幕继续", 240, 300, (byte) 4,
					-1398700,-6540030, 0, 18);
		}

	}
	/**
	 * Frame counter for the settings panel. It keeps rising while the panel is open and counts
	 * down to 0 while closing.
	 */
	static int menuIndex = 0;
	
	private void menuDraw3(int lev) {
		drawMenuBG();
		Tools.addImage(36, 10, 0, 0, (byte)0, (byte) 0, lev, null);
		if(GMIDlet.gameIndex / 4 % 2 == 0){
			Tools.addImage(36, 20, 240, 0, (byte)3, (byte) 0, lev, null);
		}else{
			Tools.addImage(36, 21, 240, 0, (byte)3, (byte) 0, lev, null);
		}
		drawRope(lev);
		drawFloatCloud(lev);
		drawTile(lev);
		drawEarth(lev);
		drawUpDown(lev);
		UI.drawButton(lev);
		
	}
	/**
	 * Five ropes at fixed x positions. While upDownTime is 0 to 12, ropes 1 and 3 take turns being
	 * raised 11 pixels and drawn with transform 1, switching every four gameIndex ticks.
	 */
	void drawRope(int lev){
		int[] locaX ={57,131,189,325,428};
		for (int i = 0; i < locaX.length; i++) {
			Tools.addImage(36, 0, locaX[i], 0,(byte)0,  (byte) 0, lev, null);
		}
		if(upDownTime>=0&&upDownTime<=12){
			if(GMIDlet.gameIndex / 4 % 2 == 0){
				Tools.addImage(36, 0, locaX[1], -11,(byte)0,  (byte) 1, lev, null);
			}else{
				Tools.addImage(36, 0, locaX[1],0,(byte)0,  (byte) 0, lev, null);
			}
			if(GMIDlet.gameIndex / 4 % 2 == 1){
				Tools.addImage(36, 0, locaX[3], -11,(byte)0,  (byte) 1, lev, null);
			}else{
				Tools.addImage(36, 0, locaX[3],0, (byte)0, (byte) 0, lev, null);
			}
		}
	}
	void drawTile(int lev){
		Tools.addImage(36, 3, 240, 6, (byte)3, (byte) 0, lev, null);
	}
	/**
	 * floatX is the scroll offset in pixels, floatSpeed the pixels per frame, and floatTime the
	 * frame count.
	 */
	private int floatX = 0, floatSpeed = 6,floatTime=0;

	/**
	 * Two copies 479 pixels apart make a seamless loop. floatX = 6*floatTime is worked out after
	 * drawing, so the image lags one frame, and it wraps after 480/6 = 80 frames.
	 */
	private void drawFloat(int lev) {
		for (int i = 0; i < 2; ++i) {
			Tools.addImage(36, 2, floatX + i * -1 * (SCREEN_WIDTH - 1), SCREEN_HEIGHT, (byte)2, (byte) 0, lev);
		}
		floatX = floatSpeed * floatTime;
		floatTime++;
		if(floatTime>=SCREEN_WIDTH/floatSpeed){
			floatTime=0;
			floatX=0;
		}
	}
	/**
	 * Spins the image about (240,387) by one more degree each call. The prompt alpha switches
	 * between ALPHA[8] and 1 every four gameIndex ticks.
	 */
	void drawEarth(int lev){
		earthDegrees++;
		int ex=240;
		int ey=387;
		int[] degree=new int[]{earthDegrees, ex, ey};
		Tools.addImage(36, 3,ex,ey, (byte)4, (byte) 0,lev, degree);
		int alf=1;
		if(GMIDlet.gameIndex / 4 % 2 == 0){
			alf=Tools.ALPHA[8];
		}
		Tools.addImage(36, 7, 240, 298, alf, 0f, 0f,(byte)4, (byte) 0,lev, null);
	}
	/**
	 * earthDegrees grows by one per drawEarth call and is never wrapped. upDownTime drives the
	 * menu figures in drawUpDown and the rope lift in drawRope.
	 */
	int earthDegrees=0,upDownTime=0;
	/**
	 * upDownTime only advances during the even half-cycles of gameIndex. 0 to 12 shows the
	 * bouncing pair, 13 to 20 the alternate pose, and then the count wraps.
	 */
	void drawUpDown(int lev){
		if(GMIDlet.gameIndex / 4 % 2 == 0){
			upDownTime++;
		}
		if(upDownTime>12&&upDownTime<=20){
			Tools.addImage(36, GMIDlet.gameIndex / 4 % 2 == 0?11:12,GMIDlet.gameIndex / 4 % 2 == 0? 132-95:153-105,284, (byte)2, (byte) 0,lev, null);
		}
		if(upDownTime>20){
			upDownTime=0;
		}
		if(upDownTime>=0&&upDownTime<=12){
			// The two figures bob in opposite phase: one is at y=282 while the other is at 293.
			int y1=GMIDlet.gameIndex / 4 % 2 == 0?282+0:282+11;
			int y2=GMIDlet.gameIndex / 4 % 2 == 0?282+11:282+0;
			Tools.addImage(36, 5, 49, y1,(byte)2,  (byte) 0,lev, null);
			Tools.addImage(36, 6, 282, y2, (byte)2, (byte) 0,lev, null);
		}
	}
	/**
	 * Start positions and per-frame speeds of three drifting clouds.
	 */
	int cloudX1=-30, cloudY1=157;
	byte floatSpeed1=4;
	int cloudX2=283, cloudY2=212;
	byte floatSpeed2=4;
	int cloudX3=396, cloudY3=134;
	byte floatSpeed3=4;
	/**
	 * Each cloud is drawn, then moved 4 pixels. Once past 596 (480+116) it restarts at -116, fully
	 * off the left edge. For example, cloud 3 starting at 396 wraps after 51 frames.
	 */
	public void drawFloatCloud(int lay){
		int leftBorder = -116;
		int rightBorder = SCREEN_WIDTH+116;
		Tools.addImage(36, 2, cloudX1, cloudY1,1.3f,1.3f, (byte)2,(byte)0,lay); 
		cloudX1 += floatSpeed1; 
		if (cloudX1 > rightBorder) {
			cloudX1 = leftBorder;
		}
		Tools.addImage(36, 2, cloudX2, cloudY2,1.3f,1.3f, (byte)2,(byte)0,lay); 
	    cloudX2 += floatSpeed2; 
		if (cloudX2 > rightBorder) {
			cloudX2 = leftBorder;
		}
		Tools.addImage(36, 1, cloudX3, cloudY3,1.1f,1.1f, (byte)2,(byte)0,lay);
		 cloudX3 += floatSpeed3; 
			if (cloudX3 > rightBorder) {
				cloudX3 = leftBorder;
			}
		
	}
	/**
	 * Blinking prompt with the same alpha rule as in drawEarth.
	 */
	protected void touchStart(int lev) {
		int alf=1;
		if(GMIDlet.gameIndex / 4 % 2 == 0){
			alf=Tools.ALPHA[8];
		}
		Tools.addImage(36, 7, 240, 298, alf, 0f, 0f,(byte)4, (byte) 0,lev, null);
	}
	private void menuDraw2(int lev) {
		Tools.addImage(36, 1, 0, 0, (byte)0, (byte) 0, lev, null);
		drawFloat(lev);
		drawTile(lev);
		drawUpDown(lev);
		touchStart(lev);
		UI.drawButton(lev);
		
	}
	private void drawOpen2(int lev) {
		drawMenuBG();
		Tools.addImage(6 , 0,0, 0,(byte) 0,(byte) 0, lev);
		 
		if(gameTime%5!=0) {
			Tools.addColorString("请点击屏幕继续",240,300,(byte)4,-1398700,-6540030,0,18);
		}
		
	}
	/**
	 * Buttons appear only once the intro reaches its last light step (vsTime 7).
	 */
	private void menuDraw(int lev) {
		drawMenuBG();
		drawOpenFlash(lev+1);
		drawVS(lev );
		if(vsTime==lightY.length-1){
			UI.drawButton(lev);
		}
	}
	/**
	 * Title x position for each titleTime step from 0 to 8. titleTime stops at the last index.
	 */
	int[] titleX = { 0, 79, 170, 239,237,230,218,218,218 };
	int titleTime = 0;
	/**
	 * Four-element clip arrays in the same form as clipData: four 176x94 frames, three 127x79 and
	 * two 127x125.
	 */
	int[][] array_title={{0,0, 176,94 }, {176,0, 176,94 }, {0,94, 176,94 }, {176,94, 176,94 }, {0,188, 127,79 }, {127,188, 127,79 },{254,188, 127,79},{0,267, 127,125 },{127,267, 127,125 }};

	/**
	 * titleTime advances one step per call up to 8, and steps 3 to 8 each draw a fixed burst at
	 * (240,254). Once vsTime reaches 7, the title halves cycle their frames with gameIndex modulo
	 * 17, clamped to frames 0-3 and 4-6. A spark rotates 45 degrees every three ticks and shows
	 * for 6 of every 8 positions.
	 */
	void drawOpenFlash(int lev) {
		Engine.drawColorScreenBG(0xff000000, 0);
		Tools.addImage(6, 17, titleX[titleTime], 296, array_title[0], (byte) 8, (byte) 0,
				lev );
		Tools.addImage(6, 17, 480 - titleX[titleTime] + 30, 296, array_title[4],
				(byte) 2, (byte) 0, lev );
		// 闪光
		if(vsTime==lightY.length-1){
		Tools.addImage(6, 17, titleX[titleTime], 296,
				array_title[Math.min(3,(GMIDlet.gameIndex-4)%17)], (byte) 8, (byte) 0, lev );
		Tools.addImage(6, 17, 480 - titleX[titleTime] + 30, 296, 
				array_title[Math.min(6,Math.max(4,(GMIDlet.gameIndex-8)%17))], (byte) 2, (byte) 0, lev );
		int tempGameIndex=GMIDlet.gameIndex;
		int[] degrees={(tempGameIndex/3%8)*45,266,220};
		if (tempGameIndex/3%8<=5) {
			float[] scale = { 0.5f, 0.9f, 1.3f, 1.1f, 1, 0.6f, 0.3f };
			Tools.addImage(6, 15, 266, 220, 0,
					scale[tempGameIndex/3%8], scale[tempGameIndex/3%8], (byte)4, (byte) 0, lev + 5,
					degrees, 0);
		}
		}
		if (titleTime == 3) {
			Tools.addImage(6, 13, 240 - 17, 254, (byte) 7, (byte) 0, lev, 0);
			Tools.addImage(6, 13, 240 + 11, 254, (byte) 1, (byte) 1, lev, 0);
			Tools.addImage(6, 15, 240, 254, (byte) 4, (byte) 0, lev, 0);
		}
		if (titleTime == 4) {
			Tools.addImage(6, 14, 240, 254, (byte) 7, (byte) 0, lev, 0);
			Tools.addImage(6, 14, 240, 254, (byte) 1, (byte) 1, lev, 0);
			Tools.addImage(6, 15, 240, 254,0,3f, 3f,(byte)4,(byte) 0, lev,null,0);
		}
		if (titleTime == 5) {
			Tools.addImage(6, 14, 240, 254, Tools.ALPHA[8], 2f, 2f, (byte) 7, (byte) 0, lev, null, 0);
			Tools.addImage(6, 14, 240, 254, Tools.ALPHA[8], 2f, 2f, (byte) 1, (byte) 1, lev, null, 0);
			Tools.addImage(6, 15, 240, 254,Tools.ALPHA[8],2f, 0f,(byte)4,(byte) 0, lev,null,0);
			Tools.addImage(6, 12, 240, 254,0,0f, 0f,(byte)4,(byte) 0, lev,null,0);
		}
		if (titleTime == 6) {
			Tools.addImage(6, 15, 240, 254, Tools.ALPHA[8], 3f,3f,(byte)4 ,(byte) 0, lev,null,0);
			Tools.addImage(6, 14, 240, 254, Tools.ALPHA[4], 2.5f, 2.5f, (byte) 7, (byte) 0, lev, null, 0);
			Tools.addImage(6, 14, 240, 254, Tools.ALPHA[4], 2.5f, 2.5f, (byte) 1, (byte) 1, lev, null, 0);
			
			Tools.addImage(6, 12, 240, 254, 0, 0f, 0f,(byte)1,(byte) 0, lev,null,0);
			Tools.addImage(6, 12,  240, 254, 0, 0f, 0f,(byte)7,(byte) 0, lev,null,0);
		}
		if (titleTime == 7) {
			Tools.addImage(6, 15, 240, 254,0, 0f, 0f, (byte)4,(byte) 0, lev,null,0);
			Tools.addImage(6, 14, 240, 254, Tools.ALPHA[4], 3f, 3f, (byte) 7, (byte) 0, lev, null, 0);
			Tools.addImage(6, 14, 240, 254, Tools.ALPHA[4], 3f, 3f, (byte) 1, (byte) 1, lev, null, 0);
			Tools.addImage(6, 12, 120, 254, 0, 0f, 0f,(byte)7,(byte) 0, lev,null,0);
			Tools.addImage(6, 12, 360, 254, 0, 0f, 0f,(byte)1,(byte) 0, lev,null,0);
		}
		if (titleTime == 8) {
			Tools.addImage(6, 15, 240, 254, 0, 0.5f, 0.5f,(byte)4,(byte) 0, lev,null,0);
		    Tools.addImage(6, 12, 40, 254, 0, 0f, 0f,(byte)7,(byte) 0, lev,null,0);
		    Tools.addImage(6, 12, 440, 254, 0, 0f, 0f,(byte)1,(byte) 0, lev,null,0);
		}
		if (titleTime < titleX.length - 1) {
			titleTime++;
		}
	}

	/**
	 * vsTime counts 0 to 7, and lightY gives the light beam's y for each step.
	 */
	int vsTime = 0;
	int[] lightY = { 228, 86, 0, 0, 0, -142, -216, -500 };
	byte drawOverIndex=0;
	/**
	 * Starts only after the title intro ends. The emblem rises from y=244 to 201 and then 162. The
	 * light uses image 20 on steps 0, 1, 5 and 6 and image 16 on the rest. Step 4 adds a
	 * full-screen rectangle with color -1 at layer 8000 for one frame.
	 */
	void drawVS(int lev ) {
		if (titleTime == titleX.length - 1) {
			if (vsTime >= 2) {
				Tools.addImage(6,0,Map.setOffX, Map.setOffY, (byte)0, (byte) 0, lev, null);
				Tools.addGridImage(6, 18, 240, 33,1 ,4 , 0, 0, (byte)4 , (byte) 0, lev);
				if(GMIDlet.gameIndex / 3 % 2 == 0){					
					Tools.addImage(6, 21, 240, 307, (byte)5, (byte) 0, lev, null);
				}
			}
			if(vsTime==lightY.length-1){
				Tools.addGridImage(6, 18, 240, 33,1 ,4 , 0,GMIDlet.gameIndex%17, (byte)4 , (byte) 0, lev);
			}
			if(vsTime==0){
				Tools.addImage(6, 17, 205, 244, array_title[7], (byte) 0, (byte) 0,
						lev + 3);
			}else if(vsTime==1){
				Tools.addImage(6, 17, 205, 201, array_title[7], (byte) 0, (byte) 0,
						lev + 3);
			}else{
				Tools.addImage(6, 17, 205, 162, array_title[7], (byte) 0, (byte) 0,
						lev + 3);
			}
			if (vsTime >= 0&&vsTime<=6 ) {
				int lightImage = 16;
				int lvColor = -1;
				if(vsTime==0||vsTime==1){
					lightImage = 20;
					lvColor = 0;
				}
				if(vsTime==5||vsTime==6){
					lightImage = 20;
					lvColor = 0;
				}
				Tools.addImage(6, lightImage, 240, lightY[vsTime], 0, 0f,0f, (byte)3,
						(byte) 0, lev + 2, null, lvColor);
			}
			if (vsTime == 4) {
				Tools.addRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, true,
						(byte) 0, -1, 8000);
			}
			if (vsTime < lightY.length - 1) {
				vsTime++;
				
			}	
		}
	}
	/**
	 * Draws straight onto the canvas rather than into Tools layers. It changes the shared paint's
	 * style and color, so callers set the color again before text. The fill covers the logical
	 * 480x320 area, which the canvas scale stretches to the device.
	 */
	public void drawCleanScreen(Canvas g, int color, Paint paint) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		g.drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, paint);
	}
	public void drawMenuBG(){
		Engine.drawColorScreenBG(0xff000000, 0);
	}
	public static final int INFO_MAX =  13;

	/**
	 * Splits into chunks of maxChar, with the last one shorter. A 30-character string with maxChar
	 * 13 gives (30+12)/13 = 3 chunks of 13, 13 and 4. An empty string gives an empty array, and
	 * maxChar 0 throws ArithmeticException. The line count is cast to byte, so more than 127 lines
	 * becomes negative and the array allocation throws.
	 */
	public static String[] changeString(String str,int maxChar) {
		byte line = (byte) ((str.length() + maxChar - 1) / maxChar);
		String[] data = new String[line];
		for (int i = 0; i < line; i++) {
			data[i] = str
					.substring(i * maxChar,
							Math.min(i * maxChar + maxChar, str.length()));
		}
		return data;
	}
	static byte remindEvent;//提醒系统事件 
	/**
	 * The state to return to after a pause. showNotify, hideNotify and the fade in paint write it,
	 * and pauseCtrl reads it.
	 */
	static byte pauseSt;

	/**
	 * Returns false and changes nothing while another event is active, so callers must
	 * clearSystemEvent before replacing one. Otherwise it optionally pauses through Rank before
	 * storing the event and the useButton flag.
	 */
	public static boolean setSystemEvent(byte event,boolean useButton,boolean isPause) {
		if (isSystemEvent()) {
			System.out.println("event = " + event + ", 系统事件设置失败！当前事件 >> systemEvent = " + systemEvent);
			return false;
		} else {
			if(isPause){
				Rank.setPause();
			}
			systemEvent = event;
			useOtherButton = useButton;
			return true;
		}
	}

	public static byte getSystemEvent() {
		return systemEvent;
	}

	/**
	 * Also removes the system buttons and Tools image group 31, so the event's widgets leave with
	 * it.
	 */
	public static void clearSystemEvent() {
		System.out.println("clearSystemEvent");
		systemEvent = SYS_NULL;
		
		Button.removeSystemButton();
		Tools.removeImageGroup(31);
	}

	public static boolean isSystemEvent() {
		return systemEvent != SYS_NULL;
	}
	/**
	 * Of the event codes, only SYS_CHOOSE draws anything here.
	 */
	private void systemEventDraw() {
		switch (systemEvent) {
			case SYS_CHOOSE:		
				chooseDraw(Map.setOffX, Map.setOffY,6000);
				break;
			default:
		}
	}
	
	static String speaker, title;
	static int faceID;
	static int[] isGet;
	static char[][] talkInfo=new char[2][];
	static String[] option;
	static int choice;
	public static final int chooseMax = 7;
	static int startIndex;
	static int endIndex;
	static boolean talkkeyPressed;
	public static boolean useOtherButton;
	static boolean keyPressed;
	public static boolean confirmKey=false;
	static boolean canUseRS;
	public static void initTalk(int icon,int pos,int face,String title,String text,boolean isBattle,boolean isBI){
	}
	
	static int iconID,iconPos;
	public static void drawTalk(int x,int y,int lev){
	}
	
	private static void drawSpeaker(int x,int y,int lev){
	}
	
	private static void drawHeadIcon(int x,int y,int lev){
	}

	static void drawTalkBox(int x,int y,int lev){
	}
	static void initChoose(String chooseTitle,String[] options,boolean rs){
	}
	/**
	 * Box width is strHeight*7+4 = 144 and height is options*20+4, centered on the screen. With 3
	 * options the box is 64 high at y=128, and the highlight bar is (64-7)/3 = 19 high, placed at
	 * the chosen row with its color cycling every frame. A title equal to the text "null" leaves
	 * out the talk box.
	 */
	public void chooseDraw(int dwMapX,int dwMapY,int lev) {
		int boxW=strHeight*7+4; 
		int boxH=option.length*strHeight +4;
		int x=(dwMapX + (SCREEN_WIDTH-boxW)/2);
		int y=(dwMapY + (SCREEN_HEIGHT-boxH)/2);
		int[] cor = { -11323609, -9943759, -8629702, -9943759 };
		Tools.addRect(x + 3, (y + 3) + choice * strHeight,boxW- 6,   (boxH-7) / option.length, true, (byte) 0, cor[gameTime % cor.length],lev);
		for (int i = 0; i < option.length; i++) {
			Tools.addString(option[i], boxW / 2 + x, (y +2)
					+ strHeight / 2 + strHeight * i, (byte) 4, choice == i ? -1
					: -16777216, lev,18);
		}
		if(!title.equals("null")){
			drawTalkBox(dwMapX,dwMapY+320,lev);
			UI.drawString(title, dwMapX+10,  dwMapY+320-42, 20, -16777216, lev, COL_MAX, (byte) 0);
		}
	}
	/**
	 * Only KEY_OK has an effect: it sets talkkeyPressed.
	 */
	void talkCtrl(int keyCode){
		switch(keyCode){
		case KEY_OK:
			talkkeyPressed=true;
			break;
		}
	}
	
	public static boolean isRmdEvent() {
		return remindEvent != RMD_NULL;
	}

	public static void clearRmdEvent() {
		remindEvent = RMD_NULL;
	}
	
	static Button[] remindButton;
	/**
	 * Each row supplies six ints to Button.init in order. The array is replaced on every call.
	 */
	public static void initRmdButton(int[][] buttonData){
		int len=buttonData.length;
		remindButton=new Button[len];
		for (int i = 0; i < len; i++) {
			remindButton[i]=new Button();
			remindButton[i].init(buttonData[i][0], buttonData[i][1], buttonData[i][2], buttonData[i][3], buttonData[i][4], buttonData[i][5]);
		}
	}
	private void systemRemindDraw() {
		switch (remindEvent) {
			case RMD_INFO:
				drawInfo(Map.setOffX, Map.setOffY,8100);		
				break;
		}
	}
	/**
	 * infoTime indexes addX to slide the banner. infoTimeMax is the step at which drawInfo clears
	 * the banner.
	 */
	private static byte infoTimeMax=7;
	public static byte infoTime=0;	
	/**
	 * Horizontal banner offsets per step: it slides in from +240 to 0 at step 3 and out to -480 at
	 * step 7.
	 */
	int[] addX={240,120,60,0,-60,-120,-240,-480};
	static char[][][] infoStr;
	/**
	 * Rebuilds the text, restarts the slide at step 0, activates RMD_INFO and installs one button
	 * covering the whole 480x320 screen.
	 */
	public static void setInfo(String[] str) {
		infoTime=0;
		infoStr=new char[str.length][2][];
		for (int i = 0; i < infoStr.length; i++) {
			UI.changeString(str[i], infoStr[i]);
		}
		remindEvent=RMD_INFO;
		setInfoButton();
	}
	private static void setInfoButton() {
		int[][] buttonData={{0,0,0,480,320,0}};
		initRmdButton(buttonData);
	}
	/**
	 * Several entries take one row each. A single entry takes ceil(chars/13) rows, so 30
	 * characters gives 3 rows and h = 3*24 = 72. The box is centered at y+160, or 130 on the
	 * season screen, with 3 pixels of padding. This method stops infoTime at 3, so the slide-out
	 * and the clear at 7 happen only after infoTime is set past 3 elsewhere.
	 */
	public void drawInfo(int x,int y,int lev){
		if(infoStr!=null){
			int length=infoStr.length;
			if(length==1)length=(infoStr[0][0].length+INFO_MAX-1)/INFO_MAX;
			int offY=strHeight+4;
			int h=offY*length;
			int startX=x;
			int startY=y+160;
			if(gameStatus==ST_SEASON)startY=y+160-30;
			Tools.addRect(addX[infoTime]+startX, startY-h/2-3, SCREEN_WIDTH, h+6, 0f, 0f,true, (byte)0, 0x7f7f7f7f, lev);
			int strX=startX+240+addX[infoTime];
			int strY= startY-h/2+strHeight/2;
			for (int i = 0; i < infoStr.length; i++) {
				Tools.addChars(infoStr[i],strX,strY+i*offY,strHeight,offY,infoStr.length==1?INFO_MAX:99, strHeight, (byte) 3,lev);
			}
			if(infoTime!=3)infoTime++;
		if(infoTime==infoTimeMax){
			clearRmdEvent();
		}
		}
	}
	/**
	 * Values for gameStatus. Negative codes are startup states; showNotify and hideNotify pause
	 * only when the status is above 0, so ST_OPEN and the startup states never pause.
	 */
	protected static final byte ST_START_EFFECT=13;
	protected static final byte ST_SAVE = 12;
	protected static final byte ST_LOADNEXT = 61;
	protected static final byte ST_CHOOSEBOSS = 97;
	protected static final byte ST_CHOOSERANK = 98;
	protected static final byte ST_SEASON = 37;
	protected static final byte ST_SELL = 52;
	protected static final byte ST_PP = 99;
	protected static final byte ST_PLAY = 7;
	protected static final byte ST_READ = 27;
	protected static final byte ST_SYSTEM = 29;
	protected static final byte ST_SP = -4;
	protected static final byte ST_CP = -3;
	protected static final byte ST_ISSOUND = -2;
	protected static final byte ST_PASS_EFFECT=14;
	protected static final byte ST_PASS_GAME=16;
	protected static final byte ST_RANK = 39;
	protected static final byte ST_OPEN = 0;
	protected static final byte ST_MENU = 2;
	protected static final byte ST_SETUP = 4;
	protected static final byte ST_HELP = 5;
	protected static final byte ST_ABOUT = 6;
	protected static final byte ST_MIDMENU = 3;
	protected static final byte ST_READY = 15;
	protected static final byte ST_OVER = 8;
	protected static final byte ST_PAUSE = 9;
	protected static final byte ST_LOADING = 1;
	protected static final byte ST_LOADOPEN = -1;
	protected static final byte ST_QUIT = 17;
	protected static final byte ST_BACK = 18;
	
	static byte gameStatus = ST_SP;
	static byte lastStatus = ST_SP;
	static byte nextStatus = ST_SP;
	/**
	 * Frame counter for the current state, reset to 0 by setST. drawChooseRank2 also reads it as a
	 * rank index.
	 */
	static int index = 0;
	static int gameTime = 0;
	/**
	 * Frame count for drawTakeGift. This class only ever increases it.
	 */
	static int showTowerIndex;
	/**
	 * Gift streak slot from 0 to 4. It starts at -1 until takeGift sets it.
	 */
	static int takeIndex = -1;
	static boolean haveToken = false;
	static byte removeCG = -1;
	static PaintFlagsDrawFilter pfd=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);//过滤画布的缩小放大锯齿，让颜色和谐
    static String[] aboutContent 	={
    		"开发商：示例游戏工作室",
    		"客服电话：",
    		"000-00000000",
    		"客服邮箱：",
    		"service@studio.example",
    	};
	static String[] helpContent={
		"一：点击#B空地#A配置一个炮塔",
		"二：点击炮塔，选择#A箭头#B进行升级强化",
		"三：每一种炮塔升到顶级可以召唤#B奥特曼#A，",
		"每种奥特曼只能出场#B一位",
		"四：点击障碍物，清除它们获得更多的#B能量",
		"五：强力小怪兽出现，点击#B基地#A获得帮助",
		"六：点选下方道具栏中的#B道具#A，立即使用",
	};
    static Sound sound;
    static Message msg;
    static byte SM_TYPE;
    static float scaleWidthPercent,scaleHeightPercent;//拉伸画布百分比

    static int MaxVol;	//音量最大值
    static int currentVol;	//存储初始值
    private Paint paint;
    /**
     * The view's real pixel size, recorded when the surface is created.
     */
    static int ScreenW = 0;
    static int ScreenH = 0;

	@Override  
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	/**
	 * A new DrawThread is created every time the surface is created. A thread that was just
	 * constructed is never alive, so it is always started.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		ScreenW = this.getWidth();
        ScreenH = this.getHeight();
        dt = new DrawThread(this, getHolder());
        dt.isViewOn = true;
        if (!dt.isAlive()) {
        	dt.start();
        }
	}
	/**
	 * Clears the thread's isViewOn flag and pauses the music.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		dt.isViewOn = false;
		Sound.pauseCurMusic();
	}
	/**
	 * The most recent MotionEvent action. drawHelpBase, runLeft and runRight read it to tell
	 * dragging from release.
	 */
	public static int touchEventAction=-1;
    /**
     * The last touch point in logical coordinates.
     */
    public static int[] getXY = new int[2];
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Divides by the scale factors, so on a 960x640 device a tap at (480,320) becomes
		// (240,160). getAction keeps the pointer-index bits, so events from a second finger match
		// none of the cases below.
		getXY[0] = (int) (event.getX()/scaleWidthPercent);
		getXY[1] = (int) (event.getY()/scaleHeightPercent);
		touchEventAction=event.getAction();
		// This unbraced if guards the whole switch. Coordinates and action are always recorded,
		// but UI hears about the touch only after Rank.changeTime reaches changeTimeMax or while
		// paused. The method always returns true.
		if(Rank.changeTime>=Rank.changeTimeMax||gameStatus==ST_PAUSE)
		switch (touchEventAction){
		case MotionEvent.ACTION_DOWN: 	
			try {
				if(gameStatus==ST_SEASON)pressY=getXY[1];
				UI.ctrlGame_Pressed(getXY[0], getXY[1]);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP: 	
			try {
				if(gameStatus==ST_SEASON){
					// On the season screen, a vertical move of more than 5 pixels scrolls seasonY,
					// clamped to 320..640. From 600, a drag of +60 ends at 640.
					if(Math.abs(getXY[1]-pressY)>5){
						moveDisY=getXY[1]-pressY;
						seasonY+=moveDisY;
						pressY=getXY[1];
						seasonY=Math.max(Math.min(20*32, seasonY),SCREEN_HEIGHT);
					}
				}
				UI.ctrlGame_Released(getXY[0], getXY[1]);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();		
			}
			break;		
		case MotionEvent.ACTION_MOVE: 	
			if(gameStatus==ST_SEASON&&Math.abs(pressY-getXY[1])>5){
			moveDisY=getXY[1]-pressY;
			seasonY+=moveDisY;
			pressY=getXY[1];
				seasonY=Math.max(Math.min(20*32, seasonY),SCREEN_HEIGHT);
			}
			UI.ctrlGame_Dragged(getXY[0], getXY[1]);
			break;
		}
		return true;
	}
	static int moveDisY = 0;
	int pressY;
	static int seasonY=SCREEN_HEIGHT;
	/**
	 * None of these GestureDetector callbacks act on the gesture, and each one that returns a
	 * boolean returns false.
	 */
	@Override  
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * When this listener returns true, Android skips the view's onTouchEvent for that event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	/**
	 * Pauses only when not already paused, no Message.sendpp request is pending and the status is
	 * above 0. It saves the status in pauseSt for pauseCtrl and stops the music. hideNotify below
	 * does the same.
	 */
	public void showNotify(){
		if (gameStatus != ST_PAUSE&&!Message.sendpp&&gameStatus>0){
			Sound.pauseCurMusic();
			pauseSt=gameStatus;
			gameStatus=ST_PAUSE;
		}
	}
	public void hideNotify(){
		if (gameStatus != ST_PAUSE&&!Message.sendpp&&gameStatus>0){
			Sound.pauseCurMusic();
			pauseSt=gameStatus;
			gameStatus=ST_PAUSE;
		}
	}
	
	
}
