/*
 * Lets the user pick one validity option for an endorsement application and passes that choice to
 * the next step. onCreate reads the application type and the shared VJingBean from the launching
 * intent. initTextViewAndStatus then fills up to four option rows from VJingCountEnum and hides
 * the unused rows according to region and apply reason. A row click goes through onViewClicked to
 * changeSelectAndStatus, which moves the check image and records the row's text in currentText.
 * Pressing button5 writes currentText into the bean's region-specific write info and starts either
 * the destination or the type activity with the updated bean.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingCountEnum;
import com.selbelix.paymd.constant.VJingHMReason;
import com.selbelix.paymd.constant.VJingTWReason;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 签注有效期
 */

public class VJingApplicaCountActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call; each
     * numbered row is made of a text, a check image, a clickable layout and the divider below it.
     */
    @Bind(R.id.first_text)
    TextView firstText;
    @Bind(R.id.first_img)
    ImageView firstImg;
    @Bind(R.id.xianggang_layout)
    RelativeLayout firstLayout;
    @Bind(R.id.divider1)
    View divider1;
    @Bind(R.id.aomen_layout)
    TextView secondText;
    @Bind(R.id.second_img)
    ImageView secondImg;
    @Bind(R.id.second_layout)
    RelativeLayout secondLayout;
    @Bind(R.id.divider2)
    View divider2;
    @Bind(R.id.third_text)
    TextView thirdText;
    @Bind(R.id.third_img)
    ImageView thirdImg;
    @Bind(R.id.third_layout)
    RelativeLayout thirdLayout;
    @Bind(R.id.divider3)
    View divider3;
    @Bind(R.id.fouth_text)
    TextView fouthText;
    @Bind(R.id.fouth_img)
    ImageView fouthImg;
    @Bind(R.id.fouth_layout)
    RelativeLayout fouthLayout;
    @Bind(R.id.divider4)
    View divider4;
    /**
     * button5 confirms the current choice; it never changes which row is selected.
     */
    @Bind(R.id.button5)
    Button button5;
    @Bind(R.id.child_text)
    TextView childText;
    /**
     * Derived from the int "type" extra in onCreate; every branch in this class compares it
     * against XIANGGANG, AOMEN or TAIWAN.
     */
    private VJingType mVjingType;
    /**
     * Application data received from the previous screen; this screen writes the chosen option
     * into it and sends it on in the next intent.
     */
    private VJingBean mBean;
    /**
     * Starts as the first row's text, so pressing button5 without tapping any row submits the
     * first option.
     */
    private String currentText;// 当前选择的签注有效日期
    private int currentId;// 当前选择签注有效日期item id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_applica_count);
        ButterKnife.bind(this);
        // The launching intent must carry a Bundle under "bundle" that holds an int "type" and a
        // Serializable "info".
        Bundle type = getIntent().getBundleExtra("bundle");
        int mType = type.getInt("type");
        mVjingType = VJingType.getVJingType(mType);
        // Later code calls into the bean and its region-specific write info, so "info" must hold a
        // populated VJingBean.
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        // The back arrow only finishes this activity, so no choice is written into the bean on
        // that path.
        new TitleBuilder(VJingApplicaCountActivity.this)
                .setTitleText(mVjingType.getName())
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VJingApplicaCountActivity.this.finish();
                    }
                });
        // 根据签注办理类型以及选择的签注目的类型  动态显示有效日期TextView
        initTextViewAndStatus();
        // Read after initTextViewAndStatus, so it holds the label chosen for the first row rather
        // than the layout's default text.
        currentText = firstText.getText().toString();
    }

    /**
     * 根据签注办理类型以及选择的签注目的类型  动态显示有效日期TextView
     */
    private void initTextViewAndStatus() {
        // Each branch compares the region's apply reason code with a reason enum through
        // TextUtils.equals, which accepts null; when no code matches, the rows keep their layout
        // texts and all stay visible.
        if (mVjingType == VJingType.XIANGGANG) {
            // Example: a Hong Kong group-travel application fills all four rows and hides nothing;
            // it is the only matched case that keeps the fourth row.
            if (TextUtils.equals(VJingHMReason.GROUP_TRAVEL.getCode(), mBean.getmIcmWriteInfoHK().getApplyReason())) {// 旅游签
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_TWO.getContent());
                thirdText.setText(VJingCountEnum.ONE_YEAR_ONE.getContent());
                fouthText.setText(VJingCountEnum.ONE_YEAR_TWO.getContent());
            } else if (TextUtils.equals(VJingHMReason.BUSINESS.getCode(), mBean.getmIcmWriteInfoHK().getApplyReason())) {
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_MULTY.getContent());
                thirdText.setText(VJingCountEnum.ONE_YEAR_MULTY.getContent());
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.VISIT.getCode(), mBean.getmIcmWriteInfoHK().getApplyReason())) {// 游学(探亲访友)签
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_MULTY.getContent());
                thirdText.setText(VJingCountEnum.ONE_YEAR_MULTY.getContent());
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.STAY.getCode(), mBean.getmIcmWriteInfoHK().getApplyReason())) {// 居住签
                // A stay application offers a single option, so rows two to four and their
                // dividers are removed, leaving only the first row to pick.
                firstText.setText(VJingCountEnum.MULTY.getContent());
                secondLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.OTHER.getCode(), mBean.getmIcmWriteInfoHK().getApplyReason())) {// 其它
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_TWO.getContent());
                thirdText.setText(VJingCountEnum.THREE_MONTH_MULTY.getContent());
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            }
        } else if (mVjingType == VJingType.AOMEN) {
            // Macau mirrors Hong Kong reason for reason, except that group travel offers two
            // options here instead of four.
            if (TextUtils.equals(VJingHMReason.GROUP_TRAVEL.getCode(), mBean.getmIcmWriteInfoMC().getApplyReason())) {// 旅游签
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.ONE_YEAR_ONE.getContent());
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.BUSINESS.getCode(), mBean.getmIcmWriteInfoMC().getApplyReason())) {
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_MULTY.getContent());
                thirdText.setText(VJingCountEnum.ONE_YEAR_MULTY.getContent());
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.VISIT.getCode(), mBean.getmIcmWriteInfoMC().getApplyReason())) {// 游学(探亲访友)签
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_MULTY.getContent());
                thirdText.setText(VJingCountEnum.ONE_YEAR_MULTY.getContent());
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.STAY.getCode(), mBean.getmIcmWriteInfoMC().getApplyReason())) {// 居住签
                firstText.setText(VJingCountEnum.MULTY.getContent());
                secondLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingHMReason.OTHER.getCode(), mBean.getmIcmWriteInfoMC().getApplyReason())) {// 其它
                firstText.setText(VJingCountEnum.THREE_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.THREE_MONTH_TWO.getContent());
                thirdText.setText(VJingCountEnum.THREE_MONTH_MULTY.getContent());
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            }
        } else if (mVjingType == VJingType.TAIWAN) {
            // Taiwan replaces the header caption, and its reasons are compared against
            // VJingTWReason codes rather than VJingHMReason.
            childText.setText("有效次数");
            // Every Taiwan reason puts SIX_MONTH_ONE in the first row; group travel, stay and
            // other show only that row, while visit, business and invite add MULTY as a second
            // row.
            if (TextUtils.equals(VJingTWReason.GROUP_TRAVEL.getCode(), mBean.getmIcmWriteInfoTW().getApplyReason())) {// 旅游签
                firstText.setText(VJingCountEnum.SIX_MONTH_ONE.getContent());
                secondLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingTWReason.VISIT.getCode(), mBean.getmIcmWriteInfoTW().getApplyReason())) {// 游学(探亲访友)签
                firstText.setText(VJingCountEnum.SIX_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.MULTY.getContent());
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingTWReason.BUSINESS.getCode(), mBean.getmIcmWriteInfoTW().getApplyReason())) {// 商务
                firstText.setText(VJingCountEnum.SIX_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.MULTY.getContent());
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingTWReason.INVITE.getCode(), mBean.getmIcmWriteInfoTW().getApplyReason())) {// 邀请
                firstText.setText(VJingCountEnum.SIX_MONTH_ONE.getContent());
                secondText.setText(VJingCountEnum.MULTY.getContent());
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingTWReason.STAY.getCode(), mBean.getmIcmWriteInfoTW().getApplyReason())) {// 居住签
                firstText.setText(VJingCountEnum.SIX_MONTH_ONE.getContent());
                secondLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            } else if (TextUtils.equals(VJingTWReason.OTHER.getCode(), mBean.getmIcmWriteInfoTW().getApplyReason())) {// 其它
                firstText.setText(VJingCountEnum.SIX_MONTH_ONE.getContent());
                secondLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                fouthLayout.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根據用戶選擇改變界面（選中狀態）
     *
     * @param id 被選中的item id
     */
    private void changeSelectAndStatus(int id) {
        // Only the four row ids are handled; any other id updates currentId but leaves currentText
        // and the check images as they were.
        currentId = id;
        // Rows hidden by initTextViewAndStatus are GONE and receive no clicks, so currentText only
        // ever takes the label of an offered option.
        if (id == R.id.xianggang_layout) {
            currentText = firstText.getText().toString();
            // After each handled call exactly one check image is VISIBLE; the others use INVISIBLE
            // rather than GONE, so they keep their space in the row.
            firstImg.setVisibility(View.VISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
        } else if (id == R.id.second_layout) {
            currentText = secondText.getText().toString();
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.VISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
        } else if (id == R.id.third_layout) {
            currentText = thirdText.getText().toString();
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.VISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
        } else if (id == R.id.fouth_layout) {
            currentText = fouthText.getText().toString();
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.xianggang_layout, R.id.second_layout, R.id.third_layout, R.id.fouth_layout, R.id.button5})
    public void onViewClicked(View view) {
        // Both intents are built on every click, including row taps that start neither of them;
        // they are given the same bundle object, so either target gets the same "type" and "info"
        // entries.
        Intent intent = new Intent(VJingApplicaCountActivity.this, VJingApplicaTypeActivity.class);
        Bundle bundle = new Bundle();
        Intent intent1 = new Intent(VJingApplicaCountActivity.this, VJingDestinationActivity.class);
        intent.putExtra("bundle", bundle);
        intent1.putExtra("bundle", bundle);
        bundle.putInt("type", mVjingType.getContent());
        bundle.putSerializable("info", mBean);
        // Row clicks only update the selection; nothing leaves this screen until button5 is
        // pressed.
        switch (view.getId()) {
            case R.id.xianggang_layout:
                changeSelectAndStatus(R.id.xianggang_layout);
                break;
            case R.id.second_layout:
                changeSelectAndStatus(R.id.second_layout);
                break;
            case R.id.third_layout:
                changeSelectAndStatus(R.id.third_layout);
                break;
            case R.id.fouth_layout:
                changeSelectAndStatus(R.id.fouth_layout);
                break;
            case R.id.button5:
                // The choice is written only into the write info of the current region; the other
                // regions' entries are left untouched.
                if (mVjingType == VJingType.XIANGGANG) {
                    mBean.getmIcmWriteInfoHK().setWriteValidNum(currentText);
                } else if (mVjingType == VJingType.AOMEN) {
                    mBean.getmIcmWriteInfoMC().setWriteValidNum(currentText);
                } else if (mVjingType == VJingType.TAIWAN) {
                    mBean.getmIcmWriteInfoTW().setWriteValidNum(currentText);
                }

                // 港澳且已选择取件方式时直接返回目的地页面
                if (mVjingType == VJingType.AOMEN || mVjingType == VJingType.XIANGGANG) {
                    // Hong Kong and Macau share getmPostInfoHM; missing post info or an empty
                    // fetch mode falls through to VJingApplicaTypeActivity below.
                    if (mBean.getmPostInfoHM() != null && !TextUtils.isEmpty(mBean.getmPostInfoHM().getFetchModeScc())) {
                        // With FLAG_ACTIVITY_CLEAR_TOP, if VJingDestinationActivity is already in
                        // the task, the activities above it, this one included, are finished.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        LogUtil.log("---------"+mBean);
                        startActivity(intent1);
                        // This break leaves the switch, so the type screen below is not started as
                        // well.
                        break;
                    }
                }
                LogUtil.log("---------"+mBean);
                // Taiwan always takes this path, since the fetch-mode check applies only to Hong
                // Kong and Macau.
                startActivity(intent);
                break;
        }
    }
}
