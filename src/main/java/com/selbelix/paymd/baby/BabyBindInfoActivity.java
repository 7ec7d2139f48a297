/*
 * Shows the kindergarten-video screen in one of two states, chosen from the "bind" value in the
 * launching intent's "data" bundle: a prompt to bind a child, or a list of bound children. Both
 * bind controls open a confirmation dialog that leads to BabyBindActivity. Tapping an approved
 * child in the list starts StartAiweiActivity with that child's phone and name. The inner Adapter
 * renders each BabyBean and tags each row with its bean so the click callback can read it back.
 * refresh fetches signed bind info and pushes a built intent back through initView, and EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.selbelix.paymd.baby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratelor.ivbaby.activity.StartAiweiActivity;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BabyBean;
import com.selbelix.paymd.bean.BabyInfoBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyBindInfoActivity extends AppCompatActivity {
    @Bind(R.id.baby_info_rv)
    RecyclerView babyInfoRv;
    @Bind(R.id.baby_info_tobind)
    Button babyInfoTobind;
    @Bind(R.id.baby_info_tobind_container)
    RelativeLayout babyInfoTobindContainer;
    @Bind(R.id.baby_info_rv_container)
    RelativeLayout babyInfoRvContainer;
    @Bind(R.id.baby_add)
    RelativeLayout babyAdd;
    @Bind(R.id.activity_baby_bind_info)
    RelativeLayout activityBabyBindInfo;
    /**
     * These are the values read from the "bind" extra. initView treats any value other than UNBIND
     * as the bound state.
     */
    public static final int UNBIND = 1;
    public static final int BIND = 2;
    /**
     * Starts at 0, which matches neither constant, until initView assigns UNBIND or BIND.
     */
    public int bindStatus = 0;
    /**
     * Set only in the bound state; it holds the deserialized bind info whose bind list feeds the
     * adapter.
     */
    private BabyInfoBean mBaby;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_bind_info);

        // Must follow setContentView so the @Bind fields find their views; the listeners below and
        // initView all rely on those fields.
        ButterKnife.bind(this);
        // A class registered with EventBus needs a @Subscribe method, which onEvent provides.
        EventBus.getDefault().register(this);
        new TitleBuilder(this).setTitleText("幼儿园视频")
                .setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        })
                .setRightText("交易记录").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BabyBindInfoActivity.this, BabyRecordActivity.class));
            }
        });
        // The add row and the to-bind button both open the same dialog, so each screen state
        // offers a way to start binding.
        babyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindBaby();
            }
        });
        babyInfoTobind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindBaby();
            }
        });
        initView(getIntent());
    }

    private void bindBaby() {
        AccountHelper.getUser();
        gotoBabyBind();
    }

    private void gotoBabyBind() {
        // Only the yes listener moves on to BabyBindActivity; the no listener just closes the
        // dialog. Both dismiss the dialog before doing anything else.
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle("绑定宝贝信息前,请先确认您宝贝的幼儿园是否开通视频服务");
        commonDialog.setLeftBtnText("我知道了");
        commonDialog.setRightBtnText("取消");
        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
            @Override
            public void yesClick() {
                commonDialog.dismiss();
                startActivity(new Intent(BabyBindInfoActivity.this, BabyBindActivity.class));
            }
        });
        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
            @Override
            public void noClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void initView(Intent intent) {

        // The intent must carry a "data" bundle, or this line throws a NullPointerException.
        // Example: a bundle with bind=1 gives the unbound layout, and bind=2 gives the list. A
        // missing "bind" key makes getInt return 0, which falls into the bound branch.
        if (intent.getBundleExtra("data").getInt("bind") == BabyBindInfoActivity.UNBIND) {
            bindStatus = UNBIND;
            activityBabyBindInfo.setBackgroundColor(getResources().getColor(R.color.baby_yellow));
            babyInfoRvContainer.setVisibility(View.GONE);
            babyInfoRv.setVisibility(View.GONE);
            babyInfoTobindContainer.setVisibility(View.VISIBLE);
        } else {
            bindStatus = BIND;
            activityBabyBindInfo.setBackgroundColor(getResources().getColor(R.color.baby_bg));
            babyInfoRvContainer.setVisibility(View.VISIBLE);
            babyInfoRv.setVisibility(View.VISIBLE);
            babyInfoTobindContainer.setVisibility(View.GONE);

            // The bound branch also needs a serializable BabyInfoBean under "data"; if it is
            // absent, mBaby is null and getBindList throws.
            mBaby = (BabyInfoBean) intent.getBundleExtra("data").getSerializable("data");
            babyInfoRv.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter is built on every call, so calling initView again (as refresh does)
            // replaces the list rather than appending to it.
            Adapter adapter = new Adapter();
            adapter.setData(mBaby.getBindList());
            adapter.setOnClickListener(new OnVideoClick() {
                @Override
                public void onClick(View view, BabyBean bean) {
                    // Only status "01", the code the adapter labels as reviewed, opens the video
                    // screen. "00", "02" or any other code shows a toast instead.
                    if (TextUtils.equals(bean.getStatus(), "01")) {
                        Intent in = new Intent(BabyBindInfoActivity.this, StartAiweiActivity.class);
                        in.putExtra("phone", bean.getBindPhone());
                        in.putExtra("appid", "com.selbelix.paymd");
                        in.putExtra("appkey", "YOUR_APP_KEY");
                        in.putExtra("babay_name", bean.getBabyName());
                        startActivity(in);
                    } else {
                        Toast.makeText(BabyBindInfoActivity.this, "审核尚未通过", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            babyInfoRv.setAdapter(adapter);
        }

    }


    /**
     * Keeps the list reference it is given, not a copy. getItemCount reads its size, so setData
     * must not be passed null.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private List<BabyBean> lists = new ArrayList<>();
        private BabyBindInfoActivity.OnVideoClick mL;

        public void setOnClickListener(BabyBindInfoActivity.OnVideoClick l) {
            mL = l;
        }

        public void setData(List<BabyBean> lists) {
            this.lists = lists;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baby_bind_info_item, null);
            Holder holder = new Holder(view);
            // The listener is attached once per holder, not once per bind. It reads the bean from
            // the row's tag, so a recycled row reports the bean it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mL != null) {
                        mL.onClick(view, (BabyBean) view.getTag());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.mName.setText(lists.get(position).getBabyName());

            // Codes "00", "01" and "02" each pick a fixed status label; any other code leaves the
            // text as it was.
            if (TextUtils.equals("00", lists.get(position).getStatus())) {
                holder.mStatus.setText("待审核");
            } else if (TextUtils.equals("01", lists.get(position).getStatus())) {
                holder.mStatus.setText("已审核");
            } else if (TextUtils.equals("02", lists.get(position).getStatus())) {
                holder.mStatus.setText("未通过");
            }
            // Sex "0" shows the boy icon and "1" the girl icon; other values leave the image
            // unchanged.
            if(TextUtils.equals("0",lists.get(position).getBabySex()))
            {
                holder.mSex.setImageResource(R.mipmap.boy);
            }else if(TextUtils.equals("1",lists.get(position).getBabySex()))
            {
                holder.mSex.setImageResource(R.mipmap.girl);
            }
            // The remaining days are concatenated between a fixed prefix and suffix; for example,
            // getLastDays of 30 puts 30 in the middle of the label.
            holder.mTime.setText("剩余日期" + lists.get(position).getLastDays() + "天");
            // The tag is what the click listener in onCreateViewHolder casts back to BabyBean, so
            // it must be set on every bind.
            holder.itemView.setTag(lists.get(position));
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    /**
     * Lets the activity decide what a row tap does; the adapter passes in the tapped view and the
     * bean tagged on it.
     */
    interface OnVideoClick {
        void onClick(View view, BabyBean bean);
    }

    class Holder extends RecyclerView.ViewHolder {
        View mVideo;
        TextView mName;
        TextView mStatus;
        TextView mTime;
        ImageView mSex;

        public Holder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.baby_info_name);
            mStatus = (TextView) itemView.findViewById(R.id.baby_info_status);
            mTime = (TextView) itemView.findViewById(R.id.baby_info_time);
            mVideo = itemView.findViewById(R.id.baby_info_video);
            mSex = (ImageView) itemView.findViewById(R.id.baby_info_sex_iv);
        }
    }

    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
    }

    /**
     * Runs on a new thread. It builds the request JSON for the "queryBabyBindInfos" process, adds
     * the customer number, then signs the filtered fields and adds "sign".
     */
    private void refresh() {
        final User user = AccountHelper.getUser();
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObject = null;
                try {
                    jsonObject = JsonUtil.initRequestJson("queryBabyBindInfosProcess", BabyBindInfoActivity.this);
                    jsonObject.put("merCustNo", user.getMerCustNo());
                    // The signature is computed after every other field is put, so all of them are
                    // covered by it; fields added after this line would not be.
                    jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Call<BabyInfoBean> call = ApiClient.API.queryBabyBindInfos(CommonUtils.formatBody(jsonObject.toString()));
                call.enqueue(new Callback<BabyInfoBean>() {
                    @Override
                    public void onResponse(Call<BabyInfoBean> call, Response<BabyInfoBean> response) {
                        LogUtil.log("=========Baby============",response.body().toString());
                        // A reply counts only when the HTTP call succeeded and the body code is
                        // "00". A non-empty bind list, say of two children, selects BIND and
                        // stores the whole body as the bean; an empty or null list selects UNBIND.
                        if (response.isSuccessful() && TextUtils.equals(response.body().getCode(), "00")) {
                            Bundle b = new Bundle();
                            if (response.body().getBindList() != null && response.body().getBindList().size() > 0) {
                                b.putInt("bind", BabyBindInfoActivity.BIND);
                                b.putSerializable("data", response.body());
                            } else {
                                b.putInt("bind", BabyBindInfoActivity.UNBIND);
                            }
                            // This intent is never started; it only packs the bundle into the
                            // shape initView reads, so the screen redraws in place.
                            Intent in = new Intent(BabyBindInfoActivity.this, BabyBindInfoActivity.class);
                            in.putExtra("data", b);

                            initView(in);
                        }
                    }

                    @Override
                    public void onFailure(Call<BabyInfoBean> call, Throwable t) {

                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
