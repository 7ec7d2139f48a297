/*
 * Feeds a RecyclerView with a list of MessageBean transaction records, drawing each as a card with
 * a title, a status and up to six label/value rows, optionally followed by one footer row. The
 * caller hands over the list through setData and toggles the footer with isShowFooter(boolean).
 * getItemCount and getItemViewType both read the footer flag, so a shown footer takes the last
 * position. onCreateViewHolder builds an ItemViewHolder or a FooterViewHolder from the view type,
 * and onBindViewHolder picks labels, values and row visibility from the bean's category and
 * scene-mode strings. Taps on a card reach the listener registered through setOnItemClickListener,
 * together with the card's position.
 */
package com.selbelix.paymd.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.MessageBean;
import com.selbelix.paymd.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Typed on the base RecyclerView.ViewHolder because it mixes two holder kinds. onBindViewHolder
 * tells them apart with instanceof rather than by re-reading the view type.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caller-owned list of records, stored by reference in setData. It is null until setData is
     * called, and getItemCount and getItem both handle that case. Indices 0 to size-1 map directly
     * to adapter positions, because the footer comes after them.
     */
    private List<MessageBean> mData;
    /**
     * Starts true, so before any data arrives the list already holds one footer row. Changing it
     * through isShowFooter(boolean) shifts getItemCount by one.
     */
    private boolean mShowFooter = true;
    /**
     * View-type code for a record card. onCreateViewHolder treats it as the only value that builds
     * an ItemViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View-type code for the trailing footer. onCreateViewHolder builds a FooterViewHolder for any
     * type other than TYPE_ITEM, so this value only needs to differ from TYPE_ITEM.
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * Held from the constructor. View inflation below takes its context from the parent ViewGroup
     * instead.
     */
    private Context context;
    /**
     * Null until setOnItemClickListener is called. ItemViewHolder.onClick checks for null, so taps
     * made before registration are dropped without effect.
     */
    private MessageAdapter.OnItemClickListener mOnItemClickListener;
    private static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Only stores the context. Until setData runs there is no list, so the adapter reports a
     * single footer row, or nothing if the footer has been switched off.
     */
    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callback for taps on a record card. The position it receives is an adapter position and can
     * be passed straight to getItem.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener. Passing null turns click delivery off, since onClick checks
     * for null before calling it.
     */
    public void setOnItemClickListener(MessageAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list without copying it and redraws every row through
     * notifyDataSetChanged. Later edits to the same list object only show after another notify
     * call. Passing null clears all cards and leaves just the footer, if it is shown.
     */
    public void setData(List<MessageBean> lists) {
        mData = lists;
        notifyDataSetChanged();
    }

    /**
     * Only the last position can be the footer, and only while mShowFooter is true. Example: with
     * three beans and the footer on, getItemCount is 4, so positions 0 to 2 are items and position
     * 3 (3 + 1 == 4) is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // With the footer switched off, no position is treated as the footer, not even the last
        // one.
        if (!mShowFooter) {
            return TYPE_ITEM;
        }
        // Compares against getItemCount rather than mData.size(), so the check also works when
        // mData is null. In that case the count is 1 and position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Chooses the layout from the code returned by getItemViewType. The holder class created here
     * later decides which branch of onBindViewHolder runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the exact TYPE_ITEM code builds a card; every other code falls through to the
        // footer branch.
        if (viewType == TYPE_ITEM) {
            // Inflating with the parent but with attachToRoot false lets the root's layout_
            // attributes in message_item take effect against the RecyclerView. RecyclerView then
            // attaches the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
            holder = new MessageAdapter.ItemViewHolder(v);

        } else {
            // The footer is inflated without a parent, so the root's layout_ attributes are
            // dropped. The next line therefore sets the size explicitly: full list width and
            // wrap-content height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer holder needs no view lookups because nothing is ever bound to it.
            holder = new MessageAdapter.FooterViewHolder(view);
        }
        return holder;

    }

    /**
     * Fills one card from the bean at the same position. Every branch below picks texts and row
     * visibility by matching string codes. A code pair that matches no branch leaves the card's
     * views untouched by this call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to the shared
        // pool to serve another position. This keeps row visibility set by one bean's branch from
        // appearing on another bean's card, and positions that scroll into view get freshly
        // created holders.
        holder.setIsRecyclable(false);
        // Footer holders carry no fields, so nothing is bound for them.
        if (holder instanceof ItemViewHolder) {


            // The index stays below mData.size() because an item holder is never at the footer
            // position, which is the last one. When mData is null, getItemCount leaves no item
            // positions at all.
            final MessageBean bean = mData.get(position);
            // A null entry leaves the card showing whatever the inflated layout holds.
            if (bean != null) {
                // Dispatches on the category string, tested in order against "2", "0", "1", "5",
                // "3", "8", "7", "9", "4" and "6". If none of those match, the scene mode is
                // tested against "23" before the remaining categories "12", "13" and "14". So a
                // bean in one of those three categories whose scene mode is "23" takes the "23"
                // layout. Because the literal is the receiver of equals, a null category or scene
                // mode simply fails every test. The category "3" branch is empty.
                if ("2".equals(bean.getCategory())) {
                    // Category "2" splits on scene modes "0", "1" and "2". Modes "0" and "2" fill
                    // and show all six rows unconditionally, while mode "1" shows rows three to
                    // five only when their source field is non-empty. Mode "0" takes its time from
                    // getBusDate and shows department, doctor and visit date. Modes "1" and "2"
                    // take the time from getCreateDate and show getContent and getNote1 instead.
                    // Every mode puts the same fixed hospital text in row two.
                    if ("0".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("智慧医疗");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());
                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        // 医院名称
                        ((ItemViewHolder) holder).twoViewTv.setText("医院名称");
                        ((ItemViewHolder) holder).twoTv.setText("潍坊市中医院");

                        //科室
                        ((ItemViewHolder) holder).threeViewTv.setText("科室");
                        ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());

                        //医生
                        ((ItemViewHolder) holder).fourViewTv.setText("医生");
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                        //就诊日期
                        ((ItemViewHolder) holder).fiveViewTv.setText("就诊日期");
                        ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                        //发生时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));
                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                    } else if ("1".equals(bean.getSceneMode())) {
                        //标题
                        ((ItemViewHolder) holder).nameTv.setText("智慧医疗");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());
                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        // 医院名称
                        ((ItemViewHolder) holder).twoViewTv.setText("医院名称");
                        ((ItemViewHolder) holder).twoTv.setText("潍坊市中医院");

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);

                        //科室
                        if (TextUtils.isEmpty(bean.getBusLocation2())) {
                            ((ItemViewHolder) holder).threeViewTv.setVisibility(View.GONE);
                            ((ItemViewHolder) holder).threeTv.setVisibility(View.GONE);
                        } else {
                            ((ItemViewHolder) holder).threeViewTv.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).threeTv.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());
                            ((ItemViewHolder) holder).threeViewTv.setText("科室");
                        }

                        // Row four follows the same rule as row three. When getContent() is null
                        // or empty, both its label and value TextViews are set GONE; otherwise
                        // both are shown and filled. The row's RelativeLayout container keeps its
                        // current visibility either way.
                        if (TextUtils.isEmpty(bean.getContent())) {
                            ((ItemViewHolder) holder).fourViewTv.setVisibility(View.GONE);
                            ((ItemViewHolder) holder).fourTv.setVisibility(View.GONE);
                        } else {
                            ((ItemViewHolder) holder).fourViewTv.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).fourTv.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).fourTv.setText(bean.getContent());
                            ((ItemViewHolder) holder).fourViewTv.setText("缴费内容");
                        }

                        // Row five shows getNote1 under the pickup-window label only when the
                        // value is non-empty. Below it, the row six text is set, but this mode
                        // never changes that container's visibility.
                        if (TextUtils.isEmpty(bean.getNote1())) {
                            ((ItemViewHolder) holder).fiveTv.setVisibility(View.GONE);
                            ((ItemViewHolder) holder).fiveViewTv.setVisibility(View.GONE);
                        } else {
                            ((ItemViewHolder) holder).fiveViewTv.setText("取药窗口");
                            ((ItemViewHolder) holder).fiveTv.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).fiveViewTv.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).fiveTv.setText(bean.getNote1());
                        }
                        //发生时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                    } else if ("2".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("智慧医疗");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());
                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        // 医院名称
                        ((ItemViewHolder) holder).twoViewTv.setText("医院名称");
                        ((ItemViewHolder) holder).twoTv.setText("潍坊市中医院");

                        //科室
                        ((ItemViewHolder) holder).threeViewTv.setText("科室");
                        ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());

                        //缴费内容
                        ((ItemViewHolder) holder).fourViewTv.setText("缴费内容");
                        ((ItemViewHolder) holder).fourTv.setText(bean.getContent());

                        //取药窗口
                        ((ItemViewHolder) holder).fiveViewTv.setText("取药窗口");
                        ((ItemViewHolder) holder).fiveTv.setText(bean.getNote1());

                        //发生时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                    }

                } else if ("0".equals(bean.getCategory())) {
                    ((ItemViewHolder) holder).nameTv.setText("智慧公交");
                    // Computed once because rows one and two both show the same formatted amount.
                    // One row is labelled as the paid amount and the other as the order amount,
                    // and rows three and four likewise both show getContent.
                    String price;
                    // TextUtils.isEmpty is true for both null and "". In either case the raw value
                    // passes through unformatted, and TextView.setText shows empty text for both.
                    if (TextUtils.isEmpty(bean.getBusFee())) {
                        price = bean.getBusFee();
                    } else {
                        // Parses the fee as a double and renders two decimal places after a yuan
                        // sign. For example, "12.5" becomes "¥12.50" and "3" becomes "¥3.00". A
                        // non-numeric string such as "abc" makes Double.valueOf throw
                        // NumberFormatException, which nothing here catches. String.format uses
                        // the default locale, so some locales print a comma as the decimal mark.
                        // Every other fee and deposit cell in this method uses the same inline
                        // conditional.
                        price = "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee()));
                    }
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(price);
                    ((ItemViewHolder) holder).twoViewTv.setText("订单金额");
                    ((ItemViewHolder) holder).twoTv.setText(price);
                    ((ItemViewHolder) holder).threeViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).threeTv.setText(bean.getContent());
                    ((ItemViewHolder) holder).fourViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).fourTv.setText(bean.getContent());
                    ((ItemViewHolder) holder).fiveViewTv.setText("时间");
                    ((ItemViewHolder) holder).fiveTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));
                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).five.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).six.setVisibility(View.GONE);
                } else if ("1".equals(bean.getCategory())) {
                    // Category "1" covers scene modes "3" to "7". Row one is the library from
                    // getBusLocation1, and row two is the reader-card deposit from getNote2,
                    // formatted like a fee. Modes "3" and "5" put the paid amount in row three,
                    // and mode "4" labels the same getBusFee value as a refund; each then shows
                    // reader name and getCreateDate time in rows four and five. Modes "6" and "7"
                    // drop the amount, move name and time up to rows three and four, and hide rows
                    // five and six. Any other mode leaves the card untouched.
                    if ("3".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("图书借阅");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());
                        //图书馆
                        ((ItemViewHolder) holder).oneViewTv.setText("图书馆");
                        ((ItemViewHolder) holder).oneTv.setText(bean.getBusLocation1());

                        //读者证押金
                        ((ItemViewHolder) holder).twoViewTv.setText("读者证押金");
                        ((ItemViewHolder) holder).twoTv.setText(TextUtils.isEmpty(bean.getNote2()) ? bean.getNote2() : "¥" + String.format("%.2f", Double.valueOf(bean.getNote2())));

                        //支付金额
                        ((ItemViewHolder) holder).threeViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).threeTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        // 读者姓名
                        ((ItemViewHolder) holder).fourViewTv.setText("读者姓名");
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson1());
                        // 时间
                        ((ItemViewHolder) holder).fiveViewTv.setText("时间");
                        ((ItemViewHolder) holder).fiveTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).six.setVisibility(View.GONE);

                    } else if ("4".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("图书借阅");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //图书馆
                        ((ItemViewHolder) holder).oneViewTv.setText("图书馆");
                        ((ItemViewHolder) holder).oneTv.setText(bean.getBusLocation1());

                        //读者证押金
                        ((ItemViewHolder) holder).twoViewTv.setText("读者证押金");
                        ((ItemViewHolder) holder).twoTv.setText(TextUtils.isEmpty(bean.getNote2()) ? bean.getNote2() : "¥" + String.format("%.2f", Double.valueOf(bean.getNote2())));

                        //退款金额
                        ((ItemViewHolder) holder).threeViewTv.setText("退款金额");
                        ((ItemViewHolder) holder).threeTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        //读者姓名
                        ((ItemViewHolder) holder).fourViewTv.setText("读者姓名");
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson1());

                        //时间
                        ((ItemViewHolder) holder).fiveViewTv.setText("时间");
                        ((ItemViewHolder) holder).fiveTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).six.setVisibility(View.GONE);
                    } else if ("5".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("图书借阅");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //图书馆
                        ((ItemViewHolder) holder).oneViewTv.setText("图书馆");
                        ((ItemViewHolder) holder).oneTv.setText(bean.getBusLocation1());

                        //读者证押金
                        ((ItemViewHolder) holder).twoViewTv.setText("读者证押金");
                        ((ItemViewHolder) holder).twoTv.setText(TextUtils.isEmpty(bean.getNote2()) ? bean.getNote2() : "¥" + String.format("%.2f", Double.valueOf(bean.getNote2())));

                        //支付金额
                        ((ItemViewHolder) holder).threeViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).threeTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        //读者姓名
                        ((ItemViewHolder) holder).fourViewTv.setText("读者姓名");
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson1());

                        //时间
                        ((ItemViewHolder) holder).fiveViewTv.setText("时间");
                        ((ItemViewHolder) holder).fiveTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).six.setVisibility(View.GONE);
                    } else if ("6".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("图书借阅");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //图书馆
                        ((ItemViewHolder) holder).oneViewTv.setText("图书馆");
                        ((ItemViewHolder) holder).oneTv.setText(bean.getBusLocation1());

                        //读者证押金
                        ((ItemViewHolder) holder).twoViewTv.setText("读者证押金");
                        ((ItemViewHolder) holder).twoTv.setText(TextUtils.isEmpty(bean.getNote2()) ? bean.getNote2() : "¥" + String.format("%.2f", Double.valueOf(bean.getNote2())));

                        //读者姓名
                        ((ItemViewHolder) holder).threeViewTv.setText("读者姓名");
                        ((ItemViewHolder) holder).threeTv.setText(bean.getBusPreeson1());

                        //时间
                        ((ItemViewHolder) holder).fourViewTv.setText("时间");
                        ((ItemViewHolder) holder).fourTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).six.setVisibility(View.GONE);
                    } else if ("7".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("图书借阅");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //图书馆
                        ((ItemViewHolder) holder).oneViewTv.setText("图书馆");
                        ((ItemViewHolder) holder).oneTv.setText(bean.getBusLocation1());

                        //读者证押金
                        ((ItemViewHolder) holder).twoViewTv.setText("读者证押金");
                        ((ItemViewHolder) holder).twoTv.setText(TextUtils.isEmpty(bean.getNote2()) ? bean.getNote2() : "¥" + String.format("%.2f", Double.valueOf(bean.getNote2())));

                        //读者姓名
                        ((ItemViewHolder) holder).threeViewTv.setText("读者姓名");
                        ((ItemViewHolder) holder).threeTv.setText(bean.getBusPreeson1());

                        //时间
                        ((ItemViewHolder) holder).fourViewTv.setText("时间");
                        ((ItemViewHolder) holder).fourTv.setText(DateUtils.milliSecondToStrLong(bean.getCreateDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).six.setVisibility(View.GONE);
                    }


                } else if ("5".equals(bean.getCategory())) {
                    // Category "5" uses two independent if blocks rather than else-if. This
                    // behaves the same, because a scene mode can equal at most one of "15" and
                    // "12". Scene mode "15" fills rows one to three with the fee, a fixed merchant
                    // text and getBusLocation1, plus the time row from getBusDate. Rows four and
                    // five receive text but stay hidden, because their containers are set GONE
                    // both here and again in the closing block.
                    if ("15".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("娱乐缴费");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        //商户名称
                        ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                        ((ItemViewHolder) holder).twoTv.setText("流量充值");

                        //商品名称
                        ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                        ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation1());

                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                        //时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                    }

                    // Same row layout as scene mode "15"; only the fixed merchant text in row two
                    // differs.
                    if ("12".equals(bean.getSceneMode())) {
                        ((ItemViewHolder) holder).nameTv.setText("娱乐缴费");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        //商户名称
                        ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                        ((ItemViewHolder) holder).twoTv.setText("视频会员充值");

                        //商品名称
                        ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                        ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation1());

                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                        //时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                    }
                } else if ("3".equals(bean.getCategory())) {
                    //该类别不显示详情
                } else if ("8".equals(bean.getCategory())) {
                    ((ItemViewHolder) holder).nameTv.setText("智慧餐厅");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));


                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText("潍坊市政府餐厅");

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText("餐卡消费");

                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                    //时间
                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);

                } else if ("7".equals(bean.getCategory())) {
                    ((ItemViewHolder) holder).nameTv.setText("智慧餐厅");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));


                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText("潍坊市政府餐厅");

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText("餐卡充值");

                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                    //时间
                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);

                } else if ("9".equals(bean.getCategory())) {
                    ((ItemViewHolder) holder).nameTv.setText("门诊充值");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));


                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText("青州市人民医院");


                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText("门诊预交费充值");

                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);

                } else if ("4".equals(bean.getCategory())) {//便民缴费
                    ((ItemViewHolder) holder).nameTv.setText("便民缴费");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));


                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText("便民缴费");

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation1());

                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                    //时间
                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                } else if ("6".equals(bean.getCategory())) {
                    // Category "6" also uses two separate if blocks, for scene modes "13" and
                    // "14". Both show the fee, a fixed merchant text and a fixed product text in
                    // rows one to three, hide rows four and five, and take the time from
                    // getBusDate. Categories "5", "8", "7", "9", "4", "6", "12", "13", "14" and
                    // the "23" branch share this shape. The category "0" and "1" branches and
                    // healthcare modes "1" and "2" read getCreateDate instead.
                    if ("13".equals(bean.getSceneMode())) {//商超充值
                        ((ItemViewHolder) holder).nameTv.setText("中百会员");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        //商户名称
                        ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                        ((ItemViewHolder) holder).twoTv.setText("潍百集团");

                        //商品名称
                        ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                        ((ItemViewHolder) holder).threeTv.setText("中百卡充值");

                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                        //时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                    }
                    // Differs from scene mode "13" only in the fixed product text of row three.
                    if ("14".equals(bean.getSceneMode())) {//商超消费
                        ((ItemViewHolder) holder).nameTv.setText("中百会员");
                        ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                        //支付金额
                        ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                        ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                        //商户名称
                        ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                        ((ItemViewHolder) holder).twoTv.setText("潍百集团");

                        //商品名称
                        ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                        ((ItemViewHolder) holder).threeTv.setText("中百卡消费");

                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fourTv.setText(bean.getBusPreeson2());

                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).fiveTv.setText(bean.getSeeDoctorDate());

                        //时间
                        ((ItemViewHolder) holder).sixViewTv.setText("时间");
                        ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));

                        ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                    }

                } else if ("23".equals(bean.getSceneMode())) {//智慧景区
                    ((ItemViewHolder) holder).nameTv.setText("智慧景区");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText(bean.getBusLocation1());

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());

                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));


                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                } else if ("12".equals(bean.getCategory())) {//无人售货机
                    ((ItemViewHolder) holder).nameTv.setText("无人售货机");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText(bean.getBusLocation1());

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());

                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));


                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                } else if ("13".equals(bean.getCategory())) {
                    ((ItemViewHolder) holder).nameTv.setText("宝贝视频");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText(bean.getBusLocation1());

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());

                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));


                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                } else if ("14".equals(bean.getCategory())) {//校园卡充值
                    ((ItemViewHolder) holder).nameTv.setText("校园卡充值");
                    ((ItemViewHolder) holder).statusTv.setText(bean.getBusStatus());

                    //支付金额
                    ((ItemViewHolder) holder).oneViewTv.setText("支付金额");
                    ((ItemViewHolder) holder).oneTv.setText(TextUtils.isEmpty(bean.getBusFee()) ? bean.getBusFee() : "¥" + String.format("%.2f", Double.valueOf(bean.getBusFee())));

                    //商户名称
                    ((ItemViewHolder) holder).twoViewTv.setText("商户名称");
                    ((ItemViewHolder) holder).twoTv.setText(bean.getBusLocation1());

                    //商品名称
                    ((ItemViewHolder) holder).threeViewTv.setText("商品名称");
                    ((ItemViewHolder) holder).threeTv.setText(bean.getBusLocation2());

                    ((ItemViewHolder) holder).sixViewTv.setText("时间");
                    ((ItemViewHolder) holder).sixTv.setText(DateUtils.milliSecondToStrLong(bean.getBusDate()));


                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).two.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).three.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).four.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).five.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).six.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns the number of records plus one when the footer is on. Examples: five beans with the
     * footer on give 6; a null list with the footer on gives 1, the footer alone; a null list with
     * the footer off gives 0.
     */
    @Override
    public int getItemCount() {
        // Starts from the footer slot, so the footer is counted even when mData is null.
        int begin = (mShowFooter ? 1 : 0);
        // This null check lets the adapter be used before setData, or after setData(null).
        if (mData != null) {
            begin += mData.size();
        }
        return begin;
    }

    /**
     * Holds the fourteen text views and six row containers of one message_item card. It is an
     * inner, non-static class so that onClick can read the adapter's mOnItemClickListener field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * nameTv is the card title and statusTv the status text. Each numbered pair is one row:
         * the ViewTv field holds the row label and the plain Tv field holds its value, both
         * written by onBindViewHolder.
         */
        private TextView nameTv, statusTv, oneViewTv, oneTv, twoViewTv, twoTv, threeViewTv, threeTv, fourViewTv, fourTv, fiveViewTv, fiveTv, sixViewTv, sixTv;
        /**
         * Containers of the six rows. Setting one GONE hides its label and value together, whereas
         * category "2" scene mode "1" hides the two TextViews individually and leaves the
         * container alone.
         */
        private RelativeLayout one, two, three, four, five, six;

        /**
         * Looks every view up once, when the holder is created, so binding only casts and sets
         * values. Each id must exist in message_item; otherwise findViewById returns null, and the
         * first setText or setVisibility on that field throws NullPointerException.
         */
        public ItemViewHolder(View v) {
            super(v);
            nameTv = (TextView) v.findViewById(R.id.item_name_tv);
            statusTv = (TextView) v.findViewById(R.id.item_status_tv);
            oneViewTv = (TextView) v.findViewById(R.id.item_one_view_tv);
            oneTv = (TextView) v.findViewById(R.id.item_one_tv);
            twoViewTv = (TextView) v.findViewById(R.id.item_two_view_tv);
            twoTv = (TextView) v.findViewById(R.id.item_two_tv);
            threeViewTv = (TextView) v.findViewById(R.id.item_three_view_tv);
            threeTv = (TextView) v.findViewById(R.id.item_three_tv);
            fourViewTv = (TextView) v.findViewById(R.id.item_four_view_tv);
            fourTv = (TextView) v.findViewById(R.id.item_four_tv);
            fiveViewTv = (TextView) v.findViewById(R.id.item_five_view_tv);
            fiveTv = (TextView) v.findViewById(R.id.item_five_tv);
            sixViewTv = (TextView) v.findViewById(R.id.item_six_view_tv);
            sixTv = (TextView) v.findViewById(R.id.item_six_tv);
            four = (RelativeLayout) v.findViewById(R.id.rl_four);
            five = (RelativeLayout) v.findViewById(R.id.rl_five);
            one = (RelativeLayout) v.findViewById(R.id.rl_one);
            two = (RelativeLayout) v.findViewById(R.id.rl_two);
            three = (RelativeLayout) v.findViewById(R.id.rl_three);
            six = (RelativeLayout) v.findViewById(R.id.rl_six);
            // The whole card root is the click target. The holder itself handles the tap and
            // forwards it to the adapter's listener.
            v.setOnClickListener(this);
        }

        /**
         * Forwards the tapped view, which is the card root registered above, and the holder's
         * current position. The position indexes mData directly, so getItem(position) returns the
         * bean of the tapped card.
         */
        @Override
        public void onClick(View view) {
            // Read at tap time, so the listener current at that moment is used, not whichever one
            // was set when the holder was built.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Holds no views of its own. Its content is whatever R.layout.footer defines, and
     * onBindViewHolder skips it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Returns null when no list has been set. Otherwise the position must be below mData.size().
     * The footer's position equals the size, and List.get throws IndexOutOfBoundsException for it.
     */
    public MessageBean getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    /**
     * Reports the flag read by getItemCount and getItemViewType.
     */
    public boolean isShowFooter() {
        return mShowFooter;
    }

    /**
     * Only stores the flag. The item count and the last position's view type change immediately,
     * but RecyclerView is not told. The caller has to follow up with a notify call, such as
     * notifyDataSetChanged or an insert or remove at the last position, to keep RecyclerView
     * consistent.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }


}
