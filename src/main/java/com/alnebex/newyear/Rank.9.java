package com.alnebex.newyear;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public final class Rank {

 static EnemyTD [] enemy ;
 public static ArrayList<Bullet>bullet;
 static Sprite start ; //起始点动画
 static short [] createPos ; //创建建筑旗子位置
 static String towerName ; //创建建筑旗字名称
 static short releasedButtonId ; //等待松开的button列表id号
 static short [] res ; //需要的money , energy , resHomeHp
 
 /**  物件层 */
 static Tower [] tower ;
 /** 移动数据: 路径id,已走点个数,当前走的方向,x,y */
 static short [][] moveData ;
 /** 移动数据的影子(3个): 方向,x,y */
 static short [][][] moveShandowData; 
 /** 路径层 */
 static short [][][] path ;
 /** 事件结束时传回的路径序号 */
 static short pathIndex;
 /** 条件事件层 */
 static Event event ;
 /** 指定可选的位置 */
 static short appoint [] ;
 
 static int curWave = 0;
 static int waveMax ;
 
 static byte selectUnitIndex ; //选中的Unit 单位Index 
 
 static byte gameSpeed = 1 ;
 
 static int curScore;
 static int []highScore;
 static int allScore;
 static short award_perfect ;
 /** 挑战模式扣血计时 */
 static int timeIndex;  
 /** 当前基地Hp */
 static int curHomeHp;  
 static int homeHpMax; 
 /** 残留的钱 */
 static int money;
 /** 残留的能量 */
 static int energy; 
 static int gestureIndex ; //手势标签
 static boolean isGesture ; //是否操作手势动作
 static int slcFloorX , slcFloorY ; //选中地板的位置
 static boolean isSelectedFloor ; //是否选中地板
 static boolean isSelectedTower ; //是否选中建筑
 static boolean isSelected ; //是否固定选中
 public static boolean isChangeRank ; //进入下一波效果
 public static int changeRankIndex ;
 public static int changeRankMax ;
 static int showTimeBarIndex ; //挑战模式显示时间条
 static boolean isCreateing ; //是否建造中
 static boolean isCheckCreated ; //是否检查新建筑完成
 static short [] unlocked_rank;
 static boolean []rankLock; //关卡是否解锁
 /** 是否在进行BOSS来袭动画 */
 static boolean bossOrStrongComing;
 static  Deck [] deck ;
 static boolean [] clearDeck; //是否完全消灭了盾牌
 static int deckMax ;
 static int curDeck;
 static boolean rankEnd;
 static int teachId;

 private static int menuIndex = 0;
 private static int menuSkew = 0;
 private static int menuSkewMax = 10;
 private int homeIndex ;
 int [] scale = {10, 5, 3, 1};
 
 /** 选单位 */
 static void selectUnit(int touchX, int touchY) throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
  // A fixed selection (set by an appointed position) blocks any new selection until it is
  // released.
  if(isSelected) return;
  // A tap while a floor is selected only cancels that floor selection.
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
  slcFloorX = x;
  slcFloorY = y;
  boolean p = canPutDownTower(x, y);
  if(p){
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
  for(int i=0; i<tower.length; i++){
   if(tower[i] != null && tower[i].s.x == x && tower[i].s.y == y) {
    //有指定位置时只能选中该位置的建筑
    if(appoint != null && (tower[i].s.x != appoint[0] || tower[i].s.y != appoint[1])) {
     continue;
    }
    // Reports a hit without selecting when Message.PPData[0] > 0 and upgrade%4 is 3, unless
    // teachId is 15.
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
  if(selectUnitIndex != -1 && tower[selectUnitIndex] != null) {
   tower[selectUnitIndex].isSelect = false;
   selectUnitIndex = -1;
  }
 }

 /** 发送事件开始 */
 static void sender(Event event, short pathIndex) {
  Rank.event = event;
  Rank.pathIndex = pathIndex;
 }
 
 /** 结束当前事件 */
 static void finish(){
  // Passes the stored path index back to the event, then clears it so it is not finished twice.
  if(event != null){
   event.setEnd(pathIndex);
   event = null;  //事件通知结束
  }
 }
 
 /**
  * 检查本关是否波结束:所有怪死亡
  */
 void checkWaveOver() {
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

 static boolean running; //是否处于波运行状态
 static void rankEnd() throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
  selectUnitIndex = -1;
  Sound.playmusic(R.raw.win, false);
  addAward();
  initWinPass();
 }
 
 private static int getHighScore(int gamerank) {
  return curScore >  highScore[gamerank] ?  curScore :  highScore[gamerank];
 }
 
 /**
  * Returns one past the first rank whose high score is still zero, so a fresh save gives 1. If the
  * loop reaches index 23 or 24 first, it stops and returns 21. It returns 0 when every entry is
  * non-zero.
  */
 public static byte  getOpenRank(){
   for(int i=0; i< highScore.length;i++){
       if(highScore[i]  == 0){
         return  (byte)(i+1);
       }else if(i==23||i==24){
         return (byte )(21); 
       }
   }
   return 0;
 }

 private static void addAward() {
  award_perfect = -1;
  curScore = getScore();
  // The score must be computed before highScore is updated, and highScore before the total,
  // because getAllScore sums highScore.
  highScore[Engine.gameRank] = getHighScore(Engine.gameRank);
  allScore = getAllScore() ;
  if(!clearDeck[Engine.gameRank]) {
   // Once set, clearDeck stays true for this rank; a later weaker run does not clear it.
   clearDeck[Engine.gameRank] = curDeck >= deckMax ? true : false;
  }
  openRank();
  Record.writeDB();
 }

 private static int getAllScore() {
  int s= 0;
  for(int i=0; i<rankLock.length; i++) {
   if(rankLock[i])
    s+=highScore[i];
  }
  return s;
 }
 private static void openRank() {
  for (int i = 0; i < unlocked_rank.length; i ++) {
   rankLock[unlocked_rank[i]] = true;
   openSeason(unlocked_rank[i]);
   System.out.println("关卡解锁 >> rank = " + unlocked_rank[i]);
  }
  System.out.println("Engine.gameRank:" + Engine.gameRank);
  // Every fifth rank (gameRank 4, 9, 14...) also unlocks the rank two places ahead. For gameRank 4
  // that is rank 6. That index must exist in rankLock, or this throws.
  if ((Engine.gameRank + 1) % 5 == 0) {
   rankLock[Engine.gameRank + 2] = true;
   openSeason(Engine.gameRank + 2);
  }
 }
 private static void openSeason(int gameRank) {
  int season = Engine.getSeasonIndex(gameRank);
  System.out.println("season:" + season);
  Engine.seasonLock[season] = true;
  System.out.println("季节解锁 >> season = " + season);
 }
 private static void openBossRank(int allScore) {
  // Unlocks one boss rank for every full 9 points of allScore. It stops at the first rank index
  // beyond rankLock.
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
  moveData = new short[pathID.length][5];
  // Each follower gets three shadow entries, all starting at the follower's own direction, x and
  // y.
  moveShandowData  = new short[pathID.length][3][3];
  int i=0,j=0;
  for(i=0; i<moveData.length; i++){
   moveData[i][0] = pathID[i];
   resetMoveData(i);
  }
  for(i=0; i<moveShandowData.length; i++){
   for(j=0; j<moveShandowData[i].length; j++){
    moveShandowData[i][j][0] = moveData[i][2];
    moveShandowData[i][j][1] = moveData[i][3];
    moveShandowData[i][j][2] = moveData[i][4]; 
   }
  }
 }
 
 /**
  * Puts path follower i back at the first point of its path, then recomputes its direction.
  * moveData[i][0] must already hold a valid path id.
  */
 static void resetMoveData(int i) {
  moveData[i][1] = 0;
  moveData[i][3] = path[moveData[i][0]][0][0];
  moveData[i][4] = path[moveData[i][0]][0][1];
  getNextDir(i);
 }
 
 
 /** 得到下个移动的方向 */
 private static void getNextDir(int i) {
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
  // Turns the direction code into degrees plus a half turn. For example dir 1 (right) gives
  // (90+180)%360 = 270.
  Effect.addEffect(x, y, 23 ,(dir * 90 + 180) % 360 , 0, 0, 1000);
 }
 /** 初始化时间条 */
 public void initShowTimeBar() throws IOException {
  showTimeBarIndex = 0;
  initMenuEffect((byte) 24, (byte) 14, 1, true);
 }
 private void drawShowTimeBar(float[] xy, int obx) {  
  int alf = 0;
  int menuTranY = 25;
  float scale = 0;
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
  if(Engine.isChallengeMode() && (GCanvas.getSystemEvent() != 24)) {
   int y = 25;
   int obx = 5000;
   int alf = 0;
   int scale2 = 0;
   int[] xy = null;
   Tools.addImage(0, 86, 208, y, alf, scale2, scale2, (byte)4, (byte)0, obx, xy, null);
   Tools.addNum(curHomeHp, 0, 87, 272, y, 11, 0, alf, scale2, scale2, (byte)4, obx, xy, null);
  }
 } 
 
 static boolean runStart ;
 /**
  * Returns 0 to 3 stars: the highest index whose threshold curHomeHp reaches. With homeHpMax 10 in
  * normal mode the thresholds are 0,1,5,10, so 6 Hp gives 2 stars. In challenge mode they are
  * 0,1,1,2, so 2 Hp gives 3 stars.
  */
 private static int getScore() {
  int [] value ;
  if(Engine.isChallengeMode()) {
   value = new int[4] ;
   value[0] = (short)0;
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
  for(int i=value.length-1; i>=0; i--){
   if(curHomeHp >= value[i]) return i;
  }
  return 0;
 }
 static void initStartSprite() {
  System.out.println("Rank.initStartSprite");
  short []pathLine = path[0][0]  ;
  int x = Map.getFullTileX(pathLine[0]);
  int y = Map.getFullTileX(pathLine[1]);
  start = new Sprite((short) 50);
  start.x=x;
  start.y=y;
  start.visible = false;
 }
 
 static boolean isDrawMask ;
 static int maskColor;
 static int maskLevel ; //渐变遮罩
 /** 运行开始出现动画 */
  static void runStart() {
   if( runStart
       &&(start.endThisState((byte)-3, (byte)8) ||   start.endThisState((byte)17, (byte)9))){
    runStart = false;
    finish();
   }
 }

 static int []enemySort;
 
  /**
   * In challenge mode the start event finishes at once. Otherwise the flag plays its appear state
   * (-3) the first time, or state 17 if it is already shown.
   */
  static void startBeginRun() {
   if(Engine.isChallengeMode()){
    finish();
   }else {
    runStart = true;
    if(start.visible)
     start.setStatus((byte)17);
    else{
     start.setStatus((byte)-3);
     start.visible = true;
    }
   }
 }
  
 private void drawStartAndHome() {
  if(Engine.isChallengeMode() ||  moveData == null) return;
  for(int i=0; i<moveData.length; i++){
   short []pathLine = path[moveData[i][0]][0] ;
   int x = Map.getFullTileX(pathLine[0]);
   int y = Map.getFullTileY(pathLine[1]);
   drawStart(x,y,x>240, y+1000);
   x = Map.getFullTileX(path[moveData[i][0]][path[moveData[i][0]].length-1][0]);
   y = Map.getFullTileX(path[moveData[i][0]][path[moveData[i][0]].length-1][1]);
   drawHome(x,y);  
  }
 }
 private void drawStart(int x ,int y, boolean trans, int obx){
  if(start!=null){
   runStart();
   start.run();
  }
  if(start.visible) drawChangeRank(waveMax - curWave,x, y, obx);
 }
  /**
   * In challenge mode the wave advances at once, with no change animation.
   */
  public static void initChangeRank() {
   if(Engine.isChallengeMode()) {
    curWave++;
   }else {
    Rank.changeRankIndex = 0;
    isChangeRank = true;
   }
 }
 /**
  * changeRankIndex -1 means idle, so the number is drawn plain. Otherwise it counts up to
  * changeRankMax while isChangeRank is set, then curWave advances. After that it counts back down
  * to -1.
  */
 private void drawChangeRank(int rank, int x, int y, int obx){
  if(Rank.changeRankIndex == -1) {
   Tools.addGridImage(0, 91, x, y , 4, 1, GMIDlet.gameIndex%4, 0, (byte)4, (byte)0, obx) ;
   Tools.addNum(rank, 0, 5, x, y, 10, -3, 0, 0, 0, (byte)4, obx, null, null);
  }else{
   int temp = Rank.changeRankIndex;
   float scaleX = 0;
   float scaleY = 0;
   int alf = 0;
   if(Rank.changeRankIndex > 0) {
    scaleY = temp*0.2f+1;
    scaleX = scaleY;
    // This index runs from 0 to 20 as changeRankIndex goes from 0 to changeRankMax. The scale is 1
    // + 0.2 per step.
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
   homeDegrees = homeDegrees + 3;
   int []xy = new int []{homeDegrees , x , y};
   Tools.addImage(0, 4, xy[1] , xy[2] , 0 , 0, 0, (byte)4, (byte)0, obx, xy);          
   homeDegreesReverse = homeDegreesReverse - 3;
   xy = new int []{homeDegreesReverse , x , y};
   Tools.addImage(0, 4, xy[1] , xy[2] , 0 , 0, 0, (byte)4, (byte)0, obx, xy); 
 }

 int homeDegrees ;
 int homeDegreesReverse ;
 
 private void drawHome(int x , int y) {
  int state = 0;
  int drawId = 0;
  int speed = 4;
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
  
  // Hp values above 9 keep state 0 and speed 4. Lower Hp picks a more damaged frame set and a
  // faster animation.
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
  // At full state the animation runs for 48 of every 80 ticks. At state 2 and 3 it runs all the
  // time.
  if (GCanvas.gameTime % 80 < 48 || state >= 2) {   
   if(GCanvas.gameTime % speed == 0) {
    if(++homeIndex>=homeMottion.length) {
     homeIndex = 0;
    }
   }
  } 
  drawHomeBg(x ,y - 15, y+1000);        
  Tools.addGridImage(30, drawId + state, x, Map.tileHight / 2 + y - 4 + 10, 4, 1, homeMottion[homeIndex], 0, (byte)5, (byte)0, y + 1000);
  drawHomeHp(x, y + 20,  y + 1000);
 }
 private int [] homeMottion;
 private void drawHomeHp(int x, int y, int obx) {
  y = Math.max(2, y);
  // Clamped so the Hp bar stays on screen.
  x = Math.max(Math.min(435, x),45);
  Tools.addImage(0, 92, x, y, (byte)4, (byte)0, obx);
  Tools.addNum(curHomeHp, 0, 94, x-33, y, 10, -8, (byte)4, obx);
  for(int i=0; i<curHomeHp; i++){
   Tools.addImage(0,93,x-21+i*6,y,(byte)4,(byte)0, obx);
  }
 }
  
  void runTime(){
   if(Engine.isChallengeMode()&&!isPause()){
    // Counts down by gameSpeed each tick. When it reaches zero the base loses 1 Hp and the timer
    // reloads to 24. Hp is clamped at 0 and the game then fails.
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
   if(isDrawMask) {
    Tools.addMask(Map.setOffX, Map.setOffY, Map.screenWidth, Map.screenHeight, maskColor, maskLevel);
   }
  }
  
  private void checkCreated() {
   if(!isCheckCreated || isCreateing) {
    return;
   }
   for(int i=0; i<tower.length; i++) {
    // Towers in status 14 are skipped and do not count as built.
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
 
 static boolean checkReleased ;
 private void checkReleasedButton() {
  if(!checkReleased) {
   return;
  }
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
 static boolean checkSelected;
 private void checkSelected() {
  if(checkSelected && appoint != null) {
   if(isSelected) {
    checkSelected = false;
    isGesture = false;
    finish();
    return;
   }
  }
 }
 
 static boolean isCheckRes ;
 private void checkRes() {
  // Finishes only when money, energy and base Hp are all below their required values.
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
   // Towers not facing direction code 2 go back to status -1.
   if(tower[i].s.dir != 2) {
    tower[i].s.setStatus((byte) -1);
   }
  }
 }
 static void initEnemySort() {
  if(enemy != null) {
   enemySort = new int [enemy.length];
   for(int i=0; i<enemy.length; i++) {
    enemySort[i] = enemy[i].index;
   }
  }
 }
 static void runEnemySort() {
  if(isPause() || enemy == null) return;
  // Exchange sort, descending. An enemy sorts ahead when it has a larger curRing, then a larger
  // curPoint, then a larger movePos. Ties on all three still swap, so equal enemies are not kept
  // in order.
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
  // The index steps back after a removal so the element shifted into slot i is not skipped.
  for(int i=0; i<bullet.size();i++){
   if(bullet.get(i).outScreen()){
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
 
 static void initDeckNum(int num) {
  curDeck = 0;
  deckMax = num;
 }
 static void initDeck(short [][] decData , short obj [][]){
  if(decData != null){
   deck = new Deck [decData.length];
   for(int i=0; i<deck.length;i++){
    deck[i] = new Deck();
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
