/*
 * Lists bound bank cards for a picker dialog, with an add entry shown only in the top row.
 * setLists is the only place data is stored, and it never leaves the list empty: a null or empty
 * input becomes one blank BankCard, so the add entry still shows. Rows with a bank name show the
 * name, card type and bound id, and report taps through onItemClick. Rows without a name hide that
 * block. The add entry in the first row reports AddBtn through the holder's click handler.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BankCard;

import java.util.ArrayList;
import java.util.List;

public class DialogBankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isDate=false;
    private List<BankCard> bankList;
    private OnDialogListItemClickListener mListener;
    private Context context;

    /**
     * The list passes through setLists, so a null or empty list here still yields one placeholder
     * row.
     */
    public DialogBankListAdapter(Context context, List<BankCard> lists, OnDialogListItemClickListener listener) {
        this.context=context;
        this.mListener=listener;
        setLists(lists);
        isDate=true;
    }
    /**
     * Stores the new list under the same empty-to-placeholder rule, then redraws all rows.
     */
    public void updataList(List<BankCard> lists){
        setLists(lists);
        notifyDataSetChanged();
    }
    /**
     * Empties the stored list in place, and setLists keeps the caller's list rather than a copy,
     * so the caller's list is emptied too; this call does not redraw.
     */
    public void cleanList(){
        if(bankList!=null){
            bankList.clear();
        }
    }
    private void setLists(List<BankCard> list){
        // Example: null or an empty list becomes a list holding one new BankCard, so getItemCount
        // returns 1 rather than 0.
        if(list==null||list.size()<=0){
            list=new ArrayList<BankCard>();
            BankCard card=new BankCard();
            list.add(card);
        }
        this.bankList=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_bank_list_item, parent, false);
        BankItemViewHolder vh=new BankItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof BankItemViewHolder){
            final BankCard bean=bankList.get(position);
            BankItemViewHolder viewHolder= (BankItemViewHolder) holder;
            // The add entry shows only at position 0, and is hidden again when a recycled holder
            // is bound to a later position.
            if(position>0){
                  viewHolder.llView.setVisibility(View.GONE);
            }else {
                  viewHolder.llView.setVisibility(View.VISIBLE);
            }
            // A placeholder card has no bank name, so its card block is hidden and only the add
            // entry remains visible.
            if(!TextUtils.isEmpty(bean.getBankName())&&!TextUtils.isEmpty(bean.getBankName())){
                viewHolder.itemBtn.setVisibility(View.VISIBLE);
                viewHolder.bankName.setText(bean.getBankName()+" ");
                viewHolder.bankNameNO.setText(bean.getCardNoType() + "(" + bean.getBindCardId() + ")");
                viewHolder.itemBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the card by the captured position at tap time, from whichever list
                        // is stored at that moment.
                        if(mListener!=null)
                            mListener.onItemClick(bankList.get(position));
                    }
                });
            }else {
                viewHolder.itemBtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }
    public class BankItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RelativeLayout llView;
        private RelativeLayout itemBtn;
        private TextView bankName;
        private TextView bankNameNO;
        private ImageView imgBtnAdd;
        public BankItemViewHolder(View v) {
            super(v);
            llView= (RelativeLayout) v.findViewById(R.id.dialog_bank_list_item_rtView);
            itemBtn= (RelativeLayout) v.findViewById(R.id.dialog_bank_itemBtn);
            bankName= (TextView) v.findViewById(R.id.dialog_bankName_tv);
            bankNameNO= (TextView) v.findViewById(R.id.dialog_bankNameNO_tv);
            imgBtnAdd= (ImageView) v.findViewById(R.id.dialog_bank_item_imgBtnAdd);
            // Only the top block is registered on this holder; card taps use the listener attached
            // in onBindViewHolder.
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener!=null){
                mListener.AddBtn();
            }
        }
    }
    public interface OnDialogListItemClickListener{
        void onItemClick(BankCard bankCard);
        void AddBtn();
    }
}
