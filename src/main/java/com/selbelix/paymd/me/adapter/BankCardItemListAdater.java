/*
 * Adapts a list of bank cards to a RecyclerView, one single-line row per card. setmData stores the
 * list and refreshes the view, and onBindViewHolder writes card type, bank name and tail number
 * into the row. A tap on a row is passed with its position to the listener set through
 * setOnItemClickListener.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BankCard;

import java.util.List;

public class BankCardItemListAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private boolean mShowFooter = false;
    private List<BankCard> bankCards;

    // 声明自定义的监听器
    private OnItemClickListener mOnItemClickListener;


    public BankCardItemListAdater(Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list only show
     * after another notify call.
     */
    public void setmData(List<BankCard> data) {
        this.bankCards = data;
        BankCardItemListAdater.this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public BankCard getItem(int position) {
        // Returns null while no list has been set.
        return bankCards == null ? null : bankCards.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bankcard_list_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            BankCard bankCard = bankCards.get(position);
            // With card type "A", bank "B" and tail "1234", the row reads "A  B(尾号1234)", with two
            // spaces after the type.
            if (bankCard != null) {
                ((ItemViewHolder) holder).
                        bankNameTv.setText(
                        bankCard.getCardNoType()
                                + "  "
                                + bankCard.getBankName() + "(尾号" + bankCard.getBindCardId() + ")");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer flag counts only while no list is set. A null list with the footer on gives
        // 1, while a list of 5 gives 5 whatever the flag.
        int begin = (mShowFooter ? 1 : 0);
        if (bankCards != null) {
            begin = bankCards.size();
        }
        return begin;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView bankNameTv;//银行卡类型及银行名称


        public ItemViewHolder(View itemView) {
            super(itemView);


            bankNameTv = (TextView) itemView.findViewById(R.id.bankcard_item_name);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getPosition gives the row's position at tap time; if no listener is set, nothing
                // is called.
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void isShowFooter(boolean showFooter) {
        // Changing the flag does not notify the RecyclerView; it takes effect on the next refresh.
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
