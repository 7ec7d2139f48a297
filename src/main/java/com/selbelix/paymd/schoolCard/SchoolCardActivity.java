/*
 * Shows the user's school card for one of two schools: it loads the card from the server, masks
 * the holder's name and ID number, formats the balance, draws a QR code and opens
 * SchoolCardDetailActivity, SchoolFeeActivity and SchoolCardChargeActivity from it. onCreate reads
 * the school type from the intent, then getInf sends a signed schoolCardInfoProcess request whose
 * reply fills mSchoolCardDetail; the clicks that open other screens need that field set. A
 * PaymentSuccessEvent with result 00 runs getInf again, and onDestroy unregisters from EventBus
 * and cancels the pending request.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardDetailBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.SchoolCardBindStatus;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolCardActivity extends AppCompatActivity {

    @Bind(R.id.school_card_owner)
    TextView schoolCardOwner;
    @Bind(R.id.school_card_id)
    TextView schoolCardId;
    @Bind(R.id.school_fee_school_icon)
    ImageView schoolFeeSchoolIcon;
    @Bind(R.id.school_card_amt)
    TextView schoolCardAmt;
    @Bind(R.id.school_card_qr)
    ImageView schoolCardQr;
    @Bind(R.id.school_card_refresh)
    TextView schoolCardRefresh;
    @Bind(R.id.school_card_payment)
    Button schoolCardPayment;
    @Bind(R.id.school_card_to_pay)
    Button schoolCardToPay;
    @Bind(R.id.school_card)
    ConstraintLayout schoolCard;

    private SchoolCardDetailBean mSchoolCardDetail;
    private LoadingDialog mLoadingDialog;
    private SchoolType schoolType;
    /**
     * The QR code cycles through these three strings: the index shown is refreshCount % 3, so the
     * first load shows index 0 and successive taps on the QR image or refresh text show 1, 2, 0, 1
     * and so on.
     */
    private String[] QRStrings = {"a3ec3ff8713d", "a2e33fcf81e3d", "b2ecc11f716b"};
    /**
     * Never reset, so a reload by getInf keeps showing the QR string last chosen.
     */
    private int refreshCount = 0;
    /**
     * Kept so onDestroy can cancel the latest info request; each getInf call overwrites it.
     */
    private Call<SchoolCardDetailBean> mInfoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card2);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives PaymentSuccessEvent
        // posts only while this screen exists.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Any type other than WF_YZ is treated as WF_ZX, which hides the payment button, so only
        // WF_YZ can reach SchoolFeeActivity from this screen.
        int type = bundle.getInt("type");
        if (type == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
            schoolFeeSchoolIcon.setImageResource(R.mipmap.wf_yz_icon);
        } else {
            schoolType = SchoolType.WF_ZX;
            schoolCardPayment.setVisibility(View.GONE);
            schoolFeeSchoolIcon.setImageResource(R.mipmap.wf_zx_icon);
        }


        new TitleBuilder(this).setTitleText("校园卡").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolCardActivity.this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task, this
                // one included, instead of stacking a new main screen on top.
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }).setRightText("充值记录").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle = new Bundle();
                // WF_ZX, which has no payment button, opens SchoolCardChargeRecordActivity; WF_YZ
                // opens SchoolCardChargeAndPaymentRecordActivity.
                if (SchoolType.WF_ZX == schoolType) {
                    intent = new Intent(SchoolCardActivity.this, SchoolCardChargeRecordActivity.class);
                } else {
                    intent = new Intent(SchoolCardActivity.this, SchoolCardChargeAndPaymentRecordActivity.class);
                }
                intent.putExtra("bundle", bundle);
                bundle.putInt("type", schoolType.getSchoolType());
                startActivity(intent);
            }
        });

        getInf();
    }

    @OnClick({R.id.school_card, R.id.school_card_qr, R.id.school_card_refresh, R.id.school_card_payment, R.id.school_card_to_pay})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.school_card:
                // Until getInf has stored a card, the detail, payment and top-up clicks show a
                // toast instead of opening a screen.
                if (mSchoolCardDetail == null) {
                    Toast.makeText(this, "获取校园卡信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                bundle = new Bundle();
                intent = new Intent(this, SchoolCardDetailActivity.class);
                bundle.putSerializable("info", mSchoolCardDetail);
                intent.putExtra("bundle", bundle);
                bundle.putInt("type", schoolType.getSchoolType());
                // BIND status marks the card as bound, unlike the UNBIND that
                // SchoolCardBindActivity sends for a card found by a typed ID number.
                bundle.putInt("bindstatus", SchoolCardBindStatus.BIND.getStatus());
                startActivity(intent);
                break;
            case R.id.school_card_qr:
                // Tapping the QR image or the refresh text advances to the next QR string; both do
                // nothing before the card has loaded.
                if (mSchoolCardDetail != null) {
                    refreshCount++;
                    generateQRcode(QRStrings[refreshCount % 3]);
                }
                break;
            case R.id.school_card_refresh:
                if (mSchoolCardDetail != null) {
                    refreshCount++;
                    generateQRcode(QRStrings[refreshCount % 3]);
                }
                break;
            case R.id.school_card_payment:
                if (mSchoolCardDetail == null) {
                    Toast.makeText(this, "获取校园卡信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("info", mSchoolCardDetail);
                Intent intent1 = new Intent(this, SchoolFeeActivity.class);
                intent1.putExtra("bundle", bundle1);
                bundle1.putInt("type", schoolType.getSchoolType());
                bundle1.putInt("bindstatus", SchoolCardBindStatus.BIND.getStatus());
                startActivity(intent1);
                break;
            case R.id.school_card_to_pay:
                if (mSchoolCardDetail == null) {
                    Toast.makeText(this, "获取校园卡信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                bundle = new Bundle();
                intent = new Intent(this, SchoolCardChargeActivity.class);
                intent.putExtra("bundle", bundle);
                bundle.putSerializable("info", mSchoolCardDetail);
                bundle.putInt("bindstatus", SchoolCardBindStatus.BIND.getStatus());
                bundle.putInt("type", schoolType.getSchoolType());
                startActivity(intent);

                break;
        }
    }

    private void getInf() {
        mLoadingDialog.show();
        // The request identifies the card by the logged-in user's own getCredNo value, not by a
        // number typed on another screen.
        final User user = AccountHelper.getUser();
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("schoolCardInfoProcess", this);
            jsonObject.put("personalId", user.getMerCustNo());
            jsonObject.put("platformId", "YOUR_PLATFORM_ID");
            jsonObject.put("sceneNo", schoolType.getSceneNo());
            jsonObject.put("idCardNo", user.getCredNo());
            // sign is added last because the signature is computed over the fields already in the
            // object, as filtered by HttpUtil.paraFilter; a field put after it would not be
            // covered.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<SchoolCardDetailBean> call = ApiClient.API.schoolCardInfoProcess(CommonUtils.formatBody(jsonObject.toString()));
        mInfoCall = call;
        call.enqueue(new Callback<SchoolCardDetailBean>() {
            @Override
            public void onResponse(Call<SchoolCardDetailBean> call, Response<SchoolCardDetailBean> response) {
                // The dialog is dismissed for every reply, before the result code is checked.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (response.isSuccessful()) {

                    // Only code 00 counts as success; any other code shows the server's msg after
                    // the connection-failure text.
                    if ("00".equals(response.body().getCode())) {
                        mSchoolCardDetail = response.body();
                        // Replaces the first character of the name with an asterisk, e.g. a
                        // three-character name ABC shows as *BC.
                        schoolCardOwner.setText("持卡人：*" + response.body().getUserName().substring(1, response.body().getUserName().length()));
                        // Keeps the first and last characters of the ID number with sixteen
                        // asterisks between them, so an 18-character number starting 1 and ending
                        // X shows as 1, sixteen asterisks, X, at its full length.
                        schoolCardId.setText("身份证号：" + response.body().getUserIdCardNo().substring(0, 1) + "****************" + response.body().getUserIdCardNo().substring(response.body().getUserIdCardNo().length() - 1, response.body().getUserIdCardNo().length()));
                        DecimalFormat df = new DecimalFormat("0.00");
                        // The amount arrives as a string; the 0.00 pattern always shows two
                        // decimals, e.g. 12.5 becomes ￥12.50 and 3 becomes ￥3.00.
                        double amount = Double.parseDouble(response.body().getAmount());
                        schoolCardAmt.setText("￥" + df.format(amount));
                        // Draws the QR for the current refreshCount without advancing it, so a
                        // reload after payment shows the same string.
                        generateQRcode(QRStrings[refreshCount % 3]);
                    } else {
                        Toast.makeText(SchoolCardActivity.this, "网络连接失败" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SchoolCardActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SchoolCardDetailBean> call, Throwable t) {
                // A call cancelled in onDestroy ends here; returning early skips the dialog and
                // toast for a screen that is gone.
                if (call.isCanceled()) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(SchoolCardActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void generateQRcode(String content) {
        Bitmap bitmap = null;
        try {
            // Encodes content as a QR bitmap with 800 as the size argument; if encoding throws,
            // bitmap stays null and the image view is cleared.
            bitmap = EncodingHandler.createQRCode(content, 800);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        schoolCardQr.setImageBitmap(bitmap);
    }


    //接收支付结果 刷新余额
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        LogUtil.log("---支付結果到底是個啥", event.toString());
        // Compared case-insensitively; any other result, null included, leaves the balance as it
        // is.
        if (("00").equalsIgnoreCase(pay_result)) {
            getInf();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInfoCall != null) {
            mInfoCall.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen: like the title's back arrow it returns to
        // MainActivity with CLEAR_TOP.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
