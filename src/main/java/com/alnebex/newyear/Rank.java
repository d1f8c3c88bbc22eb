package com.alnebex.newyear;

import android.graphics.Canvas;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.Vector;

public final class Rank {
    final static byte WAVE_MAX = 2;
    final static int T_TOWER = 2;
    public final static byte EVENT_NULL = -1;
    final static byte FT_NULL = 0;
    final static byte FT_ENEMY = 1;
    final static byte FT_DECK = 2;
    final static byte NEEDSTAR = 9;

    public static boolean isChangeRank = false;

    final static byte T_GOLDCOIN = 0;
    final static byte T_OPENSHOP = 3;
    final static byte T_TAKE_CARD = 12;
    final static byte T_GLOD_CARD = 15;


    final static byte SHOP_MAX = 6;
    final static byte SHOP_DOWN = 0;
    final static byte SHOP_STRETCH = 1;
    final static byte SHOP_SHOWMENU = 2;
    final static byte SHOP_SHOWOTHER = 3;

    static byte USETOWER_TYPE = 33;
    static byte USETOWER_MODE = 11;

    static Event event;
    static Engine engine;
    static byte rankMusic;
    static byte rankID;
    static int enemyMin = 0;

    static boolean obtainEnemyMove = false;

    static int changeTimeMax = 40;
    static int changeTime = changeTimeMax;
    static int changeSelectUnitIndex = -1;
    static boolean upgradeAll = false;

    static int soldierTypeNum = -1;
    static int generalNum = -1;
    static short[] soldierType = {-1};

    private static float iconScale;
    static boolean showHead = false;

    static byte towerIconOff = 40;
    static byte towerIconColMax = 3;

    static Sprite start;

    public static boolean pause;
    private static boolean enemyPause;
    static int homeHpMax;
    static final byte MOVESTEP = 24;
    static byte weather;
    static int titbitsX[];
    static int titbitsY[];
    static int titbitsSpeedX[];
    static int titbitsSpeedY[];
    static int titbitsDegrees;
    static byte payIndex = 0; //付款方式
    static String decDat; //属性说明文件
    static String mapDat; //地图说明文件
    static int slcFloorX = 0;
    static int slcFloorY = 0;
    static int slcFloorIndex = 0;
    static boolean isSelectedFloor;
    static int posX = 0;
    static int posY = 0;   //即时位置
    static int curWave = 0; //现在的战役次数
    static int waveMax;
    static int baseMoney = 0; //基本关粮饷
    static boolean showEnemy = false;   //是否出兵状态
    static int curHomeHp = 0;
    static boolean energyChanged = false;
    static int energy;

    static int money = 0; //携带金额
    static int buyMoneyIndex;
    static int awardMoney;
    static int awardExp;
    static short award_perfect;
    static short awardEquip_perfect;
    static int allScore;
    static int enemyNum = 0;
    static short[] enemyID;
    static String[] enemyNames;
    static int[] enemySort;
    static String[] image;
    static short[][][] path;
    static short pathIndex;
    private static int deadX;
    private static int deadY;
    private static int deadIndex = -1;
    static byte failPassIndex = 0;
    static boolean isPalyBossCome = false;

    static boolean isDrawMask = false;
    static boolean isDrawLabel;
    static String rankName;
    static int redDegrees = 0;

    static int scoreIndex = 0;

    private static int menuSpeed;
    private static byte menuEvent;
    private static int menuIndex;
    private static int menuSkew;

    private static int skewSpeed;
    private static int skewWait;
    private static int skewRatio;
    private static int skewMax;
    private static int menuSkewMax = 10;
    private static boolean finishEvent = false;

    static int tmIndex = -1;

    static int shopIndex = 0;
    static int shopIndexDownMax = 5;
    static int shopIndexStretchMax = 10;
    static int shopIndexMenuMax = 8;
    static int shopIndexOtherMax = 3;
    static String[] shopInfo = {"召唤传说中的奥特曼！一次购买即可获得10张，|另外赠送其他卡片各1张。","立刻增加1000能量！一次购买即可获得10张，另外赠送|其他卡片各1张。","随机召唤一名战士加入战斗！一次购买即可获得10张，|另外赠送其他卡片各1张。","对地图上的所有怪物造成巨大的伤害！一次购买即可|获得10张，另外赠送其他卡片各1张。","让你的战士立刻升到满级！一次购买即可获得10张，|另外赠送其他卡片各1张。","恢复你的基地血量，这可是3星过关的保证！一次购买|即可获得10张，另外赠送其他卡片各1张。","所有道具各10枚，限量特惠中！"};
    static int payTime = 0;
    static int imageY = -60;
    static int showWriteWordTime = 0;
    static int alphaValue = 0;
    static int scaleFlashTime = 0;
    static int leftRightWordTime = 0;
    static int payPointStopTime = 0;
    static int drawLeftRightImageTime2 = 0;
    static  byte stopTime=0;
    static byte stpe=0;
    static byte scaleTime=0;

    static String towerName;

    static boolean teachRule = false;
    static int teachId;
    static int teachPlace = 0;
    static short[][] teachPos = {{120, 160}, {0, 160}, {360, 160}};
    static int teachTime = 0;
    static int teachIndex = 0;
    static int[] teachShopNum;

    static byte labelIndex = 0;
    static byte dialogueIndex;

    static int twIndex = 0;
    static int twIndexMax = 5;
    static int tcIndexMax = 5;
    static int tcIndex = 0;
    static Tower[] tower;
    private static final byte EMT_ID = 0;
    private static final byte EMT_NUM = 1;
    private static final byte EMT_PATH = 2;
    static EnemyTD[] enemy;

    static final byte STARTMODE = 50;

    private static byte[][] enemyArray;  //怪物数组
    private static Vector<byte[]> vEnemyData = new Vector<>();
    static boolean isSelectedTower = false;
    static int deckMax = 0;    //卡牌的数量
    static Deck[] deck;
    static short deckHp;
    static byte gameSpeed = 1;
    static int enemyWave = 0;
    static int lastWaveIndex = 0;
    static float winScale = 0f;
    static Vector dropItems = new Vector();
    public static boolean noEnoughMoney = false;
    static byte show_noEnoughMoney = 0;

    static boolean openAll = false;

    static int notPutIndex = 0;
    private static short[][] notPutPoint = {{20, 300}, {60, 300}, {100, 300}, {460, 300}, {420, 300}, {380, 300}, {140, 300},
            {180, 300}, {220, 300}, {260, 300}, {300, 300}, {340, 300}};
    static int filledIndex = 0;
    static short filledX;
    static short filledY;
    static int createTowerType;
    static byte createTowerIndex;
    static int useTowerIndex;
    static int[] putTowerArea;
    static short[] putTowerIndex;
    static int maskLevel = 0;
    static int maskColor = 0x000000;
    static int shopFocus;
    static int failIndex = 0;

    final static byte T_BUILDTOWER = 0;
    final static byte T_MONEY = 1;
    final static byte T_UPGRADE = 4;
    final static byte T_KILL = 3;
    final static byte T_REMOVE_OBS = 4;
    final static byte T_RETURN = 5;
    final static byte T_TOUCHGIFT = 6;

    static int[] shopNum;
    static int shopState = SHOP_DOWN;


    int winDegrees = 0;
    byte winUiIndex = 0;
    //分数
    static int curScore;
    static boolean rankEnd;
    static int curDeck = 0;

    static int winIndex = 0;
    int[] scale = {10, 5, 3, 1};
    int scaleFlashTimeMax = 15;

    static byte gestureType;
    static int gestureIndex = 0;
    static boolean isGesture;

    static byte focusType = FT_NULL; //聚焦类型
    static short focus;

    static int[] isFirstOpenRank;
    static int[] highScore;
    static boolean[] rankLock;
    static boolean[] clearDeck;
    static short[] unlocked_rank;
    static short UsedGerId;
    static int showIndex = 0;
    static short[][] moveData;
    static short[][][] moveShandowData;
    static short[] dialoguePos = new short[2];
    static short[] gesturePos = new short[4];
    static short releasedButtonId;
    static boolean checkReleased = false;
    static boolean checkSelected = false;
    static int changeX = 0;
    static int changeY = 0;
    static short[] createPos = new short[2];
    static boolean isCheckCreated = false;
    static boolean isCheckRes = false;
    static boolean isSelected = false;
    static short[] res = new short[3];
    static byte selectUnitIndex = -1;
    static short[] appoint = null;
    static boolean running = false;
    static boolean isCreateing;
    static byte createDragSkillIndex;
    static boolean isDraggingSkill = false; //释放技能
    static int showTimeBarIndex;
    private static float shopOtherScale = 0f;
    static boolean isMoveScreen;
    static byte SCEEN_MOVE = 32;
    static int adjustX = Map.screenWidth / 2;
    static int adjustY = Map.screenHeight / 2;
    public static int changeRankIndex = -1;
    public static int changeRankMax = 10;
    public static ArrayList<Bullet> bullet = new ArrayList<Bullet>();
    static int timeIndex = 24;

    private int homeIndex;
    int index;
    int homeDegrees;
    int homeDegreesReverse;
    int[] addX;
    int[] addY;
    private int[] homeMottion;

    public Rank(Engine eg) {
        addX = new int[]{240, 120, 60, 0, -60, -120, -240, -480};
        addY = new int[]{130, 80, 40, 0, -40, -80, -160, -320};
        index = 0;
        homeDegrees = 0;
        homeDegreesReverse = 180;
        homeMottion = new int[]{0, 1, 2, 3};
        engine = eg;
        initShopNum();
    }

    static void initRankData(int startRank, short[] rankLen) {
        System.out.println("Rank.initRankData");
        System.out.println("startRank:" + startRank); 
        System.out.println("rankLen.length:" + rankLen.length);
        int len = startRank;
        for(int i=0;i<rankLen.length;i++) {
            // Each season adds its rank count, so the arrays cover indexes 0 through startRank
            // plus every season's length minus one. With startRank 0 and lengths {10, 12}, all
            // three arrays get 22 entries.
            len += rankLen[i];
            System.out.println("rankLen[i]:" + rankLen[i]); 
        }
        highScore = new int[len];
        rankLock = new boolean[len];
        clearDeck = new boolean[len];

        // Only the starting rank is unlocked at first. This throws if startRank is not below the
        // total length, for example when rankLen is empty and startRank is 0.
        rankLock[startRank] = true;
        // This holds one entry per season, not one per rank, so its length differs from highScore
        // and rankLock.
        isFirstOpenRank = new int[rankLen.length];
    }

    static void openAllRank() {
        int i;
        for (i = 0; i < Engine.seasonLock.length; i++) {
            Engine.seasonLock[i] = true;
        }
        // This also sets every high score to 3, the most stars. initRankData must have run first
        // or rankLock is null.
        for (i = 0; i < rankLock.length; i++) {
            rankLock[i] = true;
            highScore[i] = 3;
        }

    }

    static void openSomeRank() {
        Engine.seasonLock[0] = true;
        // This unlocks the first five ranks and the first season. Rank 4 gets a score of 1 and the
        // others get 3, so at least five ranks must exist.
        for (int i = 0; i < 5; i++) {
            rankLock[i] = true;
            if (i == 4)
                highScore[i] = 1;
            else
                highScore[i] = 3;
        }
    }

    /**
     * This clears only the lock flags. High scores and clearDeck keep their values, so a rank
     * locked again still shows its old score.
     */
    static void lockAllRank() {
        for (int i = 0; i < Engine.seasonLock.length; i++) {
            Engine.seasonLock[i] = (i == 0 ? true : false);
        }

        for (int i = 0; i < rankLock.length; i++) {
            // Only Engine.startRank stays open. If it differs from the startRank given to
            // initRankData, the rank that was first unlocked ends up locked.
            rankLock[i] = (i == Engine.startRank ? true : false);
        }
    }

    /**
     * This drops the per-rank arrays and resets bullets and effects. Static flags such as pause,
     * money and curWave keep their values, so the next rank must set them again.
     */
    static void free() {
        enemyID = null;
        enemyNames = null;
        image = null;
        path = null;
        tower = null;
        enemy = null;
        deck = null;
        freeBullet();
        Effect.EffectV = new Vector();
    }

    /**
     * Play counts as paused when either pause flag is set or while Message.sendpp is true.
     * Clearing the flags alone does not resume play while sendpp holds.
     */
    public static boolean isPause() {
        return enemyPause || pause || Message.sendpp;
    }

    public static void setPause() {
        pause = true;
    }

    public static void setSparePause() {
        enemyPause = true;
    }

    /**
     * This clears only the enemy pause and does nothing while Message.sendpp is true. The return
     * value tells whether it was cleared, so callers can retry later.
     */
    public static boolean relieveSparePause() {
        boolean b = false;
        if (!Message.sendpp) {
            enemyPause = false;
            b = true;
        }
        return b;
    }

    /**
     * Like relieveSparePause, but it clears both flags, and only when Message.sendpp is false.
     */
    public static boolean relievePause() {
        boolean b = false;
        if (!Message.sendpp) {
            pause = false;
            enemyPause = false;
            b = true;
        }
        return b;
    }

    static byte flashTime = 0;
    static boolean bossOrStrongComing = false;     //是否强敌来袭
    static boolean runStart = false;

    public void run() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {	
        // Enemy spawning by script stops while paused, after the base is destroyed, during a
        // system event, or while a unit is being created or a skill dragged. Everything below
        // still runs every frame, so towers, bullets and timers keep moving during these states.
        if ((!enemyPause) && (!Message.sendpp) && (curHomeHp > 0) && (!GCanvas.isSystemEvent())&&(!isCreateing)&&(!isDraggingSkill)) {//发兵裁判
            Script.runScript();
        }
        moveSrceen();
        runTower();
        runEnemy();
        runEnemySort();
        runDeck();
        Engine.screenShake();
        // The wave check runs after towers, enemies and decks have moved, so it sees this frame's
        // kills and losses.
        checkWaveOver();//裁判
        runBullet();
        runTime();
        checkCreated();
        checkReleasedButton();
        checkSelected();
        checkRes();


    }

    public void paint(Canvas g, Paint p) throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
        // Drawing happens only in game status 39. The order sets the layering: map, then towers,
        // drops, enemies and cards, then the UI, mask, overlays and system events on top.
        if (GCanvas.gameStatus == 39) {
            Engine.map.panit(g, p, 0);
            drawTower();
            drawDropItems();

            drawEnemy();
            drawPutTower();
            drawItemFilled();
            drawDeck();
            
            drawRankUI();
            drawStartAndHome();
            drawGradualMask();
            drawBuy();
            drawNotPut();
            drawBullet();
            drawTimeBar();
            drawTowerSell();
            drawTouchMe(4000);
            drawSystemEvent();
            drawChangeEffect();
        }
    }

    /**
     * Setting deadIndex to 0 starts a nine-frame sell animation at (x, y). The value -1 means no
     * animation is running.
     */
    static void initTowerSell(int x, int y) {
        deadIndex = 0;
        deadX = x;
        deadY = y;
    }

    void drawTowerSell() {
        if (deadIndex != -1) {
            int lev = 2000;
            int alf = 0;
            // Frames 0 to 8 draw, then the index resets to -1. The sprite column is capped at 3,
            // so frames 3 to 8 repeat the last 84-pixel cell.
            if (deadIndex > 8) {
                deadIndex = -1;
            } else {
                if (deadIndex > 3 && deadIndex <= 8) {
                    // The fade lasts over frames 4 to 8. Frame 4 reads ALPHA[16], frame 6 reads
                    // ALPHA[8] and frame 8 reads ALPHA[0]. Frames 0 to 3 use alf 0.
                    alf = Tools.ALPHA[((8 - deadIndex) * 20) / 5];
                }
                Tools.addImage(0, 50, deadX, deadY, Math.min(3, deadIndex) * 84, 0, 84, 84, alf, (byte) 4, (byte) 0, lev);
                ++deadIndex;
            }
        }
    }
    
    /**
     * Each row holds x, y, width, height and a last value passed to init. Row i sets up
     * Engine.sysBn[i], so sysBn needs at least six buttons.
     */
    private static void initMidMenuButton(){
    	int[][] ss = new int[][]{
    			{186,137,120,58,0},
    			{186,190,120,58,0},
    			{186,84,123,58,0},
    			{332,256,48,50,0},
    			{378,256,48,50,0},
    			{428,256,48,50,0}
    	};
    	for(int i = 0; i<ss.length; i++){
    		Engine.sysBn[i].init(i, ss[i][0], ss[i][1], ss[i][2], ss[i][3], ss[i][4]) ;
    	}
    }
    
    /**
     * This reuses sysBn slots 0 and 1 only and leaves higher slots as the previous layout set
     * them.
     */
    private static void initPassButton(){
    	short[][] ss = new short[][]{
    			{116,260,110,42,0},
    			{254,260,110,42,0},
    	};
    	for(int i = 0; i<ss.length; i++){
    		Engine.sysBn[i].init(i, ss[i][0], ss[i][1], ss[i][2], ss[i][3], ss[i][4]) ;
    	}
    }








}
