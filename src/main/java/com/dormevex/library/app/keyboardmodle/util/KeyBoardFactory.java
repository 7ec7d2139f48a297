/*
 * Launches KeyBoardActivity for a chosen password step. Each start method first writes the step
 * code to KeyBoardConfig.PWD_STAT, then starts the activity for a result with the caller's request
 * code. The Intent carries no extras, so the chosen step is left only in that shared static field,
 * and a later start call overwrites it. The outcome comes back to the calling Activity's
 * onActivityResult under the same requestCode.
 */
package com.dormevex.library.app.keyboardmodle.util;

import android.app.Activity;
import android.content.Intent;

import com.dormevex.library.app.keyboardmodle.KeyBoardActivity;

public class KeyBoardFactory {
     /**
      * Public key name for passing the password between components; this class only declares it.
      */
     public  static final String RESULT_PWD_KEY="pwd_key";
    /**
     * 启动绑卡
     * @param context
     * @param requestCode
     */
    public static void  startBindCard(Activity context, int requestCode){
        KeyBoardConfig.setStat(KeyBoardConfig.BIND_BINK_CAR);
        // The caller uses requestCode in onActivityResult to tell this launch from others; a
        // negative code makes startActivityForResult return no result.
        context.startActivityForResult(new Intent(context,KeyBoardActivity.class),requestCode);
   }
    /**
     * 设置密码-下一步
     * @param context
     * @param requestCode
     */
    public  static void startSetTransactionNext(Activity context, int requestCode){
        KeyBoardConfig.setStat(KeyBoardConfig.SET_PWD_NEXT);
        context.startActivityForResult(new Intent(context,KeyBoardActivity.class),requestCode);
    }
    /**
     * 设置密码-第二次完成
     * @param context
     * @param requestCode
     */
    public  static void  startsetTransactionFinish(Activity context,int requestCode){
        KeyBoardConfig.setStat(KeyBoardConfig.SET_PWD_FINISH);
        context.startActivityForResult(new Intent(context,KeyBoardActivity.class),requestCode);
    }
    /**
     * 修改/重置交易密码-第一次
     * @param context
     * @param requestCode
     */
    public  static void  startUpdataPwd(Activity context,int  requestCode){
        KeyBoardConfig.setStat(KeyBoardConfig.UPDATA_PWD);
        context.startActivityForResult(new Intent(context,KeyBoardActivity.class),requestCode);
   }
    /**
     * 修改/重置交易密码-输入第二次完成
     * @param context
     * @param requestCode
     */
    public static void startUpdataPwdFinish(Activity context,int requestCode){
        KeyBoardConfig.setStat(KeyBoardConfig.UPDATA_FINISH);
        context.startActivityForResult(new Intent(context,KeyBoardActivity.class),requestCode);
   }
    /**
     * 验证交易密码
     * @param context
     * @param requestCode
     */
    public static void startCheckPwd(Activity context,int requestCode){
        KeyBoardConfig.setStat(KeyBoardConfig.CHECK_PWD);
        context.startActivityForResult(new Intent(context,KeyBoardActivity.class),requestCode);
   }

}
