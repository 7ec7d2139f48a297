/*
 * Lists the user's bank cards, one row per card, with a masked number, card type, bank name, logo
 * and an unbind text. setmData stores the list and refreshes the view, and onBindViewHolder fills
 * the row and loads the logo URL through ImageLoaderUtils. Only a tap on the unbind text reaches
 * the listener, along with that row's position.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 银行卡绑定adapter
 */
public class BankCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * The footer flag affects getItemCount only while no list has been set.
     */
    private boolean mShowFooter = false;

    private List<BankCard> bankCards;

    // 声明自定义的监听器
    private OnItemClickListener mOnItemClickListener;

    public BankCardsAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stores the given list itself, so the caller's later edits to it show only after another
     * notify.
     */
    public void setmData(List<BankCard> data) {
        this.bankCards = data;
        BankCardsAdapter.this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public BankCard getItem(int position) {
        // Returns null until a list has been set.
        return bankCards == null ? null : bankCards.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_item_bankcard, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BankCard bankCard = bankCards.get(position);
            // Only the tail from getBindCardId is shown, after a fixed masked prefix: tail "1234"
            // gives "**** **** **** **** 1234".
            if (bankCard != null) {
                ((ItemViewHolder) holder).
                        bankCardNoTv.setText("**** **** **** **** " + bankCard.getBindCardId());

                ((ItemViewHolder) holder).bankCardTypeTv.setText(bankCard.getCardNoType());
                ((ItemViewHolder) holder).bankNameTv.setText(bankCard.getBankName());

                // The logo is loaded from the card's URL with the adapter's context.
                ImageLoaderUtils.display(
                        context,
                        ((ItemViewHolder) holder).bankIconIv,
                        bankCard.getLogoUrl());


            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list, the count is 1 if the footer is on and 0 if not. With a list, it is the
        // list size, so 4 cards give 4 either way.
        int begin = (mShowFooter ? 1 : 0);
        if (bankCards != null) {
            begin = bankCards.size();
        }
        return begin;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView bankNameTv;//银行名称
        private TextView bankCardTypeTv;//银行卡类型
        private TextView bankCardNoTv;//银行卡号
        private TextView unBindTv;
        private ImageView bankIconIv;


        public ItemViewHolder(View itemView) {
            super(itemView);


            bankNameTv = (TextView) itemView.findViewById(R.id.tv_me_bank_name);
            bankCardTypeTv = (TextView) itemView.findViewById(R.id.tv_me_bank_card_type);
            bankCardNoTv = (TextView) itemView.findViewById(R.id.tv_me_bank_card_no);
            unBindTv = (TextView) itemView.findViewById(R.id.tv_me_unbind);

            bankIconIv = (ImageView) itemView.findViewById(R.id.iv_me_bank_icon);


            // Only the unbind text listens for taps, so a tap elsewhere on the row does nothing,
            // and the view passed to onItemClick is that text view.
            unBindTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getPosition is read at tap time, so it gives the row's current place in the
                // list; without a listener, the tap is ignored.
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void isShowFooter(boolean showFooter) {
        // Setting the flag does not notify the RecyclerView; the count changes at the next
        // refresh.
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
