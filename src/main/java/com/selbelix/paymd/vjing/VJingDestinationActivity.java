/*
 * Shows the two regions, marks each one whose application reason is filled in the VJingBean, and
 * lets the user open the reason screen for either region or continue to personal info. onCreate
 * reads the bean from the intent's bundle and disables next; changeButtonAndStatus then sets up
 * each row and enables next when at least one region is done. onViewClicked builds a fresh bundle
 * around the bean and adds the region's type only when a row is clicked.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.widget.TitleBuilder;

public class VJingDestinationActivity extends AppCompatActivity {

    @Bind(R.id.xianggang_mark_img)
    ImageView xianggangMarkImg;
    @Bind(R.id.xianggang_img)
    ImageView xianggangImg;
    @Bind(R.id.xianggang_layout)
    ConstraintLayout xianggangLayout;
    @Bind(R.id.aomen_mark_img)
    ImageView aomenMarkImg;
    @Bind(R.id.aomen_img)
    ImageView aomenImg;
    @Bind(R.id.aomen_layout)
    ConstraintLayout aomenLayout;
    @Bind(R.id.next)
    Button next;

    /**
     * Read once in onCreate; changeButtonAndStatus inspects it and onViewClicked forwards it.
     */
    private VJingBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_destination);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int type = bundle.getInt("type");
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        new TitleBuilder(this).setTitleText("港澳通行证").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Disabled first because changeButtonAndStatus only ever enables next; it stays disabled
        // when neither region has a reason.
        next.setEnabled(false);
        changeButtonAndStatus();
    }

    private void changeButtonAndStatus() {
        // A region counts as done when its write-info object exists and its apply reason is
        // neither null nor empty. A done row is disabled and shows the mark image; an open row is
        // enabled and shows the plain image. Example: HK reason set and MC info null give a
        // disabled HK row, an enabled MC row and an enabled next.
        if (mBean.getmIcmWriteInfoHK() != null && !TextUtils.isEmpty(mBean.getmIcmWriteInfoHK().getApplyReason())) {
            xianggangLayout.setEnabled(false);
            xianggangMarkImg.setVisibility(View.VISIBLE);
            xianggangImg.setVisibility(View.INVISIBLE);
            next.setEnabled(true);
        }else{
            xianggangLayout.setEnabled(true);
            xianggangImg.setVisibility(View.VISIBLE);
            xianggangMarkImg.setVisibility(View.INVISIBLE);
        }
        if (mBean.getmIcmWriteInfoMC() != null && !TextUtils.isEmpty(mBean.getmIcmWriteInfoMC().getApplyReason())) {
            aomenLayout.setEnabled(false);
            aomenMarkImg.setVisibility(View.VISIBLE);
            aomenImg.setVisibility(View.INVISIBLE);
            next.setEnabled(true);
        }else{
            aomenLayout.setEnabled(true);
            aomenImg.setVisibility(View.VISIBLE);
            aomenMarkImg.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.xianggang_layout, R.id.aomen_layout, R.id.next})
    public void onViewClicked(View view) {
        Intent sub = new Intent(this, VJingApplicaTypeActivity.class);
        Intent intent = new Intent(this, VJingPersonalActivity.class);
        Intent intent1 = new Intent(this, VJingApplicaReasonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fresh bundle is built on each click, holding only info. The row cases add type for the
        // row's region before starting the reason screen, while next sends the bundle with no type
        // entry.
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mBean);
        sub.putExtra("bundle", bundle);
        intent.putExtra("bundle", bundle);
        switch (view.getId()) {
            case R.id.xianggang_layout:
                bundle.putInt("type", VJingType.XIANGGANG.getContent());
                intent1.putExtra("bundle", bundle);
                startActivity(intent1);
                break;
            case R.id.aomen_layout:
                bundle.putInt("type", VJingType.AOMEN.getContent());
                intent1.putExtra("bundle", bundle);
                startActivity(intent1);
                break;
            case R.id.next:
                // The CLEAR_TOP flag set above brings an existing personal-info screen forward and
                // finishes the activities above it.
                startActivity(intent);
                break;
        }
    }

}
