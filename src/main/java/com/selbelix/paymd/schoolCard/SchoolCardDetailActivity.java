/*
 * Shows one bound school card and lets the user unbind it. onCreate reads the school type and a
 * serialized detail bean from the "bundle" extra, then fills in the name, a masked ID number and
 * the balance. Tapping the unbind button asks for confirmation, and only a yes leads to
 * unBindCard. unBindCard sends a signed request and returns to the main screen when the server
 * answers "00".
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardBindResultBean;
import com.selbelix.paymd.bean.SchoolCardDetailBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.ConfirmDialog;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SchoolCardDetailActivity extends AppCompatActivity {

    @Bind(R.id.school_discard_name)
    TextView schoolDiscardName;
    @Bind(R.id.school_discard_no)
    TextView schoolDiscardNo;
    @Bind(R.id.school_card_amt)
    TextView schoolCardAmt;
    @Bind(R.id.school_card_unbind)
    Button schoolCardUnbind;
    /**
     * Comes from the launching intent as "info" and must be present, since onCreate reads its
     * fields straight away.
     */
    private SchoolCardDetailBean mSchoolCardDetail;
    private LoadingDialog mLoading;
    /**
     * Chosen from the int "type" extra; unBindCard reads its scene number for the request.
     */
    private SchoolType mSchoolType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_detail);
        ButterKnife.bind(this);
        mLoading = new LoadingDialog(this, R.drawable.vnb_frame);
        new TitleBuilder(this).setTitleText("校园卡详情").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                    }
                });
        Intent intent = getIntent();
        Bundle bundle1 = intent.getBundleExtra("bundle");
        int type = bundle1.getInt("type");
        mSchoolCardDetail = (SchoolCardDetailBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        if (type == SchoolType.WF_YZ.getSchoolType()) {
            mSchoolType = SchoolType.WF_YZ;
        } else if (type == SchoolType.WF_ZX.getSchoolType()) {
            mSchoolType = SchoolType.WF_ZX;
        }
        schoolDiscardName.setText(mSchoolCardDetail.getUserName());
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount string must parse as a number; DecimalFormat "0.00" then fixes two decimals,
        // so "12.5" is shown as "￥12.50".
        double d = Double.parseDouble(mSchoolCardDetail.getAmount());
        schoolCardAmt.setText("￥" + (df.format(d)));
        // Keeps only the first and last characters with sixteen asterisks between them, so "ABCD"
        // shows as "A****************D"; the value needs at least one character for both
        // substrings to work.
        schoolDiscardNo.setText(mSchoolCardDetail.getUserIdCardNo().substring(0, 1) + "****************"
                + mSchoolCardDetail.getUserIdCardNo().substring(mSchoolCardDetail.getUserIdCardNo().length() - 1, mSchoolCardDetail.getUserIdCardNo().length()));
    }

    /**
     * Only opens a confirmation dialog; the request is sent from its yes handler.
     */
    @OnClick(R.id.school_card_unbind)
    public void onViewClicked() {

        final ConfirmDialog confirmDialog = new ConfirmDialog(SchoolCardDetailActivity.this);
        confirmDialog.setTitle("解绑校园卡");
        confirmDialog.setLeftBtnText("解绑");
        confirmDialog.setCancelBtnVisible();
        confirmDialog.setOnYesClickListener(new ConfirmDialog.OnYesClickListener() {
            @Override
            public void yesClick() {

                // Closes the dialog first, then starts the request, which shows its own loading
                // dialog.
                confirmDialog.dismiss();
                unBindCard();

            }
        });
        confirmDialog.setRightBtnText("取消");
        confirmDialog.setOnNoClickListener(new ConfirmDialog.OnNoClickListener() {
            @Override
            public void noClick() {
                confirmDialog.dismiss();
            }

        });
        confirmDialog.show();

    }

    /**
     * Builds the request from the user's customer number and the school's scene number, signs it
     * and sends it asynchronously; each callback first dismisses the loading dialog.
     */
    private void unBindCard() {
        mLoading.show();
        User user = AccountHelper.getUser();
        JSONObject jsonObject=null;
        try {
            jsonObject = JsonUtil.initRequestJson("unbindSchoolCardProcess", SchoolCardDetailActivity.this);
            jsonObject.put("personalId", user.getMerCustNo());
            jsonObject.put("platformId", "YOUR_PLATFORM_ID");
            jsonObject.put("sceneNo", mSchoolType.getSceneNo());
            // The signature covers the object as built so far, so a field added after this line
            // would fall outside it.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<SchoolCardBindResultBean> call = ApiClient.API.unbindSchoolCardProcess(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new retrofit2.Callback<SchoolCardBindResultBean>() {
            @Override
            public void onResponse(Call<SchoolCardBindResultBean> call, Response<SchoolCardBindResultBean> response) {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                if (response.isSuccessful()) {
                    // Success needs both an HTTP success and code "00"; then, if a main screen is
                    // already in the task, FLAG_ACTIVITY_CLEAR_TOP returns to it and closes the
                    // screens stacked above it.
                    if ("00".equals(response.body().getCode())) {
                        Toast.makeText(SchoolCardDetailActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SchoolCardDetailActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // A server-side refusal shows the server's message, while an HTTP error
                        // here and a transport failure in onFailure each show a generic network
                        // toast.
                        Toast.makeText(SchoolCardDetailActivity.this, "解绑失败" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SchoolCardDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SchoolCardBindResultBean> call, Throwable t) {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                Toast.makeText(SchoolCardDetailActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
