/*
 * Lets the user pick a baby and one of its kind entries, then opens CameraListActivity. The
 * launching intent must carry a phone, app key and app id; once they pass the checks, the video
 * SDK is initialized and initUi runs. initUi checks the network, then sends an async base request
 * with the app id and key, and on success asks AccountManager to load baby info for the phone.
 * Callbacks post their UI work to the main thread, where getBabyInfoList fills mDataList for
 * BabyListAdapter. A tap stores the chosen positions in selBabyPos and selKindPos and hands them
 * to AccountManager before the next screen starts.
 */
package com.dratelor.ivbaby.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.base.BaseActivity;
import com.dratelor.ivbaby.base.IvBabyBaseActivity;
import com.dratelor.ivbaby.bean.BabyInfoBean;
import com.dratelor.ivbaby.data.ApiRequests;
import com.dratelor.ivbaby.data.baby.AccountCallback;
import com.dratelor.ivbaby.data.baby.AccountManager;
import com.dratelor.ivbaby.data.baby.AccountResult;
import com.dratelor.ivbaby.data.request.ResultCallback;
import com.dratelor.ivbaby.data.request.DataHull;
import com.dratelor.ivbaby.jni.IvBabyVideoJni;
import com.dratelor.ivbaby.util.DateUtils2;
import com.dratelor.ivbaby.util.DeviceUtils;
import com.dratelor.ivbaby.util.ImageLoader2;
import com.dratelor.ivbaby.util.NetworkUtils;
import com.dratelor.ivbaby.util.ThreadManager;
import com.dratelor.ivbaby.view.roundedimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class StartAiweiActivity extends IvBabyBaseActivity implements BaseActivity.ActionBarListener{
    /**
     * Holds only babies that have at least one kind entry; getBabyInfoList rebuilds it and the
     * adapter reads it directly.
     */
    private List<BabyInfoBean> mDataList = new ArrayList<>();
    private ListView mListView;
    private BabyListAdapter mAdapter;
    private String phone;
    private String appkey;
    private String appid;

    /**
     * selBabyPos indexes mDataList, not AccountManager's full list, and selKindPos indexes that
     * baby's kinfo. Both start at 0, so the first kind of the first listed baby is drawn
     * highlighted before any tap.
     */
    private int selBabyPos;
    private int selKindPos;

    /**
     * Intent extra keys a caller fills in; onCreate rejects the launch if any of the first three
     * is missing or empty.
     */
    public static final String USER_PHONE = "phone";
    public static final String APP_KEY = "appkey";
    public static final String APP_ID = "appid";
    public static final String BABY_NAME = "babay_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info_list);
        phone = getIntent().getStringExtra(USER_PHONE);
        appkey = getIntent().getStringExtra(APP_KEY);
        appid = getIntent().getStringExtra(APP_ID);

        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(appkey)
                || TextUtils.isEmpty(appid)
                || !appid.equals(DeviceUtils.getPackageName()))//做个安全拦截
        {
            showToastLong("参数传递错误");
            finish();
            // finish() does not end onCreate, so this return keeps the SDK from being initialized
            // and the UI from being built with bad parameters.
            return;
        }
        //初始化视频SDK
        String version = "VPAI_SDK_" + DeviceUtils.getVersionName();

        IvBabyVideoJni.InitVideoSDK(phone, version);

        initUi();
    }

    @Nullable
    @Override
    public View onCreateActionBarMenu() {
        return null;
    }

    @Override
    public void onActionBarCreated(View root, ImageView leftButton, TextView title, @Nullable View menuContainer) {

    }

    @Override
    public boolean onActionBarBackClicked(View v) {
        return false;
    }

    @Override
    protected void initUi() {
        super.initUi();
        if (!NetworkUtils.isNetworkAvailable()){
            Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();
            finish();
            // Without this return the base request would still be sent and the list built after
            // finish().
            return;
        }
        
        showLoadingDialog();//loading
        // The app id and key decide whether this user may go on; a failed result closes the screen
        // before any baby data is loaded.
        ApiRequests.getBaseRequest(appid,appkey)
                .requestAsync(new ResultCallback() {
                    @Override
                    public void onResult(DataHull data) {
                        if(!data.isSuccess()){
                            // The toast and finish are posted to the main thread because the
                            // callback is not assumed to arrive there.
                            ThreadManager.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(StartAiweiActivity.this, "您无权使用此功能", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }else {
                            // On onStep the list is built from AccountManager's loaded data; on
                            // onResult the screen closes. Both paths dismiss the loading dialog.
                            AccountManager.getInstance().loadBabyInfo(new AccountCallback() {
                                @Override
                                public void onStep(AccountManager accountManager, final AccountResult result) {
                                    ThreadManager.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getBabyInfoList();
                                            dismissLoadingDialog();
                                        }
                                    });

                                }

                                @Override
                                public boolean onResult(final AccountResult accountResult) {
                                    ThreadManager.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(StartAiweiActivity.this, "您无宝宝信息", Toast.LENGTH_LONG).show();
                                            dismissLoadingDialog();
                                            finish();
                                        }
                                    });
                                    return false;
                                }
                            },phone);//获取宝宝信息
                        }
                    }
                });

        // The list and adapter are attached after the request is issued, and getBabyInfoList
        // checks mAdapter for null before notifying it.
        mListView = (ListView) getView(R.id.baby_listview);
        mAdapter = new BabyListAdapter();
        mListView.setAdapter(mAdapter);
    }


    private void getBabyInfoList(){
        // If AccountManager has no list, mDataList is not cleared and keeps its previous contents.
        if(AccountManager.getInstance().getBabyInfos() != null){
            mDataList.clear();

            for(BabyInfoBean info : AccountManager.getInstance().getBabyInfos()){
                Log.i("babyInfoBean" ,""+ info.getKinfo());
                // Babies without kind entries are dropped, so every row shown has something to
                // select.
                if(info.getKinfo() != null && info.getKinfo().size()>0) {
                    mDataList.add(info);
                }
            }
        }

        // There is no return after finish(), so the adapter is still notified with the empty list.
        if(mDataList.size() == 0){//如果列表为空，自动退出
            Toast.makeText(this, "您无宝宝信息", Toast.LENGTH_LONG).show();
            finish();
        }

        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initSettings() {
        super.initSettings();
    }

    /**
     * Binds one row per mDataList entry. Each bind rebuilds the row's kind views and click
     * listeners from the current selection fields.
     */
    class BabyListAdapter extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(StartAiweiActivity.this);

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since items have no ids of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // On reuse this fresh holder is replaced by the one stored in the recycled view's tag,
            // so child views are looked up only when a row is inflated.
            ItemViewHolder holder = new ItemViewHolder();
            if (convertView == null){
                convertView = inflater.inflate(R.layout.item_select_baby, parent, false);
                holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.baby_header_info);
                holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.baby_info_avatar);
                holder.nameText = (TextView) convertView.findViewById(R.id.baby_name_txt);
                holder.sexIcon = (ImageView) convertView.findViewById(R.id.side_baby_sex);
                holder.kindLayout = (LinearLayout) convertView.findViewById(R.id.baby_kind_lay);
                holder.ageText = (TextView) convertView.findViewById(R.id.baby_age_text);
                convertView.setTag(holder);
            }else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.nameText.setText(mDataList.get(position).getBbname());
            ImageLoader2.loadImage(holder.avatarView, mDataList.get(position).getHpurl(), R.drawable.avatar_baby_new);
            String bbirth = mDataList.get(position).getBb_bday();
            Log.i("bbirth", "bbirth: " + bbirth);
            // The day difference is divided by 365 with integer division: 1000 days gives 2. A
            // difference of -100 already truncates to 0, and anything at or below -365 is clamped
            // to 0 below.
            int age = new DateUtils2().daysBetween(new DateUtils2().getCurrentDate(), bbirth) / 365;
            if (age < 0){
                age = 0;
            }
            holder.ageText.setText(age + "岁");

            final List<BabyInfoBean.KindInfoBean> kinfo = mDataList.get(position).getKinfo();
            if(kinfo == null || kinfo.size() == 0 ){
                holder.kindLayout.removeAllViews();
                holder.kindLayout.setVisibility(View.GONE);
            }else {
                // A recycled row may still hold the previous baby's kind views, so they are
                // cleared before new ones are added.
                holder.kindLayout.removeAllViews();
                holder.kindLayout.setVisibility(View.VISIBLE);
                for (int pos = 0; pos < kinfo.size(); pos++){
                    TextView kindText = new TextView(StartAiweiActivity.this);
                    int height = getResources().getDimensionPixelSize(R.dimen.side_baby_kind_height);
                    int padding = getResources().getDimensionPixelSize(R.dimen.side_baby_kind_padding);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    kindText.setLayoutParams(lp);
                    String cname = kinfo.get(pos).getCname();
                    // An empty class name shows a placeholder, so a kind entry is always shown as
                    // "kname-cname".
                    if (TextUtils.isEmpty(cname)){
                        cname = "未设置";
                    }
                    kindText.setText(kinfo.get(pos).getKname() + "-" + cname);
                    // A row is highlighted only when both the baby position and the kind index
                    // match the last selection.
                    if (position == selBabyPos && pos == selKindPos) {
                        kindText.setTextColor(Color.WHITE);
                        kindText.setBackgroundColor(Color.parseColor("#fc7ea0"));
                    } else {
                        kindText.setTextColor(Color.parseColor("#252532"));
                        // A color value of 0 is fully transparent, which clears a highlight left
                        // on this view.
                        kindText.setBackgroundColor(0);
                    }
                    kindText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    kindText.setGravity(Gravity.CENTER_VERTICAL);
                    kindText.setPadding(padding, 0, 0, 0);
                    holder.kindLayout.addView(kindText);
                    // The loop variable changes, so a final copy is captured for the click
                    // listener.
                    final int kindIndex = pos;
                    kindText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selBabyPos = position;
                            selKindPos = kindIndex;
                            startNextActivity();
                        }
                    });
                }
            }
            // Tapping the baby header selects its first kind, the same as tapping the first kind
            // row.
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("kind size: ", kinfo.size() + "");
                    if(kinfo.size() > 0) {
                        selBabyPos = position;
                        selKindPos = 0;
                        startNextActivity();
                    } else {
                        showToastLong("没有班级");
                    }
                }
            });
            // Only "M" shows the boy icon; any other value, including null, shows the girl icon.
            if(mDataList.get(position).getBb_sex() != null&&mDataList.get(position).getBb_sex().equals("M")){
                holder.sexIcon.setImageResource(R.drawable.side_baby_boy);
            }else {
                holder.sexIcon.setImageResource(R.drawable.side_baby_girl);
            }
            return convertView;
        }
    }
    /**
     * Caches a row's child views; it is stored as the inflated view's tag and read back when the
     * row is reused.
     */
    class ItemViewHolder {
        RelativeLayout headerLayout;
        RoundedImageView avatarView;
        TextView nameText;
        TextView ageText;
        LinearLayout kindLayout;
        ImageView sexIcon;
    }
    /**
     * Redrawing first moves the highlight to the new selection. The positions are then mapped into
     * AccountManager before CameraListActivity starts.
     */
    private void startNextActivity() {
        ThreadManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                // mDataList is filtered, so its positions can differ from AccountManager's list.
                // If the full list is [A with no kinds, B] and mDataList is [B], selBabyPos 0 maps
                // to indexOf(B) = 1. The same objects were added, so the lookup finds them.
                AccountManager.getInstance().setBabyIndex(AccountManager.getInstance().getBabyInfos().indexOf(mDataList.get(selBabyPos)));
                AccountManager.getInstance().setKindIndex(selKindPos);
                Intent intent = new Intent(StartAiweiActivity.this, CameraListActivity.class);
                startActivity(intent);
            }
        });
    }

}
