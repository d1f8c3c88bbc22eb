package com.alnebex.newyear;

import java.util.Vector;

/**
 * Per-frame state for the shop and teaching overlays: the static counters advance once per draw
 * call, so all timing is counted in frames.
 */
public final class Rank {
	static byte payIndex;
	static boolean isSelectedFloor;
	static int shopIndex;
	static int shopState;
	static Vector dropItems = new Vector<>();
	static int shopIndexDownMax = 5;
	static int shopIndexStretchMax = 10;
	static int shopIndexOtherMax = 3;
	static int showWriteWordTime = 0;
	
	//控制商店动画相关
	//***************************
	static int alphaValue=0;
	static int scaleFlashTime=0;
	static int leftRightWordTime=0;
	static int payPointStopTime=0;
	static int drawLeftRightImageTime2=0;
	static byte stopTime = 0;
	static byte stpe = 0;
	static byte scaleTime = 0;
	
	//选中行
	static byte selectUnitIndex;
	int[] scale = {10, 5, 3, 1};
	int scaleFlashTimeMax=15;
	int[] addX;
	int[] addY;
	int index;
	void drawLeftRightImage(int layerIndex){
		int alf=Tools.ALPHA[alphaValue];
	
		int imageY=160;
		if(alphaValue==20){
			if(scaleFlashTime<30){
				scaleFlashTime++;
			}
		}
		// Once the flash counter passes its limit the images slide upward 70 pixels per frame: at
		// a counter of 17 with a limit of 15, imageY is 160 - 140 = 20.
		if(scaleFlashTime>=scaleFlashTimeMax){
			imageY-=70*(scaleFlashTime-scaleFlashTimeMax);
		}
		//控制图片缩放效果
		float scaleLeft=GMIDlet.gameIndex%2==0?1.1f:1;
		float scaleRight=GMIDlet.gameIndex%2==0?1:1.1f;
		//绘制左侧背景图
		Tools.addImage(35, 5, 0,imageY, alf, scaleLeft, scaleLeft, (byte)1, (byte)0, layerIndex, null,0);
		Tools.addImage(35, 4, 0,imageY, alf, scaleLeft, scaleLeft, (byte)1, (byte)0, layerIndex, null);
		//绘制右侧背景图
		Tools.addImage(35, 7, 480,imageY, alf, scaleRight, scaleRight, (byte)7, (byte)0, layerIndex, null,0);
		Tools.addImage(35, 6, 480,imageY, alf, scaleRight, scaleRight, (byte)7, (byte)0, layerIndex, null);
		//计数器不大于1时绘制文字
		if(leftRightWordTime<=1){
			Tools.addImage(35, 12, 240, 160, 0, (byte)4, (byte)0, layerIndex, 0);
		}
	}
	void drawLeftRightWord(int layerIndex){
		int loca[][][]=new int[][][]{
				{{71,178},{397,207}},
				{{178,178},{331,207}},
				{{236,178},{274,207}},
				{{336,178},{151,207}},
				{{480,178},{0,207}},
				{{600,178},{-90,207}},
		};
		
		// The text steps twice on its own, then waits until the flash counter reaches its limit
		// before stepping through the remaining positions; the index is capped at the last row of
		// loca.
		if(leftRightWordTime<2||scaleFlashTime>=scaleFlashTimeMax){
			leftRightWordTime++;
			leftRightWordTime=Math.min(loca.length-1, leftRightWordTime);
		}
		Tools.addImage(35, 14, loca[leftRightWordTime][0][0], loca[leftRightWordTime][0][1], 0, (byte)4, (byte)0, layerIndex);
		Tools.addImage(35, 13, loca[leftRightWordTime][1][0], loca[leftRightWordTime][1][1], 0, (byte)4, (byte)0, layerIndex);
		if(leftRightWordTime<1){
			return;
		}
		//绘制按钮同时控制按钮移动
		int buttonX=480/2;
		int[] moveButtonX=new int[]{285,349,382};
		if(scaleFlashTime>=scaleFlashTimeMax){
			// The button slides one entry of moveButtonX per frame past the flash limit and then
			// holds at 382.
			buttonX=moveButtonX[Math.min(moveButtonX.length-1, scaleFlashTime-scaleFlashTimeMax)];
			if(buttonX==moveButtonX[moveButtonX.length-1]){
				// After the button has rested at its last position for 60 frames, every animation
				// counter is reset to zero so the whole sequence replays.
				payPointStopTime++;
				if(payPointStopTime>=60*1){
					payPointStopTime=0;
					showWriteWordTime=0;
					alphaValue=0;
					scaleFlashTime=0;
					leftRightWordTime=0;
					drawLeftRightImageTime2=0;
				}
			}
		}
		Tools.addImage(35, GMIDlet.gameIndex%2==0?8:9, buttonX,320, 0, (byte)5, (byte)0, layerIndex);
		// Drawn only once the button has reached its final position, which is two frames past the
		// flash limit.
		if(scaleFlashTime-scaleFlashTimeMax>=moveButtonX.length-1){
			Tools.addImage(35, 15, 20, 300, 0, (byte)4, (byte)0, layerIndex);
		}
	}
	//绘制背景动画
	void drawLeftRightImage2(int layerIndex){
		int[][] imgaeX={
				{-20,710},
				{108,480},
				{162,365},
		};
		// The background pieces start three frames after the flash limit and stop at the last row
		// of imgaeX.
		if(scaleFlashTime>=scaleFlashTimeMax+3){
			drawLeftRightImageTime2++;
			drawLeftRightImageTime2=Math.min(imgaeX.length-1, drawLeftRightImageTime2);
		}else{
			return;
		}
		Tools.addImage(35, 10, imgaeX[drawLeftRightImageTime2][0],200, (byte)4, (byte)0, layerIndex);
		Tools.addImage(35, 11, imgaeX[drawLeftRightImageTime2][1],127, (byte)4, (byte)0, layerIndex);
		return;
	}
	
	
	private void drawPayPoint2(int layerIndex) {
		Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x96000000, layerIndex);
		drawShopBg2(layerIndex);
		// Steps 0 and 2 slide an image in from the left, step 1 slides it back to the right, and
		// step 3 drops it upward; each slide moves stpe on once it ends.
		if (stpe == 0 || stpe == 2) {
			drawImageToLeft(Map.setOffX, Map.setOffY, layerIndex, stpe);
			scaleTime = 0;
		}
		if (stpe == 1) {
			drawImageToRight(Map.setOffX, Map.setOffY, layerIndex);
		}
		if (stpe == 3) {
			drawImageToUp(Map.setOffX, Map.setOffY, layerIndex);
		}
		// The shop counter advances every frame, and checkSMSIndex then uses it to leave the drop
		// and stretch phases.
		shopIndex++;
		checkSMSIndex();
	}

	/**
	 * payIndex runs from 0 to 3, stays at 3 for 30 frames, and then jumps to 4; when it reaches 8
	 * it is held at 7 and the step advances. addX needs at least 8 entries.
	 */
	public void drawImageToLeft(int x, int y, int layer, int imgeIndex) {
		int startX = x + 240 + addX[payIndex];
		int startY = y + 160;
		Tools.addImage(29, imgeIndex, startX, startY, (byte) 4, (byte) 0, layer);
		if (payIndex == 0) {
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
		}
		if (payIndex != 3) {
			payIndex++;
		}
		// 在中间停留一段时间
		if (payIndex == 3) {
			stopTime++;
			if (stopTime >= 30) {
				payIndex = 4;
			}
		}
		// Leaves payIndex at 7, which is where drawImageToRight begins counting down.
		if (payIndex >= 8) {
			payIndex = 7;
			stopTime = 0;
			stpe++;
		}
	}

	/**
	 * This is the reverse of drawImageToLeft: payIndex counts down from 7, stays at 3 for 30
	 * frames, then continues to 0. The sound plays only on the first frame.
	 */
	public void drawImageToRight(int x, int y, int layer) {
		int startX = x + 240 + addX[payIndex];
		int startY = y + 160;
		Tools.addImage(29, 1, startX, startY, (byte) 4, (byte) 0, layer);
		if (payIndex == 7) {
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
		}
		if (payIndex != 3) {
			payIndex--;
		}
		// 在中间停留一段时间
		if (payIndex == 3) {
			stopTime++;
			if (stopTime >= 30) {
				payIndex = 2;
			}
		}
		// payIndex is a byte, so one step below 0 gives -1; here it is clamped back to 0 before
		// the next step starts.
		if (payIndex < 0) {
			payIndex = 0;
			stopTime = 0;
			stpe++;
		}
	}

	/**
	 * payIndex counts down to 3 and then stays there, so addY is read at indexes 0 to 4. The
	 * effect images appear only while it is held at 3.
	 */
	public void drawImageToUp(int x, int y, int layer) {
		int[] degrees = new int[3];
		degrees[0] = GCanvas.gameTime / 2 % 2 == 0 ? -2 : 2;
		degrees[1] = 240;
		degrees[2] = 270;
		float[] scale = {0.2F, 0.4F, 0.6F, 1.0F, 1.2F};
		int startX = x + 240;
		int startY = y + 160 + addY[7 - payIndex] + 30;
		if (payIndex == 3) {
			Tools.addImage(29, 6, startX + 30, 255, 1, 2.5F, 2.5F, (byte) 5, (byte) 0, layer, degrees);
		}
		Tools.addImage(29, 3, startX, startY, (byte) 4, (byte) 0, layer);
		if (payIndex == 7) {
			GCanvas.sound.playMusicFromSoundPool(R.raw.changebody);
		}
		if (payIndex == 3) {
			Tools.addImage(29, 5, startX, 242, scale[scaleTime], scale[scaleTime], (byte) 4, (byte) 0, layer);
		}
		// scaleTime rises on every other pair of frames; after it reaches the end of the scale
		// table it is set back to the second-to-last entry, so the last two scales keep
		// alternating.
		if (GCanvas.gameTime / 2 % 2 == 0 && ++scaleTime >= scale.length) {
			scaleTime = (byte) (scale.length - 2);
		}
		if (payIndex != 3) {
			payIndex--;
		}
	}

	private void drawPayPointBg(int layer) {
		int offY = 295;
		int alf = 0;
		int[] degrees = null;
		float scaleX = 1.0F;
		float scaleY = 1.0F;
		// 下落阶段
		if (shopState == 0) {
			// While dropping, the panel moves linearly from 0 to 295: at shopIndex 5 with a max of
			// 5, offY is 295, so y is 0.
			offY = shopIndex * 295 / shopIndexDownMax;
		}
		int x = 240;
		int y = offY - 295;
		// 拉伸阶段
		if (shopState == 1) {
			float[] scale = {1.1F, 1.0F, 0.95F, 1.0F, 1.05F, 1.0F};
			// The stretch table changes entry every two frames and holds the final 1.0 once the
			// index runs past the end.
			scaleY = scale[Math.min(shopIndex / 2, scale.length - 1)];
		}
		Tools.addImage(11, 0, x, y, alf, scaleX, scaleY, (byte) 6, (byte) 0, layer, degrees);
		Tools.addImage(11, 0, x, y, alf, scaleX, scaleY, (byte) 0, (byte) 1, layer, degrees);
		// The lower half is placed directly under the upper half, shifted by 199 scaled by the
		// current stretch.
		int off = (int) (199.0F * scaleY);
		Tools.addImage(11, 1, x, y + off, alf, scaleX, scaleY, (byte) 6, (byte) 0, layer, degrees);
		Tools.addImage(11, 1, x, y + off, alf, scaleX, scaleY, (byte) 0, (byte) 1, layer, degrees);
	}

	private void drawPayPointInfo(int layer) {
		if (shopState >= 2 && shopState >= 2) {
			int[] startIndex = new int[1];
			for (int i = 0; i < startIndex.length; i++) {
				int index = Tools.atArea(shopIndex - startIndex[i], 0, 3);
				int x = 240;
				int y = 228;
				// In state 2 the vertical scale goes from 0 to 1 in thirds as the counter is
				// clamped to 0..3; the small 0.001 keeps it from being exactly zero.
				Tools.addImage(11, 18, x, y, 0, 1.0F, shopState == 2 ? index / 3.0F + 0.001F : 1.0F, (byte) 5, (byte) 0, layer, null);
			}
			drawShopInfo(6);
			return;
		}
	}

	/**
	 * State 0 moves to 1 once shopIndex goes past shopIndexDownMax, and state 1 moves to 2 once it
	 * goes past shopIndexStretchMax. Any later state is left as it is.
	 */
	private void checkSMSIndex() {
		switch (shopState) {
		case 0:
			if (shopIndex > shopIndexDownMax) {
				setShopSate((byte) 1);
			}
			break;
		case 1:
			if (shopIndex > shopIndexStretchMax) {
				setShopSate((byte) 2);
			}
			break;
		default:
			break;
		}
	}

	static short[][] teachPos;
	static int twIndex;
	static int twIndexMax;
	static int tcIndex;
	static int tcIndexMax;
	static int teachId;//教学提示id

	static int teachPlace;//文字窗口放置位置 0-左上角 1-左下角 2-右上角 3-右下角
	static int teachIndex;
	static int teachTime;
	static boolean teachRule;
	
	/**
	 * teachPos must hold a row for the given place, because the buttons are built from it here.
	 */
	public static void initTeach(int id, int place) {
		teachRule = true;
		teachId = id;
		teachPlace = place;
		teachIndex = 0;
		twIndex = 0;
		tcIndex = 0;
		teachTime = 0;
		initTeachButton(teachPos[place]);
		GCanvas.setSystemEvent((byte) 21, false, true);
		UI.useSell = false;
		UI.useUpdata = false;
		isSelectedFloor = false;
		selectUnitReleased();
		selectUnitIndex = -1;
	}
	
	private static void closeTeach()
	{
		teachRule = false;
	}

	public static void freeTeach() {
		GCanvas.clearSystemEvent();
		finish();
		relievePause();
	}

	/**
	 * Window and buttons are drawn before runTeachRule advances the counters, so the first frame
	 * draws at teachTime 0.
	 */
	private void drawTeach() {
		drawTeachWindow2();
		drawTeachButton2();
		runTeachRule();
	}
	
	private void drawTeachWindow2() {
		// 放在某处
		int x;
		int y;
		int trans = (teachPlace == 2)?0:1;
		int layer = 5001;
		// 图片alpha值
		int tcAlf = Tools.ALPHA[tcIndex * 20 / tcIndexMax];
		// 图片Scale值
		float scale = (float)Math.max(0.4, (0.4 * (teachTime-10)));//气泡0.4-1的放大
		int[] degrees = null;//旋转角度
		float[] skew = null;
		int row = -1;//动画行号
		int teachImageIndex = -1;//文字框
		boolean isTrans = false;
		int moveLeftDis = 0;
		Button button = Engine.sysBn[0];
		Button sysBn = Engine.sysBn[1];
		x = sysBn.x+Map.tileWidth/2;
		y = sysBn.y+Map.tileHight/2;
		// The bottom edge of the bubble grows 25 pixels per frame starting at frame 3, and the
		// bubble body appears only when it reaches 150, at frame 9.
		int teachWidth = (teachTime-3)*25;//气泡底边出现速度
		if(teachId==4){
			isTrans = true;
			moveLeftDis = -188;
		}
		if (teachId == 3) {
			if (teachIndex >= 1) {
					drawTeachShop2(x, y, tcAlf, scale, (byte) trans, layer);
			}
			layer = 8400;//在上方绘制
		}
		if(teachWidth>=150){
			switch (teachId) {
			case 0:
				switch (teachIndex) {
				case 0:
					 row = 0;
						teachImageIndex = 1;
					break;
				case 2:
					 row = 1;
					 teachImageIndex = 2;
					break;
				default:
					row = -1;
					teachImageIndex = -1;
					break;
				}
				break;
			case 3:
				switch (teachIndex) {
				case 0:
					row = 6;
					teachImageIndex = 7;
					break;
				case 1:
					row = 7;
					teachImageIndex = 8;
					break;
				default:
					row = -1;
					teachImageIndex = -1;
					break;
				}
				break;
			case 4:
					row = 5;
					teachImageIndex = 6;
				break;
			case 12:
				switch (teachIndex) {
				case 0:
					row = 2;
					teachImageIndex = 3;
					// The bubble follows the first dropped item. elementAt fails when dropItems is
					// empty, so this needs at least one element.
					if(dropItems.elementAt(0)!=null){
						x = ((DropItems) dropItems.elementAt(0)).x-10;
						y = ((DropItems) dropItems.elementAt(0)).y-20;
					}
					break;
				case 1:
					row = 3;
					teachImageIndex = 4;
					break;
				case 2:
					row = 4;
					teachImageIndex = 5;
					break;
				default:
					row = -1;
					teachImageIndex = -1;
					break;
				}
				break;
			case 15:
				switch (teachIndex) {
				case 1:
					row = 8;
					teachImageIndex = 9;
					break;
				default:
					row = -1;
					teachImageIndex = -1;
					break;
				}
				break;
			default:
				break;
			}
			if(row!=-1&&teachImageIndex!=-1){
				//气泡背景蒙板相关
				if(isTrans){
					Tools.addMask(x+35+moveLeftDis, y-68, 120, 132, 0x96000000, layer);
				}else{
					Tools.addMask(x+35, y-68, 120, 132, 0x96000000, layer);
				}
				//气泡动画相关
				Tools.addGridImage(34, 10, x+90+moveLeftDis, y-32, 1, 9, 0, row, 1f, Math.min(1f, (float) scale), (byte) 5, (byte) 0, layer, null);
				Tools.addImage(34, teachImageIndex, x+90+moveLeftDis, y-26, tcAlf, 1f, Math.min(1f, (float) scale), (byte) 3, (byte) 0, layer, degrees, skew);
			}
		}
		if(teachTime>=3 && row!=-1&&teachImageIndex!=-1){
			Tools.addImage(34, 12, x+16+moveLeftDis, y-11, 0, 0, Math.min(155, teachWidth),26, (byte)2, isTrans?(byte)1:(byte)0, layer);
		}
		//音效
		if (teachTime == 10) {
			GCanvas.sound.playMusicFromSoundPool(R.raw.teachopen);
			System.out.println("播放teachopen音效");
		}
	}
	
	private void drawTeachWindow() {
		// 放在某处
		int x;
		int y = teachPos[teachPlace][1] - 125;
		// 飞入效果
		switch (teachPlace) {
		case 2:// 飞入右上角
			// The window flies in from 240 pixels away, toward the right for place 2 and the left
			// otherwise, and the offset shrinks to 0 as twIndex reaches twIndexMax.
			x = teachPos[teachPlace][0] + (twIndexMax - twIndex) * 240 / twIndexMax;
			break;
		default:
			x = teachPos[teachPlace][0] - (twIndexMax - twIndex) * 240 / twIndexMax;
			break;
		}
		// 文字框翻转
		byte trans = (teachPlace == 2) ? (byte) 0 : (byte) 1;
		// 文字框Alpha值
		int alf = 0;
		// 图片alpha值
		int tcAlf = Tools.ALPHA[tcIndex * 20 / tcIndexMax];
		// 图片Scale值
		int scale = 0;
		int layer = 5000;
		int[] degrees = null;
		float[] skew = null;
		int[] tcImg;
		switch (teachId) {
		case 0:
			Tools.addImage(15, 10, x, y, alf, scale, scale, (byte) 3, trans, layer, degrees, skew);
			tcImg = new int[] { 0, 0, 1, 2, 2 };
			// teachIndex has to stay between 0 and 4 to index tcImg.
			Tools.addImage(15, tcImg[teachIndex], x + 18, y + 17, tcAlf, scale, scale, (byte) 3, (byte) 0, layer, degrees, skew);
			switch (teachIndex) {
			case 2:
				if (teachTime > 20) {
					teachIndex = 3;
					tcIndex = 0;
					return;
				}
				break;
			default:
				break;
			}
			break;
		case 3:
			drawTeachShop(x, y, tcAlf, scale, trans, layer);
			break;
		case 12:
			tcImg = new int[] { 12, 13, 13, 16, 2 };
			Tools.addImage(15, 10, x, y, alf, scale, scale, (byte) 3, trans, layer, degrees, skew);
			Tools.addImage(15, tcImg[teachIndex], x + 18, y + 22, alf, scale, scale, (byte) 3, (byte) 0, layer, degrees, skew);
			break;

		case 15:
			tcImg = new int[] { 15, 15, 16, 16, 2 };
			Tools.addImage(15, 10, x, y, alf, scale, scale, (byte) 3, trans, layer, degrees, skew);
			Tools.addImage(15, tcImg[teachIndex], x - 16, y + 22, alf, scale, scale, (byte) 3, (byte) 0, layer, degrees, skew);
			break;
		default:
			Tools.addImage(15, 10, x, y, alf, scale, scale, (byte) 3, trans, layer, degrees, skew);
			Tools.addImage(15, teachId, x + 18, y + 17, alf, scale, scale, (byte) 3, (byte) 0, layer, degrees, skew);
			break;
		}
	}
	
	
	private void drawTeachShop2(int x, int y, int alf, float scale, byte trans, int layer) {
		drawShop2();
		drawMidButton(23, 8100);
	}
	private void drawTeachShop(int x, int y, int alf, float scale, byte trans, int layer) {
		int teachLayer = 8100;
		int[] degrees = null;
		float[] skew = null;
		switch (teachIndex) {
		case 0:
			Tools.addImage(15, 10, x, y, alf, scale, scale, (byte) 3, trans, teachLayer, degrees, skew);
			Tools.addImage(15, teachId, x - 16, y + 17, alf, scale, scale, (byte) 3, (byte) 0, teachLayer, degrees, skew);
			break;
		case 1:
			drawShop2();
			drawMidButton(23, teachLayer);
			// Once the shop has finished appearing, the tutorial moves to the top-right spot,
			// restarts its timers and points the buttons at the next target.
			if(shopState==3 && shopIndex>shopIndexOtherMax)
			{
				twIndex = 0;
				tcIndex = 0;
				teachPlace = 2;
				teachTime = 0;
				short[] teachPos2 = teachPos[teachPlace];
				int x2 = teachPos2[0] + 46;
				int y2 = teachPos2[1] + 252;
				Engine.sysBn[0].init(0, x2, y2, 44, 32,0);
				Engine.sysBn[1].init(1, 37, 68, 127, 130,0);
				teachIndex++;
			}
			break;
		case 2:
			drawShop2();
			drawMidButton(23, teachLayer);
			Tools.addMask(0, 0, 480, 320, Tools.ALPHA[Math.min(10, teachTime)], teachLayer);
			Tools.addImage(15, 10, x, y, alf, scale, scale, (byte) 3, trans, teachLayer, degrees, skew);
			Tools.addImage(15, 7, x, y + 35, alf, scale, scale, (byte) 3, (byte) 0, teachLayer, degrees, skew);
			break;
		case 3:
			drawShop2();
			drawMidButton(23, teachLayer);
			break;
		case 4:
			drawShop2();
			drawMidButton(23, teachLayer);
			break;
		default:
			break;
		}
	}

	/**
	 * While the rule is active the counters rise toward their maximums; after closeTeach they fall
	 * back to 0, and reaching 0 frees the tutorial.
	 */
	private void runTeachRule() {
		if (teachRule) {
			twIndex = Tools.nearToNum(twIndex, twIndexMax, 1);
			tcIndex = Tools.nearToNum(tcIndex, tcIndexMax, 1);
		} else {
			twIndex = Tools.nearToNum(twIndex, 0, 1);
			tcIndex = Tools.nearToNum(tcIndex, 0, 1);
			if (twIndex == 0 && tcIndex == 0) {
				Rank.freeTeach();
			}
		}
		teachTime++;
	}

	private static void initTeachButton(short[] teachPos) {
		int x = Rank.teachPos[teachPlace][0] + ((teachPlace == 2) ? 240 : -240);
		int y = Rank.teachPos[teachPlace][1] - 125;
		System.out.println("Rank initTeachButton teachId:"+ teachId);
		// Older buttons are cleared first, so each teachId leaves only the buttons it sets up.
		Button.removeSystemButton();//无论如何都先清空按钮
		switch (teachId) {
		case 0:
			x = teachPos[0];
			y = teachPos[1] + 80;
			Engine.sysBn[1].init(1, 280, 160, 40, 40,0);
			break;
		case 3:
			Engine.sysBn[1].init(1, 40, 50, 40, 40,0);
			break;
		case 4:
			Engine.sysBn[1].init(1, 380, 60, 40, 40,0);
			break;
		case 6:
			x = teachPos[0];
			y = teachPos[1] + 80;
			Engine.sysBn[0].init(0,x, y, 85, 40,0);
			Engine.sysBn[1].init(1, 280, 160, 80, 80,0);
			break;
		case 12:
			Engine.sysBn[1].init(1, 0,0, 480, 320,0);
			break;
		case 15:
			Engine.sysBn[1].init(1, 280, 80, 40, 40,0);
			break;
		default:
			x = teachPos[0];
			y = teachPos[1] + 80;
			Engine.sysBn[0].init(0,x, y, 85, 40,0);
			break;
		}
	}
	
}
