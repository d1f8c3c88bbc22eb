/*
 * Runs one level of a tower-defense game and draws its full-screen overlays: the pause menu, shop,
 * pay screen, teaching steps, reminders, and the win and fail screens. Nearly all state is static
 * and shared: towers sit in a fixed slot array, enemies are built from queued wave rows, and
 * decks, bullets and drop items are kept in their own collections. Each frame run() advances the
 * script, camera, towers, enemies, decks and bullets, then runs the completion checks that call
 * finish() on the pending script event. paint() queues layered draw calls through Tools and ends
 * with drawSystemEvent, which picks the overlay from GCanvas's current system event and then draws
 * that overlay's buttons. Setup order matters: initRank and initEnemyData fill the level data,
 * initDeck must run before init() reads deck.length, and createEnemy builds the enemy array that
 * the wave logic indexes.
 */
package com.alnebex.newyear;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/*
 * 菜单界面，商店界面，充值界面
 */
public final class Rank {
    final static byte WAVE_MAX = 2;
    final static int T_TOWER = 2;
    public final static byte EVENT_NULL = -1;
    /**
     * Focus kinds held in focusType: with FT_ENEMY, focus is an index into enemy, and with FT_DECK
     * it is an index into deck.
     */
    final static byte FT_NULL = 0;
    final static byte FT_ENEMY = 1;
    final static byte FT_DECK = 2;
    final static byte NEEDSTAR = 9;

    /**
     * Set by initChangeRank; drawChangeRank clears it once changeRankIndex reaches changeRankMax
     * and advances curWave at that moment.
     */
    public static boolean isChangeRank = false; //进入下一波效果

    final static byte T_GOLDCOIN = 0;
    final static byte T_OPENSHOP = 3;
    final static byte T_TAKE_CARD = 12;
    final static byte T_GOLD_CARD = 15;


    final static byte SHOP_MAX = 6;
    /**
     * Shop intro phases kept in shopState. checkShopIndex moves to the next phase when shopIndex
     * passes that phase's limit, and setShopState restarts shopIndex at 0 for each phase.
     */
    final static byte SHOP_DOWN = 0;
    final static byte SHOP_STRETCH = 1;
    final static byte SHOP_SHOWMENU = 2;
    final static byte SHOP_SHOWOTHER = 3;

    /**
     * initBulletRes always loads the four bullet images of soldier USETOWER_TYPE.
     */
    static byte USETOWER_TYPE = 33;
    /**
     * initSpriteRes always puts this sprite mode first in its load list.
     */
    static byte USETOWER_MODE = 11;

    /** 条件事件层 */
    static Event event;
    /**
     * Assigned by the constructor.
     */
    static Engine engine;
    static byte rankMusic; //关卡音乐
    static byte rankID; //关卡ID
    /**
     * Enemy count of the wave most recently released; checkRefreshEnemy releases the next wave
     * only when enemyNum is at or below this value.
     */
    static int enemyMin = 0; // 上一波的怪物数量

    /**
     * Set to true only in the gold-card teaching step.
     */
    static boolean obtainEnemyMove = false;

    /**
     * changeTime starts equal to changeTimeMax, which keeps drawChangeEffect idle. Setting it to 1
     * starts the transformation effect, which fires its upgrade at changeTimeMax - 1 (frame 39).
     */
    static int changeTimeMax = 40;
    static int changeTime = changeTimeMax;
    /**
     * When -1, the effect's final frame calls createRole; otherwise UI.updateTower2 is called with
     * this index.
     */
    static int changeSelectUnitIndex = -1;
    /**
     * Chooses the upgrade-all branch of drawChangeEffect: faster zoom, banners, and
     * upgradeAllTower at the end. Cleared when that branch fires.
     */
    static boolean upgradeAll = false; //全部升级

    /**
     * Filled by getSoldierNum in init(): the number of real entries in soldierType, not counting
     * its -1 sentinel.
     */
    static int soldierTypeNum = -1;
    static int generalNum = -1;
    /**
     * Family base indices of activated soldiers, built by initSoldierType with a trailing -1. The
     * build grid reads the array length including that sentinel.
     */
    static short[] soldierType = {-1};

    /**
     * Zoom of the build-menu icons; drawPutTowerArea raises it by 0.2 per frame from 0.1 until it
     * is clamped to 1.
     */
    private static float iconScale;
    static boolean showHead = false;

    /**
     * Pixel size of one cell in the build-menu icon grid, which is towerIconColMax (3) cells wide.
     */
    static byte towerIconOff = 40;
    static byte towerIconColMax = 3;

    /**
     * Sprite drawn at the start of the first path, created by initStartSprite and driven by
     * startBeginRun and runStart.
     */
    static Sprite start; // 倒计时后刷新

    /**
     * Two separate pause flags. isPause reports true if either one is set or Message.sendpp is
     * set. Both relieve methods refuse to clear them while Message.sendpp is true.
     */
    public static boolean pause;
    private static boolean enemyPause;
    static int homeHpMax;
    static final byte MOVESTEP = 24;
    static byte weather;
    /**
     * Particle positions and per-frame speeds for the win screen, one entry per particle, sized by
     * initTitbits.
     */
    static int titbitsX[];
    static int titbitsY[];
    static int titbitsSpeedX[];
    static int titbitsSpeedY[];
    static int titbitsDegrees;
    static byte payIndex = 0; //付款方式
    static String decDat; //属性说明文件
    static String mapDat; //地图说明文件
    /**
     * Tile centre of the floor tile the player last tapped. It is kept even when placement is
     * refused, so drawNotPut blinks at that tile.
     */
    static int slcFloorX = 0; // 选中基座的坐标x
    static int slcFloorY = 0; // 选中基座的坐标y
    /**
     * Cell of the build-menu grid that sits over the tapped tile; getPutTowerIndex leaves that
     * cell empty.
     */
    static int slcFloorIndex = 0; //选中地板索引
    // 正在选择地板
    static boolean isSelectedFloor;
    /**
     * Camera target in map coordinates. moveScreen and adjustScreen place it at (adjustX, adjustY)
     * on screen.
     */
    static int posX = 0; //大招位置
    static int posY = 0;   //即时位置
    /**
     * drawStart shows waveMax - curWave as the number of waves left.
     */
    static int curWave = 0; //现在的战役次数
    static int waveMax;
    /**
     * init() sets this to the starting money, and createEnemy adds each enemy's reward on top.
     */
    static int baseMoney = 0; //基本关粮饷
    static boolean showEnemy = false;   //是否出兵状态
    static int curHomeHp = 0; //家当前生命
    static boolean energyChanged = false;
    /** 残留的能量 */
    static int energy;

    static int money = 0; //携带金额
    /**
     * Frame counter for the coin animation in drawBuyMoney.
     */
    static int buyMoneyIndex;
    static int awardMoney;
    static int awardExp;
    static short award_perfect;
    static short awardEquip_perfect;
    static int allScore;
    static int enemyNum = 0;
    /**
     * Parallel arrays indexed by the enemy-type column of the wave rows. The image strings are
     * parsed as integers in createEnemy.
     */
    static short[] enemyID;
    static String[] enemyNames;
    static int[] enemySort;
    static String[] image;
    /**
     * path[id][point] is an {x, y} pair. setPath stores these already shifted by (+20, -20).
     */
    static short[][][] path;
    /** 事件结束时传回的路径序号 */
    static short pathIndex;
    /**
     * Position and frame of the sell puff started by initTowerSell; deadIndex -1 means no puff is
     * playing.
     */
    private static int deadX;
    private static int deadY;
    private static int deadIndex = -1;
    /**
     * Frame index of the brick-drop animation on the fail screen.
     */
    static byte failPassIndex = 0;
    static boolean isPlayBossCome = false;

    static boolean isDrawMask = false;
    static boolean isDrawLabel;
    static String rankName; //关卡名
    static int redDegrees = 0;

    static int scoreIndex = 0;

    /**
     * menuSpeed, menuEvent and finishEvent belong to the menu effect started by initMenuEffect.
     * menuEvent is the event that follows it, and finishEvent makes its end call finish().
     */
    private static int menuSpeed; //偏移值变化的速度
    private static byte menuEvent;

    /**
     * Skew animation state for the reminder overlays: skewRatio runs from -skewMax up to 0, holds
     * while skewWait counts down, then rises to skewMax.
     */
    private static int skewSpeed;
    private static int skewWait;
    private static int skewRatio;
    private static int skewMax;
    private static int menuSkewMax = 10;
    private static boolean finishEvent = false;

    /**
     * Frame of the hint-hand animation; -1 means it is not running.
     */
    static int tmIndex = -1;

    /**
     * Per-phase frame counter of the shop and pay intros, compared with the three limits below.
     */
    static int shopIndex = 0;
    static int shopIndexDownMax = 5;
    static int shopIndexStretchMax = 10;
    static int shopIndexMenuMax = 8;
    static int shopIndexOtherMax = 3;
    /**
     * One text per shop item plus a seventh for the pay screen. Each '|' becomes a line break in
     * drawShopInfo.
     */
    static String[] shopInfo = {"召唤传说中的奥特曼！一次购买即可获得10张，|另外赠送其他卡片各1张。","立刻增加1000能量！一次购买即可获得10张，另外赠送|其他卡片各1张。","随机召唤一名战士加入战斗！一次购买即可获得10张，|另外赠送其他卡片各1张。","对地图上的所有怪物造成巨大的伤害！一次购买即可|获得10张，另外赠送其他卡片各1张。","让你的战士立刻升到满级！一次购买即可获得10张，|另外赠送其他卡片各1张。","恢复你的基地血量，这可是3星过关的保证！一次购买|即可获得10张，另外赠送其他卡片各1张。","所有道具各10枚，限量特惠中！"};
    /**
     * Frame counters of the pay-point screens; initPayPoint resets all of them.
     */
    static int payTime = 0;
    static int imageY = -60;
    static int showWriteWordTime = 0;
    static int alphaValue = 0;
    static int scaleFlashTime = 0;
    static int leftRightWordTime = 0;
    static int payPointStopTime = 0;
    static int drawLeftRightImageTime2 = 0;
    static  byte stopTime=0;
    static byte step=0;
    static byte scaleTime=0;

    static String towerName; //创建建筑旗字名称

    /**
     * When true, runTeachRule counts twIndex and tcIndex up. When false, they count back down, and
     * freeTeach runs once both reach 0.
     */
    static boolean teachRule = false;
    static int teachId; //教学提示id
    static int teachPlace = 0; //文字窗口放置位置 0-左上角 1-左下角 2-右上角 3-右下角
    /**
     * One {x, y} anchor per teachPlace value 0 to 2.
     */
    static short[][] teachPos = {{120, 160}, {0, 160}, {360, 160}};
    static int teachTime = 0; // 定时器 展示从小到大
    static int teachIndex = 0;
    /**
     * Item counts given out in the teaching level. In rank 1, drawRankUI uses entries 0 and 2 to
     * decide which item icons to show.
     */
    static int[] teachShopNum; //教学关卡赠送的道具数量

    static byte labelIndex = 0;
    static byte dialogueIndex;

    /**
     * Teaching window and text counters, stepped toward their maxima (5) by runTeachRule.
     */
    static int twIndex = 0;
    static int twIndexMax = 5;
    static int tcIndexMax = 5;
    static int tcIndex = 0; //剧情
    /**  物件层 */
    static Tower[] tower;
    /**
     * Column offsets into each wave row {enemy type, count, path id}, the layout used by addEnemy
     * and addEndLessEnemyData.
     */
    private static final byte EMT_ID = 0;
    private static final byte EMT_NUM = 1;
    private static final byte EMT_PATH = 2;
    static EnemyTD[] enemy; // 敌人

    /**
     * Sprite mode of the start flag, also added to the sprite load list.
     */
    static final byte STARTMODE = 50;

    /**
     * Wave rows copied from vEnemyData by createEnemy. vEnemyData collects rows from addEnemy and
     * addEndLessEnemyData until createEnemy drains it.
     */
    private static byte[][] enemyArray;  //怪物数组
    private static Vector<byte[]> vEnemyData = new Vector<>();
    static boolean isSelectedTower = false; //是否选中建筑
    /**
     * Destructible map objects built by initDeck. deckMax and curDeck are compared in addAward to
     * set clearDeck.
     */
    static int deckMax = 0;    //卡牌的数量
    static Deck[] deck;
    static short deckHp;
    /**
     * runTime subtracts this from timeIndex each frame, so larger values drain challenge-mode hp
     * faster.
     */
    static byte gameSpeed = 1;
    /**
     * Index of the last wave row whose enemies have been released.
     */
    static int enemyWave = 0; // 怪物刷新波数
    static int lastWaveIndex = 0;
    /**
     * Zoom of the win panel and its buttons; showWinPass grows it from 0.1.
     */
    static float winScale = 0f;
    static Vector dropItems = new Vector();
    public static boolean noEnoughMoney = false;
    static byte show_noEnoughMoney = 0;

    static boolean openAll = false;

    static int notPutIndex = 0;
    /**
     * Twelve tile centres along y = 300 where towers may not be placed. isCanPutPoint matches them
     * by exact equality.
     */
    private static short[][] notPutPoint = {{20, 300}, {60, 300}, {100, 300}, {460, 300}, {420, 300}, {380, 300}, {140, 300},
            {180, 300}, {220, 300}, {260, 300}, {300, 300}, {340, 300}}; // 不能放置塔的格子
    /**
     * Blink timer and position of the "tile occupied" marker.
     */
    static int filledIndex = 0;
    static short filledX;
    static short filledY;
    /**
     * createTowerType is the soldier type that createAndPutNewTower builds. createTowerIndex is
     * the slot the tower goes into, and isNullTile ignores that slot.
     */
    static int createTowerType; // 商店选择的要创建的塔的类型
    static byte createTowerIndex; //建造塔的索引
    static int useTowerIndex;
    /**
     * {x, y, w, h} of the build-menu grid, from getPutTowerArea.
     */
    static int[] putTowerArea;
    //地板中央显示 可以放置的塔
    static short[] putTowerIndex;
    /**
     * Colour and layer of the full-screen mask drawn while isDrawMask is set.
     */
    static int maskLevel = 0; //渐变遮罩
    static int maskColor = 0x000000;
    /**
     * Selected shop item, 0 to 5, or 6 for the bundle on the pay screen.
     */
    static int shopFocus; // 道具位置
    static int failIndex = 0;

    final static byte T_BUILDTOWER = 0;
    final static byte T_MONEY = 1;
    final static byte T_UPGRADE = 4;
    final static byte T_KILL = 3;
    final static byte T_REMOVE_OBS = 4;
    final static byte T_RETURN = 5;
    final static byte T_TOUCHGIFT = 6;

    /**
     * Owned count of each of the six shop items; useShop spends one and payShop caps purchases at
     * 99.
     */
    static int[] shopNum;
    static int shopState = SHOP_DOWN;


    /**
     * Rotation and bob frame of drawWinPassUI.
     */
    int winDegrees = 0;
    byte winUiIndex = 0;
    //分数
    static int curScore;
    /**
     * Set to false in init().
     */
    static boolean rankEnd; //关卡结束 
    static int curDeck = 0;

    static int winIndex = 0; //通关界面绘制时效果的标示
    /**
     * Zoom steps for the three title images; showWriteWordTime walks this array and stops on its
     * last entry.
     */
    int[] scale = {10, 5, 3, 1};
    int scaleFlashTimeMax = 15;

    static byte gestureType;
    static int gestureIndex = 0; //手势标签
    static boolean isGesture; //是否操作手势动作

    /**
     * Current focus: focusType chooses the array and focus the index, with -1 for none.
     */
    static byte focusType = FT_NULL; //聚焦类型
    static short focus; // 聚焦的目标的序号

    /**
     * Per-rank save data, sized by initRankData to startRank plus all season lengths.
     */
    static int[] isFirstOpenRank;
    static int[] highScore; //传壮当前场景通关时获得的分数
    static boolean[] rankLock; //关卡是否解锁
    static boolean[] clearDeck; //是否完全消灭了盾牌
    static short[] unlocked_rank;
    static short UsedGerId;
    static int showIndex = 0;
    /** 移动数据: 路径id,已走点个数,当前走的方向,x,y */
    static short[][] moveData;
    /** 移动数据的影子(3个): 方向,x,y */
    static short[][][] moveShadowData;
    /**
     * Screen positions read by code that reads dialogueIndex and gestureIndex.
     */
    static short[] dialoguePos = new short[2];
    static short[] gesturePos = new short[4];
    /**
     * Button id that checkReleasedButton waits for before finishing the script event.
     */
    static short releasedButtonId; //等待松开的button列表id号
    static boolean checkReleased = false;
    static boolean checkSelected = false;
    static int changeX = 0;
    static int changeY = 0;
    /**
     * Tile where checkCreated looks for the tower named towerName.
     */
    static short[] createPos = new short[2]; //创建建筑旗子位置
    static boolean isCheckCreated = false; //是否检查新建筑完成
    static boolean isCheckRes = false;
    static boolean isSelected = false; //是否可以放置
    /**
     * Thresholds for money, energy and home hp; checkRes finishes the event only once all three
     * are below them.
     */
    static short[] res = new short[3]; //需要的money , energy , resHomeHp
    //选中行
    static byte selectUnitIndex = -1;
    /** 指定可选的位置 */
    static short[] appoint = null;
    static boolean running = false; //游戏开始运行
    static boolean isCreating; // 是否创建了卡牌
    static byte createDragSkillIndex;
    static boolean isDraggingSkill = false; //释放技能
    static int showTimeBarIndex; //挑战模式显示时间条
    private static float shopOtherScale = 0f;
    static boolean isMoveScreen; // 是否在移动屏幕
    /**
     * Pixels per frame the camera moves in moveScreen.
     */
    static byte SCREEN_MOVE = 32; //镜头平移速度
    /**
     * Screen point where the camera target ends up, the screen centre.
     */
    static int adjustX = Map.screenWidth / 2; // 镜头移动后调整
    static int adjustY = Map.screenHeight / 2; // 镜头移动后调整
    public static int changeRankIndex = -1;
    public static int changeRankMax = 10;
    /**
     * Live bullets. runBullet removes a bullet once it reports isOver.
     */
    public static ArrayList<Bullet> bullet = new ArrayList<Bullet>();
    /** 挑战模式扣血计时 */
    static int timeIndex = 24;

    /**
     * Home animation state: homeIndex walks homeMotion, and the two degree fields spin the home
     * background in opposite directions.
     */
    private int homeIndex;
    int index; //临时变量
    int homeDegrees;
    int homeDegreesReverse;
    int[] addX;
    int[] addY;
    private int[] homeMotion;

    public Rank(Engine eg) {
        // Horizontal and vertical offsets for the pay-slide steps. Index 3 is 0, the centred hold
        // position, and indices 0 to 2 and 4 to 7 lie on either side of it.
        addX = new int[]{240, 120, 60, 0, -60, -120, -240, -480};
        addY = new int[]{130, 80, 40, 0, -40, -80, -160, -320};
        index = 0;
        homeDegrees = 0;
        homeDegreesReverse = 180;
        homeMotion = new int[]{0, 1, 2, 3};
        engine = eg;
        // Creates the six item counters, so shopNum exists before any shop code runs.
        initShopNum();
    }

    static void initRankData(int startRank, short[] rankLen) {
        System.out.println("Rank.initRankData");
        System.out.println("startRank:" + startRank); 
        System.out.println("rankLen.length:" + rankLen.length);
        // The arrays also cover the ranks before startRank. For example, startRank 1 with rankLen
        // {5, 5} gives 11 entries, and only rank 1 starts unlocked.
        int len = startRank;
        for(int i=0;i<rankLen.length;i++) {
            len += rankLen[i];
            System.out.println("rankLen[i]:" + rankLen[i]); 
        }
        highScore = new int[len];
        rankLock = new boolean[len];
        clearDeck = new boolean[len];

        rankLock[startRank] = true;
        // One first-open entry per season.
        isFirstOpenRank = new int[rankLen.length];
    }

    static void openAllRank() {
        int i;
        // Unlocks every season and rank and gives each rank a 3-star score.
        for (i = 0; i < Engine.seasonLock.length; i++) {
            Engine.seasonLock[i] = true;
        }
        for (i = 0; i < rankLock.length; i++) {
            rankLock[i] = true;
            highScore[i] = 3;
        }

    }

    static void openSomeRank() {
        // Unlocks season 0 and ranks 0 to 4; ranks 0 to 3 get 3 stars and rank 4 gets 1. rankLock
        // must hold at least five entries.
        Engine.seasonLock[0] = true;
        for (int i = 0; i < 5; i++) {
            rankLock[i] = true;
            if (i == 4)
                highScore[i] = 1;
            else
                highScore[i] = 3;
        }
    }

    static void lockAllRank() {
        // Leaves only season 0 and rank Engine.startRank unlocked; scores are not changed.
        for (int i = 0; i < Engine.seasonLock.length; i++) {
            Engine.seasonLock[i] = (i == 0 ? true : false);
        }

        for (int i = 0; i < rankLock.length; i++) {
            rankLock[i] = (i == Engine.startRank ? true : false);
        }
    }

    static void free() {
        // Drops the level's object arrays and replaces the bullet and effect lists with empty
        // ones.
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

    public static boolean isPause() {
        // The level counts as paused if either flag is set or Message.sendpp is true.
        return enemyPause || pause || Message.sendpp;
    }

    public static void setPause() {
        pause = true;
    }

    public static void setSparePause() {
        enemyPause = true;
    }

    public static boolean relieveSparePause() {
        // Clears only enemyPause and returns whether it did so; the flag stays set while
        // Message.sendpp is true.
        boolean b = false;
        if (!Message.sendpp) {
            enemyPause = false;
            b = true;
        }
        return b;
    }

    public static boolean relievePause() {
        boolean b = false;
        // Clears both pause flags unless Message.sendpp is true, and returns whether they were
        // cleared.
        if (!Message.sendpp) {
            pause = false;
            enemyPause = false;
            b = true;
        }
        return b;
    }

    static byte flashTime = 0; //死命闪烁时间
    static boolean bossOrStrongComing = false;     //是否强敌来袭
    static boolean runStart = false;

    public void run() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {	
        // The script, which sends enemies, advances only when nothing holds it back: no pause, a
        // living home, no system overlay, and no card or skill drag in progress.
        if ((!enemyPause) && (!Message.sendpp) && (curHomeHp > 0) && (!GCanvas.isSystemEvent())&&(!isCreating)&&(!isDraggingSkill)) {//发兵裁判
            Script.runScript();
        }
        // Towers, enemies and decks run every frame even while paused. Only runEnemySort and
        // runBullet check isPause themselves.
        moveScreen();
        runTower();
        runEnemy();
        runEnemySort();
        runDeck();
        Engine.screenShake();
        // These checks run after movement and collisions, so they see this frame's results. Each
        // one can call finish() to end the pending script event.
        checkWaveOver();//裁判
        runBullet();
        runTime();
        checkCreated();
        checkReleasedButton();
        checkSelected();
        checkRes();


    }

    public void paint(Canvas g, Paint p) throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
        // Draws nothing unless the game is on the level screen. The system overlay is queued last.
        if (GCanvas.gameStatus == GCanvas.ST_RANK) {
            Engine.map.paint(g, p, 0);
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

    static void initTowerSell(int x, int y) {
        // Starts the sell puff at (x, y) from frame 0.
        deadIndex = 0;
        deadX = x;
        deadY = y;
    }

    void drawTowerSell() {
        // Frames 0 to 3 show sheet columns 0 to 3 (84 pixels each). Frames 4 to 8 keep column 3
        // and step the ALPHA index from 16 down to 0; for example frame 6 uses ALPHA[8]. At frame
        // 9 the puff resets to -1.
        if (deadIndex != -1) {
            int lev = 2000;
            int alf = 0;
            if (deadIndex > 8) {
                deadIndex = -1;
            } else {
                if (deadIndex > 3 && deadIndex <= 8) {
                    alf = Tools.ALPHA[((8 - deadIndex) * 20) / 5];
                }
                Tools.addImage(0, 50, deadX, deadY, Math.min(3, deadIndex) * 84, 0, 84, 84, alf, (byte) 4, (byte) 0, lev);
                ++deadIndex;
            }
        }
    }
    
    private static void initMidMenuButton(){
    	// Rows are {x, y, w, h, flag} for system buttons 0 to 5. drawMidButton draws them in the
    	// order 2, 0, 1, 3, 4, 5.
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
    
    private static void initPassButton(){
    	// Two buttons shared by the win and fail screens.
    	short[][] ss = new short[][]{
    			{116,260,110,42,0},
    			{254,260,110,42,0},
    	};
    	for(int i = 0; i<ss.length; i++){
    		Engine.sysBn[i].init(i, ss[i][0], ss[i][1], ss[i][2], ss[i][3], ss[i][4]) ;
    	}
    }

    /**
     * 系统按钮效果
     */
    public static void drawMidButton(int event, int lev) {
        // Per event, bnId lists the buttons in draw order. When an image array has twice as many
        // entries as bnId, its second half holds the pressed look. The clip arrays are indexed by
        // draw position, not by button id.
        byte[] bnId = null;
        byte[] frmId = null;//字
        byte[] backId = null;
        byte[][] frmClip = new byte[Engine.sysBn.length][];
        byte[][] backClip = new byte[Engine.sysBn.length][];
        float tempScale = 1;
        int alf = 0;
        switch (event) {
            case GCanvas.SYS_SHOW:
                bnId = new byte[]{0};
                backId = new byte[]{13, 13};
                frmId = new byte[]{69};
                break;
            case GCanvas.SYS_MIDMENU:
                bnId = new byte[]{2, 0, 1, 3, 4, 5};
                frmId = new byte[]{21, 23, 24, 35, 35, 37};
                backId = new byte[]{16, 17, 17, -1, -1, -1, 16, 17, 17, -1, -1, -1};
                // Buttons 3 and 4 read a 48x50 cell from their sheet. The cell's y of 0 or 50
                // shows whether sound or music is on.
                frmClip = new byte[6][];
                frmClip[3] = new byte[]{0, (byte) (Sound.openSound ? 0 : 50),
                        48, 50};
                frmClip[4] = new byte[]{48, (byte) (Sound.openMusic ? 0 : 50),
                        48, 50};
                break;
            case GCanvas.SYS_WIN:
                bnId = new byte[]{0, 1};
                frmId = new byte[]{22, 21};
                backId = new byte[]{15, 14, 15, 14};
                // Win buttons share the panel's growing winScale.
                tempScale = winScale;
                break;
            case GCanvas.SYS_FAIL:
                bnId = new byte[]{0, 1};
                frmId = new byte[]{22, 25};
                backId = new byte[]{15, 14, 15, 14};
                alf = 1;
                break;
            case GCanvas.SYS_SHOP:
                bnId = new byte[]{3, 4};
                frmId = new byte[]{56, 57};
                backId = new byte[]{17, 16, 17, 16};
                tempScale = 1;
                break;
            default:
                break;
        }

        if (bnId != null) {
            //是否动态改变按钮文字
            boolean changeFrm = frmId != null && frmId.length == bnId.length * 2;
            //是否动态改变按钮背景
            boolean changeBack = backId != null && backId.length == bnId.length * 2;
            //按钮绘制
            for (int i = 0; i < bnId.length; i++) {
                int id = bnId[i];
                // A pressed button (status 1) is drawn at 95% size, and with its pressed image
                // when the array holds one.
                boolean showHit = Engine.sysBn[id].status == 1;
                //绘制缩放
                float scale = (showHit ? 0.95f : 1) * tempScale;
                //绘制位置
                int bnW = Engine.sysBn[id].w;
                int bnH = Engine.sysBn[id].h;
                // x and y are the button centre; labels sit 5 pixels above it.
                int x = Engine.sysBn[id].x + bnW / 2;
                int y = Engine.sysBn[id].y + bnH / 2;
                //按钮背景绘制
                if (backId != null && backId[i] != -1) {
                    if (showHit && changeBack) {
                        Tools.addImage(31, backId[bnId.length + i], x, y,
                                alf, scale, scale, backClip[i],
                                (byte) 4, (byte) 0,
                                lev, null);
                    } else {
                        Tools.addImage(31, backId[i], x, y,
                                alf, scale, scale, backClip[i],
                                (byte) 4, (byte) 0,
                                lev, null);
                    }
                }
                //按钮项目绘制
                if (frmId != null) {
                    if (showHit && changeFrm) {
                        Tools.addImage(31, frmId[bnId.length + i], x, y - 5,
                                alf, scale, scale, frmClip[i],
                                (byte) 4, (byte) 0,
                                lev, null);
                    } else {
                        Tools.addImage(31, frmId[i], x, y - 5,
                                alf, scale, scale, frmClip[i],
                                (byte) 4, (byte) 0,
                                lev, null);
                    }

                }
            }
        }
    }

    public void drawSystemEvent() {
        // Each case draws one overlay. Events with no case return early, so only the listed
        // overlays get buttons from drawMidButton.
        int event = GCanvas.getSystemEvent();
        switch (event) {
            case GCanvas.SYS_SHOW:
                drawShowTower2(1, null, 5000);
                break;
            case GCanvas.SYS_BUYMONEY:
                drawBuyMoney(3000);
                break;
            case GCanvas.SYS_MIDMENU:
                drawMidMenu(5000);
                break;
            case GCanvas.SYS_BOSSREMIND:
                drawEnemyRemind(5000);
                break;
            case GCanvas.SYS_SHOWRANK:
                calGameRank(5000);
                break;
            case GCanvas.SYS_GO:
            case GCanvas.SYS_CLEARDECK:
            case GCanvas.SYS_SHOWTIMEBAR:
                drawMenuEffect(5000);
                break;
            case GCanvas.SYS_LASTWAVE:
                drawEnemyRemind(5000);
                break;
            case GCanvas.SYS_ENEMYREMIND:
                drawEnemyRemind(5000);
                break;
            case GCanvas.SYS_WIN:
                showWinPass(5000);
                break;
            case GCanvas.SYS_FAIL:
                showFailPass(5000);
                break;
            case GCanvas.SYS_TEACH:
                drawTeach();
                break;
            case GCanvas.SYS_SHOP:
                drawShop2();
                break;
            case GCanvas.SYS_USETOWER:
                drawUseTower(3000);
                break;
            case GCanvas.SYS_PAYPOINT:
                drawNewPayPoint(5000);
                break;
            case GCanvas.SYS_USE_GOLDCOIN:
                drawUseGoldCoin(3000);
                break;
            case GCanvas.SYS_USE_UPGRADECARD:
                drawUseUpgradeCard(3000);
                break;
            case GCanvas.SYS_LUCK_GODDESS:
                drawLuckGoddess(5000);
                break;
            case GCanvas.SYS_FRUIT_HELP:
                drawFruitHelp(5000);
                break;
            case GCanvas.SYS_GOLD_SOLDIER_HELP:
                drawGoldSoldierHelp(5000);
                break;
            case GCanvas.SYS_MANYREMIND:
                drawEnemyRemind(5000);
                break;
            default:
                return;
        }
        drawMidButton(event, 8100);
    }

    /**
     * 关卡名称动画，结束后进入下一个菜单事件或解除暂停
     */
    void calGameRank(int lev) {
        // menuSkew runs from -menuSkewMax to 0 and later to +menuSkewMax. The ALPHA index (10 -
        // |skew|) * 2 is 0 at both ends and 20 at the middle, and the same |skew| is used as the
        // zoom.
        int alf = Tools.ALPHA[(menuSkewMax - Math.abs(menuSkew)) * 2];
        float scaleX = Math.abs(menuSkew);
        // Nothing is drawn for the first six frames. After that the skew rises by menuSpeed; at
        // speed 2 it takes 5 frames to go from -10 to 0.
        if (menuIndex > 5) {
            showGameRank(alf, null, lev, scaleX, 1.0f);
            if (menuSkew < 0) {
                menuSkew += menuSpeed;
            }
        }
        if (menuIndex == 20 && menuEvent == GCanvas.SYS_GO) {
            GCanvas.sound.playMusicFromSoundPool(R.raw.readygo);
        }
        // After frame 30 the skew climbs back to menuSkewMax. Once there, the overlay closes and
        // either chains into menuEvent or, when menuEvent is 0, unpauses and finishes a pending
        // event.
        if (++menuIndex > 30) {
            if (menuSkew < menuSkewMax) {
                menuSkew += menuSpeed;
            } else {
                GCanvas.clearSystemEvent();
                if (menuEvent != 0) {
                    initMenuEffect(menuEvent, (byte) 0, menuSpeed, false);
                } else {
                    relievePause();
                    if (finishEvent) {
                        finish();
                        finishEvent = false;
                    }
                }
            }
        }
    }

    /**
     * 绘制关卡名称与关卡序号
     */
    void showGameRank(int alf, float[] skew, int lev, float scaleX, float scaleY) {
        // Draws every label twice, once with zoom 0 and once with the animated zoom scaleX.
        // Challenge mode uses a 9-row name sheet, the normal mode an 8-row one, and the row is the
        // season.
        int x = 240;
        int y = 160;
        Tools.addImage(31, 60, x, y, alf, 0f, 0f, (byte) 4, (byte) 0, lev, null, null);
        Tools.addImage(31, 59, x, y, alf, 0f, 0f, (byte) 4, (byte) 0, lev, null, null);
        int nameY = 133;
        if (!Engine.isChallengeMode()) {
            Tools.addGridImage(31, 58, x, nameY, 1, 8, 0, Engine.gameSeason, alf, 0f, 0f, (byte) 4, (byte) 0, lev,
                    null, null, null);
            Tools.addGridImage(31, 58, x, nameY, 1, 8, 0, Engine.gameSeason, alf, scaleX, scaleX, (byte) 4, (byte) 0,
                    lev, null, null, null);
        } else {
            Tools.addGridImage(31, 67, x, nameY, 1, 9, 0, Engine.gameSeason, alf, 0f, 0f, (byte) 4, (byte) 0, lev,
                    null, null, null);
            Tools.addGridImage(31, 67, x, nameY, 1, 9, 0, Engine.gameSeason, alf, scaleX, scaleX, (byte) 4, (byte) 0,
                    lev, null, null, null);
        }
        int rankY = 170;
        int rankX = 265;
        // Season and rank numbers are shown 1-based on each side of the separator image.
        Tools.addNum(Engine.gameSeason + 1, 31, 61, 255, rankY, 10, 0, alf, 0f, 0f, (byte) 7, lev, null, skew);
        Tools.addImage(31, 55, rankX, rankY, alf, 0f, 0f, (byte) 4, (byte) 0, lev, null, skew);
        Tools.addNum(Engine.getRankIndex() + 1, 31, 61, 275, rankY, 10, 0, alf, 0f, 0f, (byte) 1, lev, null, skew);
        Tools.addImage(31, 54, 217, rankY, alf, 0f, 0f, (byte) 4, (byte) 0, lev, null, skew);
        Tools.addNum(Engine.gameSeason + 1, 31, 61, 255, rankY, 10, 0, alf, scaleX, scaleX, (byte) 7, lev, null, skew);
        Tools.addImage(31, 55, rankX, rankY, alf, scaleX, scaleX, (byte) 4, (byte) 0, lev, null, skew);
        Tools.addNum(Engine.getRankIndex() + 1, 31, 61, 275, rankY, 10, 0, alf, scaleX, scaleX, (byte) 1, lev, null,
                skew);
        Tools.addImage(31, 54, 217, rankY, alf, scaleX, scaleX, (byte) 4, (byte) 0, lev, null, skew);
    }

    /**
     * 打开中间菜单界面
     */
    static void initMidMenu() {
        // Places the six pause-menu buttons before opening the overlay, so they are hit-testable
        // from its first frame.
        initMidMenuButton();
        GCanvas.setSystemEvent(GCanvas.SYS_MIDMENU, false, true);
    }

    /**
     * 绘制中间菜单界面
     */
    private void drawMidMenu(int lev) {
        drawMidBG(lev);
    }

    /**
     * 碎片初始化
     */
    static void initTitbits(int sum) {
        // Allocates sum particles; each starts at (240, 100) with its own speed.
        titbitsX = new int[sum];
        titbitsY = new int[sum];
        titbitsSpeedX = new int[sum];
        titbitsSpeedY = new int[sum];
        titbitsDegrees = 0;
        for (int i = 0; i < sum; i++) {
            initTitbit(i);
        }
    }

    /**
     * 单个碎片初始化
     */
    static void initTitbit(int index) {
        titbitsX[index] = 240;
        titbitsY[index] = 100;
        // Speeds are drawn from -5 to 5 on each axis. The loop rerolls a (0, 0) pair so the
        // particle leaves its spawn point and will eventually be respawned.
        titbitsSpeedX[index] = Tools.nextInt(-5, 5);
        titbitsSpeedY[index] = Tools.nextInt(-5, 5);
        while (titbitsSpeedX[index] == 0 && titbitsSpeedY[index] == 0) {
            titbitsSpeedX[index] = Tools.nextInt(-5, 5);
            titbitsSpeedY[index] = Tools.nextInt(-5, 5);
        }
    }

    /**
     * 碎片绘制
     */
    static void drawTitbits(int lev) {
        // Particles spin around the screen centre, turning 2 degrees less each frame.
        int[] degrees = {titbitsDegrees, 240, 160};
        for (int i = 0; i < titbitsX.length; i++) {
            titbitsX[i] += titbitsSpeedX[i];
            titbitsY[i] += titbitsSpeedY[i];
            byte anchor = (byte) Tools.nextInt(3);
            // A particle that Tools.isDraw reports outside the drawable area goes back to the
            // spawn point with new speeds, so the burst never runs dry. Its anchor and sheet
            // column are picked at random every frame.
            if (!Tools.isDraw(titbitsX[i], titbitsY[i], 8, 8, anchor)) {
                initTitbit(i);
            } else {
                Tools.addGridImage(31, 45, titbitsX[i], titbitsY[i],
                        7, 1, Tools.nextInt(6), 0,
                        0f, 0f, (byte) 4, anchor, lev, degrees);

            }
        }
        titbitsDegrees -= 2;
    }

    /*
    通关界面初始化
     */
    static void initWinPass() {
        // Buttons are set up first, then the overlay opens with the panel at 0.1 zoom, the star
        // and score counters at 0, and 120 fresh particles.
        initPassButton();
        GCanvas.setSystemEvent(GCanvas.SYS_WIN, false, true);
        winScale = 0.1f;
        winIndex = 0;
        scoreIndex = 0;
        initTitbits(120);
        // Shows an extra message once every season and every rank from startRank is unlocked and
        // scored.
        if (isThroughRank()) {
            GCanvas.setInfo(new String[]{"恭喜你完成全部关卡,请期待精彩的下一作"});
        }
    }

    static boolean isThroughRank() {
        // True only when every season is unlocked and every rank from Engine.startRank onward is
        // unlocked with a non-zero high score.
        for (int i = 0; i < Engine.seasonLock.length; i++) {
            if (!Engine.seasonLock[i]) {
                return false;
            }
        }
        for (int i = Engine.startRank; i < rankLock.length; i++) {
            if ((highScore[i] == 0 || !rankLock[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通关界面绘制
     */
    private void showWinPass(int lev) {
        // winIndex counts frames since the screen opened; drawResult starts lighting stars after
        // 10 of them.
        winIndex++;
        Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x33000000, lev);

        drawWinPassUI2(winScale, lev);
        drawResult(curScore, 12, 9, lev);
        drawTitbits(lev);
        // The zoom grows by 0.2 per frame: 0.1, 0.3, ..., 0.9, then past 1 on the fifth frame,
        // where it is set to exactly 1.
        if (winScale < 1) {
            winScale += 0.2;
        } else {
            winScale = 1;
        }
    }

    /**
     * 通关动画效果2，媒婆
     */
    private void drawWinPassUI2(float scale, int lev) {
        // Uses the same darkened background as the pause and fail screens.
        drawMidBG(lev);
        //媒婆动画帧位置
        int[][] imageLoca = {{186, 201},
                {188, 204},
                {186, 203},
                {188, 204}};
        //媒婆动画状态
        int[] winImg = {3, 4, 5, 4};
        // The animation advances one frame every 4 game frames, looping through the 4 entries in
        // winImg and imageLoca.
        int index = (GMIDlet.gameIndex / 4) % 4;
        // Image 34 is drawn under the animated figure at the bottom of the panel.
        Tools.addImage(31, winImg[index], imageLoca[index][0], imageLoca[index][1], 0, (byte) 2, (byte) 0, lev);

        Tools.addImage(31, 34, 240, 254, 0, (byte) 5, (byte) 0, lev);

    }

    /**
     * 通关动画效果
     */
    private void drawWinPassUI(float scale, int lev) {
        // The title and its two overlays bob by one pixel, in opposite directions, through a
        // 4-frame cycle.
        byte[] winLoca = {0, -1, 0, 1};
        byte[] winLoca2 = {0, 1, 0, -1};
        Tools.addImage(4, 9, 240, 80, 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        Tools.addImage(4, 8, 250, 140 + winLoca[winUiIndex], 0, (float) (scale + 0.3), (float) (scale + 0.3), (byte) 4, (byte) 0, lev, null);
        Tools.addImage(4, 83, 240, 170 + winLoca[winUiIndex], 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        Tools.addImage(4, 84, 240, 173 + winLoca2[winUiIndex], 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        Tools.addImage(4, 85, 240, 193 + winLoca2[winUiIndex], 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        winUiIndex++;
        if (winUiIndex >= winLoca.length) {
            winUiIndex = 0;
        }
        // The background image turns 2 degrees per call around the screen centre, one layer below
        // the panel.
        int[] degrees = {winDegrees, 240, 160};
        Tools.addImage(4, 82, 240, 160, 1, scale, scale, (byte) 4, (byte) 0, lev - 1, degrees);
        winDegrees -= 2;
    }

    /**
     * 绘制本关分数
     *
     * @param result   分数结果
     * @param offTime  相邻星出现的时间
     * @param stopTime 结果星停住的时间
     */
    private void drawResult(int result, int offTime, int stopTime, int lev) {
        //星星位置
        int[][] starPos = {{168, 71}, {240, 43}, {307, 71}};
        //底层星星
        for (int i = 0; i < starPos.length; i++) {
            // Three unlit stars are always drawn, scaled with the panel, under the lit ones.
            Tools.addImage(31, 100,
                    starPos[i][0], starPos[i][1],
                    0, winScale, winScale, (byte) 4,
                    (byte) 0, lev + 2, null, null);
        }
        //点燃星星动画时间调用
        if (winIndex > 10) {
            // Star i starts after scoreIndex passes i * offTime. With offTime 12 and stopTime 9,
            // star 1 zooms in at scoreIndex 13 and 14, sparks at 15, and stays lit from then on.
            for (int i = 0; i < result; i++) {
                if (scoreIndex > i * offTime) {
                    int alf;
                    float scale = 0;
                    float[] skew = null;
                    // From i * offTime + offTime - stopTime onward, the star is lit at full ALPHA
                    // index 20 and zoom 0. The spark and a 4-frame shake fire only on the first
                    // such frame.
                    if (scoreIndex >= i * offTime + offTime - stopTime) {
                        //星星点亮的一瞬间出现火花
                        if (scoreIndex == i * offTime + offTime - stopTime) {
                            Effect.addEffect(starPos[i][0], starPos[i][1], 29, 0, lev + 1);
                            Engine.shakeTime = 4;
                        }
                        //星星点亮后显示方式
                        scale = 0;
                        alf = 20;
                    } else {
                        //星星出现时的放大值
                        int temp = offTime - scoreIndex % offTime - stopTime;
                        // Before that, temp counts down. With offTime 12 and stopTime 9, temp 2
                        // gives zoom 3 and ALPHA index 16, and temp 1 gives zoom 2 and index 18,
                        // so the star shrinks as it fades in.
                        scale = (float) temp * 3 / (offTime - stopTime) + 1;
                        //闪烁效果，alp渐变
                        alf = (offTime - temp) * 20 / offTime;
                        //变化角度
                        skew = new float[]{(float) temp * 0.1f, (float) -temp * 0.1f, 2f};
                    }
                    //星星关闭状态
                    int starFrm = 100;
                    //星星开启状态
                    if (i + 1 <= result) {
                        starFrm = 7;
                    }
                    //星星绘制
                    Tools.addImage(31, starFrm,
                            starPos[i][0], starPos[i][1],
                            Tools.ALPHA[alf], //透明度
                            scale, scale,  //缩放
                            (byte) 4,
                            (byte) 0, lev + 2, null, skew);
                }
            }
            // Advances only after winIndex passes 10, so the stars wait for the panel to finish
            // zooming.
            scoreIndex++;
        }
    }

    /**
     * 失败界面初始化
     */
    static void initFailPass() {
        // Resets the brick animation before the overlay opens, so it restarts each time the player
        // fails.
        failIndex = 0;
        failPassIndex = 0;
        initPassButton();
        GCanvas.sound.playMusicFromSoundPool(R.raw.fail);
        GCanvas.setSystemEvent(GCanvas.SYS_FAIL, false, true);
    }

    /**
     * 失败界面绘制
     */
    private void showFailPass(int lev) {
        drawFailPassUI2(lev);
    }

    /**
     * 中层背景绘制
     */
    static void drawMidBG(int lev) {
        // Darkens the whole view, then adds the top and bottom frame images.
        Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x96000000, lev);

        Tools.addImage(7, 1, 0, 0, (byte) 0, (byte) 0, lev);
        Tools.addImage(7, 2, 0, 320, (byte) 2, (byte) 0, lev);

    }

    /**
     * 失败界面绘制2，媒婆
     */
    private void drawFailPassUI2(int lev) {
        drawMidBG(lev);
        //背景、砖头、媒婆------模拟砸的动画
        int[] dropLoca = {-5, 49, 102, 152, 160};
        int[] imageName = {32};
        // Image 6 is always drawn under the falling brick.
        Tools.addImage(31, 6, 240, 248, (byte) 5, (byte) 0, lev);
        // The brick falls through 5 positions, one per frame, then the impact image is shown. The
        // index stops at 5, so imageName[0] is held.
        if (failPassIndex < dropLoca.length) {
            // Five frames place the brick at y = -5, 49, 102, 152 and 160. From frame 5 on, the
            // impact image at 1.2 zoom replaces it.
            Tools.addImage(31, 32, 240, dropLoca[failPassIndex], (byte) 5, (byte) 0, lev);
        } else {
            Tools.addImage(31, imageName[failPassIndex - dropLoca.length], 240, 160, 1, 1.2f, 1.2f, (byte) 5, (byte) 0, lev, null);
        }
        if (failPassIndex < dropLoca.length + imageName.length - 1) {
            failPassIndex++;
        }
    }

    /**
     * 失败框绘制
     */
    private void drawFailPassUI(int lev) {
        int[] dropLoca = {5, 80, 160, 158, 160};
        //图片名称
        int[] imageName = {76, 77, 78, 79};
        // failIndex climbs to 10, so the ALPHA index failIndex * 2 fades the panel from 0 to 20.
        int alf = Tools.ALPHA[failIndex * 20 / 10];
        Tools.addImage(4, 10, 240, 72, alf, (byte) 3, (byte) 0, lev);
        if (failPassIndex < dropLoca.length) {
            Tools.addImage(4, 75, 240, dropLoca[failPassIndex], alf, (byte) 5, (byte) 0, lev);
        } else {
            Tools.addImage(4, imageName[failPassIndex - dropLoca.length], 240, 143, alf, (byte) 4, (byte) 0, lev);
        }
        // failPassIndex stops at 8, the last entry of imageName, so the final frame stays on
        // screen.
        if (failPassIndex < dropLoca.length + imageName.length - 1) {
            failPassIndex++;
        }
        if (failIndex < 10) {
            failIndex++;
        }
    }

    static void initLastWave() {
        // Event 15 with follow-up 0, so the effect ends by unpausing. finishEvent then makes that
        // end call finish() for the pending script event.
        initMenuEffect((byte) 15, (byte) 0, 2, true);
        lastWaveIndex = 0;
        finishEvent = true;
    }

    private void drawLastWave(int alf, int lev) {
        // The target is 20 pixels above path 0's first tile. Once the exit phase starts, it rises
        // 3 pixels per frame, kept within x 49 to 431 and y 21 to 299.
        int aimX = Map.getFullTileX(path[0][0][0]);
        int aimY = Map.getFullTileY(path[0][0][1]) - 20;
        int x = Tools.atArea(aimX, 49, 431);
        int y = Tools.atArea(Math.max(aimY - lastWaveIndex * 3, 0), 21, 299);
        float scale = 0;
        int[] degrees = null;
        if (menuSkew < 0) {

            // While entering, the marker slides from the screen centre to the target. For example,
            // aimX 440 and menuSkew -6 give index 4 and x = 240 + 200 * 4 / 10 = 320. It also
            // shrinks from zoom 2.5 and turns |skew| * 30 degrees.
            int index = menuSkewMax - Math.abs(menuSkew);
            x = 240 - (240 - aimX) * index / menuSkewMax;
            y = 160 - (160 - aimY) * index / menuSkewMax;
            scale = Math.abs(menuSkew) * 0.25f;
            degrees = new int[]{Math.abs(menuSkew) * 30, x, y};
        }
        if (menuSkew > 0) {
            lastWaveIndex++;
        }
        Tools.addImage(4, 44,
                x, y,
                alf,
                scale, scale, (byte) 4,
                (byte) 0, lev, degrees);
    }

    /**
     * 初始化展示界面
     */
    static void initShowTower(int i) {
        // showIndex picks the soldier shown in the join card.
        showIndex = i;
        initShowTowerButton();
        GCanvas.sound.playMusicFromSoundPool(R.raw.joinsoilder);
        GCanvas.setSystemEvent(GCanvas.SYS_SHOW, false, true);
    }

    /**
     * 初始化展示界面按钮
     */
    private static void initShowTowerButton() {
        // One button of 106x44 at (187, 260), the only button of SYS_SHOW.
        short[] buttons = new short[]{
                //x, y, w, h
                187, 260, 106, 44,
        };
        Engine.sysBn[0].init(0,
                buttons[0], buttons[1], buttons[2], buttons[3],
                0);
    }

	private void drawShowTower2(int showScale,int[] rotate,int off){
	
		drawMidBG(off);
		
		Tools.addImage(31, 30, 2, 22, (byte)0, (byte)0, off);
		Tools.addImage(31, 27, 117, 72, 0, showScale, showScale,(byte)0, (byte)0, off, rotate);
		// Loads the soldier's icon into image group 33 the first time it is needed. A load failure
		// is only logged, and drawing goes ahead.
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
		
		
		Tools.addColorString(Engine.soldier[showIndex].name, 150+0, 104, (byte)0, 0xFF14252C, 0xFFFFD33F, off, 60);
		
		// Description lines come from GCanvas.changeString with width 6, drawn 15 pixels apart.
		String[] data = GCanvas.changeString(Engine.soldier[showIndex].info, 6);
		for(int i=0; i<data.length; i++){
			Tools.addString(data[i], 310, i*15+160, (byte)3, 0xFF6BBCCC, off, 13); 
		}
		
		int[] Pow = new int[3];
		Pow[0] = Engine.soldier[showIndex].atkPow;
		Pow[1] = Engine.soldier[showIndex].rangePow;
		Pow[2] = Engine.soldier[showIndex].speedPow;
		
		for (int i = 0; i < Pow.length; i++) {
			// Each power is clamped to 1 to 5 and picks bar images 8 to 12.
			Tools.addImage(31, 8+Tools.atArea(Pow[i], 1, 5)-1, 192+0, 134+i*21, (byte) 0, (byte) 0, off);
		}
		
		// Column 3 of the soldier's buff row indexes the element names; 0 maps to the empty
		// string.
		int Elemental = Engine.buffData[Engine.soldier[showIndex].buffId][3];	
		String[] value = {"","减速","中毒","冰冻","灼烧"};
		Tools.addString(value[Elemental], 197, 200, (byte)0, 0xFFFFFFFF, off, 20);
	}
	
	private void drawTowerValue2(int value, int x, int y, int space, int off){
		// Draws value copies of image 74, space pixels apart.
		for(int i=0; i<value; i++){
			Tools.addImage(4, 74, space*i+x,y, (byte)0, (byte)0, off);
		}
	}
	
	/**
	 * Card layout centred on x = 240. Powers are drawn as repeated icons instead of bar images.
	 */
	private void drawShowTower(int showScale,int[] rotate,int off){
		Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x22FFFA00, off);
		
		int x = 480/2;
		int y = 6;
		Tools.addImage(4, 21, x, y, 0, showScale, showScale, (byte)3, (byte)0, off, rotate);
		int img = Engine.soldier[showIndex].icon;
		Tools.addGridImage(4, 26, x, 84, 15, 1, img, 0, 0,0, (byte)4 , (byte)0, off, null);
		
		Tools.addColorString(Engine.soldier[showIndex].name, x, 18, (byte)3, 0xFFFFFFFF, 0xFF6D2B00, off, 16);
		
		String[] data = GCanvas.changeString(Engine.soldier[showIndex].info, 10);
		for(int i=0; i<data.length; i++){
			Tools.addString(data[i], x, i*15+130, (byte)3, 0xFF6D2B00, off, 13); 
		}
		
		int[] Pow = new int[3];
		Pow[0] = Engine.soldier[showIndex].atkPow;
		Pow[1] = Engine.soldier[showIndex].rangePow;
		Pow[2] = Engine.soldier[showIndex].speedPow;
		
		for(int i=0; i<Pow.length; i++){
			int value = Tools.atArea(Pow[i], 1, 5);
			int drawX = 228;
			int drawY = i*22+174;
			drawTowerValue(value, drawX, drawY, 17, off);
		}
		
		int id = Engine.buffData[Engine.soldier[showIndex].buffId][3];	
		String[] value = {"","减速","中毒","冰冻","灼烧"};
		Tools.addColorString(value[id], 261, 245, (byte)0, 0xFFFF0000,0xFFFFFFFF, off, 15);
	}
	
	/**
	 * Draws t copies of image 74, space pixels apart.
	 */
	private void drawTowerValue(int t,int x,int y,int space,int off){
		for(int i=0; i<t; i++){
			Tools.addImage(4, 74, space*i+x,y, (byte)0, (byte)0, off);
		}
	}
	
	
	static void initEnemyRemind(){
		GCanvas.setSystemEvent(GCanvas.SYS_ENEMYREMIND, false, true);
		// Skew parameters (10, 10, 2): 5 frames in, 10 frames held, 5 frames out.
		initSkewImg(10, 10, 2);
	}
	
	static void initLastWaveRemind(){
		GCanvas.setSystemEvent(GCanvas.SYS_LASTWAVE, false, true);
		initSkewImg(10, 10, 2);
	}
	
	private void drawEnemyRemind(int off){
		int alpha = Tools.ALPHA[Math.abs(skewRatio)*2];
		drawSkewImg3(alpha, off);
		
		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	
	static void initGoldSoldierHelp(){
		GCanvas.setSystemEvent(GCanvas.SYS_GOLD_SOLDIER_HELP, false, true);
		// A hold of 30 frames. drawSkewImg2 never counts it down; the overlay stays until
		// UI.isContinueSkew zeroes it.
		initSkewImg(10, 30, 2);
	}
	
	static void initFruitHelp(){
		GCanvas.setSystemEvent(GCanvas.SYS_FRUIT_HELP, false, true);
		initSkewImg(10, 30, 2);
		GCanvas.sound.playMusicFromSoundPool(R.raw.xiaoguowu);
	}
	
	static void initLuckGoddess(){
		GCanvas.setSystemEvent(GCanvas.SYS_LUCK_GODDESS, false, true);
		initSkewImg(10, 30, 2);
		GCanvas.sound.playMusicFromSoundPool(R.raw.xiaoguowu);
	}
	static void initManyEnemyRemind(){
		// Switches the background music to the boss loop and plays the warning sound before the
		// overlay opens.
		isPlayBossCome=true;
		Sound.playmusic(R.raw.boss_come, true);
		GCanvas.sound.playMusicFromSoundPool(R.raw.boss_remind);
		GCanvas.setSystemEvent(GCanvas.SYS_MANYREMIND, false, true);
		initSkewImg(10, 30, 2);
	}
	
	static void initBossRemind(){
		// Prints an empty line, then opens the boss overlay with the short skew timing.
		System.out.println();
		GCanvas.setSystemEvent(GCanvas.SYS_BOSSREMIND, false, true);
		initSkewImg(10, 10, 2);
	}
	
	private void drawGoldSoldierHelp(int off){
		
		// The ALPHA index (skewMax - |skewRatio|) * 2 is 20 while the image is held at skew 0.
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		
		drawSkewImg2(15, 11, 480/2, 320/2, alpha,(byte)4,off);

		// Once the image has skewed fully out, the game unpauses and the overlay closes.
		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	
	private void drawFruitHelp(int off){
		
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		
		drawSkewImg2(15, 18, 480/2, 320/2, alpha,(byte)4,off);

		// The nine-tower fruitHelp placement happens at the moment the card finishes leaving.
		if(skewRatio==skewMax){
			relievePause();
			fruitHelp();
			GCanvas.clearSystemEvent();
		}
	}
	
	private void drawLuckGoddess(int off){
		
		int alpha = Tools.ALPHA[(skewMax-Math.abs(skewRatio))*2];
		
		drawSkewImg2(15, 17, 480/2, 320/2, alpha,(byte)4,off);

		// The all-tower upgrade runs only after the overlay is cleared.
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
		// The ALPHA index grows with |skewRatio|: 20 at both ends and 0 in the middle, the reverse
		// of the help cards.
		int alpha = Tools.ALPHA[Math.abs(skewRatio)*2];
		drawSkewImg3(alpha, off);
		
		if(skewRatio==skewMax){
			relievePause();
			GCanvas.clearSystemEvent();
		}
	}
	static void initSkewImg(int max, int wait, int speed){
		// The ratio starts at -max and climbs by speed: for example -10, -8, ..., 0 at speed 2. It
		// then holds for wait frames before climbing to max.
		skewMax = max;
		skewWait = wait;
		skewSpeed = speed;
		skewRatio = -max;
	}
	
	
	static void drawSkewImg(int indexType, int indexImg, int x, int y, int alpha, byte anchor, int off){
		// Order of the updates: outward motion only when the wait is used up, the wait counts down
		// only at 0, and the inward motion while negative. Starting from -10 with speed 2, the
		// ratio reaches 0 in 5 frames.
		float[] setSkew =  {skewRatio,0,4};
		Tools.addImage(indexType, indexImg, x, y, alpha, 0, 0, anchor, (byte)0, off, null, setSkew);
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
		// Unlike drawSkewImg, the wait is not counted down; only UI.isContinueSkew releases the
		// held image.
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
		// For every event except 16, four corner images are drawn, mirrored through the last
		// argument, plus two strips of image 66. The strips scroll in opposite directions by
		// (gameTime % 7 + 1) * 20 pixels, tiled 146 pixels apart.
		if(event!=16){
			Tools.addImage(31, 62, 0, 0, Math.max(alpha, Tools.ALPHA[10]), (byte)0, (byte)0, off, 0);
			Tools.addImage(31, 62, 0, 320, Math.max(alpha, Tools.ALPHA[10]), (byte)2, (byte)2, off, 0);
			Tools.addImage(31, 62, 480, 0, Math.max(alpha, Tools.ALPHA[10]), (byte)6, (byte)1, off, 0);
			Tools.addImage(31, 62, 480, 320, Math.max(alpha, Tools.ALPHA[10]), (byte)8, (byte)3, off, 0);
			for(int i=-2; i<5; i++){
				Tools.addImage(31, 66, 0+i*146-(GCanvas.gameTime%7+1)*20, 24, 1, 0, 0, (byte)0, (byte)0, off, null, null);
				Tools.addImage(31, 66, 0+i*146+(GCanvas.gameTime%7+1)*20, 254, 1, 0, 0, (byte)0, (byte)0, off, null, null);
			}
		}
		
		
		// Event 16 shows a red disc that turns 10 degrees per frame. Event 15 gets title 70 and
		// event 16 title 71; the rest use 64.
		switch(event){
		case 12:
			Tools.addImage(31, 63, centerX, centerY, Math.max(alpha, Tools.ALPHA[8]), 0, 0, (byte)4, (byte)0, off, null, null);
			break;
		case 16:
		Tools.addImage(31, 60, centerX, centerY, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		redDegrees = redDegrees+10;
		int[] rotate = {redDegrees, centerX, centerY};
		
		Tools.addImage(31, 102, centerX, centerY, 1, 0, 0, (byte)4, (byte)0, off, rotate);
		break;
			
		default:
			Tools.addImage(31, 63, centerX, centerY, Math.max(alpha, Tools.ALPHA[8]), 0, 0, (byte)4, (byte)0, off, null, null);
		}
		Tools.addImage(31, 59, centerX, centerY, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		Tools.addImage(31, 65, centerX, 135, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		int titleImg=64;
		switch(event){
		case  15:titleImg=70;
			break;
		case  12:titleImg=64;
		break;
		case  16:titleImg=71;
		break;
		}
		Tools.addImage(31, titleImg, centerX, 131+34, 1, 0, 0, (byte)4, (byte)0, off, null, null);
		// Same skew stepping as drawSkewImg.
		if(skewWait==0 && skewRatio<skewMax) skewRatio += skewSpeed;
		if(skewRatio==0 && skewWait>0) skewWait--;
		if(skewRatio<0) skewRatio += skewSpeed; 
	}
	
	static void initMenuEffect(byte cmd, byte state,int Speed, boolean isLock){
		// Opens overlay cmd at once and remembers state as the event to chain to when the effect
		// ends; 0 means unpause instead.
		GCanvas.setSystemEvent(cmd, false, isLock);

		menuEvent = state;
		menuIndex = 0;
		menuSpeed = Speed;
		menuSkew = -menuSkewMax;
	}
	private void drawMenuEffect(int off){
		// Same timeline as calGameRank: hidden for six frames, skews in, holds until frame 30,
		// skews out. At speed 2 that is about 37 frames in all.
		int alpha = Tools.ALPHA[(menuSkewMax-Math.abs(menuSkew))*2];		
		float[] setSkew =  {menuSkew,0,4};
		// The skewed content is chosen by the current event code in drawSkewMenu.
		if(menuIndex>5){
			drawSkewMenu(alpha,setSkew, off);
			if(menuSkew<0)menuSkew += menuSpeed; 
		}
		
		if(menuIndex==20 && menuEvent==GCanvas.SYS_GO){
			GCanvas.sound.playMusicFromSoundPool(R.raw.readygo);
		}
		menuIndex++;
		
		if(menuIndex>30){
			if(menuSkew<menuSkewMax){
				menuSkew += menuSpeed;
			}else{	
				GCanvas.clearSystemEvent();
				// A non-zero follow-up restarts the effect as that event without a follow-up, so
				// chains are two steps long at most.
				if(menuEvent!=0){
					initMenuEffect(menuEvent, (byte)0, menuSpeed, false);
				}else{
					relievePause();
					if(finishEvent){
						finish();
						finishEvent = false;
					}
				}
			}
		}
	}
	private void drawSkewMenu(int alpha, float[] setSkew, int off){
		// Event codes 13, 14, 24, 17 and 15 map to the rank card, the start banner, the time bar,
		// the cleared-decks banner and the last-wave marker.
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
		// The rank card chains into the start banner.
		initMenuEffect(GCanvas.SYS_SHOWRANK, GCanvas.SYS_GO,2,true);
	}
	
	private void drawShowRank(int alpha, float[] setSkew, int off){
		int midX = 240;
		int midY = 160;
		int index = Engine.gameSeason+1;
		// The season number sits 30 pixels left of the separator and the rank number 30 pixels
		// right of it, both 1-based.
		Tools.addNum(index, 4, 10+26, midX-30, midY, 10, 0, alpha, 0, 0, (byte)7, off, null, setSkew);
		Tools.addImage(4, 37, midX, midY, alpha, 0, 0, (byte)4, (byte)0, off, null, setSkew);
		index = Engine.getRankIndex()+1;
		Tools.addNum(index, 4, 10+26, midX+30, midY, 10, 0, alpha, 0, 0, (byte)1, off, null, setSkew);
	}
	
	static void initShowGo(){
		initMenuEffect(GCanvas.SYS_GO, GCanvas.SYS_NULL,2,true);
		GCanvas.sound.playMusicFromSoundPool(R.raw.readygo);
	}
	
	private void drawShowGo(int alpha, float[] setSkew, int off){
		int midX = 240;
		int midY = 160;
		// Zoom |menuSkew| * 0.25 goes from 2.5 at the edges to 0 mid-way. The image spins only
		// while entering, and the screen shakes on frame 11.
		float scale = Math.abs(menuSkew); 
		scale *= 0.25f; 
		int[] rotate = null; 
		if(menuSkew<0) rotate = new int[]{Math.abs(menuSkew*15), midX, midY};
		if(menuIndex==11) Engine.shakeTime = 4;
		Tools.addImage(31, 68, midX, midY, alpha, scale, scale,(byte)4, (byte)0, off, rotate, null);
	}
	
	static void initClearDeck(){
		initMenuEffect(GCanvas.SYS_CLEARDECK, GCanvas.SYS_NULL,2,true);
		GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
	}
	
	private void drawClearDeck(int alpha, float[] setSkew, int off){
		int midX = 480/2;
		int midY = 320/2;
		float scale = Math.abs(menuSkew); 
		scale *= 0.25f; 
		int[] rotate = null; 
		if(menuSkew<0) rotate = new int[]{Math.abs(menuSkew*15), midX, midY};
		if(menuIndex==11)Engine.shakeTime = 4;
		Tools.addImage(31, 72, midX,midY, alpha, scale, scale,(byte)4, (byte)0, off, rotate, null);
	}
	
	static void initTouchMe(){
		// Restarts the hint only when it is idle (-1) or at frame 0, so a running hint is not
		// reset.
		if(tmIndex<=0){
			tmIndex = 0;
		}
	}
	
	// hint hand shown near the end of the first path
	static void drawTouchMe(int off){
		if(tmIndex!=-1){
			// The hand points 40 pixels above the last tile of path 0.
			short[][] line = path[0];
			int aimX = Map.getFullTileX(line[line.length-1][0]);
			int aimY = Map.getFullTileY(line[line.length-1][1])-40;
			int alpha = 0;
			float scale = 0;
			int[] rotate = null;
			int x = aimX;
			int y = aimY;
			int imgId = 0;
			// Frames 0 to 9 fade and zoom the first hand in, moving 2 pixels up-left per frame.
			// For example, frame 5 uses ALPHA[10], zoom 0.51 and an offset of -10.
			if(tmIndex<10){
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
			x = Tools.atArea(x, 36, 444);
			y = Tools.atArea(y, 24, 296);
			// The hand is drawn only when PPData[0] is 0, but tmIndex advances either way.
			if(Message.PPData[0]==0){
				Tools.addGridImage(31, 46, x, y, 2, 1, imgId, alpha, scale, scale, (byte)4, (byte)0, off, rotate);
			}
			tmIndex++;
		}
	}
	static void initShop(){
		// Only the spare pause is set, and the shop opens as an unlocked system event.
		setSparePause();
		shopFocus = 0;
		shopIndex = 0;
		shopState=SHOP_DOWN;
		shopOtherScale=0.0001f;
		GCanvas.setSystemEvent(GCanvas.SYS_SHOP, false, false);
		initShopButton();
	}
	
	static void initShopButton(){
		
		// Three 127x130 item cards 140 pixels apart at y = 68, then two bottom buttons; they take
		// system button ids 0 to 4.
		final int dis = 140;
		final int y = 68;
		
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
		// Sets up the scrolling item carousel.
		UI.initDragWindow(4, 0, 7, 0, 0, 0, 0, 51, 320, 10, 2);
	}
	
	
	static void initShopNum(){
		// Six item counters plus six teaching counters, all zero.
		shopNum = new int[6];
		teachShopNum = new int[6];
		for (int i = 0; i < shopNum.length; i++) {
			shopNum[i] = 0;
			teachShopNum[i]=0;
		}	
	}

	static boolean useShop() throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		// The owned count is checked before anything else; with none owned nothing is spent.
		if (shopFocus >= 0 && shopFocus < shopNum.length) {

			if (shopNum[shopFocus] < 1) {
				GCanvas.setInfo(new String[] { "#T数量不足，请先购买再使用" });
				return false;
			}
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			// The shop closes before the item acts, even when the item then refuses with a message
			// and returns false.
			Rank.freeShop();
			switch (shopFocus) {
			case 0:// 金币
				// While PPData[7] is positive, the gold coin sends pay state 7 instead and is not
				// spent.
				if (Message.PPData[7] > 0) {
					System.out.println("开通黄金塔");
					GCanvas.msg.toSendState(7);
					return false;
				} else {
					// Clears selling, upgrading and any selection, then opens the pick-a-tower
					// overlay.
					if (canUseGoldCoin()) {
						UI.useSell = false;
						UI.useUpgrade = false;
						Rank.isSelectedFloor = false;
						selectUnitReleased();
						selectUnitIndex = -1;
						initUseGoldCoin();
					} else {
						GCanvas.setInfo(new String[] { "#T请先升级一个3级塔！" });
						return false;
					}
				}
				break;

			case 1:// 补充能量
				// Refused when money is already 5000 or more.
				if (Rank.money >= 5000) {
					GCanvas.setInfo(new String[] { "#T能量充足，赶快筑塔防守吧！" });
					return false;
				} else {
					initBuyMoney();
				}
				break;
			case 2:// 添加箭塔
				// Needs at least one free tile that passes canPutTowerOfShop.
				if (canUseTower())
					initUseTower();
				else {
					GCanvas.setInfo(new String[] { "#T没有空余的位置了！" });
					return false;
				}
				break;
			case 3:// 清屏
				// Works only if at least one visible, living enemy exists.
				if (killAllEnemy())
					relievePause();
				else {
					GCanvas.setInfo(new String[] { "#T怪物还没有出现，没有目标！" });
					return false;
				}
				break;
			case 4:// 升级卡
				if (canUseUpgradeCard()) {
					UI.useSell = false;
					UI.useUpgrade = false;
					Rank.isSelectedFloor = false;
					selectUnitReleased();
					selectUnitIndex = -1;
					initUseUpgradeCard();
				} else {
					GCanvas.setInfo(new String[] { "#T没有任何塔需要升级！" });
					return false;
				}
				break;
			case 5:// 基地返血
				// Adds one home hp; refused once hp is 10 or more.
				if (canUseReturnCard())
					curHomeHp++;
				else {
					GCanvas.setInfo(new String[] { "#T基地满血，无需使用！" });
					return false;
				}
				GCanvas.sound.playMusicFromSoundPool(R.raw.update);
				break;
			}

			// Reached only on success, so exactly one item is spent per successful use.
			shopNum[shopFocus]--;
			return true;
		}
		return false;
	}

	static boolean payShop() {
		if (shopFocus >= 0) {
			// A positive PPData[0] reports success without sending any request.
			if (Message.PPData[0] > 0) {
				return true;
			} else {

				// Focus 6, the bundle, is checked first. shopNum has six entries, so it must not
				// be indexed with 6.
				if (shopFocus == 6) {
					GCanvas.msg.toSendState(9);
					return true;
				}
				if (shopNum[shopFocus] >= 99) {
					GCanvas.setInfo(new String[] { "#T道具数量足够多了哟！亲~" });
					return false;
				} else {
					// Items 0 to 5 send pay states 1 to 6.
					GCanvas.msg.toSendState(shopFocus + 1);
					return true;
				}
			}

		}
		return false;
	}

	static void freeShop() {
		// Closes the overlay and clears only the spare pause that initShop set.
		GCanvas.clearSystemEvent();
		relieveSparePause();
		// On the rank-choice screen the rank carousel is rebuilt, one slot per rank of the current
		// season, 360 / count pixels wide.
		if (GCanvas.gameStatus == GCanvas.ST_CHOOSERANK) {
			int items = Engine.getRankIndex();
			items = items < 0 ? 0 : items;
			UI.initDragWindow(1, items, Engine.rankLen[Engine.gameSeason], 0, 0,
					0, 0, (360) / Engine.rankLen[Engine.gameSeason], 320, 10, 2);
		}

	}

	static void setShopState(byte s) {
		shopState = s;
		shopIndex = 0;
	}

	static void checkShopIndex() {
		switch (shopState) {
		// With limits 5, 10 and 8, the shop drops for 6 frames, bounces for 11, and unfolds its
		// menu over 9 before SHOWOTHER starts.
		case SHOP_DOWN:
			if (shopIndex > shopIndexDownMax)
				setShopState(SHOP_STRETCH);
			break;
		case SHOP_STRETCH:
			if (shopIndex > shopIndexStretchMax)
				setShopState(SHOP_SHOWMENU);
			break;
		case SHOP_SHOWMENU:
			if (shopIndex > shopIndexMenuMax) {
				setShopState(SHOP_SHOWOTHER);
				GCanvas.sound.playMusicFromSoundPool(R.raw.towermenu);

			}
			break;
		}
	}

	static void drawShop2() {
		drawMidBG(5000);
		Tools.addImage(11, 29, 1, 65, (byte) 2, (byte) 0, 5000);
		Tools.addImage(11, 40, 0, 77, (byte) 0, (byte) 0, 5000);
		Tools.addImage(11, 40, 0, 272, (byte) 2, (byte) 2, 5000);
		UI.drawWindowGroup();

	}

	static void drawShop() {
		// Drawn only while drag window 8 is mode 4 or teaching step 3 is showing the shop.
		if (UI.dragWindow[8] == 4 || teachId == 3) {
			int layer = 8000;
			drawShopBg(layer);
			// Clips the window group to the card area; restoreClip must use the same layer 8010.
			Tools.addClip(29, 69, 421, 156, 8010);
			if (shopState >= SHOP_SHOWOTHER) {
				shopOtherScale = Tools
						.atArea(shopIndex * 1F / shopIndexOtherMax, 0.1F, 1.1F);
			}
			UI.drawWindowGroup();
			Tools.restoreClip(8010);
			shopIndex++;
			checkShopIndex();
		}
	}

	private void drawShop(int layer) {

		drawShopBg(layer);
		drawShopMenu(layer);
		drawShopOther(layer);
		shopIndex++;
		checkShopIndex();

	}

	public static void drawShop2(int i, int offx) {
		boolean inWindow = i == UI.windowIndex;
		Engine.getGameRank(Engine.gameSeason, i);
		float[] skew = null;
		// Places card i on an ellipse by its offset angle. For example, offx 0 gives (240, 150) at
		// zoom 1 and ALPHA index 20, and offx 90 gives (420, 90) at zoom 0.75 and index 15, or 7
		// when the card is not the focused one.
		double angle = 2 * Math.PI * offx / 360;
		double px = 180 * Math.sin(angle);
		double py = 180 * Math.cos(angle) / 3;
		float swd = 0.5F + (float) ((1 + Math.cos(angle)) / 4);
		int alf = 1;
		if (!inWindow) {
			alf = (int) (swd * 20) / 2;
		} else {
			alf = (int) (swd * 20);
		}
		int[] p = new int[2];
		p[0] = (int) px + 240;
		p[1] = (int) py + 90;
		// The layer is the card's y plus 5000, so cards lower on the ellipse are drawn over higher
		// ones.
		int layer = p[1] + 5000;
		// Cards 2 to 5 positions away from the focused one show placeholder image 49 instead of
		// their art.
		int qid = Math.abs(i - UI.windowIndex);
		if (qid >= 2 && qid <= 5) {
			Tools.addImage(11, 49, p[0], p[1], Tools.ALPHA[alf], swd, swd,
					(byte) 4, (byte) 0, layer, null, skew);

		} else {
			Tools.addImage(11, 30 + i, p[0], p[1], Tools.ALPHA[alf], swd, swd,
					(byte) 4, (byte) 0, layer, null, skew);
			// The bundle card, i == 6, has no count.
			if (i != 6) {
				Tools.addNum(shopNum[i], 0, 76, p[0] - 30, p[1] + 64, 10, -4,
						Tools.ALPHA[alf], (byte) 5, layer);
			}

		}
		drawShopInfo(shopFocus);
	}

	public static void drawShop(int i, int offx) {
		drawShopMenu(i, offx);
		drawShopOther(i, offx);
	}

	public static void drawShopMenu(int i, int offx) {
		int layer = 8010;
		if (shopState >= SHOP_SHOWMENU) {
			// q[i] equals i, so k = shopIndex - i clamped to 0..3. Each card unfolds one frame
			// after the previous one, at height k / 3.
			int[] q = new int[7];
			q[1] = 1;
			q[2] = 2;
			q[3] = 3;
			q[4] = 4;
			q[5] = 5;
			q[6] = 6;

			int k = Tools.atArea(shopIndex - q[i], 0, 3);

			int x = offx + 100;
			int y = 80;
			float swf = 1;
			if (shopState == SHOP_SHOWMENU) {
				swf = 0.001F + k / 3F;
			}

			int img = 2;
			// The focused card switches between frames 2 and 4 every two game frames.
			if (i == shopFocus) {

				if (GCanvas.gameTime / 2 % 2 == 0) {
					img = 2;
				} else {
					img = 4;
				}
			} else {
				img = 3;
			}
			Tools.addImage(11, img, x, y, 0, 1, swf, (byte) 3, (byte) 0, layer,
					null);

		}
	}

	public static void drawShopOther(int i, int offx) {
		int layer = 8010;
		if (shopState >= SHOP_SHOWOTHER) {
			// Zooms the banner in as shopIndex / 3, clamped to 0.1..1.1, and snaps it to 1 once
			// shopIndex passes 4.
			shopOtherScale = Tools
					.atArea(shopIndex * 1F / shopIndexOtherMax, 0.1F, 1.1F);
			float swd = shopOtherScale;
			if (shopIndex > shopIndexOtherMax + 1)
				swd = 1;
			Tools.addImage(11, 12, 240, 0, 0, swd, 1, (byte) 3, (byte) 0, 8000,
					null);
			int x = offx + 100;

			// The lookup arrays map card i to a column of sheet 20 and a row of sheet 21.
			Tools.addGridImage(11, 20, x, 80, 6, 1, new int[] { 4, 5, 3, 1, 0,
					2 }[i], 0, (byte) 3, (byte) 0, layer);

			Tools.addGridImage(11, 21, x, 80, 1, 6, 0,
					new int[] { 0, 1, 2, 3, 4, 5 }[i], (byte) 3, (byte) 0, layer);

			Tools.addImage(11, 5, x, 206, 0, swd, 1, (byte) 4, (byte) 0, layer,
					null);
			Tools.addNum(shopNum[i], 11, 13, x + 21, 206, 10, 0, swd, 1,
					(byte) 4, layer, null);

			drawShopInfo(shopFocus);
		}
	}

	public static void drawShopBg2(int layer) {
		int offy = 320;
		int alf = 0;
		float sx = 1;
		float sy = 1;
		// During the drop, offy runs from 0 to 320 over 5 frames; during the stretch, the height
		// bounces through 1.1, 1, 0.95, 1, 1.05, then 1, changing every 2 frames.
		if (shopState == SHOP_DOWN) {
			offy = shopIndex * 320 / shopIndexDownMax;
		}

		int y = offy - 320 + 38;

		if (shopState == SHOP_STRETCH) {
			float[] q = new float[] { 1.1F, 1, 0.95F, 1, 1.05F, 1 };
			int k = Math.min(shopIndex / 2, q.length - 1);
			sy = q[k];

		}
		Tools.addImage(29, 4, 0, 0, alf, sx, sy, (byte) 0, (byte) 0, layer, null);

	}

	public static void drawShopBg(int layer) {
		int offy = 320;
		int alf = 0;
		float sx = 1;
		float sy = 1;
		// Same drop and bounce as drawShopBg2. Here the panel is built from a left half and a
		// mirrored right half meeting at x = 240, with the lower piece placed sy * 181 pixels
		// down.
		if (shopState == SHOP_DOWN) {
			offy = shopIndex * 320 / shopIndexDownMax;
		}

		int x = 240;
		int y = offy - 320 + 38;

		if (shopState == SHOP_STRETCH) {
			float[] q = new float[] { 1.1F, 1, 0.95F, 1, 1.05F, 1 };
			int k = Math.min(shopIndex / 2, q.length - 1);
			sy = q[k];

		}
		Tools.addImage(11, 0, x, y, alf, sx, sy, (byte) 6, (byte) 0, layer,
				null);
		Tools.addImage(11, 0, 240 - 1, y, alf, sx, sy, (byte) 0, (byte) 1,
				layer, null);
		Tools.addImage(11, 1, x, y + (int) (sy * 181), alf, sx, sy,
				(byte) 6, (byte) 0, layer + 30, null);
		Tools.addImage(11, 1, 240 - 1, y + (int) (sy * 181), alf, sx, sy,
				(byte) 0, (byte) 1, layer + 30, null);

		Tools.addImage(11, 19, 0, 0, alf, sx, sy, (byte) 0, (byte) 0, layer,
				null);
	}

	private void drawShopMenu(int layer) {
		if (shopState >= SHOP_SHOWMENU) {
			// Three cards 140 pixels apart; card i unfolds i frames after card 0.
			int[] q = new int[3];
			q[1] = 1;
			q[2] = 2;

			for (int i = 0; i < q.length; i++) {
				int k = Tools.atArea(shopIndex - q[i], 0, 3);

				int x = i * 140 + 100;
				int y = 225;
				float swf = 1;
				if (shopState == SHOP_SHOWMENU) {
					swf = 0.001F + k / 3F;
				}

				int img = 2;
				if (i == shopFocus) {

					if (GCanvas.gameTime / 2 % 2 == 0) {
						img = 2;
					} else {
						img = 4;
					}
				} else {
					img = 3;
				}
				Tools.addImage(11, img, x, y, 0, 1, swf, (byte) 5, (byte) 0,
						layer, null);

			}
		}
	}

	private void drawShopOther(int layer) {
		if (shopState >= SHOP_SHOWOTHER) {
			shopOtherScale = Tools
					.atArea(shopIndex * 1F / shopIndexOtherMax, 0.1F, 1.1F);
			float swd = shopOtherScale;
			if (shopIndex > shopIndexOtherMax + 1)
				swd = 1;
			Tools.addImage(11, 12, 240, 0, 0, swd, 1, (byte) 3, (byte) 0, layer,
					null);
			// Six columns 140 pixels apart, starting at x = 100; columns past the screen edge
			// still get queued.
			for (int i = 0; i < 6; i++) {
				int x = i * 140 + 100;
				Tools.addImage(11, i + 6, x, 65, 0, swd, 1, (byte) 3, (byte) 0,
						layer, null);

				Tools.addImage(11, i + 14, x, 134, 0, swd, swd, (byte) 4,
						(byte) 0, layer, null);
				Tools.addImage(11, 5, x, 200, 0, swd, 1, (byte) 4, (byte) 0,
						layer, null);
				Tools.addNum(shopNum[i], 11, 13, x + 21, 200, 10, -2, swd, 1,
						(byte) 4, layer, null);
			}

			drawShopInfo(shopFocus);
		}
	}

	private static void drawShopInfo(int i) {
		int layer = 8030;
		// Dark strip from y = 225 to 265 behind the info text.
		Tools.addMask(0, 225, 480, 40, 0X25000000, layer);
		if (i >= 0 && i < shopInfo.length) {
			// Each '|' piece becomes its own line, 20 pixels below the last.
			String[] s = Variable.splitString(shopInfo[i], "|");
			for (int j = 0; j < s.length; j++) {
				Tools.addString(s[j], 60, 230
						+ j * 20, (byte) 0, -1, layer, 15);
			}

		}
	}

	static void initPayPoint() {
		// Resets every pay-screen counter so the animation starts from its first frame, and starts
		// the opening music.
		shopIndex = 0;
		shopState = SHOP_DOWN;
		GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
		Sound.playmusic(R.raw.bgm_open, true);
		GCanvas.setSystemEvent(GCanvas.SYS_PAYPOINT, false, true);
		initPayPointButton();
		payIndex = 0;
		stopTime = 0;
		step = 0;

		showWriteWordTime = 0;
		alphaValue = 0;
		scaleFlashTime = 0;
		leftRightWordTime = 0;
		drawLeftRightImageTime2 = 0;
		payPointStopTime = 0;
		payTime = 0;
		imageY = -60;
	}

	static void initPayPointButton() {
		// A 129x58 pay button and a 40x40 corner button at the bottom left.
		short[][] sysBnData = {

		// x,y,w,h
				{ 164, 245, 129, 58, 0 }, { 0, 280, 40, 40, 0 } };
		for (int i = 0; i < sysBnData.length; i++) {

			Engine.sysBn[i].init(i, sysBnData[i][0], sysBnData[i][1],
					sysBnData[i][2], sysBnData[i][3], 0);
		}

	}

	static void freePayPoint() {
		// Closes the overlay and clears both pause flags.
		GCanvas.clearSystemEvent();
		relievePause();
	}

	private void drawPayPoint(int layer) {
		drawShopBg(layer);
		drawPayPointInfo(layer);
		shopIndex++;
		checkSMSIndex();
	}

	static void drawNewPayPoint(int layer) {

		// Fills the screen white, then picks a phase from payTime: frames 0 to 29, 30 to 59, and
		// from 60 on.
		Tools.addRect(0, 0, 480, 320, 0.0f, 0.0f, true, (byte) 0, 0xFFFFFFFF,
				layer);
		payTime++;
		if (payTime < 30)
			drawPay1(layer);
		else if (payTime >= 30 && payTime < 30 * 2)
			drawPay2(layer);
		else
			drawPay3(layer);

	}

	static void drawPay1(int layer) {
		Tools.addImage(7, 20, 0, 320, (byte) 2, (byte) 0, layer);
		Tools.addImage(37, 17, 240, 160, (byte) 4, (byte) 0, layer);
		Tools.addImage(37, 1, 240, 128, (byte) 4, (byte) 0, layer);
		drawUITitle();

	}

	private static void drawUITitle() {
		// The title pulses through zooms 0.96, 0.98, 1.0, 0.98, changing every 2 frames. On the
		// 1.0 frame image 3 replaces image 2.
		int yd = GCanvas.gameTime / 2 % 4;
		float[] o = new float[] { 0.96F, 0.98F, 1.0F, 0.98F };
		float sd = o[yd];
		if (sd == 1)
			Tools.addImage(37, 3, Map.setOffX + 240, 250, 0, sd, sd,
					(byte) 4, (byte) 0, 5000, null);
		else
			Tools.addImage(37, 2, Map.setOffX + 240, 250, 0, sd, sd,
					(byte) 4, (byte) 0, 5000, null);
	}

	private static void drawUITitle2() {
		int yd = GCanvas.gameTime / 2 % 4;
		float[] o = new float[] { 0.96F, 0.98F, 1.0F, 0.98F };
		float sd = o[yd];

		Tools.addImage(37, 5, Map.setOffX + 240, 260, 0, sd, sd,
				(byte) 4, (byte) 0, 5000, null);
		Tools.addImage(37, 4, Map.setOffX + 240, 48,
				0, sd, sd, (byte) 4, (byte) 0, 5000, null);
	}

	static void drawPay2(int layer) {
		Tools.addImage(36, 10, 0, 320, (byte) 2, (byte) 0, layer);
		Tools.addImage(37, 6, 240, 160, (byte) 4, (byte) 0, layer);
		// The image drops 60 pixels per frame from -60 and is drawn no lower than 186, which it
		// reaches on the fifth frame; its three frames cycle every 2 game frames.
		imageY += 60;
		Tools.addImage(37, GCanvas.gameTime / 2 % 3 + 7, 240,
				Math.min(imageY, 186), (byte) 4, (byte) 0, layer);
		drawUITitle2();
	}

	private static void drawUITitle3(int layer) {
		int yd = GCanvas.gameTime / 2 % 4;
		float[] o = new float[] { 0.96F, 0.98F, 1.0F, 0.98F };
		float sd = o[yd];
		Tools.addImage(37, 12, Map.setOffX + 240 - 40, 207, 0, sd, sd,
				(byte) 4, (byte) 0, layer, null);
	}

	static void drawPay3(int layer) {
		Tools.addImage(36, 10, 0, 320, (byte) 2, (byte) 0, layer);

		Tools.addImage(37, 10, 240, 36, (byte) 4, (byte) 0, layer);
		Tools.addImage(37, 13, 480, 320 + 10, (byte) 8, (byte) 0, layer);
		drawUITitle3(layer);

		Tools.addImage(37, 11, 13, 95, (byte) 1, (byte) 0, layer);

		// Ten-row strip animated one row every 2 game frames.
		Tools.addGridImage(37, 16, 228, 275, 1, 10, 0, GCanvas.gameTime / 2
				% 10, (byte) 4, (byte) 0, layer);

		Tools.addImage(37, 15, 20, 300, 0, (byte) 4, (byte) 0, layer);

	}

	void showWriteWord(int layer) {

		// Once the titles have zoomed down to scale 1, the background fades in with ALPHA indices
		// 0, 7, 14, 20, and the other layers start.
		if (showWriteWordTime >= scale.length - 1) {
			Tools.addImage(35, 0, 240, 160, Tools.ALPHA[alphaValue], (byte) 4,
					(byte) 0, layer);
			drawLeftRightImage(layer);
			if (alphaValue + 7 <= 20) {
				alphaValue += 7;
				alphaValue = Math.min(20, alphaValue);
				System.out.println("alphaValue:" + alphaValue);
			} else {
				alphaValue = 20;
			}

			drawLeftRightWord(layer);
			drawLeftRightImage2(layer);
		}
		drawMidWords(layer);
		// Holds at index 3, the last zoom of 1.
		if (showWriteWordTime < scale.length - 1) {
			showWriteWordTime++;
		}
	}

	void drawMidWords(int layer) {

		int xw1 = 240;
		// The side titles stay centred until the frame before scaleFlashTimeMax, jump to x 129 and
		// 324 on that frame, and then sit at 92 and 388 with all three raised to y = 35.
		if (scaleFlashTime >= scaleFlashTimeMax) {
			xw1 = 92;
		} else {
			xw1 += scaleFlashTime == scaleFlashTimeMax - 1 ? 140 - 251 : 0;
		}

		int xw3 = 240;
		if (scaleFlashTime >= scaleFlashTimeMax) {
			xw3 = 388;
		} else {
			xw3 += scaleFlashTime == scaleFlashTimeMax - 1 ? 84 : 0;
		}
		Tools.addImage(35, 1,
				xw1,
				scaleFlashTime >= scaleFlashTimeMax ? 160 - 125 : 160 - 50
						- (leftRightWordTime >= 1 ? 60 : 0), scale[showWriteWordTime],
				scale[showWriteWordTime], (byte) 4, (byte) 0, layer);
		Tools.addImage(35, 2, 240, scaleFlashTime >= scaleFlashTimeMax ? 160 - 125 : 160 - (leftRightWordTime >= 1 ? 60 : 0), scale[showWriteWordTime], scale[showWriteWordTime], (byte) 4, (byte) 0, layer);
		Tools.addImage(35, 3, xw3,
				scaleFlashTime >= scaleFlashTimeMax ? 160 - 125 : 160 + 46
						- (leftRightWordTime >= 1 ? 60 : 0), scale[showWriteWordTime],
				scale[showWriteWordTime], (byte) 4, (byte) 0, layer);

	}

	void drawLeftRightImage(int layerIndex){
		int alf=Tools.ALPHA[alphaValue];
	
		int imageY=160;
		// The flash counter advances only after the background is fully shown and stops at 30.
		if(alphaValue==20){
			if(scaleFlashTime<30){
				scaleFlashTime++;
			}
		}
		// From scaleFlashTime 15 onward the side images rise 70 pixels per frame.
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
		
		// The words take two steps in, then wait for the flash limit before sliding on to row 5,
		// which is off screen.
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
		// After the flash limit, the button moves through x 285, 349 and 382. Once at 382, it
		// waits 60 frames and then resets the counters, which replays the whole sequence.
		if(scaleFlashTime>=scaleFlashTimeMax){
			buttonX=moveButtonX[Math.min(moveButtonX.length-1, scaleFlashTime-scaleFlashTimeMax)];
			if(buttonX==moveButtonX[moveButtonX.length-1]){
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
		// The corner close image appears only once the button has reached its last position.
		if(scaleFlashTime-scaleFlashTimeMax>=moveButtonX.length-1){
			Tools.addImage(35, 15, 20, 300, 0, (byte)4, (byte)0, layerIndex);
		}
	}
	//绘制背景动画
	void drawLeftRightImage2(int layerIndex){
		int[][] imageX={
				{-20,710},
				{108,480},
				{162,365},
		};
		// The background pieces start three frames after the flash limit and stop at the last row
		// of imageX.
		if(scaleFlashTime>=scaleFlashTimeMax+3){
			drawLeftRightImageTime2++;
			drawLeftRightImageTime2=Math.min(imageX.length-1, drawLeftRightImageTime2);
		}else{
			return;
		}
		Tools.addImage(35, 10, imageX[drawLeftRightImageTime2][0],200, (byte)4, (byte)0, layerIndex);
		Tools.addImage(35, 11, imageX[drawLeftRightImageTime2][1],127, (byte)4, (byte)0, layerIndex);
		return;
	}
	
	
	private void drawPayPoint2(int layerIndex) {
		Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x96000000, layerIndex);
		drawShopBg2(layerIndex);
		// Steps 0 and 2 slide an image in from the left, step 1 slides it back to the right, and
		// step 3 drops it upward; each slide moves step on once it ends.
		if (step == 0 || step == 2) {
			drawImageToLeft(Map.setOffX, Map.setOffY, layerIndex, step);
			// scaleTime is kept at 0 until the upward step begins.
			scaleTime = 0;
		}
		if (step == 1) {
			drawImageToRight(Map.setOffX, Map.setOffY, layerIndex);
		}
		if (step == 3) {
			drawImageToUp(Map.setOffX, Map.setOffY, layerIndex);
		}
		shopIndex++;
		checkSMSIndex();
	}

	public void drawImageToLeft(int x, int y, int layer, int imageIndex) {
		// payIndex walks addX: the image enters at screen x 480, slides to centre by index 3,
		// holds there 30 frames, then leaves left. When index 8 is reached it is set back to 7 and
		// the next step begins.
		int startX = x + 240 + addX[payIndex];
		int startY = y + 160;
		Tools.addImage(29, imageIndex, startX, startY, (byte) 4, (byte) 0, layer);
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
		if (payIndex >= 8) {
			payIndex = 7;
			stopTime = 0;
			step++;
		}
	}

	public void drawImageToRight(int x, int y, int layer) {
		// Walks addX backwards from index 7: the image enters from x = -240, holds at centre 30
		// frames, then jumps to index 2 and slides right. When the index drops below 0 the step
		// ends.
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
		if (payIndex < 0) {
			payIndex = 0;
			stopTime = 0;
			step++;
		}
	}

	public void drawImageToUp(int x, int y, int layer) {
		int[] degrees = new int[3];
		degrees[0] = GCanvas.gameTime / 2 % 2 == 0 ? -2 : 2;
		degrees[1] = 240;
		degrees[2] = 270;
		float[] scale = {0.2F, 0.4F, 0.6F, 1.0F, 1.2F};
		int startX = x + 240;
		// Uses addY[7 - payIndex], so counting down from 7 moves the image up from y = 320 to 150
		// at index 3, where it stays.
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
		// On two of every four frames the zoom steps through 0.2 to 1.2. After that it alternates
		// between 1.0 and 1.2.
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
		if (shopState == SHOP_DOWN) {
			// Same drop as the shop panel but 295 pixels tall, with the lower piece placed 199 *
			// scaleY pixels down.
			offY = shopIndex * 295 / shopIndexDownMax;
		}
		int x = 240;
		int y = offY - 295;
		// 拉伸阶段
		if (shopState == SHOP_STRETCH) {
			float[] scale = {1.1F, 1.0F, 0.95F, 1.0F, 1.05F, 1.0F};
			scaleY = scale[Math.min(shopIndex / 2, scale.length - 1)];
		}
		Tools.addImage(11, 0, x, y, alf, scaleX, scaleY, (byte) 6, (byte) 0, layer, degrees);
		Tools.addImage(11, 0, x, y, alf, scaleX, scaleY, (byte) 0, (byte) 1, layer, degrees);
		int off = (int) (199.0F * scaleY);
		Tools.addImage(11, 1, x, y + off, alf, scaleX, scaleY, (byte) 6, (byte) 0, layer, degrees);
		Tools.addImage(11, 1, x, y + off, alf, scaleX, scaleY, (byte) 0, (byte) 1, layer, degrees);
	}

	private void drawPayPointInfo(int layer) {
		if (shopState >= SHOP_SHOWMENU) {
			// A single bar that unfolds in height over three frames during SHOWMENU, with the
			// bundle text (info 6) below it.
			int[] startIndex = new int[1];
			for (int i = 0; i < startIndex.length; i++) {
				int index = Tools.atArea(shopIndex - startIndex[i], 0, 3);
				int x = 240;
				int y = 228;
				Tools.addImage(11, 18, x, y, 0, 1.0F, shopState == SHOP_SHOWMENU ? index / 3.0F + 0.001F : 1.0F, (byte) 5, (byte) 0, layer, null);
			}
			drawShopInfo(6);
			return;
		}
	}

	private void checkSMSIndex() {
		// Unlike checkShopIndex, the sequence stops at SHOWMENU.
		switch (shopState) {
		case SHOP_DOWN:
			if (shopIndex > shopIndexDownMax) {
				setShopState(SHOP_STRETCH);
			}
			break;
		case SHOP_STRETCH:
			if (shopIndex > shopIndexStretchMax) {
				setShopState(SHOP_SHOWMENU);
			}
			break;
		default:
			break;
		}
	}
	
	public static void initTeach(int id, int place) {
		// Resets every teaching counter, places the step's buttons, and opens a locked overlay. It
		// also drops any sell, upgrade or floor selection so the step starts from a clean state.
		teachRule = true;
		teachId = id;
		teachPlace = place;
		teachIndex = 0;
		twIndex = 0;
		tcIndex = 0;
		teachTime = 0;
		initTeachButton(teachPos[place]);
		GCanvas.setSystemEvent(GCanvas.SYS_TEACH, false, true);
		UI.useSell = false;
		UI.useUpgrade = false;
		isSelectedFloor = false;
		selectUnitReleased();
		selectUnitIndex = -1;
	}
	
	private static void closeTeach()
	{
		// Only clears the flag; runTeachRule then counts the window out and calls freeTeach.
		teachRule = false;
	}

	public static void freeTeach() {
		// Ends the pending script event, then unpauses.
		GCanvas.clearSystemEvent();
		finish();
		relievePause();
	}

	private void drawTeach() {
		drawTeachWindow2();
		drawTeachButton2();
		runTeachRule();
	}
	
	private void drawTeachWindow2() {
		// 放在某处
		int x;
		int y;
		// The bubble is anchored on system button 1 plus half a tile.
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
		Button sysBn = Engine.sysBn[1];
		x = sysBn.x+Map.tileWidth/2;
		y = sysBn.y+Map.tileHeight/2;
		int teachWidth = (teachTime-3)*25;//气泡底边出现速度
		// Teaching step 4 flips the bubble and shifts it 188 pixels left.
		if(teachId==4){
			isTrans = true;
			moveLeftDis = -188;
		}
		// The shop tutorial draws the shop underneath from step 1 on and raises the bubble to
		// layer 8400.
		if (teachId == 3) {
			if (teachIndex >= 1) {
					drawTeachShop2(x, y, tcAlf, scale, (byte) trans, layer);
			}
			layer = 8400;//在上方绘制
		}
		// row and teachImageIndex are set only in this block. The bubble and the strip below
		// therefore appear only from teachTime 9, when teachWidth reaches 150.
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
					// Step 12/0 follows the first drop item, so dropItems must hold at least one
					// element here.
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
				Tools.addGridImage(34, 10, x+90+moveLeftDis, y-32, 1, 9, 0, row, 1f, Math.min(1f, scale), (byte) 5, (byte) 0, layer, null);
				Tools.addImage(34, teachImageIndex, x+90+moveLeftDis, y-26, tcAlf, 1f, Math.min(1f, scale), (byte) 3, (byte) 0, layer, degrees, skew);
			}
		}
		if(teachTime>=3 && row!=-1&&teachImageIndex!=-1){
			// The strip is 150 pixels wide on its first frame and 155 after that.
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
		// The window flies in from 240 pixels to the side: x moves by (5 - twIndex) * 48, so
		// twIndex 0 is fully off and 5 is in place.
		int y = teachPos[teachPlace][1] - 125;
		// 飞入效果
		switch (teachPlace) {
		case 2:// 飞入右上角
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
			Tools.addImage(15, tcImg[teachIndex], x + 18, y + 17, tcAlf, scale, scale, (byte) 3, (byte) 0, layer, degrees, skew);
			// Step 0/2 moves on by itself to step 3 after 20 frames.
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
	
	
	/**
	 * Draws the shop and the buttons of event 23; the position and look arguments are not used.
	 */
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
			// Waits until the shop has fully unfolded, then moves the bubble to place 2, re-aims
			// both buttons and goes to the next step.
			if(shopState==SHOP_SHOWOTHER && shopIndex>shopIndexOtherMax)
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
			// Darkens the shop progressively over the first 10 frames of the step.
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

	private void runTeachRule() {
		if (teachRule) {
			// Each frame nudges the window and text counters one step toward their maximum while
			// teaching is active, and toward 0 once it is closed. When both reach 0, the overlay
			// is torn down.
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
		// x and y start at a position 240 pixels off screen; only the cases that overwrite them
		// use them.
		int x = Rank.teachPos[teachPlace][0] + ((teachPlace == 2) ? 240 : -240);
		int y = Rank.teachPos[teachPlace][1] - 125;
		System.out.println("Rank initTeachButton teachId:"+ teachId);
		// Existing system buttons are cleared first, so the step ends up with only the buttons set
		// here.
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
			// Step 12 takes taps anywhere on the screen.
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

	static boolean canUseTower() {
		// Scans the tile centres of the 480x320 view and stops at the first spot that passes
		// canPutTowerOfShop.
		for (int i = 0; i < 480; i += Map.tileWidth) {
			for (int j = 0; j < 320; j += Map.tileHeight) {
				int x = Map.getFullTileX(i);
				int y = Map.getFullTileY(j);
				if (canPutTowerOfShop(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	static void initUseTower() {
		// A full-screen button sends every tap to useTowerButtonReleased.
		useTowerIndex = 0;
		GCanvas.setSystemEvent(GCanvas.SYS_USETOWER, false, true);
		initUseTowerButton();
	}

	static void initUseTowerButton() {
		Engine.sysBn[0].init(0, 0, 0, 480, 320, 0);
	}

	static void useTowerButtonReleased(int x, int y) {
		// Taps on a tile that fails canPutTowerOfShop are ignored and the overlay stays open.
		int fx = Map.getFullTileX(x);
		int fy = Map.getFullTileY(y);
		if (canPutTowerOfShop(fx, fy)) {
			GCanvas.sound.playMusicFromSoundPool(R.raw.update);
			createTowerIndex = getEmptyTowerIndex();
			tower[createTowerIndex] = new Tower(createTowerIndex);
			// 随机选取一种单位（4的倍数）
			int dropIndex = Tools.nextInt(0, 47) / 4 * 4;
			if (teachId == 12 && teachIndex == 2) {// 教学时固定使用第12号单位
				tower[createTowerIndex].initFromSoldier(Engine.soldier[12]);
			} else {
				tower[createTowerIndex].initFromSoldier(Engine.soldier[dropIndex]);
			}
			tower[createTowerIndex].init((byte) -1, fx, fy);
			GCanvas.clearSystemEvent();
			relievePause();
		}
	}

	private void drawUseTower(int lev) {
		if (useTowerIndex < 20) {
			// For the first 20 frames a prompt zooms in over 5 frames. After that, every placeable
			// tile gets a marker that grows over 5 frames and switches sheet column every 3
			// frames.
			int t = Math.min(useTowerIndex, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale = t / 5f;
			Tools.addImage(31, 101, 240, 160, alf, scale, scale, (byte) 4, (byte) 0, lev,
					null);
		} else {
			int t = Math.min(useTowerIndex - 20, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale = t / 5f + 0.01f;
			for (int tileX = 0; tileX < 480; tileX += Map.tileWidth) {
				for (int tileY = 0; tileY < 320; tileY += Map.tileHeight) {
					int x = Map.getFullTileX(tileX);
					int y = Map.getFullTileY(tileY);
					if (canPutTowerOfShop(x, y)) {
						Tools.addImage(0, 8, x, y, GCanvas.gameTime / 3
								% 2 == 0 ? 0 : 40, 0, 40, 40, scale, scale, (byte) 4, (byte) 0, 999);
					}
				}
			}
		}
		useTowerIndex++;
	}

	private void drawTeachButton() {
		// Nothing is drawn until the text has fully faded in (tcIndex at its maximum).
		if (Engine.sysBn==null||tcIndex < tcIndexMax) {
			return;
		}
		Button bn2 = Engine.sysBn[1];
		switch (teachId) {
		case 0:// 建塔
			drawSelectMark2(bn2.x + Map.tileWidth / 2, bn2.y + Map.tileHeight
					/ 2, 5000);
			break;
		case 3:// 购买卡片
			switch (teachIndex) {
			case 0:
			case 2:
			case 3:
				drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 8300);
				break;
			case 4:
					if (teachTime > 20) {
						drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2,
								8300);
					}
				break;
			}
			break;
		case 4:// 清除障碍
			drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 5000);
			break;
		case 6:
			drawSelectMark2(bn2.x + Map.tileWidth, bn2.y + Map.tileHeight, 1000);
			break;
		case 12:// 收取卡片
			drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 5000);
			break;
		case 15:// 黄金卡
			drawSelectMark2(bn2.x + bn2.w / 2, bn2.y + bn2.h / 2, 5000);
			break;
		default:
			break;
		}
	}

	void drawTeachButton2() {
		Button bn2 = Engine.sysBn[1];
		// The marker sits half a tile into system button 1.
		int x = bn2.x + Map.tileWidth / 2;
		int y = bn2.y + Map.tileHeight / 2;
		int layer = 5000;
		switch (teachId) {
		case 3:// 购买卡片
			layer = 8300;
			break;
		case 12:// 收取卡片
			switch (teachIndex) {
			case 0:
				// Step 12/0 points 22 pixels above the first drop item instead.
				if (dropItems.elementAt(0) != null) {
					x = ((DropItems) dropItems.elementAt(0)).x;
					y = ((DropItems) dropItems.elementAt(0)).y - 22;
				}

				drawSelectMark2(x, y, layer);
				return;
			default:
				drawSelectMark2(x, y, layer);
				return;
			}
		default:
			break;
		}
		drawSelectMark2(x, y, layer);

	}

	public static void teachButtonReleased()
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		switch (teachId) {
		case 0:
			buildTowerButtonReleased();
			break;
		case 3:
			teachShopButtonReleased();
			break;
		case 4:
			removeObsButtonReleased();
			break;
		case 6:
			touchGiftButtonReleased();
			break;
		case 12:
			takeCardButtonReleased();
			break;
		case 15:
			goldCardButtonReleased();
			break;
		default:
			break;
		}
		// Restarting teachTime replays the bubble and marker intro for the next step.
		teachTime = 0;
	}

	private static void goldCardButtonReleased() {
		System.out.println("有了黄金卡 teachIndex:" + teachIndex);
		// Step 1 selects the tile under the button and moves the button right. Step 2 spends one
		// gold card on the tower at (300, 100) and ends the tutorial.
		switch (teachIndex) {
		case 1:// 移动黄金卡
			try {
				selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
				Engine.sysBn[1].init(1, 320, 80, 40, 40, 0);
				selectUnitIndex = -1;
				UI.useSell = false;
				UI.useUpgrade = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:// 拖动黄金卡
			try {
				System.out.println("使用黄金卡");
				shopNum[0]--;
				UI.useSell = false;
				UI.useUpgrade = false;
				obtainEnemyMove = true;
				useGoldCoinButtonReleased(300, 100);
				GCanvas.clearSystemEvent();
				teachId = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeTeach();
			freeTeach();
			break;
		default:
			break;
		}
		// Runs after every case, including the one that ended the tutorial.
		tcIndex = 0;
		teachTime = 0;
		teachIndex++;

	}

	private static void takeCardButtonReleased() {
		switch (teachIndex) {
		case 0:// 吸取卡片
		{
			// Step 0 sends every unpicked drop item flying from flyIndex 0.
			for (int i = dropItems.size() - 1; i >= 0; i--) {
				if (!((DropItems) dropItems.elementAt(i)).isPicked) {
					((DropItems) dropItems.elementAt(i)).isPicked = true;
					((DropItems) dropItems.elementAt(i)).flyIndex = 0;
					System.out.println("收取怪丢下的卡片");
					GCanvas.sound.playMusicFromSoundPool(R.raw.droptower);
				}
			}
			Engine.sysBn[1].init(1, 200, 280, 40, 40, 0);
			isSelectedFloor = false;
		}
			break;
		case 1:
			try {
			System.out.println("使用变身卡");
			shopFocus = 2;
			// Step 1 spends one transform card, which is item 2.
			shopNum[2]--;
			Engine.sysBn[1].init(1, 280, 80, 40, 40, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;
		case 2:
		{
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
			// Step 2 sells whatever stands at (300, 100), then places a tower there. teachIndex is
			// still 2 at that point, so useTowerButtonReleased builds soldier 12.
			int putTowerIndex = getTower(300, 100);
			if (putTowerIndex != -1) {
				sellTower(putTowerIndex);
			}
			useTowerButtonReleased(300, 100);
			closeTeach();
		}
			break;
		}
		tcIndex = 0;
		teachTime = 0;
		teachIndex++;
		System.out.println("takeCardButtonReleased teachIndex = " + teachIndex);
	}

	private static void removeObsButtonReleased() {
		switch (teachIndex) {
		// Step 0 focuses what lies under the button and closes teaching without advancing the
		// step.
		case 0:
	selectFocus(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
	closeTeach();
	break;
		default:
			tcIndex = 0;
			teachTime = 0;
		teachIndex++;
		System.out.println("teachIndex = " + teachIndex);
		break;
		}
		
	}

	private static void buildTowerButtonReleased()
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		// Step 0 selects the tile under the button and moves the button one tile left, onto the
		// floor.
		switch (teachIndex) {
		case 0:// 选中塔
		{
			selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x - 40, Engine.sysBn[1].y,
					40, 40, 0);// 拖动到地板上
			teachIndex++;
		}
			break;
		case 1:// 放到地板上
		{
			// Step 1 builds on that tile and has no break, so it also runs the default branch and
			// advances one step.
			createAndPutNewTower(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x + 40, Engine.sysBn[1].y,
					40, 40, 0);
		}
		default:
			tcIndex = 0;
			teachTime = 0;
			teachIndex++;
			System.out.println("teachIndex = " + teachIndex);
			break;
		case 2:// 選中塔 升級
			// Sets 3 and then increments, leaving teachIndex at 4, so the next release goes to
			// case 4.
			teachIndex = 3;
			selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x + 40, Engine.sysBn[1].y,
					40, 40, 0);
			teachIndex++;
			break;
		case 3:// 點中升級
			selectUnit(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
			Engine.sysBn[1].init(1, Engine.sysBn[1].x + 40, Engine.sysBn[1].y,
					40, 40, 0);
			teachIndex++;
			break;
		case 4:
			// Upgrades the selected tower and closes teaching.
			UI.updateTower(selectUnitIndex);

			closeTeach();

			break;
		}
	}

	private static void teachShopButtonReleased() {
		System.out.println("Rank teachShopButtonReleased teachIndex:"
				+ teachIndex);
		switch (teachIndex) {
		// Step 0 opens the shop under teaching: it pauses, clears the focus, rebuilds bottom
		// buttons 3 and 4, and makes button 1 a large 200x100 target.
		case 0:
		{
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			setPause();
			shopIndex = 0;
			shopFocus = -1;
			shopState = SHOP_DOWN;
			shopOtherScale = 0.0001f;
			short s[][] = { { 47, 274, 115, 46 }, { 326, 274, 115, 46 } };
			for (int i = 0; i < s.length; i++) {
				Engine.sysBn[3 + i].init(3 + i, s[i][0], s[i][1], s[i][2],
						s[i][3], 0);
			}
			Engine.sysBn[1].init(1, 220, 150, 200, 100, 0);
			UI.initDragWindow(4, 0, 7, 0, 0, 0, 0, 51, 320, 10, 2);
			teachTime = 0;
			selectUnitReleased();
			selectUnitIndex = -1;
			selectUnitReleased();
		}
			break;
		case 1:
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
			shopFocus = 0;
			Engine.sysBn[1].init(1, 359, 274, 115, 46, 0);
			break;
		case 2:
			GCanvas.sound.playMusicFromSoundPool(R.raw.button);
			Engine.sysBn[1].init(1, 82, 274, 115, 46, 0);
			
			// Step 2 grants one gold card. In rank 1 it also raises every teaching counter, while
			// counter 0 is at most 98.
			shopNum[0]++;
			if (Engine.gameRank == 1&&teachShopNum[0]<=98) {
				for (int i = 0; i < teachShopNum.length; i++) {
					teachShopNum[i]++;
				}
			}
			
			break;
		case 3:// 進入黃金卡
			GCanvas.clearSystemEvent();
			GCanvas.sound.playMusicFromSoundPool(R.raw.entermenu);
			teachTime = 0;
			useTowerIndex = 0;
			 // initTeach resets teachIndex to 0, and the increment below makes it 1, so the
			 // gold-card tutorial starts at its step 1.
			 initTeach(15, 0);
			 updateGoldSoldier(300, 100, 14, (byte) 2, false);
			 System.out.println("转向T_GOLD_CARD");
			break;
		}
		teachTime = 0;
		teachIndex++;
	}

	private static void touchGiftButtonReleased()
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		switch (teachIndex) {
		case 0:

	selectFocus(Engine.sysBn[1].x + 20, Engine.sysBn[1].y + 20);
	closeTeach();
	break;
		default:
			tcIndex = 0;
			teachTime = 0;
			teachIndex++;
			System.out.println("teachIndex = " + teachIndex);
			break;
		}
	}

	public static void drawSelectMark(int x, int y, int lay) {
		// Two halves of a 50x100 frame: the second is mirrored through the last argument, and the
		// frame changes every 3 game frames.
		Tools.addImage(15, 47, x, y, GMIDlet.gameIndex % 12 / 3 * 50, 0,
				50, 100, (byte) (3 + 4), (byte) 0, lay);
		Tools.addImage(15, 47, x, y, GMIDlet.gameIndex % 12 / 3 * 50, 0,
				50, 100, (byte) 1, (byte) 1, lay);
		int k = Math.abs(GCanvas.gameTime % 40 - 20);
		Tools.addImage(15, 46, x + k, y - 17 + k, (byte) 0,
				(byte) 0, lay);
	}

	public static void drawSelectMark2(int x, int y, int lay) {
		// The zoom is 0.3 * teachTime, capped at 1 when drawn: hidden on the step's first frame
		// and full size from frame 4.
		float scale = (float) (0.3 * teachTime);
		if (scale > 0) {
			Tools.addGridImage(34, 11, x, y, 4, 1, GMIDlet.gameIndex % 12
					/ 4, 0, Math.min(1, scale), Math.min(1, scale),
					(byte) (3 + 1), (byte) 0, lay, null);
		}
		// The highlight blinks on frames 6 to 9, 16 to 19 and 26 to 29 of each 80-frame cycle,
		// once the marker is full size.
		if (GCanvas.gameTime % 80 < 30 && scale >= 1) {
			if (GCanvas.gameTime % 10 > 5) {
				Tools.addImage(34, 13, x, y, (byte) 0, (byte) 0, lay);
			}
		}
	}
	static void initBuyMoney() {
		buyMoneyIndex = 0;
		GCanvas.setSystemEvent(GCanvas.SYS_BUYMONEY, false, true);
	}

	static void drawBuyMoney(int lay) {
		// Ten coins leave the screen centre 4 frames apart and reach (40, 280) after 10 frames;
		// each landing adds 100 money.
		int motion = 10;
		int endX = 40;
		int endY = 280;
		int index;
		
		int deltaX = 240-endX;
		int deltaY = 160-endY;
		for (int i = 0; i < 10; i++) {
			index = buyMoneyIndex - i * 4;
			// The overlay closes once the last coin has passed its landing frame, which happens
			// when buyMoneyIndex passes 46.
			if (i == 9 && index > motion) {
				freeBuyMoney();
				return;
			}
			if (index <= motion && index >= 0) {
				if (index==motion) {
					GCanvas.sound.playMusicFromSoundPool(R.raw.sell);
					flashTime=1;
					money += 100;
				}
				// For example, coin 2 at buyMoneyIndex 13 has index 5 and is drawn at (140, 220)
				// with ALPHA index 10.
				int x = endX + (motion - index) * deltaX / motion;
				int y = endY + (motion - index) * deltaY / motion;
				int alf =  Tools.ALPHA[(motion - index) * 20 / motion];
				drawGetMoney(100, x, y, alf, lay);
			}
		}
		buyMoneyIndex++;
	}

	static void drawGetMoney(int num, int x, int y, int alf, int lev) {
		//存钱框
		Tools.addImage(0, 51, x, y, alf, (byte) 3, (byte) 0,lev);
		// The number sits at a fixed offset of (9, 5) inside the frame.
		Tools.addNum(num, 0, 2, x+9, y+5, 10, -1, alf, (byte) 3, lev);
	}

	static void freeBuyMoney() {
		GCanvas.clearSystemEvent();
		relievePause();
	}


	static boolean killAllEnemy() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException{
		if (enemy != null) {
			// Only reports a target when at least one enemy is both visible and alive; the blast
			// itself is left to killAllEnemy2.
			for (int i = 0; i < enemy.length; i++) {
				if (enemy[i].s.visible&&!enemy[i].isDead()) {
					killAllEnemy2();
					return true;
				}
			}
		}
		return false;
	}

	static void killAllEnemy2() throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		System.out.println("Rank.killAllEnemy2() 播放爆炸特效");
		Effect.addEffect(240, 120, 14, 0, 2000, 1, 0, 0, 0, 0, 300);
		if (enemy != null) {
			for (int i = 0; i < enemy.length; i++) {
				if (enemy[i].s.visible&&!enemy[i].isDead()) {
					// Deals 4000 damage to every visible, living enemy.
					enemy[i].hurt(4000,-1,-1, -1);
				}
			}
		}
	}
	
	private void drawBuy() {
	}
	
	//使用黄金卡
	static boolean canUseGoldCoin() {
		// A tower qualifies when its level is 2, it is not mid-upgrade, and either
		// Tower.isAlreadyExist is false for it or PPData[8] is 0.
		for (int i = 0; i < tower.length; i++) {
			if (tower[i]!=null
					&&tower[i].s.level==2) {
				if (!tower[i].s.isUpgrading 
						&&(!Tower.isAlreadyExist(tower[i])||Message.PPData[8]==0)) {
					System.out.println("tower[i].s.level:"+tower[i].s.level);
					return true;
				}
			}
		}
		return false;
	}
	
	static void initUseGoldCoin() {
		// Reuses the full-screen button so the next tap reaches useGoldCoinButtonReleased.
		useTowerIndex = 0;
		GCanvas.setSystemEvent(GCanvas.SYS_USE_GOLDCOIN, false, true);
		initUseTowerButton();
	}
	
	private void drawUseGoldCoin(int lev) {
		if (useTowerIndex < 20) {
			int t = Math.min(useTowerIndex, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale  = t / 5f;
			Tools.addImage(31, 101, 240, 160, alf, scale, scale, (byte) 4,(byte)0,  lev,
					null);
		} else {
			int t = Math.min(useTowerIndex - 20, 5);
			int alf = Tools.ALPHA[t * 20 / 5];
			float scale  = t / 5f+0.01f;
			// Marks every level-2 tower that passes the same isAlreadyExist/PPData[8] test as
			// canUseGoldCoin.
			for (int i = 0; i < tower.length; i++) {
				if (tower[i]!=null
						&&tower[i].s.level==2
						&&(!Tower.isAlreadyExist(tower[i])||Message.PPData[8]==0)) {
					Tools.addImage(0, 8, tower[i].s.x, tower[i].s.y, GCanvas.gameTime / 3
							% 2 == 0 ? 0 : 40, 0, 40, 40, scale, scale, (byte) 4,(byte)0,  1500);
				}
			}
		}
		useTowerIndex++;
	}
	
	static void drawChangeEffect() {
		if (changeTime < changeTimeMax) {
			int x = 240;
			int y = 120;
			// Between 16 and 24 even frames flash white. Otherwise the dim uses ALPHA[min(20, t)]
			// for the first half and ALPHA[40 - t] for the second. The glow zooms 0.05 per frame,
			// or 0.2 when upgrading all.
			float s = (float) ((upgradeAll?0.2:0.05)*changeTime);
			if (changeTime > 15 && changeTime < 25 && changeTime%2==0) {
				Tools.addRect(0, 0, 480, 320, true, (byte) 0, 0xFFFFFFFF, 8000);//白色
			} else {
				if (changeTime < changeTimeMax/2) {
					Tools.addRect(0, 0, 480, 320, true, (byte) 0, Tools.ALPHA[Math.min(20, changeTime)], 8000);
				}else {
					Tools.addRect(0, 0, 480, 320, true, (byte) 0, Tools.ALPHA[Math.max(0, Math.min(20, changeTimeMax-changeTime))], 8000);
				}
				
			}
			Tools.addImage(0, 89, x,y, 4+s, 4+s,(byte)4,(byte) 0,8000);
			Tools.addImage(0, 90, x,y, 4+s, 4+s,(byte)4,(byte) 0,8000);
			Tools.addImage(0, 88, x,y, Math.min(1, s), Math.min(1, s),(byte)4,(byte) 0,8000);
			
			if (upgradeAll&&changeTime>changeTimeMax/3) {
				int fra = GCanvas.gameTime / 2 % 2;
				float[] changeScale = { 0.96f, 0.98f, 1f, 0.98f };
				float scale2 = changeScale[fra];
				Tools.addImage(34,15,255, 50,scale2,scale2,(byte)4,(byte) 0,8000);
				Tools.addImage(34,16,258, 245,scale2,scale2,(byte)4,(byte) 0,8000);
			}
			
			// The frame before the end applies the result: upgrade all, a clicked upgrade, or the
			// gold-card transformation.
			if (changeTime==changeTimeMax-1) {
				System.out.println("奥特曼出世");
				Engine.shakeTime = 4;
				System.out.println("Rank.changeSelectUnitIndex:"+changeSelectUnitIndex);
				if (upgradeAll) {
					upgradeAllTower();
					upgradeAll=false;
					System.out.println("升级所有塔");
				}else {
					if (changeSelectUnitIndex!=-1) {
						System.out.println("点击升级");
						UI.updateTower2(changeSelectUnitIndex);
					}else {
						System.out.println("使用黄金卡升级");
						createRole();
					}
				}
				
			}
			changeTime++;
		}
	}
	
	static void useGoldCoinButtonReleased(int x, int y) {
		// Ignored while a transformation is still playing.
		if (changeTime >= changeTimeMax) {
			final int x2 = Map.getFullTileX(x);
			final int y2 = Map.getFullTileY(y);
			for (int i = 0; i < tower.length; i++) {
				if (tower[i]!=null
						&&tower[i].s.level==2
						&&tower[i].s.x==x2
						&&tower[i].s.y==y2) {
					// Marks the tower as upgrading, starts the effect at frame 1 on that tile, and
					// closes the overlay. createRole is applied at frame 39.
					if (!Tower.isAlreadyExist(tower[i])||Message.PPData[8]==0) {
						tower[i].s.isUpgrading = true;
						changeTime = 1;
						changeX=x2;
						changeY=y2;
						System.out.println("变身");
						GCanvas.sound.playMusicFromSoundPool(R.raw.changebody);
						GCanvas.clearSystemEvent();
					}
				}
			}
		}
		
	}

	static void createRole(){
		for(int i = 0;i < tower.length;i++){
			if(tower[i] != null && tower[i].s.level == 2){
				if(tower[i].s.x == Rank.changeX && tower[i].s.y == Rank.changeY){
						// Rebuilds the slot as soldier type upgrade. The mode bump below then
						// applies to the new tower object.
						createTower(tower[i].id,tower[i].upgrade,(byte)-1,tower[i].s.x,tower[i].s.y);
						System.out.println("升到第四级");
						Effect.addEffect(tower[i].s.x, tower[i].s.y, 27,0, 2000);
						tower[i].s.mode += 70;
						relievePause();

				}
			}
		}
	}
	
	static void upgradeAllTower(){
		for(int i = 0;i < tower.length;i++){
			if(tower[i] != null){
				// Each tower not yet at level 3 is rebuilt as the last member of its group of
				// four: for example upgrade 9 becomes 11.
				if(tower[i].s.level != 3){
					createTower(tower[i].id, (tower[i].upgrade / 4) * 4 + 3,(byte)-1,tower[i].s.x,tower[i].s.y);
						Effect.addEffect(tower[i].s.x, tower[i].s.y, 18,0, 0);
						Effect.addEffect(tower[i].s.x, tower[i].s.y, 27,0, 2000);
						UI.useSell = false;
						UI.useUpgrade = false;
						tower[i].s.mode += 70;
				}
			}
		}
	}
	
	static void fruitHelp(){
		// Rows are {x, y, soldier type}. With isSell false, tiles that already hold a tower are
		// skipped.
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
			createGoldSoldier(fruitLocas[i][0], fruitLocas[i][1], fruitLocas[i][2], (byte)0,false);
		}
	}
	
	
	static void createGoldSoldier(int fx, int fy, int type, byte lev,boolean isSell){
		// The empty slot is found first. If the tile is taken and isSell is true, the old tower is
		// sold and the new one goes into that slot.
		createTowerIndex = getEmptyTowerIndex();
		int putTowerIndex = getTower(fx,fy);
		if(putTowerIndex != -1){
			if(!isSell) return;
			sellTower(putTowerIndex);
		}
		tower[createTowerIndex] = new Tower(createTowerIndex);
		tower[createTowerIndex].level = lev;
		tower[createTowerIndex].initFromSoldier(Engine.soldier[type]);
		tower[createTowerIndex].init((byte)-1, fx, fy);
			// createTower then rebuilds the slot with the requested type at the position init
			// computed.
			createTower(tower[createTowerIndex].id,type,(byte)-1,tower[createTowerIndex].s.x,tower[createTowerIndex].s.y);
	}
	
	static void updateGoldSoldier(int fx, int fy, int type, byte lev,boolean isSell){
		createTowerIndex = getEmptyTowerIndex();
		int putTowerIndex = getTower(fx,fy);
		if(putTowerIndex != -1){
			System.out.println("tower[putTowerIndex].type:"+tower[putTowerIndex].type);
			// Same family means the same group of four; a different family replaces the tower on
			// that tile by selling it first through createGoldSoldier with isSell true.
			if(tower[putTowerIndex].type / 4 * 4 != type / 4 * 4){
				createGoldSoldier(fx, fy, type, lev,true);
			}else{
				// Same family but a different level: the tower is rebuilt one type higher, or with
				// its current upgrade type when its s.level is 1.
				if(tower[putTowerIndex].level != lev){
					GCanvas.sound.playMusicFromSoundPool(R.raw.update);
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
			// True as soon as any tower is at level 0 or 1.
			if(tower[i] != null && tower[i].s.level <= 1) return true;
		}
		return false;
	}
	static void initUseUpgradeCard(){
		useTowerIndex = 0;
		GCanvas.setSystemEvent(GCanvas.SYS_USE_UPGRADECARD, false, true);
		initUseTowerButton();
	}
	private void drawUseUpgradeCard(int layer) {
		if(useTowerIndex < 20){
			int index = Math.min(useTowerIndex, 5);
			int alpha = Tools.ALPHA[index * 20/ 5];
			float scale = index / 5.0f;
			Tools.addImage(31, 101, 240, 160, alpha, scale, scale, (byte)4, (byte)0, layer, null);
		}else{
			int index = Math.min(useTowerIndex-20, 5);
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
			// The tapped tower must be level 0 or 1. Level 0 becomes upgrade + 1 and level 1
			// becomes its upgrade type, after which the overlay closes.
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
		// The return card only works below 10 home hp.
		return curHomeHp < 10;
	}
	
	
	public static void initRank(short[] dat) {
		rankID		= (byte) Variable.getInt(dat[0], Script.exp, Script.bInt);
		rankName 	= Variable.getString(dat[1], Script.exp);
		mapDat 		= Variable.getString(dat[2], Script.exp);
		decDat 		= Variable.getString(dat[3], Script.exp);
		// The description file number is lowered by one and padded to two digits: "12" becomes
		// "11" and "5" becomes "04".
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
		// In challenge mode, home hp comes from the per-rank time table instead, and runTime
		// drains it as a clock.
		if(!Engine.isChallengeMode()){
			homeHpMax 	= (short) Variable.getInt(dat[9], Script.exp, Script.bInt);
		}else{
			homeHpMax 	= Data.rankTime[Engine.gameRank];
		}
		awardMoney  = (short) Variable.getInt(dat[11], Script.exp, Script.bInt);
		deckHp 		= (short) Variable.getInt(dat[12], Script.exp, Script.bInt);
		awardEquip_perfect  = (short) Variable.getInt(dat[13], Script.exp, Script.bInt);
		// Risk mode unlocks the next rank on a win; otherwise no extra rank is unlocked.
		if(Engine.isRiskMode()){
			unlocked_rank = new short[]{(short)(Engine.gameRank+1)};
		}else{
			unlocked_rank = new short[0];
		}
		Engine.initSoldierActivateStatus();
		// Starts the level at full hp and wave 0, with a fresh hp tick counter.
		curHomeHp = homeHpMax;
		timeIndex = 24;
		curWave = 0;
	} 
	public static void playRankMusic(){
		System.out.println("Rank playRankMusic rankMusic:" + rankMusic);
		if(rankMusic >= 0){
			int[] musicArray = {R.raw.bgm_open,R.raw.bgm_01,R.raw.bgm_02,R.raw.bgm_03,R.raw.bgm_04,R.raw.bgm_chooserank};
			int[] rankM = {1,2,2,1,3,3,4,4,4,4,4,4};
			// Ranks that are multiples of 5, and rank 41, play the opening track. Other ranks use
			// the season's entry in rankM.
			if(Engine.gameRank%5 == 0 || Engine.gameRank == 41){
				Sound.playmusic(musicArray[0], true);//开场音乐
			}else{
				Sound.playmusic(musicArray[rankM[Engine.gameSeason]],true);
			}
		}
	}
	

	
	
	
	
	public static void initEnemyData(short[][] dat) {	
		// Fills three parallel arrays, one entry per enemy row.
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
		// Prints the three enemy arrays to standard output.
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
	
	public void init() throws IOException {
		// The map is built first. On a restart the image groups are kept and not loaded again.
		Engine.map.createMap(mapDat, decDat);
		if(!Engine.restart){
			initRankEXRes();//关卡特有资源
			initSpriteRes();
			initBulletRes();
		}
		// Fixed 96 slots; getEmptyTowerIndex returns -1 when all of them are taken.
		tower = new Tower[96];// 最大可以建造的塔的数量
		soldierTypeNum = getSoldierNum();
		Map.weatherId = weather;
		rankEnd = false;
		relievePause();
		GCanvas.clearSystemEvent();
		
		// Level buttons are set up only when at least one soldier type is active.
		if(soldierTypeNum > 0){
			initRankButton();
		}

		
		gameSpeed = 1;
		// The level's money baseline before enemy rewards are added.
		baseMoney = money;
		
		running = false;
		rankEnd = false;
		pause = false;
		isCheckCreated = false;
		showEnemy = false;
		isMoveScreen = false;
		isCreating = false;
		isDraggingSkill = false;
		isGesture = false;
		isCheckCreated = false;
		isDrawLabel = false;
		isSelected = false;
		isSelectedFloor = false;
		appoint = null;
		
		focus = 0;
		focusType = FT_NULL;
		
		// Reads deck.length, so initDeck must already have run.
		initDeckNum(deck.length);

		// Queues the rank card, which chains into the start banner.
		initShowRank();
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
		// The level's button ids; id 31 is added outside challenge mode, making 11 ids.
		buttonVector.addElement(new int[] { 28,29, 30,37,40,39,41,38,42,43});
		if(!Engine.isChallengeMode()){
			buttonVector.addElement(new int[] {31});
		}
		int buttonlength = 0;
		// Counts all ids first so they can be copied into one array of that size.
		for (int i = 0; i < buttonVector.size(); i++) {
			int[] dat = buttonVector.elementAt(i);
			buttonlength += dat.length;
		}
		
		int temp = 0;
		short[] buttonarray = new short[buttonlength];
		for (int i = 0; i < buttonVector.size(); i++) {
			int[] dat = buttonVector.elementAt(i);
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
			// is drawn about 40 pixels wide.
			int x = Map.getFullTileX(pathLine[pathLine.length-1][0]);
			int y = Map.getFullTileY(pathLine[pathLine.length-1][1]);
			Data.buttonData[31][0] = (short)(x-20);
			Data.buttonData[31][1] = (short)(y-20);
			UI.initButton(new short[]{28,29, 30,31,37,40,39,41,38,42,43});
		}
	}
	
	
	private int getSoldierNum(){
		int num = 0;
		initSoldierType();
		// Counts the entries that are not -1; initSoldierType appends exactly one -1.
		for(int i = 0; i < Rank.soldierType.length; i++){
			if(Rank.soldierType[i] != -1){
				num++;
			}
		}
		return num;
	}
	private void initSoldierType(){
		ArrayList<Short> v = new ArrayList<Short>();
		// Only every fourth soldier, the family base, is considered. For example, status 1 at 0
		// and 8 but 0 at 4 gives {0, 8, -1}.
		for(short i = 0; i < Engine.soldierActivateStatus.length; i+=4){
			if(Engine.soldierActivateStatus[i] == 1){
				v.add(i);
			}
		}
		v.add((short)-1);
		Rank.soldierType = new short[v.size()];
		for(int i = 0; i < Rank.soldierType.length; i++){
			Rank.soldierType[i] = v.get(i);
		}
	}
	


	private void initSpriteRes() throws IOException {
		// Builds a list of distinct sprite modes for the start sprite, the active soldiers, every
		// soldier a deck can drop, and each enemy image, then loads them into group 8.
		Vector<String> v = new Vector<String>();
		v.addElement(Rank.USETOWER_MODE+"");
		v.addElement(STARTMODE+"");
		for (int i = 0; i < Engine.soldierActivateStatus.length; i+=4) {
			if(Engine.soldierActivateStatus[i] != 0 ){
				String model = Engine.soldier[i].mode+"";
				if (!v.contains(model)) {
					v.addElement(model);
				}
			}
		}
		for (int i = 0; i < Rank.deck.length; i++) {
			ArrayList<Integer> dropList = Rank.deck[i].getDropList();

				for(int j = 0; j < dropList.size(); j++){
					String model = Engine.soldier[dropList.get(j)].mode+"";
					if (!v.contains(model)) {
						v.addElement(model);
					}
				}
		}
		for (int i = 0; i < Rank.image.length; i++) {
			String model = Rank.image[i]+"";
			if (!v.contains(model)) {
				v.addElement(model);
			}
		}
		String[] str = new String[v.size()];
		v.copyInto(str);
		Tools.loadImages(8, str);
	}

	static void initBulletRes() throws IOException {
		// Each bullet uses four consecutive image indices from its imgIndex. The list is
		// deduplicated before loading into group 28.
		Vector<String> v = new Vector<String>();
		int bulletIndex = Engine.soldier[USETOWER_TYPE].bulletIndex;
		int img = Engine.bullet[bulletIndex].imgIndex;
		for (int i = img; i < img+4; i++) {
			if (!v.contains(i+"")) {
				v.addElement(i+"");
			}
		}
		for (int i = 0; i < Engine.soldierActivateStatus.length; i+=4) {
			if (Engine.soldierActivateStatus[i] != 0) {
				bulletIndex = Engine.soldier[i].bulletIndex;
				for(int j = 0; j < 4; j++){
					String model = (Engine.bullet[bulletIndex].imgIndex+j)+"";
					if (!v.contains(model)) {
						v.addElement(model);
					}
				}
			}
		}
		for(int i = 0; i < Rank.deck.length; i++){
			ArrayList<Integer> dropList = Rank.deck[i].getDropList();
			for(int j = 0; j < dropList.size(); j++){
				bulletIndex = Engine.soldier[dropList.get(j)].bulletIndex;
				img = Engine.bullet[bulletIndex].imgIndex;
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
			// Nine frames of the refusal marker.
			notPutIndex = 9;
	}
	private static void removeNotPut(){
		notPutIndex = 0;
	}
	public static void drawNotPut(){
			if(notPutIndex > 0){
				// The marker shows on two of every three 3-frame blocks.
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
		// Nine frames of the occupied marker at (x, y), drawn on layer 7000.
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
	private static void initPutTower(){
		// Finds which grid cell sits over the tapped tile. For example, a grid at (100, 80) and a
		// tile at (160, 140) give cell (60 / 40) + (60 / 40) * 3 = 4.
		putTowerArea = getPutTowerArea();
		slcFloorIndex = ((slcFloorX - putTowerArea[0]) / towerIconOff) + 
					((slcFloorY - putTowerArea[1]) / towerIconOff) * towerIconColMax;
		putTowerIndex = getPutTowerIndex(slcFloorIndex, soldierType,putTowerArea[0],putTowerArea[1]);
		iconScale = 0.1f;
	}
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
		// The grid is min(len, 3) * 40 wide and ((len - 1) / 3 + 1) rows high, len counting the
		// sentinel. For len 4 it is 120x80, placed 60 pixels left of and above the tap and kept
		// inside the screen and 40 pixels above the bottom bar.
		int x = Tools.atArea(slcFloorX -( towerIconColMax * towerIconOff) / 2, 0, 480 - w);
		int y = Tools.atArea(slcFloorY - offH, 0, 320 - h - 40);
		return new int[]{x, y, w, h};
	}
	private void drawPutTower(){
		if (Rank.isSelectedFloor) {
			// A length below 2 means only the sentinel is there and nothing can be built.
			if(soldierType.length < 2){
				System.out.println("drawPutTower soldierType error: len = "+soldierType.length);
				return;
			}
			drawPutTowerArea(slcFloorIndex, putTowerIndex,putTowerArea[0],putTowerArea[1], 5000);
		}
	}
	private static short[] getPutTowerIndex(int slcIndex, short[] soldierIndex, int x, int y){
		// Rounds the cell count up past n / 3 full rows. Types are placed in order, skipping the
		// tapped cell and stopping before the sentinel; for n 4 and slcIndex 1 this gives {0, -1,
		// 8, 16, -1, -1}.
		int len = (soldierIndex.length / towerIconColMax) * towerIconColMax + towerIconColMax;
		short[] putTowerIndex = new short[len];
		int index = 0;
		for(int i = 0; i < putTowerIndex.length; i++){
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
			// Empty cells draw the blinking marker on the tapped tile itself, not in their own
			// cell.
			if(putTowerIndex[i] == -1){
				Tools.addImage(0, 8, slcFloorX, slcFloorY, GCanvas.gameTime / 3 % 2 == 0 ? 0 : 40, 0, 40, 40,iconScale, iconScale, (byte)4, (byte)0,999);
			}else{
				// The icon goes grey (row 1 of the sheet) when money is below the build price.
				drawTowerIcon(money >= Engine.soldier[putTowerIndex[i]].priceCreate,  Engine.soldier[putTowerIndex[i]].icon, x + offX, y + offY, iconScale, lev );
			}
		}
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
			// Null entries are skipped.
			if(Rank.dropItems.elementAt(i) == null)	continue;
			((DropItems) Rank.dropItems.elementAt(i)).paint();
		}
	}
	private void runEnemy() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
		// New waves are released before the enemies run, so freshly released enemies move in the
		// same frame.
		checkRefreshEnemy();
		if (Rank.enemy == null) {
			return;
		}
		for (int i = 0; i < Rank.enemy.length; i++) {
			Rank.enemy[i].run();
		}

		showEnemy();
	}

	private void showEnemy() {
		// The showEnemy flag drops once every enemy reports status -2.
		if (showEnemy && showEnemyOver()) {
			showEnemy = false;
		}
	}

	private boolean showEnemyOver() {
		for (int i = 0; i < enemy.length; i++) {
			if (enemy[i].s.curStatus != -2) {
				return false;
			}
		}
		return true;
	}

	private void drawEnemy() {
		if (enemy != null) {
			for (int i = 0; i < enemy.length; i++) {
				enemy[i].paint();
			}
		}
	}

	/**
	 * 设置某条路径
	 * 
	 * @param id
	 * @param pos
	 */
	static void setPath(int id, short[] pos) {
		// pos is a flat x, y list. For example {0, 40, 80, 40} becomes {20, 20}, {100, 20}.
		path[id] = new short[pos.length / 2][2];
		for (int i = 0; i < path[id].length; i++) {
			path[id][i][0] = (short) (pos[i * 2] + 20);
			path[id][i][1] = (short) (pos[i * 2 + 1] - 20);
		}
	}

	/**
	 * 添加无限的关数据
	 */
	public static void addEndLessEnemyData() {
		// One or two random enemy types, splitting the count between two teams. The path
		// alternates with the parity of curWave.
		int len = enemyID.length - 1;
		int num = getEndLessNum();
		byte[][] team;
		if (Tools.nextInt(1) == 0) { // 两个队伍
			team = new byte[][] { { (byte) Tools.nextInt(len), (byte) (num / 2) }, { (byte) Tools.nextInt(len), (byte) (num / 2) } };
		} else { // 一个队伍
			team = new byte[][] { { (byte) Tools.nextInt(len), (byte) num } };
		}
		for (int i = 0; i < team.length; i++) {
			vEnemyData.addElement(new byte[] { team[i][0], team[i][1], (byte) (curWave % 2 == 0 ? 0 : 1) });
		}
	}
	
	public static int getEndLessNum(){
		// For example, wave 12 gives 10 + 2 * 2 = 14 enemies; the count is capped at 100.
		return Math.min(100, 10 + ((curWave / 5) * 2));
	}

	/**
	 * 添加怪物数据
	 */
	public static void addEnemy(int id, int num, int pathID) {
		// The values are cast to byte, so counts and ids above 127 do not fit.
		vEnemyData.addElement(new byte[] { (byte) id, (byte) num, (byte) pathID });
	}

	/**
	 * 初始化刷怪的波数和数量
	 */
	static void initEnemyWave() {
		// With one wave it is released alone. Otherwise waves 0 and 1 are released together.
		if (enemyArray.length < 2) {
			enemyWave = enemyArray.length - 1;
		} else {
			enemyWave = 1;
		}
		enemyMin = getEnemyMin(enemyWave);
		enemyNum = getEnemyNum(enemyWave);
		for (int i = 0; i <= enemyWave; i++) {
			refreshEnemy(i);
		}
		System.out.println("enemyWave = " + enemyWave + ", enemyMax = " + enemyMin);
	}

	/**
	 * 获取到某波为止的怪物数量
	 */
	static int getEnemyNum(int wave) {
		int num = 0;
		// Running total of counts up to and including this wave.
		for (int i = 0; i <= wave; i++) {
			num += enemyArray[i][1];
		}
		return num;
	}

	/**
	 * 检查是否可以进行怪物刷新
	 */
	static void checkRefreshEnemy() {
		if (enemyArray == null) {
			return;
		}
		// The next wave is released only when one remains, enemyNum is at or below enemyMin, and
		// refreshOver reports no queued enemies up to curWave.
		if (enemyWave < enemyArray.length - 1) {
			if (enemyNum <= enemyMin && refreshOver(curWave)) { // 这一波怪的数量在范围内,并且之前的怪物都已出现或死亡
				enemyWave++;
				enemyNum += enemyArray[enemyWave][1];
				enemyMin = getEnemyMin(enemyWave);
				refreshEnemy(enemyWave);
				System.out.println("enemyWave = " + enemyWave + ", num = " + enemyNum + ", enemyMin = " + enemyMin);
			}
		}
	}

	/**
	 * 判断到这一波为止的怪物是否都已出现或死亡
	 * 
	 * @param wave
	 * @return
	 */
	static boolean refreshOver(int wave) {
		boolean result = true;
		int start = 0;
		// start is the number of enemies in waves 0 through wave. The check fails if any of them
		// is alive but not yet visible.
		for (int i = 0; i <= wave; i++) {
			start += enemyArray[i][1];
		}
		System.out.println("wave = " + wave + ", start = " + start);
		for (int i = 0; i < start; i++) {
			if (!enemy[i].isDead() && !enemy[i].s.visible) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 设置某波怪物刷新
	 * 
	 * @param wave
	 */
	static void refreshEnemy(int wave) {
		System.out.println("refresh wave = " + wave);
		int start = 0;
		// For counts {5, 3, 4}, wave 1 flags enemies 5 to 7.
		for (int i = 0; i < wave; i++) {
			start += enemyArray[i][1];
		}
		int end = start + enemyArray[wave][1];
		for (int i = start; i < end; i++) {
			enemy[i].refresh = true;
		}
	}

	/**
	 * 获取某波的怪物数量，少于两波时为0
	 */
	static int getEnemyMin(int wave) {
		int len = 0;
		// With a single wave this is 0.
		if (enemyArray.length >= 2) {
			len = enemyArray[wave][1];
			System.out.println("getEnemyMin = " + len);
		}
		return len;
	}

	/**
	 * 怪物开始移动
	 * 
	 * @param wave
	 */
	static void setAtStart(int wave) {
		// Marks the wave's enemies ready, using the same range as refreshEnemy.
		int start = getStart(wave);
		int end = start + enemyArray[wave][1];
		System.out.println("Rank[setAtStart] >> start = " + start + ", end = " + end);
		for (int i = start; i < end; i++) {
			enemy[i].ready = true;
		}

	}

	/**
	 * 获取某波怪物的起点
	 * 
	 * @param wave
	 * @return
	 */
	static int getStart(int wave) {
		// Index of the wave's first enemy in the enemy array.
		int start = 0;
		for (int i = 0; i < wave; i++) {
			start += enemyArray[i][1];
		}
		return start;
	}

	/**
	 * 创建敌人
	 */
	static void createEnemy() {
		// Frees transformed images, then sizes the enemy array to the total of all queued counts.
		Tools.freeTranImage();
		if (vEnemyData.size() != 0) {
			int len = 0;
			for (int i = 0; i < vEnemyData.size(); i++) {
				len += vEnemyData.elementAt(i)[1];
			}
			enemy = new EnemyTD[len];
			int start = 0;
			int end = 0;
			for (int i = 0; i < vEnemyData.size(); i++) {
				byte[] dat = vEnemyData.elementAt(i);
				byte emy_id = dat[0];
				byte emy_num = dat[1];
				byte emy_path = dat[2];
				end += emy_num;
				// start trails end by the previous row's count, so each row fills its own index
				// range.
				if (i > 0) {
					start += vEnemyData.elementAt(i - 1)[1];
				}
				for (int j = start; j < end; j++) {
					enemy[j] = new EnemyTD();
					short id = enemyID[emy_id];
					short imageIndex = (short) Integer.parseInt(image[emy_id]);
					String name = enemyNames[emy_id];
					enemy[j].init(id, imageIndex, emy_path, name, j, i);
					// 按朝向把怪物依次错开排列
					switch (enemy[j].s.dir) {
					case 0:
						enemy[j].s.y += EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.y;
						break;
					case 1:
						enemy[j].s.x -= EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.x;
						break;
					case 2:
						enemy[j].s.y -= EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.y;
						break;
					case 3:
						enemy[j].s.x += EnemyTD.GAP * j + 8;
						enemy[j].base = enemy[j].s.x;
						break;
					default:
						break;
					}
					// 计算这一波怪物共可以提供的金币数量
					baseMoney += enemy[j].reward;
				}

			}
			// The wave table is copied before the rows are cleared, and initEnemyWave needs the
			// enemy array built above.
			enemyArray = new byte[vEnemyData.size()][3];
			vEnemyData.copyInto(enemyArray); // 将数据复制到数组
			// 初始化刷怪的波数
			initEnemyWave();
			vEnemyData.removeAllElements(); // 清除怪物数据数据
			initEnemySort();
		} else {
			System.out.println("\u6ca1\u6709\u654c\u4eba\u6570\u636e");
		}
	}

	/**
	 * 绘画Rank的界面
	 */
	private void drawRankUI() {
		final int drawLevel = 3000;
		{
			// 背景
			Tools.addImage(0, 74, 0, 320, (byte) 2, (byte) 0, drawLevel);

			// 血量
			if (flashTime % 2 != 0) {
				// 并考虑到死命闪动
				Tools.addImage(0, 85, 19, 299, 0, (byte) 4, (byte) 0, 3001, 0);
			}
			// 闪动计时递减
			if (flashTime > 0) {
				flashTime--;
			}

			// 金币字
			Tools.addNum(money, 0, 0, 43, 304, 10, -3, (byte) 1, drawLevel);
			// 按钮
			UI.drawButton(drawLevel);
		}

		{
			// col maps item slot to a column of the item sheet.
			int[] col = new int[6];
			col[1] = 1;
			col[2] = 4;
			col[3] = 2;
			col[4] = 3;
			col[5] = 5;

			// In rank 1 item icons stay hidden until the teaching counters allow them: none while
			// counter 2 is 0, and only item 2's icon while counter 0 is 0.
			if (Engine.gameRank == 1) {
				if (teachShopNum[2] == 0) {
					return;
				}
				Tools.addGridImage(0, 77, 197, 318, 6, 1, col[2], 0, (byte) 2, (byte) 0, drawLevel);
				// 教学专用
				Tools.addNum(shopNum[2], 0, 76, 217, 320, 10, -5, 5, (byte) 0, 3010);
				if (teachShopNum[0] == 0) {
					return;
				}
			}

			// 头像
			for (int i = 0; i < 6; i++) {
				// Icons alternate between y 320 and 327.
				Tools.addGridImage(0, 77, 117 + i * 40, i % 2 == 0 ? 320 : 327, 6, 1,
						col[i], 0, (byte) 2, (byte) 0, drawLevel);
			}

			for (int i = 0; i < shopNum.length; i++) {
				// Hints blink on the frames of each 80-frame cycle before 30, and only when
				// PPData[0] is 0: item 1 when money is below 500, item 3 while a strong enemy is
				// coming, item 5 below 10 hp.
				if ((i == 1 && money < 500) || (i == 3 && bossOrStrongComing) || (i==5 && curHomeHp<10)) {
					if (GCanvas.gameTime % 80 < 30 && Message.PPData[0] == 0) {
						// 满足条件时闪烁提示
						Tools.addGridImage(0, 83, 140 + i * 40, 280, 2, 1, GCanvas.gameTime / 4 % 2, 0, (byte) 5,
								(byte) 0, 3010);
					}
				}
				// 数字
				Tools.addNum(shopNum[i], 0, 76, 129 + 8 + i * 40, 304, 10, -5, 3, (byte) 0, 3010);
			}
		}

	}

 	public static void adjustScreen() {
		// 根据目标位置直接设置镜头偏移
		Map.setOffX = (short) (posX - adjustX);
		Map.setOffX = (short) Math.max(Map.setOffX, 0);
		if (Map.mapW >= Map.screenWidth) {
			Map.setOffX = (short) Math.min(Map.setOffX, Map.mapW - Map.screenWidth);
		} else {
			Map.setOffX = (Map.mapW - Map.screenWidth) / 2;
		}
		Map.setOffY = (short) (posY - adjustY);
		Map.setOffY = (short) Math.max(Map.setOffY, 0);
		if (Map.mapH >= Map.screenHeight) {
			Map.setOffY = (short) Math.min(Map.setOffY, Map.mapH - Map.screenHeight);
		} else {
			Map.setOffY = (Map.mapH - Map.screenHeight) / 2;
		}
	}

	/**
	 * 设置为用大招的时候想要移动的坐标
	 */
	public void moveScreen() {

		if (isMoveScreen) {
			// 移动镜头
			if (Math.abs((posX - Map.setOffX) - adjustX) > SCREEN_MOVE) {
				if ((posX - Map.setOffX) - adjustX >= SCREEN_MOVE) {
					Map.setOffX += SCREEN_MOVE;
				} else {
					Map.setOffX -= SCREEN_MOVE;
				}
			} else {
				Map.setOffX = (short) (posX - adjustX);
			}
			Map.setOffX = (short) Math.max(Map.setOffX, 0);
			if (Map.mapW >= Map.screenWidth) {
				Map.setOffX = (short) Math.min(Map.setOffX, Map.mapW - Map.screenWidth);
			} else {
				Map.setOffX = (Map.mapW - Map.screenWidth) / 2;
			}
			if (Math.abs((posY - Map.setOffY) - adjustY) > SCREEN_MOVE) {
				if ((posY - Map.setOffY) - adjustY >= SCREEN_MOVE) {
					Map.setOffY += SCREEN_MOVE;
				} else {
					Map.setOffY -= SCREEN_MOVE;
				}
			} else {
				Map.setOffY = (short) (posY - adjustY);
			}
			Map.setOffY = (short) Math.max(Map.setOffY, 0);
			if (Map.mapH >= Map.screenHeight) {
				Map.setOffY = (short) Math.min(Map.setOffY, Map.mapH - Map.screenHeight);
			} else {
				Map.setOffY = (Map.mapH - Map.screenHeight) / 2;
			}
			if (isMoveScreen) {
				// Once the camera matches the clamped target, the move ends and the pending event
				// finishes.
				if (checkMoveScreen()) {
					isMoveScreen = false;
					finish();
				}
			}

		}
	}

	/**
	 * 检查镜头是否已经移动到达指定位置
	 * 
	 * @return
	 */
	public boolean checkMoveScreen() {
		// This repeats the clamping used by moveScreen, so the equality check compares against the
		// same final offset. The Y bound uses > rather than >=, so when mapH equals screenHeight
		// it takes the centring branch, which also gives 0.
		int tempx = (short) (posX - adjustX);
		// Truncated to short like the stored offsets, so the comparison matches their stored form.
		tempx = (short) Math.max(tempx, 0);
		if (Map.mapW >= Map.screenWidth) {
			tempx = (short) Math.min(tempx, Map.mapW - Map.screenWidth);
		} else {
			tempx = (short) (Map.mapW - Map.screenWidth) / 2;
		}

		int tempy = (short) (posY - adjustY);
		tempy = (short) Math.max(tempy, 0);
		if (Map.mapH > Map.screenHeight) {
			tempy = (short) Math.min(tempy, Map.mapH - Map.screenHeight);
		} else {
			tempy = (Map.mapH - Map.screenHeight) / 2;
		}
		return Map.setOffX == tempx && Map.setOffY == tempy;
	}

	static void createAndPutNewTower(int x, int y) throws IllegalArgumentException, SecurityException,
			IllegalAccessException, NoSuchFieldException {
		// UI decides in map coordinates whether the dragged card can be built here.
		if (UI.decideCreateTowerReleased(Map.setOffX + x, Map.setOffY + y)) {
			createTowerIndex = getEmptyTowerIndex(); // 寻找空的tower
			// 设置的土属性
			createTower(createTowerIndex, createTowerType, (byte) -1, slcFloorX, slcFloorY);
			putTower();
		}
	}

	static void createSomeTower(int type, short[] pos) {
		int num = pos.length / 2;
		int x, y;
		for (int i = 0; i < num; i++) {
			createTowerIndex = getEmptyTowerIndex(); // 寻找空的tower
			// Converts each corner position to a tile centre: half a tile right and half a tile
			// up.
			x = pos[i * 2] + Map.tileWidth / 2;
			y = pos[i * 2 + 1] - Map.tileHeight / 2;
			// 设置的土属性
			createTower(createTowerIndex, type, (byte) -1, x, y);
		}
	}

	/**
	 * 创造土
	 * 
	 * @param towerIndex
	 * @param type
	 *            土的类型 , 索引
	 * @param st
	 * @param x
	 * @param y
	 */
	static void createTower(int towerIndex, int type, byte st, int x, int y) {
		// Always replaces the slot with a new tower built from the soldier's data.
		tower[towerIndex] = new Tower(towerIndex);
		tower[towerIndex].initFromSoldier(Engine.soldier[type]);
		tower[towerIndex].init(st, x, y);
	}

	/**
	 * 获取tower的index， -1代表空
	 */
	static int getTower(int x, int y) {
		// Returns the first slot whose tower stands on the tile containing (x, y), or -1.
		int fullTileX = Map.getFullTileX(x);
		int fullTileY = Map.getFullTileY(y);
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null) {
				if (tower[i].s.x == fullTileX && tower[i].s.y == fullTileY) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 升级土, 如果此时没有土，这直接获得一个3级的
	 */
	static void getTowerUpgrade(int x, int y) {
		int fullTileX = Map.getFullTileX(x);
		int fullTileY = Map.getFullTileY(y);
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null) {
				if (tower[i].s.x == fullTileX && tower[i].s.y == fullTileY) {
					// An existing tower on the tile is rebuilt as soldier type 2 in the same slot.
					createTower(tower[i].id, 2, (byte) -1, tower[i].s.x, tower[i].s.y);
					Effect.addEffect(tower[i].s.x, tower[i].s.y, 18, 0, 0);
					Effect.addEffect(tower[i].s.x, tower[i].s.y, 19, 0, 2000);
					System.out.println("\u5347\u4e3a\u4e09\u7ea7\u5854");
					return;
				}
			}
		}
		// 直接获取一个3级的塔
		System.out.println("\u521b\u5efa\u4e00\u4e2a\u4e09\u7ea7\u7684\u5854");
		createTowerIndex = getEmptyTowerIndex(); // 寻找空的tower
		tower[createTowerIndex] = new Tower(createTowerIndex);
		// Rounding down to a multiple of 4 picks a family (0, 4, ..., 48). The tower is then rebuilt
		// by createTower as that family's third level at the same slot.
		int dropIndex = Tools.nextInt(0, 51) / 4 * 4;
		tower[createTowerIndex].level = 2;
		tower[createTowerIndex].initFromSoldier(Engine.soldier[dropIndex]);
		tower[createTowerIndex].init((byte) -1, fullTileX, fullTileY);
		createTower(tower[createTowerIndex].id, dropIndex + 2, (byte) -1, tower[createTowerIndex].s.x, tower[createTowerIndex].s.y);
	}

	/**
	 * 卖出土
	 * 
	 * @param index
	 */
	static void sellTower(int index) {
		GCanvas.sound.playMusicFromSoundPool(R.raw.sell);
		// Refunds the sell price, starts the sell puff, and frees the slot.
		money += tower[index].priceSell;
		initTowerSell(tower[index].s.x, tower[index].s.y);
		tower[index] = null;
		System.out.println("\u5356\u51fa\u690d\u7269" + ",,,,,,,,,");

	}

	/**
	 * 遍历获取空的土
	 * 
	 * @return -1代表没有空的
	 */
	static byte getEmptyTowerIndex() {
		// Returns the first free slot, or -1 when all 96 are used.
		byte index = -1;
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] == null) {
				index = (byte) i;
				break;
			}
		}
		return index;
	}

	/**
	 * 使置空
	 */
	static void removeTower(int index) {
		tower[index] = null;
	}

	/**
	 * 放置土
	 */
	static void putTower() throws IllegalArgumentException, SecurityException, IllegalAccessException,
			NoSuchFieldException {
		Log.v("putTower", "tower = " + tower[createTowerIndex]);
		// Charges the build price, with money floored at 0, and ends the build drag.
		money -= tower[createTowerIndex].priceCreate;
		GCanvas.sound.playMusicFromSoundPool(R.raw.update);
		if (money < 0) {
			money = 0;
		}
		isCreating = false;
		isSelectedFloor = false;
		Log.v("putTower", "isSelectedFloor = " + isSelectedFloor);
	}

	static boolean canPutDownTower(int x, int y) {
		// A tile needs no other tower, no path segment, and no blocked point. The path-end check
		// applies only outside challenge mode.
		return isNullTile(x, y) && isNotEnemyPath(x, y) && isCanPutPoint(x, y)
				&& (Engine.isChallengeMode() || isNotPathEnd(x, y));
	}

	/**
	 * 怪物的终点，是否不能放置
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNotPathEnd(int x, int y) {
		short[][] pathLine = path[0];
		// Only path 0's last point is used. A 40x40 area centred on it is blocked.
		int aimX = Map.getFullTileX(pathLine[pathLine.length - 1][0]);
		int aimY = Map.getFullTileY(pathLine[pathLine.length - 1][1]);
		return !Tools.inArea(new int[] { aimX - 20, aimY - 20, 40, 40 }, new int[] { x, y });
	}

	/**
	 * 不能放置到某些格子上面
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isCanPutPoint(int x, int y) {
		// Exact match against the twelve listed points.
		for (int i = 0; i < notPutPoint.length; i++) {
			if (x == notPutPoint[i][0] && y == notPutPoint[i][1]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否为怪物的路线
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNotEnemyPath(int x, int y) {
		if (path == null) {
			return true;
		}
		// Each path segment blocks its bounding box widened by 1 pixel on each side. For example,
		// the segment (20, 20)-(100, 20) blocks x 19 to 101 at y 19 to 21.
		for (int i = 0; i < path.length; i++) {
			for (int j = 1; j < path[i].length; j++) {
				int x1 = Map.getFullTileX(path[i][j - 1][0]);
				int y1 = Map.getFullTileY(path[i][j - 1][1]);
				int x2 = Map.getFullTileX(path[i][j][0]);
				int y2 = Map.getFullTileY(path[i][j][1]);
				int px = Math.min(x1, x2) - 1;
				int py = Math.min(y1, y2) - 1;
				int pw = Math.abs(x1 - x2) + 2;
				int ph = Math.abs(y1 - y2) + 2;
				if (Tools.inArea(new int[] { px, py, pw, ph }, new int[] { x, y })) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 检查给出的点是否有植物在那里
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNullTile(int x, int y) {
		for (int i = 0; i < tower.length; i++) {
			// The slot being built is ignored, so a tower does not block its own placement.
			if (i != createTowerIndex && tower[i] != null) {
				if (tower[i].s.x == x && tower[i].s.y == y) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean canPutTowerOfShop(int x, int y) {
		// Shop placement also rules out tiles under a living deck and any tile with a tower, the
		// slot being built included.
		return canPutDownTower(x, y) && isNotDeck(x, y) && isNotTower(x, y);
	}

	private static boolean isNotDeck(int x, int y) {
		for (int i = 0; i < deck.length; i++) {
			if (!deck[i].isDead()) {

				// The tile's rectangle is centred on (x, y), while a deck's y is its bottom edge.
				if (Tools.hit(x - Map.tileWidth / 2, y - Map.tileHeight / 2, Map.tileWidth, Map.tileHeight, deck[i].x,
						deck[i].y - deck[i].h, deck[i].w, deck[i].h)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 是否不会放在已经有塔的地方上
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isNotTower(int x, int y) {
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null) {
				if (tower[i].s.x == x && tower[i].s.y == y) {
					return false;
				}
			}

		}
		return true;
	}

	// ------------------------------------------------------------------------选择方法

	/**
	 * 清除聚焦
	 */
	static void clearFocus() {
		// Drops the focus to -1 and FT_NULL.
		focus = -1;
		focusType = FT_NULL;
	}

	/**
	 * 聚焦（选中）
	 * 
	 * @param x
	 * @param y
	 * @return 是否有焦点被选中了
	 */
	static boolean selectFocus(int x, int y) {
 		// Enemies are tested before decks. When a new target is taken, towers aimed at the
 		// previous one return to status -1.
 		boolean isSelectFocus = false;
		int lastFocusType = focusType;
		int lastFocus = focus;
		// 检查级别最高的
		if (selectEnemy(x, y) || selectDeck(x, y)) { // 选择了怪物或卡牌
			isSelectFocus = true;
		}
		// 有选中
		if (isSelectFocus) {
			if (lastFocusType == FT_ENEMY) {
				// 取消怪物聚焦
				stopEnemyFocusTower(lastFocus);
			}
			if (lastFocusType == FT_DECK) {
				// 取消卡牌聚焦
				stopDeckFocusTower(lastFocus);
			}
		}
		return isSelectFocus;
	}

	static boolean isEnemyFocus() {
		return focusType == FT_ENEMY && focus > -1;
	}

	static boolean isDeckFocus() {
		return focusType == FT_DECK && focus > -1;
	}

	/**
	 * 选中怪物
	 * 
	 * @param x
	 *            game边长坐标
	 * @param y
	 * @return
	 */
	static boolean selectEnemy(int x, int y) {
		// The hit box is one tile centred on the enemy, and only enemies that canAttack can be
		// picked. Tapping the focused enemy again clears the focus.
		byte ew = Map.tileWidth;
		byte eh = Map.tileHeight;
		if (enemy != null) {
			for (short i = 0; i < enemy.length; i++) {
				if (enemy[i].canAttack()) {
					if (Tools.hit(x, y, 1, 1, enemy[i].s.x - ew / 2, enemy[i].s.y - eh / 2, ew, eh)) {
						// 选中了某个 敌人
						if (focusType == FT_ENEMY && focus == i) {
							focusType = FT_NULL;
							focus = -1;
						} else {
							focusType = FT_ENEMY;
							focus = i;// 选中敌人
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 选中卡牌
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	static boolean selectDeck(int x, int y) {
		// Visible decks only; tapping the focused deck again clears the focus.
		if (deck != null) {
			for (byte i = 0; i < deck.length; i++) {
				if (deck[i].visible) {
					if (Tools.hit(x, y, 1, 1, deck[i].x, deck[i].y - deck[i].h, deck[i].w, deck[i].h)) {
						if (focusType == FT_DECK && focus == i) {
							focusType = FT_NULL;
							focus = -1;
						} else {
							focusType = FT_DECK;
							focus = i;// 选中可破坏物
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 取消正在攻击上一个聚焦怪物的塔的状态
	 * 
	 * @param lastFocus
	 */
	private static void stopEnemyFocusTower(int lastFocus) {
		for (int i = 0; i < tower.length; i++) {
			// aimType 0 means an enemy target and 1 a deck target.
			if (tower[i] != null && tower[i].aimType == 0 && tower[i].aimIndex == lastFocus) {
				tower[i].s.setStatus((byte) -1);
			}
		}
	}

	/**
	 * 取消正在攻击上一个聚焦卡牌的塔的状态
	 * 
	 * @param lastFocus
	 */
	private static void stopDeckFocusTower(int lastFocus) {
		for (int i = 0; i < tower.length; i++) {
			if (tower[i] != null && tower[i].aimType == 1 && tower[i].aimIndex == lastFocus) {
				tower[i].s.setStatus((byte) -1);
			}
		}
	}

 /**
  * Shared by calGameRank, drawMenuEffect, drawLastWave, drawShowGo, drawClearDeck and
  * drawShowTimeBar.
  */
 private static int menuIndex = 0; //菜单动画的帧计数
 private static int menuSkew = 0; //菜单动画的偏移值
 
 /** 选单位 */
 static void selectUnit(int touchX, int touchY) throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
  // Ignored once an appointed selection is done. A tap while the build menu is open just closes
  // it; otherwise the touch becomes a map tile, a tower there is selected, and failing that the
  // floor.
  if(isSelected) return;
  if(isSelectedFloor) {
   isSelectedFloor = false;
   Log.v("selectUnit", "isSelectedFloor = " + isSelectedFloor);
  }else{
   int x = Map.getFullTileX(touchX + Map.setOffX);
   int y = Map.getFullTileY(touchY + Map.setOffY);
   isSelectedTower = selectTower(x, y);
   if(!isSelectedTower) { 
    isSelectedFloor = selectFloor(x, y);
   }
  }
 }
 
 /** 选地板 */
 static boolean selectFloor(int x, int y) {
  // The tile is stored even when refused, so the refusal marker blinks in the right place.
  slcFloorX = x;
  slcFloorY = y;
  if(canPutDownTower(x, y)){
   GCanvas.sound.playMusicFromSoundPool(R.raw.towermenu);
   removeNotPut();
   initPutTower();
   return true;
  }else{
   initNotPut();
   return false;
  }
 }
 
 /** 选建筑 */
 static boolean selectTower(int x, int y) {
  // With appoint set, only the tower at that point can be selected, and selecting it sets
  // isSelected.
  for(int i=0; i<tower.length; i++){
   if(tower[i] != null && tower[i].s.x == x && tower[i].s.y == y) {
    //有指定位置时只能选中该位置的建筑
    if(appoint != null && (tower[i].s.x != appoint[0] || tower[i].s.y != appoint[1])) {
     continue;
    }
    // While PPData[0] is positive, a tower whose upgrade ends a group of four counts as hit but is
    // not selected, unless teaching step 15 is running.
    if(Message.PPData[0] > 0 && tower[i].upgrade%4 == 3 && teachId != 15 ) return true;
    selectUnitIndex = (byte)i;  
    tower[i].initSelect();
    if(appoint != null) isSelected = true;
    return true;
   }  
  }
  return false;
 }
 
 static void selectUnitReleased() {
  System.out.println("selectUnitReleased() selectUnitIndex:" + selectUnitIndex);
  // Clears the selection only when its slot still holds a tower.
  if(selectUnitIndex != -1 && tower[selectUnitIndex] != null) {
   tower[selectUnitIndex].isSelect = false;
   selectUnitIndex = -1;
  }
 }

 /** 发送事件开始 */
 static void sender(Event event, short pathIndex) {
  // Remembers the waiting script event and the path index to hand back when it ends.
  Rank.event = event;
  Rank.pathIndex = pathIndex;
 }
 
 /** 结束当前事件 */
 static void finish(){
  // Passes pathIndex to the event and drops it, so a second call does nothing.
  if(event != null){
   event.setEnd(pathIndex);
   event = null;  //事件通知结束
  }
 }
 
 /**
  * 检查本关是否波结束:所有怪死亡
  */
 void checkWaveOver() {
  // Only while a wave is running: when every enemy is dead, towers are reset, the event finishes,
  // and running stops.
  if(!running || enemy == null) return;
  for(int i=0; i<enemy.length; i++) {
   if(!enemy[i].isDead()) {
    return;
   }
  }
  System.out.println("本轮怪全部死亡");
  bossOrStrongComing = false;
  resetTowerDir();
  finish();
  running = false;
 }
 static void rankEnd() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
  // The award is computed and saved before the win screen opens.
  selectUnitIndex = -1;
  Sound.playmusic(R.raw.win, false);
  addAward();
  initWinPass();
 }
 
 private static int getHighScore(int gamerank) {
  // Keeps the better of this run's stars and the stored stars.
  return curScore >  highScore[gamerank] ?  curScore :  highScore[gamerank];
 }
 
 public static byte  getOpenRank(){
   // Returns the 1-based number of the first rank with no score. If ranks 0 to 22 are all scored
   // and rank 23 is scored too, it returns 21.
   for(int i=0; i< highScore.length;i++){
       if(highScore[i]  == 0){
         return  (byte)(i+1);
       }else if(i==23||i==24){
         return 21; 
       }
   }
   return 0;
 }

 private static void addAward() {
  // Order matters: stars, high score, total, the sticky deck-clear flag, unlocks, and then the
  // save.
  award_perfect = -1;
  curScore = getScore();
  highScore[Engine.gameRank] = getHighScore(Engine.gameRank);
  allScore = getAllScore() ;
  if(!clearDeck[Engine.gameRank]) {
   clearDeck[Engine.gameRank] = curDeck >= deckMax ? true : false;
  }
  openRank();
  Record.writeDB();
 }

 private static int getAllScore() {
  int s= 0;
  // Sums the stars of unlocked ranks.
  for(int i=0; i<rankLock.length; i++) {
   if(rankLock[i])
    s+=highScore[i];
  }
  return s;
 }
 private static void openRank() {
  // Unlocks the listed ranks and their seasons.
  for (int i = 0; i < unlocked_rank.length; i ++) {
   rankLock[unlocked_rank[i]] = true;
   openSeason(unlocked_rank[i]);
   System.out.println("关卡解锁 >> rank = " + unlocked_rank[i]);
  }
  System.out.println("Engine.gameRank:" + Engine.gameRank);
  // Finishing the fifth rank of a block also unlocks the rank two further on: rank 4 unlocks rank
  // 6.
  if ((Engine.gameRank + 1) % 5 == 0) {
   rankLock[Engine.gameRank + 2] = true;
   openSeason(Engine.gameRank + 2);
  }
 }
 private static void openSeason(int gameRank) {
  // Opens the season that contains gameRank.
  int season = Engine.getSeasonIndex(gameRank);
  System.out.println("season:" + season);
  Engine.seasonLock[season] = true;
  System.out.println("季节解锁 >> season = " + season);
 }
 private static void openBossRank(int allScore) {
  // Every 9 total stars unlock one more rank of season 4: a total of 20 opens its ranks 0 and 1.
  for (int i = 9; i <= allScore; i+=9) {
   int rank = Engine.getGameRank(4, (i/9-1));
   if (rank >= rankLock.length) {
    System.out.println("openBossRank error! rank = " + rank + ", rank len = " + rankLock.length);
    break;
   }
   if (!rankLock[rank]) {
    rankLock[rank] = true;
    System.out.println("BOSS关解锁 >> rank = " + rank);
   }
  }
  
 }
 
 static void initMoveData (short [] pathID) {
  // One row per moving path. Its three shadows all start with the row's direction and position.
  moveData = new short[pathID.length][5];
  moveShadowData  = new short[pathID.length][3][3];
  int i=0,j=0;
  for(i=0; i<moveData.length; i++){
   moveData[i][0] = pathID[i];
   resetMoveData(i);
  }
  for(i=0; i<moveShadowData.length; i++){
   for(j=0; j<moveShadowData[i].length; j++){
    moveShadowData[i][j][0] = moveData[i][2];
    moveShadowData[i][j][1] = moveData[i][3];
    moveShadowData[i][j][2] = moveData[i][4]; 
   }
  }
 }
 
 static void resetMoveData(int i) {
  // Puts the row back on its path's first point with a fresh direction.
  moveData[i][1] = 0;
  moveData[i][3] = path[moveData[i][0]][0][0];
  moveData[i][4] = path[moveData[i][0]][0][1];
  getNextDir(i);
 }
 
 
 /** 得到下个移动的方向 */
 private static void getNextDir(int i) {
  // Direction codes: 0 when y falls, 2 when y rises, 1 when x rises, 3 when x falls, -1 past the
  // last point. A diagonal step keeps the old value.
  int curPoint = moveData[i][1];
  int pathID = moveData[i][0];
  if(curPoint >= path[pathID].length-1){ //走完所有点
   moveData[i][2] = -1;
  }else{
   int ox = path[pathID][curPoint  ][0],   oy = path[pathID][curPoint  ][1];
   int ox1 = path[pathID][curPoint+1][0], oy1 = path[pathID][curPoint+1][1];
   if (ox == ox1){ //纵向移动
    moveData[i][2] = (short) ((oy1 > oy) ? 2 : 0);
   }else if(oy == oy1){ //横向移动
    moveData[i][2] = (short) ((ox1 > ox) ? 1 : 3);
   }
  }
 }
 
 /** 画开始小旗子 */
 public static void showStart(){
  // The start effect is turned (dir * 90 + 180) % 360 degrees; dir 1 gives 270.
  int x = Map.getFullTileX(path[0][0][0]);
  int y = Map.getFullTileY(path[0][0][1]);
  int ox = path[0][0][0],   oy = path[0][0][1];
  int ox1 = path[0][1][0], oy1 = path[0][1][1];
  byte dir = 0 ;
  if (ox == ox1){ 
   dir = (byte) ((oy1 > oy) ? 2 : 0);
  }else if(oy == oy1){ 
   dir = (byte) ((ox1 > ox) ? 1 : 3);
  }
  Effect.addEffect(x, y, 23 ,(dir * 90 + 180) % 360 , 0, 0, 1000);
 }
 /** 初始化时间条 */
 public void initShowTimeBar() throws IOException {
  // Speed 1 doubles the skew time: 10 frames in and 10 out. Chains into the start banner.
  showTimeBarIndex = 0;
  initMenuEffect(GCanvas.SYS_SHOWTIMEBAR, GCanvas.SYS_GO, 1, true);
 }
 private void drawShowTimeBar(float[] xy, int obx) {  
  int alf = 0;
  int menuTranY = 25;
  float scale = 0;
  // Zooms the bar in during the first 10 frames, shakes the screen on frame 11, then draws it at
  // default zoom.
  if(menuIndex <= 10) {
   scale = Math.abs(menuSkew)*0.25f;
   alf = Tools.ALPHA[(menuSkewMax - Math.abs(menuSkew)) * 2];
  }
  int[] trans = null;
  if(menuIndex == 11) Engine.shakeTime = 4;
  Tools.addImage(0, 86, 208, menuTranY, alf, scale, scale, (byte)4, (byte)0, obx, trans, null);
  Tools.addNum(curHomeHp, 0, 87, 272, menuTranY, 11, 0, alf, scale, scale, (byte)4, obx, trans, null);
  if(menuIndex > 15 && showTimeBarIndex<10) showTimeBarIndex++;
 }
 /** 画时间条 */
 public void drawTimeBar() {
  // In challenge mode the bar shows home hp, except while its intro is on screen.
  if(Engine.isChallengeMode() && (GCanvas.getSystemEvent() != GCanvas.SYS_SHOWTIMEBAR)) {
   int y = 25;
   int obx = 5000;
   int alf = 0;
   int scale2 = 0;
   int[] xy = null;
   Tools.addImage(0, 86, 208, y, alf, scale2, scale2, (byte)4, (byte)0, obx, xy, null);
   Tools.addNum(curHomeHp, 0, 87, 272, y, 11, 0, alf, scale2, scale2, (byte)4, obx, xy, null);
  }
 } 
 private static int getScore() {
  int [] value ;
  // Challenge stars need 1 hp, then homeHpMax / 10, then homeHpMax / 5. The normal mode needs 1,
  // half, then full hp: with a maximum of 10, 7 hp gives 2 stars and 3 hp gives 1.
  if(Engine.isChallengeMode()) {
   value = new int[4] ;
   value[0] = 0;
   value[1] = 1; //剩余Hp不少于1即得1星
   value[2] = homeHpMax/10;
   value[3] = homeHpMax/5;
  }else {
   value = new int []{
       0 ,
       1 , //剩余Hp不少于1即得1星
       homeHpMax / 2 ,
       homeHpMax
   };
  }
  // The highest threshold met sets the stars.
  for(int i=value.length-1; i>=0; i--){
   if(curHomeHp >= value[i]) return i;
  }
  return 0;
 }
 static void initStartSprite() {
  System.out.println("Rank.initStartSprite");
  // The start sprite sits on path 0's first tile and stays hidden until startBeginRun.
  short []pathLine = path[0][0]  ;
  int x = Map.getFullTileX(pathLine[0]);
  int y = Map.getFullTileY(pathLine[1]);
  start = new Sprite(STARTMODE);
  start.x=x;
  start.y=y;
  start.visible = false;
 }
 /** 运行开始出现动画 */
  static void runStart() {
   // Ends when the sprite finishes state -3 at frame 8 or state 17 at frame 9, then the event
   // finishes.
   if( runStart
       &&(start.endThisState((byte)-3, (byte)8) ||   start.endThisState((byte)17, (byte)9))){
    runStart = false;
    finish();
   }
 }
 
  static void startBeginRun() {
   // Challenge mode has no start animation, so the event ends at once.
   if(Engine.isChallengeMode()){
    finish();
   }else {
    runStart = true;
    // The first call makes the sprite appear with state -3; later calls play state 17.
    if(start.visible)
     start.setStatus((byte)17);
    else{
     start.setStatus((byte)-3);
     start.visible = true;
    }
   }
 }
  
 private void drawStartAndHome() {
  // Each moving path gets a start flag on its first tile and a home on its last, layered by y +
  // 1000.
  if(Engine.isChallengeMode() ||  moveData == null) return;
  for(int i=0; i<moveData.length; i++){
   short []pathLine = path[moveData[i][0]][0] ;
   int x = Map.getFullTileX(pathLine[0]);
   int y = Map.getFullTileY(pathLine[1]);
   drawStart(x,y,x>240, y+1000);
   x = Map.getFullTileX(path[moveData[i][0]][path[moveData[i][0]].length-1][0]);
   y = Map.getFullTileY(path[moveData[i][0]][path[moveData[i][0]].length-1][1]);
   drawHome(x,y);  
  }
 }
 private void drawStart(int x ,int y, boolean trans, int obx){
  if(start!=null){
   runStart();
   start.run();
  }
  // The flag shows the waves left.
  if(start.visible) drawChangeRank(waveMax - curWave,x, y, obx);
 }
  public static void initChangeRank() {
   // Challenge mode skips the animation and advances the wave at once.
   if(Engine.isChallengeMode()) {
    curWave++;
   }else {
    Rank.changeRankIndex = 0;
    isChangeRank = true;
   }
 }
 private void drawChangeRank(int rank, int x, int y, int obx){
  // -1 draws the plain count. Otherwise the number grows 0.2 zoom per step to its peak, where
  // curWave advances, then shrinks back and returns to -1.
  if(Rank.changeRankIndex == -1) {
   Tools.addGridImage(0, 91, x, y , 4, 1, GMIDlet.gameIndex%4, 0, (byte)4, (byte)0, obx) ;
   Tools.addNum(rank, 0, 5, x, y, 10, -3, 0, 0, 0, (byte)4, obx, null, null);
  }else{
   float scaleX = 0;
   float scaleY = 0;
   int alf = 0;
   if(Rank.changeRankIndex > 0) {
    scaleY = Rank.changeRankIndex*0.2f+1;
    scaleX = scaleY;
    alf = Tools.ALPHA[Rank.changeRankIndex*20/Rank.changeRankMax];
   }

   Tools.addGridImage(0, 91, x, y , 4, 1, GMIDlet.gameIndex%4, 0, (byte)4, (byte)0, obx) ;
   Tools.addNum(rank, 0, 5, x, y, 10, -5, alf, scaleX, scaleY, (byte)4, obx, null, null);
   
   if(Rank.isChangeRank){
    if(Rank.changeRankIndex < Rank.changeRankMax){
     Rank.changeRankIndex ++;
    }else{
     Rank.isChangeRank  = false;
     curWave++;     
    }
   }
   if(!Rank.isChangeRank ){
    if(Rank.changeRankIndex > 0){
     Rank.changeRankIndex--;
    }else{
     System.out.println("drawChangeRank finish");
     Rank.changeRankIndex = -1;
    }
   } 
  }
 }
 
 private void drawHomeBg(int x , int y, int obx){
   // Two copies of the same image turn 3 degrees per frame in opposite directions.
   homeDegrees = homeDegrees + 3;
   int []xy = new int []{homeDegrees , x , y};
   Tools.addImage(0, 4, xy[1] , xy[2] , 0 , 0, 0, (byte)4, (byte)0, obx, xy);          
   homeDegreesReverse = homeDegreesReverse - 3;
   xy = new int []{homeDegreesReverse , x , y};
   Tools.addImage(0, 4, xy[1] , xy[2] , 0 , 0, 0, (byte)4, (byte)0, obx, xy); 
 }
 
 private void drawHome(int x , int y) {
  int state = 0;
  int drawId = 0;
  int speed = 4;
  // Seasons come in pairs that share a home sheet.
  if(Engine.gameSeason==0
        ||Engine.gameSeason==3){
    drawId=84;
  }else if(Engine.gameSeason==1
        ||Engine.gameSeason==2){
    drawId=21;
  }else if(Engine.gameSeason==4
        ||Engine.gameSeason==5){
    drawId=31;
  }else if(Engine.gameSeason==6
        ||Engine.gameSeason==7){
    drawId=41;
  }
  
  // Hp above 9 uses state 0; 7 to 9 uses state 1, 5 to 6 state 2, and 0 to 4 state 3. Damaged
  // states animate every 2 frames instead of 4.
  if(curHomeHp >= 7 &&  curHomeHp <= 9 ) {
   state =1;
   speed = 2;
  }
  else if(curHomeHp >= 5 &&  curHomeHp <= 6 ) {
   state =2;
   speed = 2;
  }
  else if(curHomeHp >= 0 &&  curHomeHp <= 4 ) {
   state =3;
   speed = 2;
  }
  // The healthy animation runs only during the first 48 of every 80 frames, while states 2 and 3
  // run constantly.
  if (GCanvas.gameTime % 80 < 48 || state >= 2) {   
   if(GCanvas.gameTime % speed == 0) {
    if(++homeIndex>=homeMotion.length) {
     homeIndex = 0;
    }
   }
  } 
  drawHomeBg(x ,y - 15, y+1000);        
  Tools.addGridImage(30, drawId + state, x, Map.tileHeight / 2 + y - 4 + 10, 4, 1, homeMotion[homeIndex], 0, (byte)5, (byte)0, y + 1000);
  drawHomeHp(x, y + 20,  y + 1000);
 }
 private void drawHomeHp(int x, int y, int obx) {
  // Kept on screen, with one pip per hp 6 pixels apart.
  y = Math.max(2, y);
  x = Math.max(Math.min(435, x),45);
  Tools.addImage(0, 92, x, y, (byte)4, (byte)0, obx);
  Tools.addNum(curHomeHp, 0, 94, x-33, y, 10, -8, (byte)4, obx);
  for(int i=0; i<curHomeHp; i++){
   Tools.addImage(0,93,x-21+i*6,y,(byte)4,(byte)0, obx);
  }
 }
  
  void runTime(){
   // Outside a pause, challenge mode loses one home hp per 24 ticks: 25 frames at speed 1, 13
   // frames at speed 2. At 0 hp the fail screen opens.
   if(Engine.isChallengeMode()&&!isPause()){
    if(timeIndex>0){
     timeIndex -= gameSpeed;
    }else{
     curHomeHp--;
     timeIndex = 24;
     if(curHomeHp<=0){
      curHomeHp=0;
      initFailPass();
     }
    }
   }
  }
  
  private void drawGradualMask() {
   // Draws the mask while isDrawMask is set.
   if(isDrawMask) {
    Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, maskColor, maskLevel);
   }
  }
  
  private void checkCreated() {
   // Waits until the script's requested tower stands at createPos with the expected name, skipping
   // towers in status 14.
   if(!isCheckCreated || isCreating) {
    return;
   }
   for(int i=0; i<tower.length; i++) {
    if (tower[i] == null || tower[i].s.curStatus == 14) {
     continue;
    }
    if(!(tower[i].s.x != createPos[0] || tower[i].s.y != createPos[1])) {
     if(tower[i].name.equals(towerName)) {
      finish();
      isCheckCreated = false;
      isGesture = false;
      gestureIndex = 0;
      break;
     }     
    }
   }
  }
 private void checkReleasedButton() {
  if(!checkReleased) {
   return;
  }
  // Once the awaited button is released, every selection is dropped and the event finishes.
  if(Button.releasedIndex == releasedButtonId) {
   checkReleased =false;
   isGesture = false;
   isSelected = false;
   isSelectedFloor = false;
   for(int i=0; i<tower.length; i++) {
    if (tower[i] == null) {
     continue;
    }
    tower[i].isSelect =false;
   }
   selectUnitIndex = -1;
   finish();
   
  }
 }
 private void checkSelected() {
  // Finishes once the appointed tower has been selected.
  if(checkSelected && appoint != null) {
   if(isSelected) {
    checkSelected = false;
    isGesture = false;
    finish();
    return;
   }
  }
 }
 private void checkRes() {
  // Finishes only when money, energy and home hp are all below their thresholds.
  if(isCheckRes && money < res[0] && energy < res[1] && curHomeHp < res[2]) {
   isCheckRes = false;
   finish();
  }
 }
 private void resetTowerDir() {
  for(int i=0; i<tower.length; i++) {
   if (tower[i] == null) {
    continue;
   }
   // Towers not facing direction 2 go back to status -1.
   if(tower[i].s.dir != 2) {
    tower[i].s.setStatus((byte) -1);
   }
  }
 }
 static void initEnemySort() {
  if(enemy != null) {
   // Starts with enemy indices in their own order.
   enemySort = new int [enemy.length];
   for(int i=0; i<enemy.length; i++) {
    enemySort[i] = enemy[i].index;
   }
  }
 }
 static void runEnemySort() {
  if(isPause() || enemy == null) return;
  // Each frame, enemies further along are moved to the front: a higher curRing, then a higher
  // curPoint, then a higher movePos.
  for(int i=0; i<enemySort.length - 1; i++) {
   for(int j=i+1; j<enemySort.length; j++) {
    if(enemy[enemySort[i]].curRing > enemy[enemySort[j]].curRing) continue;
    else if(enemy[enemySort[i]].curRing == enemy[enemySort[j]].curRing){
     if(enemy[enemySort[i]].curPoint > enemy[enemySort[j]].curPoint) continue;
     else if(enemy[enemySort[i]].curPoint == enemy[enemySort[j]].curPoint) {
      if(enemy[enemySort[i]].movePos >= enemy[enemySort[j]].movePos) continue;
     }
    }
    int temp = enemySort[i];
    enemySort[i] = enemySort[j];
    enemySort[j] = temp;
   }
  }
 }
 
 static void freeBullet(){
  bullet = new ArrayList<Bullet>();
 }
 
 static void runBullet(){
  if(isPause()) return;
  for(int i=0; i<bullet.size();i++){
   // A finished bullet is removed and the index stepped back, so the next bullet is not skipped.
   if(bullet.get(i).isOver()){
    bullet.remove(i);
    --i;
   } else {
    bullet.get(i).move();
   }
  }
 }
 
 static void drawBullet(){
  for(int i=0; i<bullet.size();i++){
   bullet.get(i).paint();
  }
 }
 
 /**
  * Resets the destroyed-deck count and sets the total.
  */
 static void initDeckNum(int num) {
  curDeck = 0;
  deckMax = num;
 }
 static void initDeck(short [][] decData , short obj [][]){
  if(decData != null){
   deck = new Deck [decData.length];
   for(int i=0; i<deck.length;i++){
    deck[i] = new Deck();
    // Deck rows are {type, x, y, trans}. The object table row found by type supplies the image,
    // draw level, draw offset and size.
    deck[i].type = decData[i][0];
    deck[i].x = decData[i][1];
    deck[i].y = decData[i][2];
    deck[i].trans = (byte)decData [i][3];
    int objIndex = Map.getObjIndex(deck[i].type);
    deck[i].objIndex = objIndex;
    deck[i].imgIndex = obj[objIndex][1];
    deck[i].drawLevel = Map.getDeckDrawLevel(obj[objIndex][2],deck[i].y);
    deck[i].addX = obj[objIndex][3];
    deck[i].addY = obj[objIndex][4];
    deck[i].w = obj[objIndex][5];
    deck[i].h = obj[objIndex][6];
    deck[i].init(i);
   }
  }
 }
 static void runDeck() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException{
   // Runs each deck when the deck array exists.
   if(deck != null)
   for(int i=0; i<deck.length; i++){
    deck[i].run();
   }
 }
 static void drawDeck(){
  if(deck != null)
  for(int i=0; i<deck.length; i++){
   deck[i].paint();
  }
 }
}
