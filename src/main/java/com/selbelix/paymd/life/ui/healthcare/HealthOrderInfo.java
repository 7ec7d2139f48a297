/*
 * Shows the details of one bill order. onCreate reads the order number from the launching intent,
 * shows a loading dialog and starts a background thread. That thread asks HealthCareImpl for the
 * order and parses the reply as JSON. It stores six detail strings in fields and posts a Message
 * whose arg1 is 10 on success or -1 on any failure. The main-thread handler dismisses the dialog,
 * then either shows a toast or copies the fields into the bound TextViews.
 */
package com.selbelix.paymd.life.ui.healthcare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.life.ui.healthImpl.HealthCareImpl;
import com.selbelix.paymd.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthOrderInfo extends AppCompatActivity {
    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.orderno)
    TextView orderno;
    @Bind(R.id.merno)
    TextView merno;
    @Bind(R.id.mark)
    TextView mark;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    /**
     * Created before setContentView and shown by queryInfo; only the handler dismisses it, once
     * per query result.
     */
    protected LoadingDialog mLoadingDialog;
    private Handler mHandler;
    /**
     * These six strings are written by the query thread and shown by the handler only after an
     * arg1 of 10, so they are displayed only when the reply had errorCode 0000.
     */
    private String txAmt;
    private String fundsRefun;
    private String txTime;
    private String merOrderNo;
    private String merName;
    private String productInfo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        this.setContentView(R.layout.activity_healthcareinfo);
        ButterKnife.bind(this);
        final String billOrderNo = getIntent().getStringExtra("billOrderNo");
        // The title bar's close button is hidden, leaving the back button as the way to leave this
        // screen.
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("医保卡消费明细");
        // Created in onCreate, so it runs on the main thread's looper; only arg1 is read, and a
        // value other than -1 or 10 would just dismiss the dialog.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mLoadingDialog.dismiss();
                if (msg.arg1 ==(-1)) {
                    Toast.makeText(HealthOrderInfo.this, "网络异常",
                            Toast.LENGTH_SHORT).show();
                }
                if(msg.arg1 ==10 ){
                    mark.setText(productInfo);
                    merno.setText(merName);
                    orderno.setText(merOrderNo);
                    time.setText(txTime);
                    type.setText(fundsRefun);
                    money.setText(txAmt);
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // The query starts once mHandler exists, so a fast reply finds it.
        queryInfo(billOrderNo);
    }

    /**
     * Shows the dialog, then makes the blocking query off the main thread; each branch below,
     * including a JSON parse failure, ends in one sendMessage.
     */
    public void queryInfo(final String billOrderNo) {
        mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HealthCareImpl mHealthCare = new HealthCareImpl();
                String rturnXml = mHealthCare.queryBillOrderDetileProcess(HealthOrderInfo.this,billOrderNo);
                Message msg = new Message();
                try {
                    JSONObject jObject = new JSONObject(rturnXml);
                    // A resultType of E is treated as failure before errorCode is read; any
                    // missing key makes getString throw JSONException, which the catch below also
                    // turns into -1.
                    String resultType = jObject.getString("resultType");
                    if ("E".equals(resultType)) {
                        msg.arg1 = -1;
                    } else {
                        String errorcode = jObject.getString("errorCode");
                        // Only errorCode 0000 counts as success. If a key is missing partway
                        // through, the fields read before it stay set, but arg1 still becomes -1.
                        if ("0000".equals(errorcode)) {
                            txAmt = jObject.getString("txAmt");
                            fundsRefun = jObject.getString("fundsRefun");
                            txTime = jObject.getString("txTime");
                            merOrderNo = jObject.getString("merOrderNo");
                            merName = jObject.getString("merName");
                            productInfo = jObject.getString("productInfo");
                            msg.arg1 = 10;
                        }else{
                            msg.arg1 =-1;
                        }
                    }
                } catch (JSONException e) {
                    msg.arg1 = -1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }
}
