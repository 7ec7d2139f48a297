/*
 * Collects a recipient name, phone, postcode and mailing address, then checks them and writes them
 * into the VJingBean passed in, under the sub-object for the current travel type. onCreate reads
 * the type code and the bean from the "bundle" extra. onViewClicked runs when next is tapped. It
 * shows a toast for the first check that fails. When every check passes, it stores the values and
 * forwards the type and bean under the same keys to either the destination or the personal screen.
 */
package com.selbelix.paymd.vjing;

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
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.utils.AMUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * V境地址填写页面
 */
public class VJingAddressActivity extends AppCompatActivity {
    @Bind(R.id.postNameScc)
    EditText postNameScc;
    @Bind(R.id.postPhoneScc)
    EditText postPhoneScc;
    @Bind(R.id.postCodeScc)
    EditText postCodeScc;
    @Bind(R.id.postAddScc)
    EditText postAddScc;
    @Bind(R.id.next)
    Button next;

    /**
     * Both fields are set in onCreate from the incoming intent; mBean is changed in onViewClicked
     * and handed on to the next screen.
     */
    private VJingType mVjingType;
    private VJingBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_address);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("地址填写").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "bundle" extra must be present or this line throws; if it lacks "type", getInt
        // yields 0, which is then passed to getVJingType.
        int type = getIntent().getBundleExtra("bundle").getInt("type");
        mVjingType = VJingType.getVJingType(type);
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");


    }

    @OnClick(R.id.next)
    public void onViewClicked() {

        // Checks run in this order and stop at the first failure, so only one toast appears; the
        // phone must be non-empty and pass AMUtils.isMobile, while the postcode and address are
        // checked only for emptiness.
        if (TextUtils.isEmpty(postNameScc.getText().toString())) {
            Toast.makeText(this, "收件人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(postPhoneScc.getText().toString())) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (!AMUtils.isMobile(postPhoneScc.getText().toString())) {
            Toast.makeText(this, "电话格式错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(postCodeScc.getText().toString())) {
            Toast.makeText(this, "邮政编码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(postAddScc.getText().toString())) {
            Toast.makeText(this, "邮寄地址不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // XIANGGANG, AOMEN and GANGAO all share PostInfoHM; the sub-object is created only
            // when missing, so other data already on the bean is kept and only these four values
            // are overwritten.
            if (mVjingType == VJingType.XIANGGANG || mVjingType == VJingType.AOMEN || mVjingType == VJingType.GANGAO) {
                if (mBean.getmPostInfoHM() == null) {
                    mBean.setmPostInfoHM(new VJingBean.PostInfoHM());
                }
                mBean.getmPostInfoHM().setPostAddScc(postAddScc.getText().toString());
                mBean.getmPostInfoHM().setPostNameScc(postNameScc.getText().toString());
                mBean.getmPostInfoHM().setPostPhoneScc(postPhoneScc.getText().toString());
                mBean.getmPostInfoHM().setPostCodeScc(postCodeScc.getText().toString());
            } else if (mVjingType == VJingType.PASSPORT) {
                if (mBean.getmPostInfoHZJson() == null) {
                    mBean.setmPostInfoHZJson(new VJingBean.PostInfoHZJson());
                }
                mBean.getmPostInfoHZJson().setPostAddPpc(postAddScc.getText().toString());
                mBean.getmPostInfoHZJson().setPostNamePpc(postNameScc.getText().toString());
                mBean.getmPostInfoHZJson().setPostPhonePpc(postPhoneScc.getText().toString());
                mBean.getmPostInfoHZJson().setPostCodePpc(postCodeScc.getText().toString());
            } else if (mVjingType == VJingType.TAIWAN) {
                if (mBean.getmPostInfoTW() == null) {
                    mBean.setmPostInfoTW(new VJingBean.PostInfoTW());
                }
                mBean.getmPostInfoTW().setPostAddDlc(postAddScc.getText().toString());
                mBean.getmPostInfoTW().setPostNameDlc(postNameScc.getText().toString());
                mBean.getmPostInfoTW().setPostPhoneDlc(postPhoneScc.getText().toString());
                mBean.getmPostInfoTW().setPostCodeDlc(postCodeScc.getText().toString());
            }

            Intent hmIntent = new Intent(this, VJingDestinationActivity.class);
            Intent intent = new Intent(this, VJingPersonalActivity.class);

            // A single bundle is attached to both candidate intents and carries the type code and
            // the bean under the keys that onCreate reads.
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            hmIntent.putExtra("bundle", bundle);
            bundle.putInt("type", mVjingType.getContent());
            bundle.putSerializable("info", mBean);
            // With CLEAR_TOP, if the target screen is already in the task, the screens above it
            // are removed and that screen comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LogUtil.log("-----------"+mBean);
            // Only XIANGGANG and AOMEN go to the destination screen; for example, GANGAO fills
            // PostInfoHM like them but goes to VJingPersonalActivity.
            if (mVjingType == VJingType.XIANGGANG || mVjingType == VJingType.AOMEN) {
                startActivity(hmIntent);
            } else {
                startActivity(intent);
            }
        }
    }
}
