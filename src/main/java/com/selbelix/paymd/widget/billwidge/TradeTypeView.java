/*
 * A panel that inflates its own layout and fills a grid with one tappable cell per trade type,
 * each cell showing that type's description. Tapping a cell passes the type's code and description
 * to the ClickReceiver set by the host. The cancel button only hides the panel and tells the
 * receiver nothing. setReceiver has to be called before any cell is tapped.
 */
package com.selbelix.paymd.widget.billwidge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.TradeType;

public class TradeTypeView extends LinearLayout implements View.OnClickListener {

    /**
     * These are parallel arrays, where index i in both names the same type, so they must keep the
     * same length and order.
     */
    private String[] tradeTypeArray = {TradeType.ALL.getType(), TradeType.PAY.getType(), TradeType.REFUND.getType()};
    private String[] tradeDescArray = {TradeType.ALL.getDesc(), TradeType.PAY.getDesc(), TradeType.REFUND.getDesc()};
    private ClickReceiver receiver;

    public TradeTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_trade_type, this);
        initView(context);
    }

    private void initView(Context context) {

        // One state-dependent color list is shared by the text of every cell.
        ColorStateList csl = context.getResources().getColorStateList(R.color.dialog_bill_sel_class_tv);

        findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);

        GridLayout gdView = (GridLayout) findViewById(R.id.dialog_grid_layout);
        // One cell is made per entry, in array order, so the grid shows ALL, PAY, then REFUND.
        for (int i = 0; i < tradeDescArray.length; i++) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(getLP());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(csl);
            tv.setBackgroundResource(R.drawable.dialog_sel_bill_class_item_tv_bg);

            // Final copies let each anonymous listener report its own cell's pair rather than the
            // loop's last values.
            final String tradeType = tradeTypeArray[i];
            final String tradeDesc = tradeDescArray[i];

            tv.setText(tradeDesc);
            gdView.addView(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiver.receive(tradeType, tradeDesc);
                }
            });
        }

    }

    /**
     * Each cell gets its own LayoutParams object. Both specs use an UNDEFINED position with weight
     * 1, so cells are placed in order and share spare row and column space evenly. Sizes and
     * margins are raw pixel values.
     */
    private GridLayout.LayoutParams getLP() {
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(
                        GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        layoutParams.height = 150;
        layoutParams.width = 100;
        layoutParams.setMargins(20, 20, 20, 20);
        return layoutParams;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel_btn) {
            // This only hides the view; it stays attached to its parent.
            this.setVisibility(View.GONE);
        }
    }

    public void setReceiver(ClickReceiver receiver) {
        this.receiver = receiver;
    }

    public interface ClickReceiver {
        void receive(String type, String desc);
    }


}
