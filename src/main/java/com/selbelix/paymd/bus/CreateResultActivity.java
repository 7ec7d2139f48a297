/*
 * Shows the outcome of a bus card application, chosen by the "result" intent extra. In onCreate,
 * "success", "failed" or "timeout" picks the icon, texts and colors, and the same value later
 * decides what the confirm button does. On timeout the button starts requery, which shows a
 * loading dialog, posts a signed request from a worker thread and hands a Message to mhandler. The
 * handler's callback closes the dialog on the main thread and shows a toast when the reply could
 * not be parsed.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateResultActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.iv_status)
    ImageView iv_status;//状态位图片
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_txt)
    TextView tv_txt;
    @Bind(R.id.bt_ok)
    Button bt_ok;
    /**
     * This extra is read once in onCreate, and onViewClicked compares against the same three
     * literals, so the two must stay in step.
     */
    String result;
    LoadingDialog mLoadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardcreateresult);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("办卡结果");
        // A value other than the three handled ones matches no branch and leaves the layout as
        // inflated.
        result = getIntent().getStringExtra("result");
        if (result.equals("success")) {
            iv_status.setImageDrawable(getResources().getDrawable(R.drawable.img_buscark_ok));
            tv_status.setText("开卡成功");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_txt.setVisibility(View.GONE);
        }
        if (result.equals("failed")) {
            iv_status.setImageDrawable(getResources().getDrawable(R.drawable.img_buscard_tanhao));
            tv_status.setText("开卡失败");
            tv_status.setTextColor(getResources().getColor(R.color.text_color_f9a819));
            tv_txt.setText("系统异常请重新开卡");
            tv_txt.setVisibility(View.VISIBLE);
        }
        if (result.equals("timeout")) {
            iv_status.setImageDrawable(getResources().getDrawable(R.drawable.img_buscard_question));
            tv_status.setText("网络超时");
            tv_status.setTextColor(getResources().getColor(R.color.text_color_f9a819));
            tv_txt.setText("开卡结果可能会稍候更新\n请耐心等待或者联系客服");
            tv_txt.setVisibility(View.VISIBLE);
            // Only the timeout case relabels the button, which matches the only branch in
            // onViewClicked that keeps this screen open.
            bt_ok.setText("查询开卡结果");
        }

    }
    @OnClick({R.id.title_rl_back, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.bt_ok:
                // On success the card screen opens and this one closes, on failure this screen
                // just closes, and on timeout the query runs again while this screen stays open.
                if (result.equals("failed")) {
                    finish();
                }
                if (result.equals("success")) {
                    Intent intent = new Intent(CreateResultActivity.this,BusCardActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (result.equals("timeout")) {
                    requery();
                }
                break;
        }
    }
    /**
     * The handler is created with the activity, so its callback runs on the main thread that built
     * it, which lets it dismiss the dialog and show toasts on behalf of the worker in requery.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // arg1 stays 0 unless the reply failed to parse, in which case requery sets it to -1;
            // every message, either way, closes the dialog above.
            switch (msg.arg1) {
                case -1:
                    Toast.makeText(CreateResultActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;

            }
            return false;
        }
    });
    /**
     * 查询请求
     */
    private void requery() {
        //如果是无网状态的话
        if (!DevicedUtil.hasInternet(this)) {
            // Without a connection no request is made and the dialog is never shown, so nothing
            // waits on mhandler.
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }


        // One Message is used per query, and each path in the thread sends it exactly once, since
        // the "E" branch returns before the final send.
        final Message message = new Message();

        new Thread(new Runnable() {
            @Override
            public void run() {


                SignatureService signatureService = new SignatureService();
                Map params = JsonUtil.addParams("busCardDetailProcess", CreateResultActivity.this);
                params.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                // The signature is computed over the params before "sign" is added, so the signed
                // map excludes the signature itself.
                String signature = signatureService.generateSignature(params);
                params.put("sign", signature);
                String json = new Gson().toJson(params);
                OkHttpUtil okHttpUtil = new OkHttpUtil();
                // This is a blocking network call, which is why the whole request runs off the
                // main thread.
                String datastr = okHttpUtil.postDataString("https://api.example:9081/citizencard-web/busCardDetailProcess.api", json);
                ActivityUtil.getErroeCode(datastr, CreateResultActivity.this);
                try {
                    JSONObject json1 = new JSONObject(datastr);
                    String resultType = json1.getString("resultType");
                    // An "E" result type sends the message with arg1 left at 0, so it only closes
                    // the dialog, like any other parsed reply.
                    if ("E".equals(resultType)) {
                        mhandler.sendMessage(message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON or lacks resultType marks the message -1, so
                    // mhandler shows the network error toast.
                    message.arg1 = -1;
                }
                mhandler.sendMessage(message);

            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics session opened in onResume; the two calls must stay paired.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
