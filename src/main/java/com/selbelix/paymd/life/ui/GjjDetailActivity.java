/*
 * Shows one housing-fund account taken from the GjjResultBean that GjjActivity passes under the
 * key gjj. onCreate binds the views, sets the title, then copies each GjjDetailBean value into its
 * TextView, prefixing three values with ¥ and suffixing the two rate values with a percent sign.
 * The back view just finishes the screen.
 */
package com.selbelix.paymd.life.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.GjjDetailBean;
import com.selbelix.paymd.bean.GjjResultBean;

public class GjjDetailActivity extends AppCompatActivity {
    @Bind(R.id.gjj_khrq)
    TextView mKhrq;
    @Bind(R.id.gjj_orgname)
    TextView mOrgname;
    @Bind(R.id.gjj_sex)
    TextView mSex;
    @Bind(R.id.gjj_sjh)
    TextView mSjh;
    @Bind(R.id.gjj_sncode)
    TextView mSncode;
    @Bind(R.id.gjj_snname)
    TextView mSnName;
    @Bind(R.id.gjj_spcode)
    TextView mSpcode;
    @Bind(R.id.gjj_spgz)
    TextView mSpgz;
    @Bind(R.id.gjj_spidno)
    TextView mSpidno;
    @Bind(R.id.gjj_spjcbl)
    TextView mSpjcbl;
    @Bind(R.id.gjj_spjym)
    TextView mSpjym;
    @Bind(R.id.gjj_spmend)
    TextView mSpmend;
    @Bind(R.id.gjj_spmfact)
    TextView mSpmfact;
    @Bind(R.id.gjj_spname)
    TextView mSpName;
    @Bind(R.id.gjj_spsingl)
    TextView mSpsingl;
    @Bind(R.id.title_rl_close)
    RelativeLayout mTitleClose;
    @Bind(R.id.title_text)
    TextView mTitle;
    @Bind(R.id.gjj_zhzt)
    TextView mZhzt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gjj_detail);
        ButterKnife.bind(this);
        mTitle.setText("公积金详情");
        mTitleClose.setVisibility(View.GONE);

        // The extra must be present and must carry account info; the cast relies on GjjActivity
        // having put a GjjResultBean under gjj.
        GjjResultBean resultBean = (GjjResultBean) getIntent().getSerializableExtra("gjj");
        GjjDetailBean detailBean = resultBean.getAccountInfo();
        mSpName.setText(detailBean.getSpname());
        mSex.setText(detailBean.getSex());
        mSpidno.setText(detailBean.getSpidno());
        mZhzt.setText(detailBean.getZhzt());
        mSjh.setText(detailBean.getSjh());
        mOrgname.setText(detailBean.getOrgname());
        mSncode.setText(detailBean.getSncode());
        mSnName.setText(detailBean.getSnname());
        mSpcode.setText(detailBean.getSpcode());
        // A literal string null and an empty or null value all show as blank; any other text is
        // shown unchanged.
        mKhrq.setText(TextUtils.equals("null", detailBean.getKhrq()) || TextUtils.isEmpty(detailBean.getKhrq()) ? "" : detailBean.getKhrq());
        // Values are concatenated exactly as received, so a getSpgz of 1200.50 shows as ¥ 1200.50,
        // with no number formatting applied.
        mSpgz.setText("¥ " + detailBean.getSpgz());
        // Rates get a trailing percent sign: a value of 12 becomes 12%.
        mSpsingl.setText(detailBean.getSpsingl() + "%");
        mSpjcbl.setText(detailBean.getSpjcbl() + "%");
        mSpmfact.setText("¥ " + detailBean.getSpmfact());
        mSpmend.setText("¥ " + detailBean.getSpmend());
        mSpjym.setText(detailBean.getSpjym());
    }

    @OnClick(R.id.title_rl_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }
}
