/*
 * Fills checkout payment rows from a list of bank cards, each row showing bank name, card type
 * with tail number, and bank logo. setmData supplies the list and refreshes the view, and
 * onBindViewHolder fills each row and loads the logo from its URL through ImageLoaderUtils using
 * the stored context. A row tap ticks that row's checkbox and reports the position to the
 * listener.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 结算台支付列表绑定卡
 */
public class BankCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to load each row's logo image.
     */
    private Context context;

    private boolean mShowFooter = false;

    private List<BankCard> bankCards;

    // 声明自定义的监听器
    private OnItemClickListener mOnItemClickListener;


    public BankCardListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setmData(List<BankCard> data) {
        // Stores the caller's list itself, not a copy, so later edits to it need a new notify to
        // appear.
        this.bankCards = data;
        BankCardListAdapter.this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public BankCard getItem(int position) {
        // Returns null until setmData has supplied a list.
        return bankCards == null ? null : bankCards.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashier_item_bankcard, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BankCard bankCard = bankCards.get(position);
            // With type "A" and tail "1234", the second line reads "A(1234)", while the first
            // shows the bank name alone.
            if (bankCard != null) {
                ((ItemViewHolder) holder).
                        bankNameTv.setText(bankCard.getBankName());


                ((ItemViewHolder) holder).bankCardTypeTv.setText(
                        bankCard.getCardNoType()
                                + "(" + bankCard.getBindCardId() + ")");

                ImageLoaderUtils.display(
                        context,
                        ((ItemViewHolder) holder).bankIconIv,
                        bankCard.getLogoUrl());

            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer flag counts only with no list. A null list with the footer on gives 1, and a
        // list of 3 gives 3 regardless.
        int begin = (mShowFooter ? 1 : 0);
        if (bankCards != null) {
            begin = bankCards.size();
        }
        return begin;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView bankNameTv;//银行名称
        private ImageView bankIconIv;//银行图标
        private TextView bankCardTypeTv;//银行卡类型及尾号
        private CheckBox bankCb;


        public ItemViewHolder(View itemView) {
            super(itemView);


            bankNameTv = (TextView) itemView.findViewById(R.id.tv_cashier_bankname);
            bankIconIv = (ImageView) itemView.findViewById(R.id.iv_cashier_bank_icon);
            bankCardTypeTv = (TextView) itemView.findViewById(R.id.tv_cashier_cardtype);

            // The checkbox is looked up here so onClick can tick it.
            bankCb = (CheckBox) itemView.findViewById(R.id.cb_cashier);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The box is ticked only when a listener is set, and this call with true is the
                // only setChecked in the adapter.
                bankCb.setChecked(true);
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void isShowFooter(boolean showFooter) {
        // The new flag is not announced to the RecyclerView; it shows at the next refresh.
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return (this.mShowFooter == true);
    }

    // 自定义的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
