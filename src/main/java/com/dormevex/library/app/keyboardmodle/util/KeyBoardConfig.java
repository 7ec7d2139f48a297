/*
 * Holds the stage codes 1 to 6 for the password keyboard, plus one mutable static field that
 * records the current stage.
 */
package com.dormevex.library.app.keyboardmodle.util;

public class KeyBoardConfig {
   /**
    * Starts at 0, which matches no stage code, and is shared by the whole process.
    */
   public static   int  PWD_STAT=0;
  //绑卡
   public  static   final  int  BIND_BINK_CAR=1;
  //设置交易密码-下一步
    public static  final   int SET_PWD_NEXT=2;
  //设置交易密码-完成
    public static  final   int SET_PWD_FINISH=3;
  //修改/重置交易密码-第一次
   public static  final    int   UPDATA_PWD=4;
  //修改/重置交易密码-完成
  public  static  final int  UPDATA_FINISH=5;
  //验证交易密码
  public static final  int  CHECK_PWD=6;

  /**
   * Accepts any int, with no check that it is one of the constants.
   */
  public  static void  setStat(int  stat){
      PWD_STAT=stat;
   }

}
