package com.alnebex.newyear;

public final class Rank {
    int index;//临时变量

    static int[] highScore;        //传壮当前场景通关时获得的分数
    static int winIndex;           //通关界面绘制时效果的标示
    static boolean[] rankLock;

    byte winUiIndex = 0;
    int winDegrees = 0;
    int[] scale = {10, 5, 3, 1};

    static int titbitsDegrees;
    static int[] titbitsX, titbitsY;
    static int[] titbitsSpeedX, titbitsSpeedY;

    static short[][][] path;
    static int showIndex;

    private static int menuSkew;         //菜单动画的偏移值
    private static int menuSpeed;           //偏移值变化的速度
    private static byte menuEvent;
    private static int menuIndex;        //菜单动画的帧计数

    private static int menuSkewMax = 10;

    private static boolean finishEvent = false;
    static int failIndex;
    static byte failPassIndex = 0;
    static int scoreIndex;
    static int curScore;
    static int lastWaveIndex;
    static float winScale;

    /**
     * 系统按钮效果
     */
    public static void drawMidButton(int event, int lev) {
        // When backId or frmId is twice as long as bnId, the second half holds the pressed-state
        // frames. backId entries of -1 mean that button has no background.
        byte[] bnId = null;
        byte[] frmId = null;//字
        byte[] backId = null;
        byte[][] frmClip = new byte[Engine.sysBn.length][];
        byte[][] backClip = new byte[Engine.sysBn.length][];
        float tempScale = 1;
        int alf = 0;
        switch (event) {
            case 7:
                bnId = new byte[]{0};
                backId = new byte[]{13, 13};
                frmId = new byte[]{69};
                break;
            case 11:
                bnId = new byte[]{2, 0, 1, 3, 4, 5};
                frmId = new byte[]{21, 23, 24, 35, 35, 37};
                // This array has 12 entries for 6 buttons, so backgrounds swap while pressed.
                // frmId has only 6 entries, so the text frames never swap.
                backId = new byte[]{16, 17, 17, -1, -1, -1, 16, 17, 17, -1, -1, -1};
                frmClip = new byte[6][];
                // These clips choose which half of the sound or music frame is drawn, depending on
                // whether sound or music is on.
                frmClip[3] = new byte[]{0, (byte) (Sound.openSound ? 0 : 50),
                        48, 50};
                frmClip[4] = new byte[]{48, (byte) (Sound.openMusic ? 0 : 50),
                        48, 50};
                break;
            case 18:
                bnId = new byte[]{0, 1};
                frmId = new byte[]{22, 21};
                backId = new byte[]{15, 14, 15, 14};
                tempScale = winScale;
                break;
            case 19:
                bnId = new byte[]{0, 1};
                frmId = new byte[]{22, 25};
                backId = new byte[]{15, 14, 15, 14};
                alf = 1;
                break;
            case 23:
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
                boolean showHit = Engine.sysBn[id].status == 1;
                //绘制缩放
                float scale = (showHit ? 0.95f : 1) * tempScale;
                //绘制位置
                int bnW = Engine.sysBn[id].w;
                int bnH = Engine.sysBn[id].h;
                int x = Engine.sysBn[id].x + bnW / 2;
                int y = Engine.sysBn[id].y + bnH / 2;
                //按钮背景绘制
                if (backId != null && backId[i] != -1) {
                    if (showHit && changeBack) {
                        // The pressed background sits bnId.length entries after the normal one.
                        // For example, with 6 buttons, button 1 pressed uses backId[7].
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
                        // The text is drawn 5 pixels above the button centre.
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
        int event = GCanvas.getSystemEvent();
        switch (event) {
            case 7:
                drawShowTower2(1, null, 5000);
                break;
            case 8:
                drawBuyMoney(3000);
                break;
            case 11:
                drawMidMenu(5000);
                break;
            case 12:
                drawEnemyRemind(5000);
                break;
            case 13:
                calGameRank(5000);
                break;
            case 14:
            case 17:
            case 24:
                drawMenuEffect(5000);
                break;
            case 15:
                drawEnemyRemind(5000);
                break;
            case 16:
                drawEnemyRemind(5000);
                break;
            case 18:
                showWinPass(5000);
                break;
            case 19:
                showFailPass(5000);
                break;
            case 21:
                drawTeach();
                break;
            case 23:
                drawShop2();
                break;
            case 25:
                drawUseTower(3000);
                break;
            case 26:
                drawNewPayPoint(5000);
                break;
            case 27:
                drawUseGoldCoin(3000);
                break;
            case 28:
                drawUseUpgradeCard(3000);
                break;
            case 29:
                drawLuckGooddess(5000);
                break;
            case 30:
                drawFruitHelp(5000);
                break;
            case 31:
                drawgoldSoliderHelp(5000);
                break;
            case 33:
                drawEnemyRemind(5000);
                break;
            default:
                // Events without a handler return here, so no system buttons are drawn for them.
                return;
        }
        // Buttons are drawn at level 8100, above the panels drawn at 3000 or 5000, so they stay on
        // top.
        drawMidButton(event, 8100);
    }

    /**
     * 关卡名称动画，结束后进入下一个菜单事件或解除暂停
     */
    void calGameRank(int lev) {
        // menuSkew stays within ±menuSkewMax (10), so the ALPHA index runs from 0 to 20. At skew
        // -10 the index is 0, and at skew 0 it is 20.
        int alf = Tools.ALPHA[(menuSkewMax - Math.abs(menuSkew)) * 2];
        float scaleX = Math.abs(menuSkew);
        // The title is hidden for the first 6 frames. Negative skew then shrinks toward 0 by
        // menuSpeed each frame.
        if (menuIndex > 5) {
            showGameRank(alf, null, lev, scaleX, 1.0f);
            if (menuSkew < 0) {
                menuSkew += menuSpeed;
            }
        }
        // The ready-go sound plays once, on frame 20, and only when the chained event is 14.
        if (menuIndex == 20 && menuEvent == 14) {
            GCanvas.sound.playMusicFromSoundPool(R.raw.readygo);
        }
        // After frame 30 the skew grows toward menuSkewMax to play the exit. Once it reaches the
        // maximum, the event ends.
        if (++menuIndex > 30) {
            if (menuSkew < menuSkewMax) {
                menuSkew += menuSpeed;
            } else {
                GCanvas.clearSystemEvent();
                // If a follow-up menu event is queued, it starts next. Otherwise the game resumes,
                // and finish() runs only if initLastWave set finishEvent. The flag is then reset
                // so finish() runs once.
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
        int x = 240;
        int y = 160;
        Tools.addImage(31, 60, x, y, alf, 0f, 0f, (byte) 4, (byte) 0, lev, null, null);
        Tools.addImage(31, 59, x, y, alf, 0f, 0f, (byte) 4, (byte) 0, lev, null, null);
        int nameY = 133;
        if (!Engine.isChallengeMode()) {
            // Each image is drawn twice: once unscaled, and once scaled by scaleX for the zoom
            // layer. The grid has 8 cells, or 9 in challenge mode, indexed by gameSeason.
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
        // Season and rank are shown 1-based. The season number is anchored left of x=255 and the
        // rank number right of x=275, around the separator at 265.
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
        initMidMenuButton();
        GCanvas.setSystemEvent((byte) 11, false, true);
    }

    /**
     * 绘制中间菜单界面
     */
    private void drawMidMenu(int lev) {
        int midX = Map.setOffX + Map.screenWidth / 2;
        int midY = Map.setOffY + 68;

        drawMidBG(lev);
    }

    /**
     * 碎片初始化
     */
    static void initTitbits(int sum) {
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
        titbitsSpeedX[index] = Tools.nextInt(-5, 5);
        titbitsSpeedY[index] = Tools.nextInt(-5, 5);
        // Reroll until at least one speed is non-zero. A fragment with zero speed would never
        // leave the screen, so it would never be respawned.
        while (titbitsSpeedX[index] == 0 && titbitsSpeedY[index] == 0) {
            titbitsSpeedX[index] = Tools.nextInt(-5, 5);
            titbitsSpeedY[index] = Tools.nextInt(-5, 5);
        }
    }

    /**
     * 碎片绘制
     */
    static void drawTitbits(int lev) {
        // Every fragment rotates together about the screen centre (240,160). The angle decreases
        // by 2 each frame.
        int[] degrees = {titbitsDegrees, 240, 160};
        for (int i = 0; i < titbitsX.length; i++) {
            titbitsX[i] += titbitsSpeedX[i];
            titbitsY[i] += titbitsSpeedY[i];
            byte anchor = (byte) Tools.nextInt(3);
            // A fragment that has left the drawable area is reset to (240,100) with a new speed,
            // so the count stays constant.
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
        // Buttons must be set up before event 18 starts, because drawMidButton reads Engine.sysBn
        // for that event.
        initPassButton();
        GCanvas.setSystemEvent((byte) 18, false, true);
        // The win panel grows from 0.1 and shows 3 burst effects' worth of fragments, 120 in
        // total.
        winScale = 0.1f;
        winIndex = 0;
        scoreIndex = 0;
        initTitbits(120);
        if (isThroughRank()) {
            GCanvas.setInfo(new String[]{"恭喜你完成全部关卡,请期待精彩的下一作"});
        }
    }

    static boolean isThroughRank() {
        // This is true only if every season is unlocked and every rank is both unlocked and has a
        // non-zero high score. highScore must be at least as long as rankLock.
        for (int i = 0; i < Engine.seasonLock.length; i++) {
            if (!Engine.seasonLock[i]) {
                return false;
            }
        }
        for (int i = 0; i < rankLock.length; i++) {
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
        winIndex++;
        Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, 0x33000000, lev);

        drawWinPassUI2(winScale, lev);
        drawResult(curScore, 12, 9, lev);
        drawTitbits(lev);
        // winScale goes 0.1, 0.3, 0.5, 0.7, 0.9, about 1.1, and is then held at 1. One frame is
        // drawn slightly oversized.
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
        drawMidBG(lev);
        //媒婆动画帧位置
        int[][] imgaeLoca = {{186, 201},
                {188, 204},
                {186, 203},
                {188, 204}};
        //媒婆动画状态
        int[] winImg = {3, 4, 5, 4};
        // The animation advances one frame every 4 game frames, looping through the 4 entries in
        // winImg and imgaeLoca.
        int index = (GMIDlet.gameIndex / 4) % 4;
        Tools.addImage(31, winImg[index], imgaeLoca[(GMIDlet.gameIndex / 4) % 4][0], imgaeLoca[(GMIDlet.gameIndex / 4) % 4][1], 0, (byte) 2, (byte) 0, lev);

        Tools.addImage(31, 34, 240, 254, 0, (byte) 5, (byte) 0, lev);

    }

    /**
     * 通关动画效果
     */
    private void drawWinPassUI(float scale, int lev) {
        byte[] winLoca = {0, -1, 0, 1};
        byte[] winLoca2 = {0, 1, 0, -1};
        Tools.addImage(4, 9, 240, 80, 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        Tools.addImage(4, 8, 250, 140 + winLoca[winUiIndex], 0, (float) (scale + 0.3), (float) (scale + 0.3), (byte) 4, (byte) 0, lev, null);
        Tools.addImage(4, 83, 240, 170 + winLoca[winUiIndex], 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        Tools.addImage(4, 84, 240, 173 + winLoca2[winUiIndex], 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        Tools.addImage(4, 85, 240, 193 + winLoca2[winUiIndex], 0, scale, scale, (byte) 3, (byte) 0, lev, null);
        winUiIndex++;
        // winUiIndex cycles 0 to 3, so winLoca and winLoca2 bob the layers by ±1 pixel in opposite
        // directions.
        if (winUiIndex >= winLoca.length) {
            winUiIndex = 0;
        }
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
            Tools.addImage(31, 100,
                    starPos[i][0], starPos[i][1],
                    0, winScale, winScale, (byte) 4,
                    (byte) 0, lev + 2, null, null);
        }
        //点燃星星动画时间调用
        if (winIndex > 10) {
            for (int i = 0; i < result; i++) {
                // Star i appears once scoreIndex passes i*offTime. With offTime 12 and stopTime 9,
                // star 1 grows during frames 13–14 and locks at frame 15.
                if (scoreIndex > i * offTime) {
                    int alf;
                    float scale = 0;
                    float[] skew = null;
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
            // scoreIndex keeps counting after all stars lock. Locked stars then stay at full
            // alpha.
            scoreIndex++;
        }
    }

    /**
     * 失败界面初始化
     */
    static void initFailPass() {
        failIndex = 0;
        failPassIndex = 0;
        initPassButton();
        GCanvas.sound.playMusicFromSoundPool(R.raw.fail);
        GCanvas.setSystemEvent((byte) 19, false, true);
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
        int[] imgaeName = {32};
        Tools.addImage(31, 6, 240, 248, (byte) 5, (byte) 0, lev);
        // The brick falls through 5 positions, one per frame, then the impact image is shown. The
        // index stops at 5, so imgaeName[0] is held.
        if (failPassIndex < dropLoca.length) {
            Tools.addImage(31, 32, 240, dropLoca[failPassIndex], (byte) 5, (byte) 0, lev);
        } else {
            Tools.addImage(31, imgaeName[failPassIndex - dropLoca.length], 240, 160, 1, 1.2f, 1.2f, (byte) 5, (byte) 0, lev, null);
        }
        if (failPassIndex < dropLoca.length + imgaeName.length - 1) {
            failPassIndex++;
        }
    }

    /**
     * 失败框绘制
     */
    private void drawFailPassUI(int lev) {
        int[] dropLoca = {5, 80, 160, 158, 160};
        //图片名称
        int[] imgaeName = {76, 77, 78, 79};
        // failIndex rises to 10 and then stops, so the ALPHA index ramps from 0 to 20 over 10
        // frames.
        int alf = Tools.ALPHA[failIndex * 20 / 10];
        Tools.addImage(4, 10, 240, 72, alf, (byte) 3, (byte) 0, lev);
        if (failPassIndex < dropLoca.length) {
            Tools.addImage(4, 75, 240, dropLoca[failPassIndex], alf, (byte) 5, (byte) 0, lev);
        } else {
            Tools.addImage(4, imgaeName[failPassIndex - dropLoca.length], 240, 143, alf, (byte) 4, (byte) 0, lev);
        }
        // failPassIndex stops at 8, the last entry of imgaeName, so the final frame stays on
        // screen.
        if (failPassIndex < dropLoca.length + imgaeName.length - 1) {
            failPassIndex++;
        }
        if (failIndex < 10) {
            failIndex++;
        }
    }

    static void initLastWave() {
        // Event 15 is chained with finishEvent set, so calGameRank calls finish() once the
        // animation ends.
        initMenuEffect((byte) 15, (byte) 0, 2, true);
        lastWaveIndex = 0;
        finishEvent = true;
    }

    private void drawLastWave(int alf, int lev) {
        int aimX = Map.getFullTileX(path[0][0][0]);
        int aimY = Map.getFullTileY(path[0][0][1]) - 20;
        int x = Tools.atArea(aimX, 49, 431);
        // When not zooming, the marker rises 3 pixels per frame and is clamped inside the screen:
        // x between 49 and 431, y between 21 and 299.
        int y = Tools.atArea(Math.max(aimY - lastWaveIndex * 3, 0), 21, 299);
        float scale = 0;
        int[] degrees = null;
        if (menuSkew < 0) {

            // While menuSkew is negative, the marker slides from the screen centre to the path
            // start, shrinking and spinning. At skew -10 it is at (240,160) with scale 2.5. At
            // skew -5 it is halfway, at scale 1.25.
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
        showIndex = i;
        initShowTowerButton();
        GCanvas.sound.playMusicFromSoundPool(R.raw.joinsoilder);
        GCanvas.setSystemEvent((byte) 7, false, true);
    }

    /**
     * 初始化展示界面按钮
     */
    private static void initShowTowerButton() {
        // Each group of four values is x, y, width, height for one button. Only button 0 is used
        // here.
        short[] buttons = new short[]{
                //x, y, w, h
                187, 260, 106, 44,
        };
        Engine.sysBn[0].init(0,
                buttons[0], buttons[1], buttons[2], buttons[3],
                0);
    }
}
