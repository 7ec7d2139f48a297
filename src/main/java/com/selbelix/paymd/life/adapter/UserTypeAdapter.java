/*
 * Binds a list of UserTypeBean records to RecyclerView rows and forwards row taps to an
 * OnItemClickListener. setmData swaps the list and redraws every row. getItemCount and getItem
 * both read that list. onBindViewHolder fills each row's name, logo and two amount lines, choosing
 * the label wording by row position. The footer flag only changes the row count while no list is
 * set.
 */
package com.selbelix.paymd.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.UserTypeBean;

import java.util.List;

public class UserTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Counts as one row only while userTypeBeanList is null; once a list is set, getItemCount
     * ignores this flag.
     */
    private boolean mShowFooter = false;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until setmData runs; the caller's list object is held as is, so later changes to it
     * show only after another notify.
     */
    private List<UserTypeBean> userTypeBeanList;

    public UserTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null drops the count to 0, or to 1
     * if the footer flag is on.
     */
    public void setmData(List<UserTypeBean> data) {
        userTypeBeanList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Passes position straight to List.get, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException; a null list yields null instead.
     */
    public UserTypeBean getItem(int position) {
        return userTypeBeanList == null ? null : userTypeBeanList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mView;
        // viewType is ignored, so every row uses this one layout; inflating with a null parent
        // means the layout root's layout_ attributes from XML are not applied.
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_type_item, null, false);
        ItemViewHolder vh = new ItemViewHolder(mView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // getItem returns null when no list has been set, which happens when getItemCount is
            // nonzero only because the footer flag is on.
            UserTypeBean userTypeBean = getItem(position);
            if (null != userTypeBean) {
                ((ItemViewHolder) viewHolder).itemNameTv.setText(userTypeBean.getName());
                ((ItemViewHolder) viewHolder).itemLogoIv.setImageResource(userTypeBean.getLogoBitmap());
                // Row 1 gets borrowing-count and books-due wording with count and book units;
                // every other row gets spending and balance wording in yuan, from the same two
                // getters.
                if (position==1){
                    ((ItemViewHolder) viewHolder).itemTotalTv.setText("借阅次数:" + userTypeBean.getTotalAmount()+"次");
                    ((ItemViewHolder) viewHolder).itemBalanceTv.setText("待还本数:" + userTypeBean.getBalance()+"本");
                }else {
                    ((ItemViewHolder) viewHolder).itemTotalTv.setText("累计消费:" + userTypeBean.getTotalAmount()+"元");
                    ((ItemViewHolder) viewHolder).itemBalanceTv.setText("可用余额:" + userTypeBean.getBalance()+"元");
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: footer on with no list gives 1; footer on with a 3-item list gives 3, because
        // the list size overwrites the footer value.
        int begin = mShowFooter ? 1 : 0;
        if (userTypeBeanList!= null) {
            begin = userTypeBeanList.size();
        }
        return begin;
    }

    /**
     * Only stores the flag and does not notify the adapter, so the new count shows on the next
     * refresh, such as a setmData call.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return this.mShowFooter;
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemNameTv;
        private TextView itemTotalTv;
        private TextView itemBalanceTv;
        private ImageView itemLogoIv;

        public ItemViewHolder(View view) {
            super(view);
            itemNameTv = (TextView) view.findViewById(R.id.item_name);
            itemTotalTv = (TextView) view.findViewById(R.id.usertype_total_tv);
            itemBalanceTv = (TextView) view.findViewById(R.id.usertype_balance_tv);
            itemLogoIv = (ImageView) view.findViewById(R.id.item_logo);
            view.setOnClickListener(this);
        }

        /**
         * Runs only if this holder has been registered as a view's click listener. The constructor
         * registers it on the item root view.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Sends the clicked root view and the holder's current position; with no listener
                // set, the tap is dropped.
                mOnItemClickListener.onItemClick(view, this.getPosition());
            }
        }
    }


    /**
     * Callback for row taps; the position it receives indexes the same list that getItem reads.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
