/*
 * Shows a full-screen filter popup for bills. One panel is a grid of transaction types and the
 * other is a year-month picker; either is swapped into RLview. The confirm button sends the chosen
 * type's code and the "yyyy-MM" text to the listener, then dismisses after a 300 ms slide-out.
 * Building the object already shows the popup and builds both panels. Choices are kept as hints on
 * allTv and timeTv and read back on confirm. STAT records which panel is open (0 for none), and
 * isShow records whether RLview is visible.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.widget.picker.DatePickerDialog;
import com.selbelix.paymd.widget.picker.DateUtil;

import java.util.List;

public class PopuWindBilSel extends PopupWindow implements View.OnClickListener {

    private static final int SEL_TYPE = 1; //标记类型选择页面
    private static final int SEL_TIME = 2; //标记日期选择页面
    /**
     * Static, so every instance shares this value; it is reset to 0 on creation, when a panel
     * hides and on dismiss.
     */
    private static int STAT = 0;

    private TextView allTv;
    private TextView timeTv;
    private Button btn;
    private OnDialogBillSelcetListener selcetListener;
    private Context mContext;
    private View selTimeView;
    private View selClassView;
    private RelativeLayout RLview;
    private Animation amIn;
    private Animation amOut;
    private boolean isShow = false;
    private boolean isShowPopu = false;

    public interface OnDialogBillSelcetListener {
        void callBackEdtext(String type, String time);
    }

    private Handler handler = new Handler();

    /**
     * 默认构造函数
     */
    public PopuWindBilSel(Context mContext, OnDialogBillSelcetListener selcetListener) {
        // Defaults to filling the parent in both directions.
        this(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, selcetListener);
    }

    /**
     * 重写的构造函数
     */
    public PopuWindBilSel(Context mContext, int width, int height, OnDialogBillSelcetListener selcetListener) {
        // onCreate runs before the listener is assigned; this works because the listener is only
        // used later, from the confirm click.
        super(width, height);
        onCreate(mContext);
        this.selcetListener = selcetListener;
    }

    /**
     * 实际构造函数
     */
    void onCreate(Context context) {
        mContext = context;
        isShowPopu = false;
        STAT = 0;
        View view = View.inflate(context, R.layout.dialog_bill_sel_classified, null);
        this.setContentView(view);
        allTv = (TextView) view.findViewById(R.id.dial_bill_selAll_Tv);
        timeTv = (TextView) view.findViewById(R.id.dial_bill_selTime_Tv);
        btn = (Button) view.findViewById(R.id.dial_bill_selBtn);
        RLview = (RelativeLayout) view.findViewById(R.id.dial_bill_brView);

        this.setAnimationStyle(R.style.animation);
        TextView anchor = new TextView(context);
        // The popup is shown as part of construction, so creating an instance displays it;
        // isShowPopu is then set to true.
        this.showAsDropDown(anchor, 48, 0, 0);
        isShowPopu = true;
        allTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        btn.setOnClickListener(this);
        setAnimation();
        showSelBillClassfieledPopuTv(mContext);
        // Starts the picker at the current month: the current time is formatted as "yyyy-MM" and
        // parsed into a list, which showDateDialog reads as year at index 0 and month at index 1.
        showDateDialog(DateUtil.getDateForString(
                DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM")));
    }

    public boolean isShowPopu() {
        return isShowPopu;
    }

    public void dismissPopu() {
        viewDismiss();
        // The 300 ms delay lets the out animation play before the window closes, then the shown
        // flags are reset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                isShowPopu = false;
                STAT = 0;
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity among the three views this popup registered itself on.
        if (v == allTv) {
            showClassSel();
        } else if (v == timeTv) {
            showDate();
        } else if (v == btn) {
            setOnListener();
        }
    }

    void showDate() {
        viewShow(selTimeView, SEL_TIME);
        // STAT is set after viewShow, so viewShow compares against the previous panel; tapping the
        // open panel's tab a second time does nothing.
        STAT = SEL_TIME;
    }

    void showClassSel() {
        viewShow(selClassView, SEL_TYPE);
        STAT = SEL_TYPE;
    }

    /**
     * 确认选择
     */
    void setOnListener() {
        // The type hint is converted to a code by getCodeType, while the time hint is passed as
        // the plain text.
        selcetListener.callBackEdtext(PayOrderType.TranType.
                        getCodeType(allTv.getHint().toString().trim())
                , timeTv.getHint().toString().trim());
        dismissPopu();
    }

    /**
     * 创建日期选择布局
     *
     * @param date
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mContext);
        // Year and month are each passed reduced by one.
        builder.setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] dates) {
                        // Pads single-digit months, so month 7 gives "07" and month 11 stays "11",
                        // keeping the "yyyy-MM" shape that confirm passes on.
                        String date = dates[0] + "-" + (dates[1] > 9 ? dates[1] : ("0" + dates[1]));
                        viewDismiss();
                        timeTv.setHint(date);
                    }

                    @Override
                    public void onCancel() {
                        viewDismiss();
                    }
                });
        // Caps the picker at the current year and month.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.create();
        // create must run before getViewPicker; the picker view becomes the date panel that
        // showDate swaps into RLview.
        selTimeView = builder.getViewPicker();
    }

    private View showSelBillClassfieledPopuTv(Context context) {
        // 创建文本TextView，使用setTextColor(ColorStateList)方法，传入在color文件中的xml资源Id
        ColorStateList csl = context.getResources().getColorStateList(R.color.dialog_bill_sel_class_tv);
        // The panel is built once here and reused each time showClassSel runs.
        selClassView = View.inflate(context, R.layout.dialog_sel_bill_class_popu, null);
        new TitleBuilder(selClassView).setTitleText("选择交易类型");
        GridLayout gdView = (GridLayout) selClassView.findViewById(R.id.dialog_bill_popu_gdView);
        selClassView.findViewById(R.id.dialog_billSel_canelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDismiss();
            }
        });
        // Adds one grid cell per type string. Tapping a cell stores that string as allTv's hint
        // and hides the panel.
        String[] arrs = PayOrderType.TranType.getTranTypeArrs();
        for (final String type : arrs) {
            final TextView tv = new TextView(context);
            tv.setLayoutParams(getLP());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(csl);
            tv.setBackgroundResource(R.drawable.dialog_sel_bill_class_item_tv_bg);
            tv.setText(type);
            gdView.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allTv.setHint(type);
                    viewDismiss();
                }
            });
        }
        return selClassView;
    }

    /**
     * Each cell is 100 by 150 pixels with 20-pixel margins; the weight of 1 on both specs lets
     * cells stretch to share spare grid space.
     */
    private GridLayout.LayoutParams getLP() {
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        layoutParams.height = 150;
        layoutParams.width = 100;
        layoutParams.setMargins(20, 20, 20, 20);
        return layoutParams;
    }

    /**
     * 设置动画
     */
    private void setAnimation() {
        amOut = AnimationUtils.loadAnimation(mContext, R.anim.out);
        amIn = AnimationUtils.loadAnimation(mContext, R.anim.enter);
    }

    /**
     * 显示弹出的布局
     */
    private void viewShow(View view, int stats) {
        // Views are only swapped when a different panel is asked for, and the fade-in plays only
        // when RLview was hidden.
        if (STAT != stats) {
            RLview.removeAllViews();
            RLview.addView(view);
            RLview.setVisibility(View.VISIBLE);
            if (!isShow) {
                RLview.setAnimation(amIn);
                amIn.start();
                isShow = true;
            }
        }
    }

    /**
     * 影藏布局
     */
    private void viewDismiss() {
        // Hides only if showing. Resetting STAT to 0 lets the next viewShow for either panel go
        // through.
        if (isShow) {
            RLview.setVisibility(View.INVISIBLE);
            RLview.setAnimation(amOut);
            amOut.start();
            isShow = false;
            STAT = 0;
        }
    }

}
