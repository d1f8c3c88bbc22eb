package com.alnebex.newyear;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public final class Rank{
	private static float iconScale;
	static byte createTowerIndex;		//建造塔的索引
	//关卡数据
	static String rankName; //关卡名
	static byte rankID;//关卡ID
	public static boolean pause;
	static int slcFloorIndex;//选中地板索引
	static int slcFloorX;
	static int slcFloorY;
	
	static String mapDat;//地图dat文件名
	static String decDat;//装饰文件名
	static byte weather;
	static int curWave= 0;// 当前波数
	static int curHomeHp;//家当前生命
	static int changeX;
	static int changeY;
	static boolean running;//游戏开始运行
	static byte rankMusic; //关卡音乐
	static boolean rankEnd;//关卡结束 
	static short[] unlocked_rank;
	static int timeIndex;
	
	//地图
	static short[][][] path;
	static int[] teachShopNum;

	//战斗
	static Tower[] tower;
	static int notPutIndex;
	static int filledIndex;
	static short filledX;
	static short filledY;
	static boolean isCreateing;
	static boolean isDrawLabel;
	static short[] appoint;

	//敌人
	static boolean isCheckCreated;
	static boolean showEnemy;
	static short focus;
	static byte focusType;
	static EnemyTD[] enemy;
	static short[] enemyID;
	static Vector dropItems = new Vector();
	static short deckHp;
	static Deck[] deck;
	//关卡奖励
	static int awardMoney;
	static short awardEquip_perfect;
	//经济和家生命
	static int baseMoney;	//基础金币
	static int homeHpMax;
	static int money;
	static int energy;
	static String[] enemyNames;
	static int waveMax;
	static String[] image;

	//主循环 是否移动更换地板视图和移动技能施放点
	static boolean isMoveScreen;
	static boolean isDraggingSkill;
	static boolean isSelected;//是否可以放置
	static boolean isSelectedFloor;//是否选择地板
	//手势
	static boolean isGesture;
	static byte gameSpeed = 1;

	//塔
	static byte USETOWER_TYPE;
	static byte USETOWER_MODE;
	static int soldierTypeNum;
	static short[] soldierType;
	
	static void createRole(){
		for(int i = 0;i < tower.length;i++){
			if(tower[i] != null && tower[i].s.level == 2){
				if(tower[i].s.x == Rank.changeX && tower[i].s.y == Rank.changeY){
						createTower(tower[i].id,tower[i].upgrade,(byte)-1,tower[i].s.x,tower[i].s.y);
						System.out.println("升到第四级");
						Effect.addEffect(tower[i].s.x, tower[i].s.y, 27,0, 2000);
						// Adding 70 to mode marks the tower as promoted; only towers at level 2
						// standing on the changeX/changeY tile are handled.
						tower[i].s.mode += 70;
						relievePause();

				}
			}
		}
	}
	
	static void upgradeAllTower(){
		for(int i = 0;i < tower.length;i++){
			if(tower[i] != null){
				if(tower[i].s.level != 3){
					// (upgrade / 4) * 4 + 3 jumps to the last entry of the same group of four,
					// e.g. upgrade 5 gives 7.
					createTower(tower[i].id, (tower[i].upgrade / 4) * 4 + 3,(byte)-1,tower[i].s.x,tower[i].s.y);
						Effect.addEffect(tower[i].s.x, tower[i].s.y, 18,0, 0);
						Effect.addEffect(tower[i].s.x, tower[i].s.y, 27,0, 2000);
						UI.useSell = false;
						UI.useUpdata = false;
						tower[i].s.mode += 70;
				}
			}
		}
	}
	
	static void fruitHelp(){
		int[][] fruitLocas = {
				{220,140,12},
				{260,140,12},
				{100,260,24},
				{140,260,28},
				{180,260,24},
				
				{300,260,8},
				{340,260,36},
				{380,260,44},
				{380,180,32},
		};
		for(int i = 0; i < fruitLocas.length;i++){
			createGoldSolider(fruitLocas[i][0], fruitLocas[i][1], fruitLocas[i][2], (byte)0,false);
		}
	}
	
	
	static void createGoldSolider(int fx, int fy, int type, byte lev,boolean isSell){
		// The empty slot is taken before looking for an occupied tile, so it is chosen even when
		// the call returns early because the tile is occupied and isSell is false.
		createTowerIndex = getEmptyTowerIndex();
		int putTowerIndex = getTower(fx,fy);
		if(putTowerIndex != -1){
			// Without isSell an occupied tile is left alone and nothing is built.
			if(!isSell) return;
			sellTower(putTowerIndex);
		}
		tower[createTowerIndex] = new Tower(createTowerIndex);
		tower[createTowerIndex].level = lev;
		tower[createTowerIndex].initFromSoldier(Engine.soldier[type]);
		tower[createTowerIndex].init((byte)-1, fx, fy);
			createTower(tower[createTowerIndex].id,type,(byte)-1,tower[createTowerIndex].s.x,tower[createTowerIndex].s.y);
	}
	
	static void updataGoldSolider(int fx, int fy, int type, byte lev,boolean isSell){
		createTowerIndex = getEmptyTowerIndex();
		int putTowerIndex = getTower(fx,fy);
		if(putTowerIndex != -1){
			System.out.println("tower[putTowerIndex].type:"+tower[putTowerIndex].type);
			// Same family means the same group of four; a different family replaces the tower on
			// that tile by selling it first through createGoldSolider with isSell true.
			if(tower[putTowerIndex].type / 4 * 4 != type / 4 * 4){
				createGoldSolider(fx, fy, type, lev,true);
			}else{
				if(tower[putTowerIndex].level != lev){
					GCanvas.sound.playMusicFromSoundPool(R.raw.update);
					// Level 1 towers pass upgrade unchanged and other levels pass upgrade + 1, the
					// same rule used by useUpgradeCardButtonReleased.
					createTower(tower[putTowerIndex].id, tower[putTowerIndex].s.level == 1 ? tower[putTowerIndex].upgrade : tower[putTowerIndex].upgrade+1,(byte)-1,tower[putTowerIndex].s.x,tower[putTowerIndex].s.y);
					Effect.addEffect(tower[putTowerIndex].s.x, tower[putTowerIndex].s.y, 18,0, 0);
					Effect.addEffect(tower[putTowerIndex].s.x, tower[putTowerIndex].s.y, 19,0, 2000);
				}
			}
		}else{
			tower[createTowerIndex] = new Tower(createTowerIndex);
			tower[createTowerIndex].level = lev;
			tower[createTowerIndex].initFromSoldier(Engine.soldier[type]);
			tower[createTowerIndex].init((byte)-1, fx, fy);
			createTower(tower[createTowerIndex].id,type,(byte)-1,tower[createTowerIndex].s.x,tower[createTowerIndex].s.y);
		}
	}
	
	static boolean canUseUpgradeCard(){
		for(int i = 0;i < tower.length;i++){
			if(tower[i] != null && tower[i].s.level <= 1) return true;
		}
		return false;
	}
	static int useTowerIndex;
	static void initUseUpgradeCard(){
		useTowerIndex = 0;
		GCanvas.setSystemEvent((byte)28, false, true);
		initUseTowerButton();
	}
	private void drawUseUpgradeCard(int layer) {
		// The first 20 frames grow the card image and later frames mark every tower of level 1 or
		// below; useTowerIndex counts frames from initUseUpgradeCard.
		if(useTowerIndex < 20){
			int index = Math.min(useTowerIndex, 5);
			// index is at most 5, so index * 20 / 5 runs 0, 4, 8 up to 20 and needs ALPHA to have
			// at least 21 entries.
			int alpha = Tools.ALPHA[index * 20/ 5];
			float scale = index / 5.0f;
			Tools.addImage(31, 101, 240, 160, alpha, scale, scale, (byte)4, (byte)0, layer, null);
		}else{
			int index = Math.min(useTowerIndex-20, 5);
			int i = Tools.ALPHA[index * 20/ 5];
			float scale = index / 5.0f+0.01f;
			for(int j=0;j<Rank.tower.length;j++){
				if(Rank.tower[j] != null && Rank.tower[j].s.level <= 1){
					Tools.addImage(0, 8,Rank.tower[j].s.x, Rank.tower[j].s.y, GCanvas.gameTime / 3 % 2 == 0 ? 0 : 40, 0, 40, 40,scale, scale, (byte)4, (byte)0,1500);
				}
			}
		}
		useTowerIndex++;
	}
	
	static void useUpgradeCardButtonReleased(int x,int y){
		int fullTileX = Map.getFullTileX(x);
		int fullTileY = Map.getFullTileY(y);
		for(int i = 0;i < tower.length;i++){
			if(tower[i] != null && tower[i].s.level <= 1){
				if(tower[i].s.x == fullTileX && tower[i].s.y == fullTileY){
					GCanvas.sound.playMusicFromSoundPool(R.raw.update);
					createTower(tower[i].id, tower[i].s.level == 1 ? tower[i].upgrade : tower[i].upgrade+1,(byte)-1,tower[i].s.x,tower[i].s.y);
					Effect.addEffect(tower[i].s.x, tower[i].s.y, 18,0, 0);
					Effect.addEffect(tower[i].s.x, tower[i].s.y, 19,0, 2000);
					GCanvas.clearSystemEvent();
					relievePause();
				}
			}
		}
	}
	
	static boolean canUseReturnCard(){
		// The return card can be used only while home HP is below 10.
		return curHomeHp < 10;
	}
	
	
	public static void initRank(short[] dat) {
		rankID		= (byte) Variable.getInt(dat[0], Script.exp, Script.bInt);
		rankName 	= Variable.getString(dat[1], Script.exp);
		mapDat 		= Variable.getString(dat[2], Script.exp);
		decDat 		= Variable.getString(dat[3], Script.exp);
		// decDat must hold a decimal number or parseInt throws. It is stored one lower and padded
		// to two digits, e.g. "5" becomes "04" and "12" becomes "11".
		int dec = Integer.parseInt(decDat);
		if (dec-1<10){
			decDat = "0"+String.valueOf(dec-1);
		}else{
			decDat = String.valueOf(dec-1);	
		}
		weather		= (byte) Variable.getInt(dat[4], Script.exp, Script.bInt);
		rankMusic	= (byte) Variable.getInt(dat[5], Script.exp, Script.bInt);
		money		= (short) Variable.getInt(dat[6], Script.exp, Script.bInt);
		energy 		= (short) Variable.getInt(dat[7], Script.exp, Script.bInt);
		waveMax 	= (short) Variable.getInt(dat[8], Script.exp, Script.bInt);
		if(!Engine.isChallengeMode()){
			homeHpMax 	= (short) Variable.getInt(dat[9], Script.exp, Script.bInt);
		}else{
			// In challenge mode the home HP comes from the per-rank time table instead of dat[9];
			// dat[10] is not read here.
			homeHpMax 	= Data.rankTime[Engine.gameRank];
		}
		awardMoney  = (short) Variable.getInt(dat[11], Script.exp, Script.bInt);
		deckHp 		= (short) Variable.getInt(dat[12], Script.exp, Script.bInt);
		awardEquip_perfect  = (short) Variable.getInt(dat[13], Script.exp, Script.bInt);
		if(Engine.isRiskMode()){
			// Only risk mode unlocks a rank, and it is the next rank after the current one.
			unlocked_rank = new short[]{(short)(Engine.gameRank+1)};
		}else{
			unlocked_rank = new short[0];
		}
		Engine.initSoldierActivateStatus();
		curHomeHp = homeHpMax;
		timeIndex = 24;
		curWave = 0;
	} 
	public static void playRankMusic(){
		System.out.println("Rank playRankMusic rankMusic:" + rankMusic);
		if(rankMusic >= 0){
			int[] musicArray = {R.raw.bgm_open,R.raw.bgm_01,R.raw.bgm_02,R.raw.bgm_03,R.raw.bgm_04,R.raw.bgm_chooserank};
			int[] rankM = {1,2,2,1,3,3,4,4,4,4,4,4};
			// Every fifth rank and rank 41 use the opening track; other ranks choose a track by
			// season through rankM, so gameSeason must stay below 12.
			if(Engine.gameRank%5 == 0 || Engine.gameRank == 41){
				Sound.playmusic(musicArray[0], true);//开场音乐
			}else{
				Sound.playmusic(musicArray[rankM[Engine.gameSeason]],true);
			}
		}
	}
	

	
	
	
	
	public static void initEnemyData(short[][] dat) {	
		int len = dat.length;
		enemyID = new short[len];
		enemyNames = new String[len];
		image = new String[len];
		for (int i = 0; i < len; i++) {
			enemyID[i] 		= (short) Variable.getInt(dat[i][0], Script.exp, Script.bInt);
			enemyNames[i] 	= Variable.getString(dat[i][1], Script.exp);
			image[i] = Variable.getString(dat[i][2], Script.exp);
		}
	}
	private static void printEnemyInfo() {
		System.out.print("enenmyID : ");
		int i = 0;
		for(i = 0; i < enemyID.length; i ++){
			System.out.print(enemyID[i] + ",");
		}
		System.out.println();
		System.out.print("enemyNames : ");
		for(i = 0; i < enemyNames.length; i ++){
			System.out.print(enemyNames[i] + ",");
		}System.out.println();
		System.out.print("image : ");
		for(i = 0; i < image.length; i ++){
			System.out.print(image[i] + ",");
		}
		System.out.println();
	}
	int[] scale = {10,5,3,1};
	int index;
	
	public void init() throws IOException {
		Engine.map.createMap(mapDat, decDat);
		if(!Engine.restart){
			initRankEXRes();//关卡特有资源
			initSpriteRes();
			initBulletRes();
		}
		// All tower loops use this array length, with a limit of 96 towers.
		tower = new Tower[96];// 最大可以建造的塔的数量
		soldierTypeNum = getSoldierNum();
		Map.weatherId = weather;
		rankEnd = false;
		relievePause();
		GCanvas.clearSystemEvent();
		
		if(soldierTypeNum > 0){
			initRankButton();
		}

		
		gameSpeed = 1;
		baseMoney = money;
		
		running = false;
		rankEnd = false;
		pause = false;
		isCheckCreated = false;
		showEnemy = false;
		isMoveScreen = false;
		isCreateing = false;
		isDraggingSkill = false;
		isGesture = false;
		isCheckCreated = false;
		isDrawLabel = false;
		isSelected = false;
		isSelectedFloor = false;
		appoint = null;
		
		focus = 0;
		focusType = 0;
		
		// deck must already be set, since its length is read here without a null check.
		initDeckNum(deck.length);

		initShowRank();
		// Drop items are static and would remain from the previous rank unless they are cleared
		// here.
		if(!Rank.dropItems.isEmpty()){
			Rank.dropItems.removeAllElements();
		}
		for(int i = 0; i < teachShopNum.length; i++){
			teachShopNum[i] = 0;
		}
		EnemyTD.dieOrder = -1;
		Script.isUserCtrl = false;
		
		UI.pointPay = false;
		UI.pointTime = 0;
	}
	private void initTestSystem() throws IOException {
	}

	private void initRankEXRes() throws IOException {
	}

	public static void initRankButton() {
		Vector<int[]> buttonVector = new Vector<int[]>();
		// These buttons are always shown, and button 31 is added only outside challenge mode; the
		// nested arrays are flattened in order into a single short array.
		buttonVector.addElement(new int[] { 28,29, 30,37,40,39,41,38,42,43});
		if(!Engine.isChallengeMode()){
			buttonVector.addElement(new int[] {31});
		}
		int buttonlength = 0;
		for (int i = 0; i < buttonVector.size(); i++) {
			int[] dat = (int[]) buttonVector.elementAt(i);
			buttonlength += dat.length;
		}
		
		int temp = 0;
		short[] buttonarray = new short[buttonlength];
		for (int i = 0; i < buttonVector.size(); i++) {
			int[] dat = (int[]) buttonVector.elementAt(i);
			for (int j = 0; j < dat.length; j++) {
				buttonarray[temp] = (short) dat[j];
				temp++;
			}
		}
		
		
		UI.initButton(buttonarray);
	}
	
	public static void resetRankButton(){
		if(!Engine.isChallengeMode()){
			short[][] pathLine = Rank.path[0];
			// Takes the end point of the first path and puts button 31 centered on it; the button
			// is drawn about 40 pixels wide. The y value also goes through getFullTileX.
			int x = Map.getFullTileX(pathLine[pathLine.length-1][0]);
			int y = Map.getFullTileX(pathLine[pathLine.length-1][1]);
			Data.buttonData[31][0] = (short)(x-20);
			Data.buttonData[31][1] = (short)(y-20);
			UI.initButton(new short[]{28,29, 30,31,37,40,39,41,38,42,43});
		}
	}
	
	
	private int getSoldierNum(){
		int num = 0;
		initSoldierType();
		for(int i = 0; i < Rank.soldierType.length; i++){
			if(Rank.soldierType[i] != -1){
				num++;
			}
		}
		return num;
	}
	private void initSoldierType(){
		ArrayList<Short> v = new ArrayList<Short>();
		// Only every fourth entry is checked, so each kept type is the first of a group of four;
		// other code relies on type / 4 * 4 giving that group start.
		for(short i = 0; i < Engine.soldierActivateStatus.length; i+=4){
			if(Engine.soldierActivateStatus[i] == (byte)1){
				v.add(i);
			}
		}
		// A trailing -1 is always appended, so soldierType is never empty and a rank with no
		// active soldiers still has length 1; getSoldierNum counts only the entries that are not
		// -1.
		v.add((short)-1);
		Rank.soldierType = new short[v.size()];
		for(int i = 0; i < Rank.soldierType.length; i++){
			Rank.soldierType[i] = v.get(i);
		}
	}
	


	private void initSpriteRes() throws IOException {
		Vector<String> v = new Vector<String>();
		// Image names are kept without duplicates; the sprite loader receives the current tower
		// model, model 50, the active soldier models, the deck drop models and the enemy images.
		v.addElement(Rank.USETOWER_MODE+"");
		v.addElement("50");
		for (int i = 0; i < Engine.soldierActivateStatus.length; i+=4) {
			if(Engine.soldierActivateStatus[i] != 0 ){
				String modle = Engine.soldier[i].mode+"";
				if (!v.contains(modle)) {
					v.addElement(modle);
				}
			}
		}
		for (int i = 0; i < Rank.deck.length; i++) {
			ArrayList<Integer> dropList = Rank.deck[i].getDropList();

				for(int j = 0; j < dropList.size(); j++){
					String modle = Engine.soldier[(int)dropList.get(j)].mode+"";
					if (!v.contains(modle)) {
						v.addElement(modle);
					}
				}
		}
		for (int i = 0; i < Rank.image.length; i++) {
			String modle = Rank.image[i]+"";
			if (!v.contains(modle)) {
				v.addElement(modle);
			}
		}
		String[] str = new String[v.size()];
		v.copyInto(str);
		Tools.loadImages(8, str);
	}

	static void initBulletRes() throws IOException {
		Vector<String> v = new Vector<String>();
		int biuIndex = Engine.soldier[USETOWER_TYPE].biuIndex;
		int img = Engine.bullet[biuIndex].imgIndex;
		// Each bullet uses four image frames in a row, starting at imgIndex.
		for (int i = img; i < img+4; i++) {
			if (!v.contains(i+"")) {
				v.addElement(i+"");
			}
		}
		for (int i = 0; i < Engine.soldierActivateStatus.length; i+=4) {
			if (Engine.soldierActivateStatus[i] != 0) {
				biuIndex = Engine.soldier[i].biuIndex;
				for(int j = 0; j < 4; j++){
					String modle = (Engine.bullet[biuIndex].imgIndex+j)+"";
					if (!v.contains(modle)) {
						v.addElement(modle);
					}
				}
			}
		}
		for(int i = 0; i < Rank.deck.length; i++){
			ArrayList<Integer> dropList = Rank.deck[i].getDropList();
			for(int j = 0; j < dropList.size(); j++){
				biuIndex = Engine.soldier[dropList.get(j)].biuIndex;
				img = Engine.bullet[biuIndex].imgIndex;
				for (int k = img; k < img+4; k++) {
					if (!v.contains(k+"")) {
						v.addElement(k+"");
					}
				}
			}
		}

		String[] str = new String[v.size()];
		v.copyInto(str);
		Tools.loadImages(28, str);
	}
	
	
	
	private void runTower() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
		for (int i = 0; i < Rank.tower.length; i++) {
			if (Rank.tower[i] != null) {
				Rank.tower[i].run();
			}
		}
	}
		
	//选择的地板不能放置
	private static void initNotPut(){
			// Starts a 9-frame blink countdown; drawNotPut shows the marker on two of every three
			// 3-frame steps.
			notPutIndex = 9;
	}
	private static void removeNotPut(){
		notPutIndex = 0;
	}
	public static void drawNotPut(){
			if(notPutIndex > 0){
				if(GCanvas.gameTime / 3 % 3 != 0){
					Tools.addImage(0, 22, Rank.slcFloorX,Rank.slcFloorY, (byte)4, (byte)0, 2000);
				}
			}
			if(notPutIndex > 0){
				notPutIndex--;
			}
	}
	
	//选择的地板已放置了
	
	static void initItemFilled(short x, short y){
		// Gives the filled marker the same 9-frame blink as the not-put marker, but at a given
		// tile.
		Rank.filledIndex = 9;
		Rank.filledX = x;
		Rank.filledY = y;
	}
	public static void drawItemFilled(){
		if(Rank.filledIndex > 0){
			if(GCanvas.gameTime / 3 % 3 != 0){
				Tools.addImage(0, 22, Rank.filledX,Rank.filledY, (byte)4, (byte)0, 7000);
			}
		}
		if(Rank.filledIndex > 0){
			Rank.filledIndex--;
		}
	}

	//地板中央显示 可以放置的塔
	static short[] putTowerIndex ;
	static int[] putTowerArea;
	private static void initPutTower(){
		putTowerArea = getPutTowerArea();
		// Column is (x - area left) / icon pitch and row is (y - area top) / icon pitch, so the
		// flat index is column + row * towerIconColMax; getPutTowerIndex leaves this cell as -1.
		slcFloorIndex = ((slcFloorX - putTowerArea[0]) / towerIconOff) + 
					((slcFloorY - putTowerArea[1]) / towerIconOff) * towerIconColMax;
		putTowerIndex = getPutTowerIndex(slcFloorIndex, soldierType,putTowerArea[0],putTowerArea[1]);
		iconScale = 0.1f;
	}
	static byte towerIconColMax;
	static byte towerIconOff;
	//以手指触碰点为中心，取图标显示的区域
	public static int[] getPutTowerArea(){
		//可以建造的塔有几个
		int len = soldierType.length;//这个角色可以建造的塔
		//显示塔的区域的宽
		int w = Math.min(len, towerIconColMax) * towerIconOff;
		//显示塔的区域的行数
		int row = ((len - 1) / towerIconColMax + 1);
		//显示塔的区域的高
		int h = row * towerIconOff;
		//x中心对齐被按的位置
		//y偏左上
		int offH = ((row / 2) * towerIconOff) + (towerIconOff / 2);
		// The area starts half a full row width to the left of the touch point and is kept inside
		// the 480 by 320 screen, with 40 pixels left free at the bottom.
		int x = Tools.atArea(slcFloorX -( towerIconColMax * towerIconOff) / 2, 0, 480 - w);
		int y = Tools.atArea(slcFloorY - offH, 0, 320 - h - 40);
		return new int[]{x, y, w, h};
	}
	private void drawPutTower(){
		if (Rank.isSelectedFloor) {
			// Fewer than two entries means only the -1 end marker is present, so there is nothing
			// to offer.
			if(soldierType.length < 2){
				System.out.println("drawPutTower soldierType error: len = "+soldierType.length);
				return;
			}
			drawPutTowerArea(slcFloorIndex, putTowerIndex,putTowerArea[0],putTowerArea[1], 5000);
		}
	}
	private static short[] getPutTowerIndex(int slcIndex, short[] soldierIndex, int x, int y){
		// Rounds the slot count up to whole rows plus one extra row, e.g. 5 types with 4 columns
		// gives 1*4+4 = 8 cells, so the selected cell can be skipped without losing a type.
		int len = (soldierIndex.length / towerIconColMax) * towerIconColMax + towerIconColMax;
		short[] putTowerIndex = new short[len];
		int index = 0;
		for(int i = 0; i < putTowerIndex.length; i++){
			// The last soldierType entry is the -1 end marker written by initSoldierType, so only
			// length - 1 real types are placed; the selected cell and all cells after the real
			// types stay -1.
			if(i != slcIndex && index < soldierIndex.length - 1){
				putTowerIndex[i] = soldierIndex[index];
				index++;
			}else{
				putTowerIndex[i] = -1;
			}
		}
		return putTowerIndex;
	}

	// 绘制各个塔的区域
	private void drawPutTowerArea(int index, short[] putTowerIndex, int x, int y, int lev) {
		for(int i = 0; i < putTowerIndex.length; i++){
			int offX = i % towerIconColMax * towerIconOff + towerIconOff / 2;
			int offY = i / towerIconColMax * towerIconOff + towerIconOff / 2;
			if(putTowerIndex[i] == -1){
				Tools.addImage(0, 8, slcFloorX, slcFloorY, GCanvas.gameTime / 3 % 2 == 0 ? 0 : 40, 0, 40, 40,iconScale, iconScale, (byte)4, (byte)0,999);
			}else{
				drawTowerIcon(money >= Engine.soldier[putTowerIndex[i]].priceCreate,  Engine.soldier[putTowerIndex[i]].icon, x + offX, y + offY, iconScale, lev );
			}
		}
		// The popup grows by 0.2 each frame from 0.1 and stops at 1.
		if(iconScale < 1){
			iconScale += 0.2;
		}else{
			iconScale = 1;
		}
	}

	private void drawTowerIcon(boolean fullMoney, int icon, int x, int y, float scale, int layer) {
		Tools.addGridImage(0, 25,x, y,12, 2, icon, fullMoney ? 0 : 1, scale, scale,(byte)4, (byte)0, layer, null);
	}
	
	private void drawTower() {
		for (int i = 0; i < Rank.tower.length; i++) {
			if (Rank.tower[i] != null) {
				Rank.tower[i].paint();
			}
		}
	}
	
	private void drawDropItems() {// 绘制技能道具
		for(int i = 0; i < Rank.dropItems.size(); i++){
			if(Rank.dropItems.elementAt(i) == null)	continue;
			((DropItems) Rank.dropItems.elementAt(i)).paint();
		}
	}
	private void runEnemy() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
		checkRefreshEnemy();
		// checkRefreshEnemy can leave enemy null. After that check, every slot must hold an enemy,
		// since run is called with no null test.
		if (Rank.enemy == null) {
			return;
		}
		for (int i = 0; i < Rank.enemy.length; i++) {
			Rank.enemy[i].run();
		}

		showEnemy();
	}

}
