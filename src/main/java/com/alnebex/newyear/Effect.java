/*
 * Keeps two shared static lists of int records: single effects in EffectV and scripted effect
 * groups in EffectGroupV. The addEffect overloads append effect records, whose slots are named by
 * the EFT_ constants. drawEffect walks EffectV, counts down each start delay, queues the current
 * motion frame's image through Tools and steps the frame timers; sub then loops or removes a
 * record whose cycle has ended. runEffectGroup advances each group's frame counter and runs the
 * script rows due at that frame: it spawns effects, removes effects by flag, flashes or shakes the
 * screen, or ends the group. All per-type motion, clip, frame and script tables are read from
 * Data, indexed by the record's type.
 */
package com.alnebex.newyear;

import java.util.Vector;

/**
 * 效果
 */
public final class Effect{
    /** 类型 */
    public static final byte EFT_X = 0;//x
    /**
     * Each EFT_ constant is a slot index into the 13-int record built by addEffect; group records
     * from addEffectGroup use only slots 0 to 5 (x, y, frame counter, group type, mirror, level).
     */
    public static final byte EFT_Y = 1;//y
    public static final byte EFT_INDEX = 2;//效果索引
    public static final byte EFT_TYPE = 3;//效果类型
    public static final byte EFT_TRANS = 4;//镜像
    public static final byte EFT_LEVEL = 5;//深度
    /**
     * Holds the ticks left on the current motion frame; at 0 or below drawEffect reloads it from
     * the frame's duration.
     */
    public static final byte EFT_FRAME = 6;//帧,在效果组中使用,没有赋值则按照效果配置中的值
    /**
     * A value of -1 makes the effect loop forever; otherwise sub decrements it once per finished
     * cycle and removes the record at 0.
     */
    public static final byte EFT_COUNT = 7;//消失次数
    public static final byte EFT_DELFLAG = 8;//删除标记,用于删除时的辨认
    public static final byte EFT_DELAY = 9;//延迟刷新
    /**
     * Minimum cycle length in index steps; when larger than the motion length, the effect idles,
     * drawing nothing, after its last frame until the index reaches it.
     */
    public static final byte EFT_TIME = 10;//播放周期
    public static final byte EFT_DEGREES = 11;//旋转角度
    public static final byte EFT_SCALE = 12;//缩放比例

    /** 效果组类型 */
    public static final byte EFTGROUP_PILLARFOUNTAIN = 0;
    public static final byte EFTGROUP_THUNDER = 1;
    public static final byte EFTGROUP_PILLARBOMB = 2;

    /**
     * Records are appended at the end and removed in place during drawEffect, removeEff and group
     * scripts.
     */
    public static Vector<int[]> EffectV = new Vector();//单个效果信息
    public static Vector EffectGroupV = new Vector();//效果组

    static short imgID=0;


    /**
     * Called when a cycle ends, it returns the loop index the caller should continue from, one
     * lower after a removal so the caller's i++ lands on the element that shifted into slot i.
     * Example: a count of 2 becomes 1 and the index restarts at 0; at the next cycle end it
     * becomes 0 and the record is removed.
     */
    private static int sub(int[] temp, int i) {
        if (temp[EFT_COUNT] == -1)   //如果消失次数为-1,则无限只播放
        {
          temp[EFT_INDEX] = 0;
        } else {
          --temp[EFT_COUNT];
          if (temp[EFT_COUNT] == 0) //如果消失次数为0，则清除
          {
            EffectV.removeElementAt(i);
            --i;
          } else {
            temp[EFT_INDEX] = 0;
          }
        }
        return i;
      }
      
      
    /**
     * 渲染所有效果
     */

    public static void drawEffect()
    {
        // size() is re-read on every pass because records can be removed inside the loop.
        for(int i=0;i<EffectV.size();i++)
        {
            int[] temp=EffectV.elementAt(i);
            // Nothing is drawn while the delay is positive; it drops by one per call.
            if(temp[EFT_DELAY]>0)
            {
              --temp[EFT_DELAY];
            } else {
                short id=(short)temp[EFT_TYPE];

                // Each row is one motion frame, read with getMotionValue: 0 clip index, 1
                // transform, 2 duration, 3 x offset, 4 mirrored x offset, 5 y offset.
                byte[][] data=Data.effectMotionData[id][0];

                // Example: with 4 motion frames and EFT_TIME 10, frames 0 to 3 are drawn, index 4
                // to 9 are idle ticks, and the cycle ends when the index reaches 10.
                if(temp[EFT_INDEX]>=data.length)//播放次数超过一次的情况
                {
                  ++temp[EFT_INDEX];
                  if (temp[EFT_INDEX] >= temp[EFT_TIME]) {
                    i = sub(temp, i);
                  }
                }else
                {

                  imgID = id;
                  //检验图片ID的合法性，防止越界
                  if(Tools.getImage(3,imgID)==null){
                      EffectV.removeElementAt(i);
                      --i;
                      continue;
                  }
                  int drawLevel = temp[EFT_LEVEL];

                   int curIndex =Tools.getMotionValue(data[temp[EFT_INDEX]],0);
                   byte trans=(byte)Tools.getMotionValue(data[temp[EFT_INDEX]],1);
                   if(temp[EFT_TRANS]==1)
                    {
                       // A mirrored record flips the lowest bit of the frame's own transform.
                       trans^=1;
                    }


                   // Offsets are negated; a mirrored record uses the x offset from column 4
                   // instead of column 3.
                   int motionX = -1 * Tools.getMotionValue(data[temp[EFT_INDEX]], 3);
                   int mirrorX = -1 * Tools.getMotionValue(data[temp[EFT_INDEX]], 4);
                   int ady = -1 * Tools.getMotionValue(data[temp[EFT_INDEX]], 5);
                   // EFT_SCALE is a percentage; the 9-argument addEffect stores 0, which gives
                   // scale 0 and leaves offX and offY at 0.
                   float scale=((float) temp[EFT_SCALE])/100;
                    //根据w,h,scale调整x,y的坐标,使得图片以原始的中心进行缩放
                    int offX=0;
                    int offY=0;
                    // No clip data draws the whole image, clip data without frame data draws one
                    // clipped region with scale and rotation, and both together draw a composed
                    // frame.
                    if(Data.effectClipData[id]==null)
                    {
                            Tools.addImage(3, imgID,temp[EFT_X] + (temp[EFT_TRANS] == 0?motionX:mirrorX),
                                      temp[EFT_Y] + ady, (byte)2, trans,drawLevel);
                    }else if(Data.effectFrameData[id]==null)
                    {
                        if(scale>0){
                            int[] clip=Tools.changeClipData(Data.effectClipData[id][curIndex]);
                            // Example from the clip's width and height (elements 2 and 3): width
                            // 40 at scale 50 gives offX (40-20)/2 = 10, and height 20 gives offY
                            // -(20-10)/2 = -5, using integer division.
                            offX=(clip[2]-clip[2]*temp[EFT_SCALE]/100)/2;
                            offY=-(clip[3]-clip[3]*temp[EFT_SCALE]/100)/2;
                        }
                        Tools.addImage(3, imgID,temp[EFT_X] + (temp[EFT_TRANS] == 0?motionX:mirrorX)+offX,
                              temp[EFT_Y]+ ady+offY, 0,scale,scale,Data.effectClipData[id][curIndex], (byte)2,trans,drawLevel,new int[]{temp[EFT_DEGREES],temp[EFT_X],temp[EFT_Y]});
                    }else
                    {
                        Tools.addFrame(3, imgID, Data.effectFrameData[id], Data.effectClipData[id], temp[EFT_X] + (temp[EFT_TRANS] == 0?motionX:mirrorX)
                        , temp[EFT_Y]+ ady, curIndex, trans!=0, (byte)2,drawLevel,0,0.0F,new int[]{temp[EFT_DEGREES],temp[EFT_X],temp[EFT_Y]});                    
                    }
                    // Example: a frame duration of 3 is loaded, then counted down 2, 1, 0, so the
                    // frame is drawn on 3 calls before the index advances; a duration of 0 or 1
                    // advances after every call.
                    if(temp[EFT_FRAME]<=0)
                    {
                       temp[EFT_FRAME]= Tools.getMotionValue(data[temp[EFT_INDEX]],2);
                    }
                    --temp[EFT_FRAME];
                    if(temp[EFT_FRAME]<=0)
                    {
                        ++temp[EFT_INDEX];
                        // Taking the maximum means an EFT_TIME of 0 ends the cycle after one pass
                        // through the motion frames.
                        if(temp[EFT_INDEX]>=Math.max(temp[EFT_TIME],data.length))
                        {              
                           i = sub(temp, i);
                        }
                     }
                    
                }
            }
        }
    }
    
    /**
     * 
   * @param x
   * @param y
   * @param type
   * @param isMirror
   * @param drawLevel
   */
  public static void addEffect(int x, int y, int type, int isMirror, int drawLevel) {
      // Defaults: count 1 so the effect plays once and is removed, delete flag -1, no delay, cycle
      // time 0, rotation 0 and scale 0.
      addEffect(x, y, type, isMirror, drawLevel, 1, -1, 0, 0);
    }

   
      public static void addEffect(int x,int y,int type,int isMirr,int drawLevel,int count,int delFlag,int delay,int time){
          // Element order matches the EFT_ slots; the index and frame timer start at 0.
          EffectV.addElement(new int[]{x,y,0,type,isMirr,drawLevel,0,count,delFlag,delay,time,0,0});        
      }
      /**用于设定旋转,缩放的特效**/
       public static void addEffect(int x,int y,int type,int degrees,int scale,int isMirr,int drawLevel){
          addEffect(x, y, type, isMirr, drawLevel, 1, -1, 0, 0, degrees, scale);
        
      }

      /**旋转缩放参数**/
        public static void addEffect(int x,int y,int type,int isMirr,int drawLevel,int count,int delFlag,int delay,int time,int degrees,int scale){
          EffectV.addElement(new int[]{x,y,0,type,isMirr,drawLevel,0,count,delFlag,delay,time,degrees,scale});
        
      }
      /**
       * 清除效果
      * @param flag 
       */
       public static void removeEff(int flag){
          // Going backwards means a removal shifts only elements that have already been checked.
          int size=EffectV.size()-1;
          for(int i=size;i>=0;i--){
              int[] temp=EffectV.elementAt(i);
              // Every effect carrying this flag is removed.
              if(temp[EFT_DELFLAG]==flag)
                  EffectV.removeElementAt(i);
          }
       }
      /**添加效果组
       */
      public static void addEffectGroup(int x,int y,int type,int isMirror,int drawLevel){
          // The group's frame counter in slot 2 starts at 0; runEffectGroup raises it by one on
          // each call.
          EffectGroupV.addElement(new int[]{x,y,0,type,isMirror,drawLevel});
      }

      /**
       * Script opcodes, stored in column 0 of each row of Data.effectGroupScript; column 1 holds
       * the frame counter value at which the row fires.
       */
      private static final byte EG_ADDCOMEFT=0;
      private static final byte EG_ADDSPEEFT=1;
      private static final byte EG_ADDGRAIN=2;
      private static final byte EG_REMOVEEFT=3;
      private static final byte EG_REMOVEGRAIN=4;
      private static final byte EG_BLINK=5;
      private static final byte EG_SHAKE=6;
      private static final byte EG_END=7;

      /**执行所有效果组的脚本
       */
      public static void runEffectGroup(){
          // Every row whose column 1 equals the group's current counter fires, so several rows can
          // fire on the same frame.
          for(int i=0;i<EffectGroupV.size();i++){
              int[] temp=(int[])EffectGroupV.elementAt(i);
              short[][] script=Data.effectGroupScript[temp[EFT_TYPE]];
              boolean isMir=temp[EFT_TRANS]==1;
              int drawLevel = temp[EFT_LEVEL];
              for(int j=0;j<script.length;j++){
                  int order=script[j][0];
                  int frameTime=script[j][1];
                  if(temp[EFT_INDEX]==frameTime){
                      switch(order){
                          case EG_ADDCOMEFT:
                              int eftType=script[j][2];
                              // A mirrored group negates the row's x offset and inverts the row's
                              // mirror flag; for example, group x 100 with offset 20 spawns at x
                              // 80 when mirrored.
                              int addx=temp[EFT_X]+((isMir?-1:1)*script[j][3]);
                              int addy=temp[EFT_Y]+script[j][4];
                              boolean mir=(script[j][5]==1)^isMir;
                              int dl = drawLevel+script[j][6];
                              addEffect(addx,addy, eftType, mir?1:0, dl);
                              break;
                          case EG_ADDSPEEFT:
                              int eftSpeType=script[j][2];
                              int speAddx=temp[EFT_X]+((isMir?-1:1)*script[j][3]);
                              int speAddy=temp[EFT_Y]+script[j][4];
                              boolean speMir=(script[j][5]==1)^isMir;
                              int speDl=drawLevel+script[j][6];
                              // Columns 7 to 10 supply the count, delete flag, delay and cycle
                              // time of the full addEffect.
                              int count=script[j][7];
                              int flag=script[j][8];
                              int delay=script[j][9];
                              int cycle=script[j][10];
                              addEffect(speAddx,speAddy, eftSpeType, speMir?1:0, speDl,count,flag,delay,cycle);
                              break;
                          case EG_REMOVEEFT:                             
                              removeEff(script[j][2]);
                              break;
                          case EG_BLINK:
                              // Column 3 is passed as the first argument and column 2 as the
                              // second.
                              Engine.setScreenFlash(script[j][3], script[j][2]);
                              break;
                          case EG_SHAKE:
                              Engine.shakeTime=script[j][2];
                              Engine.shakeWave=script[j][3];
                              break;
                          case EG_END:
                              // Stepping i back keeps the following group from being skipped after
                              // the removal.
                              EffectGroupV.removeElementAt(i);
                              --i;
                              break;
                      }
                  }
              }
              ++temp[EFT_INDEX];
          }
      }        
}
