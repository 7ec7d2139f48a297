/*
 * Shows a bound meal card's holder name, employee code and balance from Intent extras, and offers
 * unbinding and loss reporting through a bottom popup menu. Tapping the title-bar icon opens the
 * popup (creatPopuwindow), a menu item opens a confirmation dialog (creatDialog) with a flag, and
 * confirming starts unbindMealCard or report. Those methods run the network call on a new thread,
 * turn the JSON reply into a Message arg1 code and send it to mhandler. The handler hides the
 * loading dialog, then navigates, shows a toast or posts an EventBus event. The extras read in
 * onCreate (from, existStatus, accountId) are used later by these paths, so onCreate must have run
 * first.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.MealCardReport;
import com.selbelix.paymd.event.MealCardUnbindEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.caretvitl.NocaretvitlActivity;
import com.selbelix.paymd.me.ui.mealcard.servel.MealCardImpl;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*绑定后显示界面
*
*/
public class MealCardInfoActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.cardno)
    TextView cardno;
    @Bind(R.id.blance)
    TextView blance;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.title_right_im)
    ImageView titleRightIm;
    @Bind(R.id.ll_title_right_im)
    LinearLayout llTitleRightIm;
    @Bind(R.id.main)
    LinearLayout main;
    private String eatUserName;
    private String eatAmt;
    private String eatCardNos;
    /**
     * Sent to reportLossCardProcess by report; unbinding identifies the card by the current user's
     * merCustNo instead.
     */
    private String accountId;
    private String employeeCode;
    /**
     * Read from the "existStatus" extra; when it equals "70" the popup hides the loss-report item.
     */
    private String existStatus;
    /**
     * Written by report's worker thread from a "00" reply and passed in the MealCardReport event
     * when the handler receives 200.
     */
    private String memberBalance;
    protected LoadingDialog mLoadingDialog;
    /**
     * Read from the "from" extra and compared with "cardBags" after a successful unbind to pick
     * the next screen.
     */
    private String from;
    private Handler mhandler;//处理100：成功解除绑定，101：解绑或挂失失败，200:挂失成功，202：无网络页面，-1：网络错误

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcardinfo);
        ButterKnife.bind(this);
        // Shown by report and unbindMealCard before their threads start, and dismissed by the
        // handler when any reply arrives.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("智慧餐卡");
        llTitleRightIm.setVisibility(View.VISIBLE);
        from = getIntent().getStringExtra("from");
        existStatus = getIntent().getStringExtra("existStatus");
        titleRightIm.setImageDrawable(getResources().getDrawable(R.mipmap.meal_more));
        llTitleRightIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatPopuwindow();
            }
        });

        // A Handler built without a Looper argument binds to the creating thread, here the main
        // thread, so messages from the worker threads are handled where toasts and startActivity
        // can run.
        mhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every reply, including unknown arg1 values that fall to default, closes the
                // loading dialog first.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    case 202:
                        Intent intent = new Intent(MealCardInfoActivity.this, MealCardNoInternetActivity.class);
                        startActivity(intent);
                        break;
                    case 100://解绑成功
                        Toast.makeText(MealCardInfoActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                        // Both branches post MealCardUnbindEvent. "cardBags" then opens
                        // NocaretvitlActivity, and any other value opens MealCardActivity.
                        if("cardBags".equals(from)){ // from is null when the home screen was opened without it
                            EventBus.getDefault().post(new MealCardUnbindEvent());
                            Intent intent2 = new Intent(MealCardInfoActivity.this, NocaretvitlActivity.class);
                            startActivity(intent2);
                        }else{
                            EventBus.getDefault().post(new MealCardUnbindEvent());
                            Intent intent3 = new Intent(MealCardInfoActivity.this, MealCardActivity.class);
                            startActivity(intent3);
                        }
                        break;
                    case 101://解绑或挂失失败
                        Intent yiban = new Intent(MealCardInfoActivity.this, MealCardBinResultActivity.class);
                        startActivity(yiban);
                        break;
                    case 200://挂失成功
                        Toast.makeText(MealCardInfoActivity.this, "挂失成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MealCardReport(memberBalance));
                        Intent yiban1 = new Intent(MealCardInfoActivity.this, MealCardActivity.class);
                        startActivity(yiban1);
                        break;
                    case -1:
                        Toast.makeText(MealCardInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    // Only unbindMealCard sends this value, when CommonUtils.isSceneClose accepts
                    // the reply.
                    case 161021:
                        SceneCloseUtil.showErrorPage(MealCardInfoActivity.this);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        eatUserName = getIntent().getStringExtra("eatUserName");
        eatAmt = getIntent().getStringExtra("eatAmt");
        eatCardNos = getIntent().getStringExtra("eatCardNos");
        accountId = getIntent().getStringExtra("accountId");
        employeeCode = getIntent().getStringExtra("employeeCode");
        name.setText(eatUserName);
        // A blank, missing or literal "null" amount shows ¥0.00. Any other text is shown
        // unformatted, for example "12.5" becomes ¥12.5.
        if(TextUtils.isEmpty(eatAmt)||eatAmt==null||eatAmt.equals("null")){
            blance.setText("¥"+"0.00");
        }
        else{
            blance.setText("¥"+eatAmt);
        }

        // The card number view shows employeeCode; eatCardNos is read but not displayed.
        cardno.setText(employeeCode);
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Unbinds the current user's card using their merCustNo. The Message is created here and its
     * arg1 is filled on the worker thread: "00" gives 100, "04" gives 202, any other code gives
     * 101 with the reply's msg text in obj. A reply that is not JSON, or that has no code or msg
     * key, gives -1.
     */
    public void unbindMealCard() {
        mLoadingDialog.show();
        final MealCardImpl mealCard = new MealCardImpl(MealCardInfoActivity.this);
        final User user = AccountHelper.getUser();
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This call blocks, which is why it runs on its own thread and not in the click
                // handler.
                String Result = mealCard.mealCardUnBindProcess(user.getMerCustNo());

                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(Result);
                    // This case is sent through a separately obtained message, so it is checked
                    // before the code field is read.
                    if (CommonUtils.isSceneClose(jsonObject)) {
                        Message msg = mhandler.obtainMessage();
                        msg.arg1 = 161021;
                        mhandler.sendMessage(msg);
                    } else {
                        String code = jsonObject.getString("code");
                        if (code.equals("00")) {
                            message.arg1 = 100;
                        } else if ("04".equals(code)) {
                            message.arg1 = 202;
                        } else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mhandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Builds a confirmation dialog that the back key and outside taps cannot close, so the user
     * must press cancel or OK. On OK, flag "01" starts report and "02" starts unbindMealCard; any
     * other flag only closes the dialog.
     */
    public void creatDialog(String title, String content, final String flag) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MealCardInfoActivity.this);
        LayoutInflater inflater = LayoutInflater.from(MealCardInfoActivity.this);
        View viewadd = inflater.inflate(R.layout.dialog_meal, null);
        builder.setView(viewadd);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();

        TextView tit = (TextView) viewadd.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) viewadd.findViewById(R.id.dial_mobile_tv);

        TextView cancle = (TextView) viewadd.findViewById(R.id.dialog_btn_cancel);

        Button dialog_btn_OK = (Button) viewadd.findViewById(R.id.dialog_btn_OK);


        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        te.setText(content);
        te.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_OK.setText("确定");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog closes before the request starts, so the loading dialog shown next is
                // the only one on screen.
                dialog.dismiss();

                if (flag.equals("01")) {
                    report();
                }
                if (flag.equals("02")) {
                    unbindMealCard();
                }
            }
        });

    }

    /**
     * Shows the action menu anchored at the bottom of the screen and dims the window to half
     * opacity while it is open. Because the popup is focusable and touchable outside, a back press
     * or an outside tap dismisses it, and the dismiss listener then restores full opacity.
     */
    public void creatPopuwindow() {
        LayoutInflater li = LayoutInflater.from(MealCardInfoActivity.this);
        View viewad = li.inflate(R.layout.meal_pop, null);

        final PopupWindow pop = new PopupWindow(viewad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);


        setBackgroundAlpha(0.5f);

//popupwindow消失的监听
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        TextView unbind = (TextView) viewad.findViewById(R.id.unbind);
        TextView guashi = (TextView) viewad.findViewById(R.id.guashi);
        // Any existStatus other than "70" shows the loss-report item; "70" hides it, leaving only
        // unbind and cancel.
        if (!existStatus.equals("70")) {
            guashi.setVisibility(View.VISIBLE);
        } else {
            guashi.setVisibility(View.GONE);
        }


        TextView can = (TextView) viewad.findViewById(R.id.cancle);
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item dismisses the popup before acting, which also brings the window back
                // to full opacity through the dismiss listener.
                pop.dismiss();
                creatDialog("提示", "确认解绑餐卡?", "02");

            }
        });
        guashi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                creatDialog("提示", "确认挂失餐卡?", "01");

            }
        });
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // main only supplies the window token; Gravity.BOTTOM with zero offsets places the popup
        // at the bottom edge of the screen.
        pop.showAtLocation(main, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 设置添加屏幕的背景透明度
     * <p/>
     * param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha change takes effect only when the edited attributes are passed back through
        // setAttributes. For example, 0.5f dims the whole activity window to half opacity and 1f
        // undoes it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Reports the card lost using accountId, mapping reply codes like unbindMealCard: "00" gives
     * 200, "04" gives 202, other codes give 101, and JSON errors give -1. Unlike unbindMealCard,
     * it does not check isSceneClose.
     */
    public void report() {
        mLoadingDialog.show();
        final MealCardImpl mealCard = new MealCardImpl(MealCardInfoActivity.this);
        AccountHelper.getUser();
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String Result = mealCard.reportLossCardProcess(accountId);
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(Result);
                    String code = jsonObject.getString("code");
                    if (code.equals("00")) {
                        message.arg1 = 200;
                        // memberBalance is stored before sendMessage below, so the handler's 200
                        // case reads the new balance when it posts MealCardReport.
                        memberBalance = jsonObject.getString("memberBalance");

                    } else if ("04".equals(code)) {
                        message.arg1 = 202;
                    } else {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mhandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics library's onPause and onResume calls are paired so that it can measure how
        // long this screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
