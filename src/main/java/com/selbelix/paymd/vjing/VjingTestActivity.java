/*
 * Renders an application held in a VJingBean as one block of plain text. The bean comes from the
 * "info" extra; each section (base details, passport collection, Hong Kong and Macau reasons,
 * permit collection, Taiwan reason and collection) is appended only when its sub-object is
 * non-null, so absent sections leave no heading. Coded fields are turned into display text through
 * the constant lookups' getContent, and the finished string is set on a single TextView.
 */
package com.selbelix.paymd.vjing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingGetType;
import com.selbelix.paymd.constant.VJingHMApplyType;
import com.selbelix.paymd.constant.VJingHMReason;
import com.selbelix.paymd.constant.VJingPassportApplyType;
import com.selbelix.paymd.constant.VJingTWApplyType;
import com.selbelix.paymd.constant.VJingTWReason;

public class VjingTestActivity extends AppCompatActivity {

    /**
     * Read once in onCreate from the launching intent.
     */
    private VJingBean mBean;
    /**
     * Accumulates every line; each entry ends with "\n".
     */
    private StringBuilder sb;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_test);
        // The intent must carry a VJingBean under "info": mBean is dereferenced below with no null
        // check.
        mBean = (VJingBean) getIntent().getSerializableExtra("info");
        content = (TextView) findViewById(R.id.content);
        sb = new StringBuilder();
        // Plain fields go through StringBuilder.append(String), so a null value prints as the text
        // "null" rather than failing.
        if (mBean.getmBaseInfo() != null) {
            sb.append("姓名：").append(mBean.getmBaseInfo().getChFullName()).append("\n");
            sb.append("拼音姓： ").append(mBean.getmBaseInfo().getEnFamilyName()).append("\n");
            sb.append("拼音名： ").append(mBean.getmBaseInfo().getEnSecondName()).append("\n");
            sb.append("身份证号： ").append(mBean.getmBaseInfo().getIdCard()).append("\n");
            sb.append("生日： ").append(mBean.getmBaseInfo().getBirthday()).append("\n");
            sb.append("性别： ").append(mBean.getmBaseInfo().getSex()).append("\n");
            sb.append("民族： ").append(mBean.getmBaseInfo().getFolk()).append("\n");
            sb.append("户口所在地： ").append(mBean.getmBaseInfo().getRegisteredAdds()).append("\n");
            sb.append("联系电话： ").append(mBean.getmBaseInfo().getMobilePhone()).append("\n");
            sb.append("紧急联系人姓名： ").append(mBean.getmBaseInfo().getRelationalerChFullName()).append("\n");
            sb.append("紧急联系人电话： ").append(mBean.getmBaseInfo().getRelationalerPhone()).append("\n");
            // The three has-flags are shown as their raw values, not translated.
            sb.append("是否申请出国护照： ").append(mBean.getmBaseInfo().getHasPpc()).append("\n");
            sb.append("是否申请港澳通行证： ").append(mBean.getmBaseInfo().getHasScc()).append("\n");
            sb.append("是否申请台湾通行证： ").append(mBean.getmBaseInfo().getHasDlc()).append("\n");
            // The passport type code goes straight to its lookup, while the two permit lines below
            // print an empty value instead of calling the lookup when their code equals "".
            sb.append("申请护照类型： ").append(VJingPassportApplyType.getVJingPassportApplyType(mBean.getmBaseInfo().getCardReasonPpc()).getContent()).append("\n");
            // TextUtils.equals treats a null code as different from "", so a null code still
            // reaches the lookup.
            sb.append("申请港澳通行证类型： ").append(TextUtils.equals(mBean.getmBaseInfo().getCardReasonScc(), "") ? "" : VJingHMApplyType.getVJingHMApplyType(mBean.getmBaseInfo().getCardReasonScc()).getContent()).append("\n");
            sb.append("申请台湾通行证类型： ").append(TextUtils.equals(mBean.getmBaseInfo().getCardReasonDlc(), "") ? "" : VJingTWApplyType.getVJingTWApplyType(mBean.getmBaseInfo().getCardReasonDlc()).getContent()).append("\n");
        }

        if (mBean.getmPostInfoHZJson() != null) {
            // The fetch-mode code is translated through VJingGetType unless it is ""; address,
            // postcode, recipient and phone are printed raw.
            sb.append("--------------护照取证方式-------------------\n");
            sb.append("护照取证方式： ").append(TextUtils.equals(mBean.getmPostInfoHZJson().getFetchModePpc(), "") ? "" : VJingGetType.getVJingGetType(mBean.getmPostInfoHZJson().getFetchModePpc()).getContent()).append("\n");
            sb.append("护照邮寄地址： ").append(mBean.getmPostInfoHZJson().getPostAddPpc()).append("\n");
            sb.append("护照邮寄地址邮编： ").append(mBean.getmPostInfoHZJson().getPostCodePpc()).append("\n");
            sb.append("护照收件人： ").append(mBean.getmPostInfoHZJson().getPostNamePpc()).append("\n");
            sb.append("护照联系电话： ").append(mBean.getmPostInfoHZJson().getPostPhonePpc()).append("\n");
        }

        // Hong Kong and Macau come from separate sub-objects with identical handling: the reason
        // code goes through VJingHMReason and the count is printed raw.
        if (mBean.getmIcmWriteInfoHK() != null) {
            sb.append("--------------港澳通行证(香港)事由-------------------\n");
            sb.append("香港申请事由： ").append(TextUtils.equals(mBean.getmIcmWriteInfoHK().getApplyReason(), "") ? "" : VJingHMReason.getVJingHMReason(mBean.getmIcmWriteInfoHK().getApplyReason()).getContent()).append("\n");
            sb.append("香港申请次数： ").append(mBean.getmIcmWriteInfoHK().getWriteValidNum()).append("\n");
        }
        if (mBean.getmIcmWriteInfoMC() != null) {
            sb.append("--------------港澳通行证(澳门)事由-------------------\n");
            sb.append("澳门申请事由： ").append(TextUtils.equals(mBean.getmIcmWriteInfoMC().getApplyReason(), "") ? "" : VJingHMReason.getVJingHMReason(mBean.getmIcmWriteInfoMC().getApplyReason()).getContent()).append("\n");
            sb.append("澳门申请次数： ").append(mBean.getmIcmWriteInfoMC().getWriteValidNum()).append("\n");
        }

        // Collection details for the Hong Kong and Macau permit, read from the Scc fields and
        // built the same way as the passport section.
        if (mBean.getmPostInfoHM() != null) {
            sb.append("--------------港澳通行证取证方式-------------------\n");
            sb.append("护照取证方式： ").append(TextUtils.equals(mBean.getmPostInfoHM().getFetchModeScc(), "") ? "" : VJingGetType.getVJingGetType(mBean.getmPostInfoHM().getFetchModeScc()).getContent()).append("\n");
            sb.append("护照邮寄地址： ").append(mBean.getmPostInfoHM().getPostAddScc()).append("\n");
            sb.append("护照邮寄地址邮编： ").append(mBean.getmPostInfoHM().getPostCodeScc()).append("\n");
            sb.append("护照收件人： ").append(mBean.getmPostInfoHM().getPostNameScc()).append("\n");
            sb.append("护照联系电话： ").append(mBean.getmPostInfoHM().getPostPhoneScc()).append("\n");
        }

        // The Taiwan reason uses VJingTWReason rather than the Hong Kong and Macau table.
        if (mBean.getmIcmWriteInfoTW() != null) {
            sb.append("--------------台湾通行证事由-------------------\n");
            sb.append("台湾申请事由： ").append(TextUtils.equals(mBean.getmIcmWriteInfoTW().getApplyReason(), "") ? "" : VJingTWReason.getVJingTWReason(mBean.getmIcmWriteInfoTW().getApplyReason()).getContent()).append("\n");
            sb.append("台湾申请次数： ").append(mBean.getmIcmWriteInfoTW().getWriteValidNum()).append("\n");
        }
        // Taiwan collection reuses VJingGetType with the Dlc fields.
        if (mBean.getmPostInfoTW() != null) {
            sb.append("--------------台湾通行证取证方式-------------------\n");
            sb.append("台湾取证方式： ").append(TextUtils.equals(mBean.getmPostInfoTW().getFetchModeDlc(), "") ? "" : VJingGetType.getVJingGetType(mBean.getmPostInfoTW().getFetchModeDlc()).getContent()).append("\n");
            sb.append("台湾邮寄地址： ").append(mBean.getmPostInfoTW().getPostAddDlc()).append("\n");
            sb.append("台湾邮寄地址邮编： ").append(mBean.getmPostInfoTW().getPostCodeDlc()).append("\n");
            sb.append("台湾收件人： ").append(mBean.getmPostInfoTW().getPostNameDlc()).append("\n");
            sb.append("台湾联系电话： ").append(mBean.getmPostInfoTW().getPostPhoneDlc()).append("\n");
        }
        // Set once; if every section was null the TextView shows an empty string.
        content.setText(sb.toString());
    }
}
