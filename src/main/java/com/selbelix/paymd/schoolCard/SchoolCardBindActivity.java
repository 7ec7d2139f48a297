/*
 * Looks up a school card by an ID number the user types and, depending on why the screen was
 * opened, goes on to fee payment, top-up or binding the card. onCreate reads the bind type and
 * school type from the intent; onViewClicked normalises the typed number and calls queryCardInfo,
 * which sends a signed schoolCardInfoProcess request built by cardRequest. A 00 reply opens
 * SchoolFeeActivity or SchoolCardChargeActivity with the card details, or calls bindCard; any
 * other code opens SchoolCardBindFailActivity. The lookup call is kept so onDestroy can cancel it.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardBindResultBean;
import com.selbelix.paymd.bean.SchoolCardDetailBean;
import com.selbelix.paymd.constant.SchoolBindType;
import com.selbelix.paymd.constant.SchoolCardBindStatus;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolCardBindActivity extends AppCompatActivity {

    @Bind(R.id.school_card_id)
    EditText schoolCardId;
    @Bind(R.id.school_next)
    Button schoolNext;
    private SchoolBindType schoolBindType;
    private LoadingDialog mLoadingDialog;
    private SchoolType schoolType;
    /**
     * Holds only the latest lookup; the call made by bindCard is not stored here.
     */
    private Call<SchoolCardDetailBean> mInfoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_bind);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // bindtype picks one of three SchoolBindType flows, and that flow's name becomes the
        // screen title.
        int bindType = bundle.getInt("bindtype");
        int school = bundle.getInt("type");
        if (bindType == SchoolBindType.BIND_CARD.getBindType()) {
            schoolBindType = SchoolBindType.BIND_CARD;
        } else if (bindType == SchoolBindType.TO_CHARGE.getBindType()) {
            schoolBindType = SchoolBindType.TO_CHARGE;
        } else if (bindType == SchoolBindType.TO_PAYMENT.getBindType()) {
            schoolBindType = SchoolBindType.TO_PAYMENT;
        }
        // As on the card screen, any school value other than WF_YZ is treated as WF_ZX; the choice
        // sets the sceneNo sent with each request.
        if (school == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
        } else {
            schoolType = SchoolType.WF_ZX;
        }
        new TitleBuilder(this).setTitleText(schoolBindType.getBindName()).setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.school_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.school_next:
                // An empty or whitespace-only field does nothing.
                if (!TextUtils.isEmpty(schoolCardId.getText().toString().trim())) {
                    String idCard = schoolCardId.getText().toString().trim();
                    // the trailing check digit of an ID card number is sent as an upper-case X
                    if (idCard.substring(idCard.length() - 1).equals("x")) {
                        // Only the last character is changed, e.g. 1234x becomes 1234X; a
                        // lower-case x elsewhere stays as typed.
                        idCard = idCard.substring(0, idCard.length() - 1) + "X";
                    }
                    queryCardInfo(idCard);
                }
                break;
        }
    }

    /** The signed request of a school-card call about the card with this ID number at this school. */
    private RequestBody cardRequest(String txCode, String id) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson(txCode, this);
            // The same fields as the card screen's request, except that idCardNo is the typed
            // number rather than the user's own getCredNo value.
            jsonObject.put("personalId", AccountHelper.getUser().getMerCustNo());
            jsonObject.put("platformId", "YOUR_PLATFORM_ID");
            jsonObject.put("sceneNo", schoolType.getSceneNo());
            jsonObject.put("idCardNo", id);
            // sign goes in last so the signature covers every field above; a put moved below it
            // would leave that field unsigned.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CommonUtils.formatBody(jsonObject.toString());
    }

    private void queryCardInfo(String id) {
        mLoadingDialog.show();
        Call<SchoolCardDetailBean> call = ApiClient.API.schoolCardInfoProcess(cardRequest("schoolCardInfoProcess", id));
        mInfoCall = call;
        call.enqueue(new Callback<SchoolCardDetailBean>() {
            @Override
            public void onResponse(Call<SchoolCardDetailBean> call, Response<SchoolCardDetailBean> response) {
                // The dialog is closed for every reply, including the 00 path that goes on to
                // bindCard, so no dialog shows while the bind call runs.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    if ("00".equals(response.body().getCode())) {
                        Bundle bundle=new Bundle();
                        Intent intent=new Intent();

                        // Payment and top-up screens get the looked-up card as info, the school
                        // type and UNBIND status; only the remaining flow calls the bind service.
                        if(schoolBindType==SchoolBindType.TO_PAYMENT){
                            intent=new Intent(SchoolCardBindActivity.this, SchoolFeeActivity.class);
                        }else if(schoolBindType==SchoolBindType.TO_CHARGE){
                            intent=new Intent(SchoolCardBindActivity.this,SchoolCardChargeActivity.class);
                        }else{ // the bind choice binds the card looked up, then shows it
                            bindCard(id);
                            return;
                        }
                        intent.putExtra("bundle",bundle);
                        bundle.putInt("type", schoolType.getSchoolType());
                        bundle.putInt("bindstatus", SchoolCardBindStatus.UNBIND.getStatus());
                        bundle.putSerializable("info", response.body());
                        startActivity(intent);
                    } else {

                        Bundle bundle=new Bundle();
                        // A non-00 lookup code opens the fail screen with the school type and
                        // UNBIND status and no card details.
                        Intent intent=new Intent(SchoolCardBindActivity.this, SchoolCardBindFailActivity.class);
                        intent.putExtra("bundle",bundle);
                        bundle.putInt("type", schoolType.getSchoolType());
                        bundle.putInt("bindstatus", SchoolCardBindStatus.UNBIND.getStatus());
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(SchoolCardBindActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SchoolCardDetailBean> call, Throwable t) {
                // A lookup cancelled by onDestroy returns here without touching the dialog or
                // showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(SchoolCardBindActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInfoCall != null) {
            mInfoCall.cancel();
        }
    }

    /** Binds the card with this ID number to the user (bindSchoolCardProcess), then opens the card screen, which shows the bound card. */
    private void bindCard(String id) {
        // Sends the same fields as the lookup under the bindSchoolCardProcess code; success opens
        // SchoolCardActivity with only the school type, and that screen loads the card itself by
        // the user's getCredNo value, not by the number typed here.
        ApiClient.API.bindSchoolCardProcess(cardRequest("bindSchoolCardProcess", id)).enqueue(new Callback<SchoolCardBindResultBean>() {
            @Override
            public void onResponse(Call<SchoolCardBindResultBean> call, Response<SchoolCardBindResultBean> response) {
                // Success needs both an HTTP 2xx reply and code 00; either failing shows the
                // bind-failed toast.
                if (response.isSuccessful() && "00".equals(response.body().getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", schoolType.getSchoolType());
                    startActivity(new Intent(SchoolCardBindActivity.this, SchoolCardActivity.class).putExtra("bundle", bundle));
                } else {
                    Toast.makeText(SchoolCardBindActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SchoolCardBindResultBean> call, Throwable t) {
                // A network error leaves the user on this screen with a toast.
                Toast.makeText(SchoolCardBindActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
