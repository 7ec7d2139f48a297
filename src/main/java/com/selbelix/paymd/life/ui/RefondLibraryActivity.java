/*
 * Collects a bank card number for a deposit refund, confirms it in a dialog and passes an
 * encrypted form of it to the password check screen. onCreate shows the deposit amount from the
 * money extra and attaches a formatter to the card field. Next strips spaces from the input and,
 * if anything is left, calls creatDia. Confirming in that dialog sets the static
 * Constant.WHEREFROMTOPASSWORD, starts PasswordALLCheckActivity with the refund bus type and the
 * encrypted number, and closes this screen.
 */
package com.selbelix.paymd.life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.utils.BankCardTextWatcher;
import com.selbelix.paymd.utils.RSAUtils;

public class RefondLibraryActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.ed_cardNo)
    EditText edCardNo;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.yajin)
    TextView yajin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refoudlibrary);
        ButterKnife.bind(this);
        // Only the back area of this title bar is used.
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("退办读者证");
        BankCardTextWatcher.bind(edCardNo);
        String money=getIntent().getStringExtra("money");
        // The amount is shown as received; a missing extra appears as the text null.
        yajin.setText("押金金额:¥"+money);
    }

    @OnClick({R.id.next, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
              // Spaces are removed before the emptiness check, so input made only of spaces counts
              // as empty. For example, "6222 0200" becomes "62220200".
              String s=edCardNo.getText().toString().trim().replace(" ","");
                if(TextUtils.isEmpty(s)){
                    Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                }else {
                    creatDia("押金将退回您填写的银行卡内","请确认银行卡号:",s);
                }
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog from dialog_refoudlibrary showing the title,
     * hint and number. Only its cancel or OK button closes it.
     */
    public void creatDia(String title, String hint,final String number){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_refoudlibrary, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        if (dialog.isShowing())
            dialog.dismiss();
        dialog.show();
        TextView titleTv = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView mobileTv = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView mobileTv2 = (TextView) view.findViewById(R.id.dial_mobile_tv2);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);

        //设置文字和字体颜色
        titleTv.setText(title);
        mobileTv.setText(hint);
        mobileTv2.setText(number);
        // Both prompt lines are greyed, while the number line keeps the layout's own color.
        mobileTv.setTextColor(getResources().getColor(R.color.color_999999));
        titleTv.setTextColor(getResources().getColor(R.color.color_999999));

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_OK.setText("确认");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the field again and stripped the same way as in
                // onViewClicked, instead of being taken from the number argument.
                String num=edCardNo.getText().toString().trim().replace(" ","");
                Bundle bundle = new Bundle();
                Intent intent = new Intent(RefondLibraryActivity.this, PasswordALLCheckActivity.class);
                // The static field is written before startActivity, so it already holds this
                // class's simple name when the password screen is created.
                Constant.WHEREFROMTOPASSWORD = RefondLibraryActivity.class.getSimpleName();
                bundle.putInt("type", BusType.REFONDLIBRARY.getCode());
                // Only the encrypted number travels in the extras. It is produced by
                // RSAUtils.encrypt with the embedded key string.
                bundle.putString("cardNo", RSAUtils.encrypt(num,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
                // This screen finishes right after launching the next one, so going back from the
                // password screen skips it.
                finish();
            }
        });
    }


}
