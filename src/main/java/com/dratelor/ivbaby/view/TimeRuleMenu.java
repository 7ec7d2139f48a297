/*
 * Shows a full-screen popup that lists each weekday's time ranges from the account's video time
 * rule, with today's row highlighted. show() places the window and then fills the list. When no
 * rules are cached, loadTimeRules reads them from AccountData and stores them in weekdayRules; if
 * the window is showing, it calls back into fillAdapter, which builds a WeekAdapter on the main
 * thread. WeekAdapter recycles row views, each carrying an ItemHolder that binds one
 * VideoWeekdayRuleList. Missing data is reported in loadingText, and an error while showing closes
 * the window after three seconds.
 */
package com.dratelor.ivbaby.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.bean.VideoTimeRuleList;
import com.dratelor.ivbaby.bean.VideoWeekdayRuleList;
import com.dratelor.ivbaby.data.baby.AccountData;
import com.dratelor.ivbaby.util.ScreenUtils;
import com.dratelor.ivbaby.util.ThreadManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeRuleMenu extends PopupWindow {
    private static final String TAG = TimeRuleMenu.class.getSimpleName();

    /**
     * The four weekday tables are parallel and hold seven entries each, so they are indexed by the
     * rule's weekday rather than by row.
     */
    private static final int[] weekIcons = {
            R.drawable.ic_week_1, R.drawable.ic_week_2, R.drawable.ic_week_3,
            R.drawable.ic_week_4, R.drawable.ic_week_5, R.drawable.ic_week_6, R.drawable.ic_week_7};

    private static final int[] weekIconsSelected = {
            R.drawable.ic_week_1_sel, R.drawable.ic_week_2_sel, R.drawable.ic_week_3_sel,
            R.drawable.ic_week_4_sel, R.drawable.ic_week_5_sel, R.drawable.ic_week_6_sel, R.drawable.ic_week_7_sel};

    private static final int[] weekBackgrounds = {
            R.drawable.ic_week1_sel_bg, R.drawable.ic_week2_sel_bg, R.drawable.ic_week3_sel_bg,
            R.drawable.ic_week4_sel_bg, R.drawable.ic_week5_sel_bg, R.drawable.ic_week6_sel_bg, R.drawable.ic_week7_sel_bg};

    private static final int[] weekNames = {
            R.string.time_rule_menu_day1, R.string.time_rule_menu_day2, R.string.time_rule_menu_day3,
            R.string.time_rule_menu_day4, R.string.time_rule_menu_day5, R.string.time_rule_menu_day6,
            R.string.time_rule_menu_day7};

    private Activity activity;
    private ViewGroup contentView;
    private ListView listView;
    private TextView loadingText;

    /**
     * Last rule read from AccountData; loadTimeRules compares it with weekdayRules to tell an
     * absent rule from a rule with no weekday entries.
     */
    private VideoTimeRuleList timeRuleList;
    /**
     * Cached weekday entries; null means fillAdapter must load before it can build an adapter.
     */
    private List<VideoWeekdayRuleList> weekdayRules;
    private boolean requesting = false;

    private int defaultIndex = 0;
    /**
     * Sized to the screen width and the activity's visible height, with no background drawable.
     * Focusable so the popup takes input focus and the list can receive the back key.
     */
    public TimeRuleMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getVisibleHeight(activity);

        setBackgroundDrawable(null);
        setWidth(screenWidth);
        setHeight(screenHeight);
        setAnimationStyle(R.style.AnimSideMenu);
        setFocusable(true);

        initView();
    }


    /**
     * Today's weekday with Monday as 1 and Sunday as 7, computed once in initView and compared
     * with each rule's weekday in bind.
     */
    private int todayWeekday;

    /**
     * Converts Calendar's Sunday-first numbering to Monday=1 through Sunday=7, matching the
     * weekday tables' weekday - 1 indexing. For example, Calendar's SUNDAY (1) gives 7 and MONDAY
     * (2) gives 1. If parsing fails, the Calendar keeps the current time, so today's weekday is
     * returned.
     */
    private int getWeekdayIndex(String date) {
        SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf5.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        int index = 0;

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            index = 7;
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            index = 1;
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            index = 2;
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            index = 3;
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            index = 4;
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            index = 5;
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            index = 6;
        }

        return index;
    }




    /**
     * Returns null both for a null rule and for a null or empty vrules list, so callers see
     * "nothing to show" as one case.
     */
    private List<VideoWeekdayRuleList> getWeekdayRules(VideoTimeRuleList timeRuleList) {
        if (timeRuleList == null) {
            Log.e(TAG, "getDayList failed, data null");
            return null;
        }

        List<VideoWeekdayRuleList> weekdayRuleList = timeRuleList.getVrules();
        if (weekdayRuleList == null || weekdayRuleList.size() == 0) {
            Log.e(TAG, "getDayList failed, dayList null");
            return null;
        }
        return weekdayRuleList;
    }

    /**
     * The weekday is fixed here at construction, not on each show.
     */
    private void initView() {
        todayWeekday = getWeekdayIndex(getToday());

        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.time_rule_menu, null);
        loadingText = (TextView) contentView.findViewById(R.id.time_rule_menu_loading);
        listView = (ListView) contentView.findViewById(R.id.time_rule_menu_listview);
        // Hidden until a load has loading, missing-data or error text to show.
        loadingText.setVisibility(View.GONE);


        // The content view fills the whole window, so a tap on any area the list does not consume
        // closes the menu.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Rows are read-only; choosing one only closes the menu.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dismiss();
            }
        });

        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(i == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        setContentView(contentView);
    }


    /**
     * On the first call after show, weekdayRules is still null, so this loads. loadTimeRules calls
     * back here once rules are stored, and the second pass takes the adapter branch, so the
     * recursion is one level deep.
     */
    private void fillAdapter() {
        if(weekdayRules == null) {
            loadTimeRules();
        }else {
            // A fresh adapter is built on each fill and posted to the main thread.
            ThreadManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WeekAdapter adapter = new WeekAdapter(activity, weekdayRules);
                    listView.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * The text appears at once, but the auto-dismiss is scheduled only while the window shows. The
     * delayed task checks again because the user may already have closed it, and any
     * IllegalArgumentException from dismiss is ignored.
     */
    private void showError() {
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.time_rule_menu_error);
        if(isShowing()) {
            ThreadManager.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(isShowing()) {
                            dismiss();
                        }
                    }catch (IllegalArgumentException e) {
                        // ignored
                    }
                }
            }, 3000);
        }
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone, the format getWeekdayIndex parses back.
     */
    private String getToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Anchored to the activity's content root at its bottom-right corner with zero offsets.
     */
    public void show() {
        // Shown first so that isShowing() is already true while the first load fills the list.
        showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM+Gravity.RIGHT, 0, 0);
        fillAdapter();
    }

    /**
     * Public, so it can be called before show to cache the rules. In that case isShowing() is
     * false, and nothing is filled or dismissed.
     */
    public void loadTimeRules() {
        Log.i("timeRuleByArea", "timeRule init data");
                // A second call while the flag is set only shows the loading text.
                if(requesting) {
                    Log.d(TAG, "getClassVideoTimeRule success, request already on going");
                    loadingText.setText(R.string.time_rule_menu_loading);
                    loadingText.setVisibility(View.VISIBLE);
                    return;
                }

                requesting = true;

                // Read synchronously from AccountData; the flag is cleared right after the result
                // is split into weekday entries.
                timeRuleList = AccountData.getInstance().getVideoTimeRule();

                weekdayRules = getWeekdayRules(timeRuleList);
                requesting = false;
                // Rule present but no weekday entries: the message stays up and the window is not
                // auto-dismissed. A null rule instead falls through to showError.
                if(timeRuleList != null && weekdayRules == null) {
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText(R.string.time_rule_menu_daylist_null);
                    return;
                }

                loadingText.setVisibility(View.GONE);
                // When hidden, the rules stay cached for the next show.
                if (isShowing()) {
                    if (weekdayRules != null) {
                        fillAdapter();
                    } else {
                        Log.e(TAG, "request success but data is null");
                        showError();
                    }
                }
    }


    /**
     * Holds one row's views. It also stretches the weekday column to the row's full height once
     * the row has been laid out.
     */
    private class ItemHolder {
        ImageView weekIcon;
        TextView weekText;
        LinearLayout detailContainer;
        LinearLayout weekContainer;
        View topLine;
        View bottomLine;

        /**
         * Zero means the row has not been measured since the last bind.
         */
        int cachedHeight = 0;

        ItemHolder(View itemView) {
            weekIcon = (ImageView) itemView.findViewById(R.id.item_week_icon);
            weekText = (TextView) itemView.findViewById(R.id.item_time_rule_week);
            detailContainer = (LinearLayout) itemView.findViewById(R.id.item_time_rule_detail_container);
            weekContainer = (LinearLayout) itemView.findViewById(R.id.item_time_rule_week_container);

            topLine = itemView.findViewById(R.id.item_time_rule_top_line);
            bottomLine = itemView.findViewById(R.id.item_time_rule_bottom_line);

            // On the first draw after a bind, the measured row height is copied onto
            // weekContainer. Returning true lets that draw go ahead.
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (cachedHeight == 0) {
                        cachedHeight = itemView.getHeight();
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cachedHeight);
                        weekContainer.setLayoutParams(lp);
                    }
                    return true;
                }
            });
        }

        void bind(WeekAdapter adapter, int position) {
            VideoWeekdayRuleList rule = adapter.getRule(position);
            boolean isFirst = position == 0;
            boolean isLast = position == adapter.getCount() - 1;

            // A recycled row is reset to wrap content so the next pre-draw measures its new
            // height.
            cachedHeight = 0;
            weekContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The rule's weekday must be 1 to 7, or these array lookups throw.
            weekText.setText(weekNames[rule.getWeekday() - 1]);

            int weekday = rule.getWeekday();

            // The icon and background arrays are indexed by weekday, so the rules may arrive in
            // any order.
            if(todayWeekday == weekday) {
                weekIcon.setImageResource(weekIconsSelected[weekday - 1]);
                weekText.setTextColor(0xFFFFFFFF);
                weekText.setBackgroundResource(weekBackgrounds[weekday - 1]);
            } else {
                weekIcon.setImageResource(weekIcons[weekday - 1]);
                weekText.setTextColor(Color.parseColor("#7d7e90"));
                weekText.setBackgroundDrawable(null);
            }

            // Hiding the top line on the first row and the bottom line on the last keeps the
            // connecting line within the list's ends.
            topLine.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
            bottomLine.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            // A recycled view still holds the previous row's ranges.
            detailContainer.removeAllViews();
            // Each entry becomes one "start - end" line; for example, two entries give two stacked
            // TextViews.
            for (int i = 0; i < rule.getWkdayrule().size(); i++) {
                VideoWeekdayRuleList.RuleBean ruleItem = rule.getWkdayrule().get(i);

                TextView textView = (TextView) adapter.inflater.inflate(R.layout.item_time_rule_detail, null);
                // Darker detail text marks the row whose weekday is today.
                if(todayWeekday == weekday) {
                    textView.setTextColor(Color.parseColor("#2d2e32"));
                }else {
                    textView.setTextColor(Color.parseColor("#7d7e90"));
                }
                textView.setText(ruleItem.getStart_time() + " - " + ruleItem.getEnd_time());
                // Only the first range loses its layout padding, so the ranges start flush with
                // the row.
                if(i == 0) {
                    textView.setPadding(0, 0, 0, 0);
                }
                detailContainer.addView(textView);
            }
        }
    }

    /**
     * Keeps its own reference to the rule list it was built with.
     */
    private class WeekAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        List<VideoWeekdayRuleList> weekdayRules;

        WeekAdapter(Context context, List<VideoWeekdayRuleList> dayList) {
            this.context = context;
            this.weekdayRules = dayList;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Returns null when built without a list.
         */
        public VideoWeekdayRuleList getRule(int position) {
            return weekdayRules == null ? null : weekdayRules.get(position);
        }

        @Override
        public int getCount() {
            return weekdayRules == null ? 0 : weekdayRules.size();
        }

        @Override
        public Object getItem(int position) {
            return getRule(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A new row is inflated with its holder stored in the tag; a recycled one reuses that
            // holder.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.item_time_rule, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.bind(this, position);
            return convertView;
        }
    }
}
