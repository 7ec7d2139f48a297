/*
 * Screen where the user picks one application category for a travel document before continuing.
 * onCreate reads a serialized VJingBean and an integer type from the intent's "bundle" extra. It
 * resolves the type to a VJingType, fills up to five option rows from the matching apply-type
 * constants and preselects the first row. Each row tap stores that row's layout id in selectId,
 * moves the single visible check icon to it and writes the matching reason code into the bean's
 * base info. The next button passes the same bean and type on to a follow-up screen chosen by
 * document type and selected row.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingHMApplyType;
import com.selbelix.paymd.constant.VJingPassportApplyType;
import com.selbelix.paymd.constant.VJingTWApplyType;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 选择申请种类
 */

public class VJingApplicaCataActivity extends AppCompatActivity {
  @Bind(R.id.fifth_text)
  TextView fifthText;
  @Bind(R.id.fifth_img)
  ImageView fifthImg;
  @Bind(R.id.fifth_layout)
  ConstraintLayout fifthLayout;
  @Bind(R.id.fouth_text)
  TextView fouthText;
  @Bind(R.id.fouth_img)
  ImageView fouthImg;
  @Bind(R.id.fouth_layout)
  ConstraintLayout fouthLayout;
  @Bind(R.id.third_text)
  TextView thirdText;
  @Bind(R.id.third_img)
  ImageView thirdImg;
  @Bind(R.id.third_layout)
  ConstraintLayout thirdLayout;
  @Bind(R.id.next)
  Button next;
  /**
   * Holds the second row's text but is bound under aomen_layout; the binder uses the same id.
   */
  @Bind(R.id.aomen_layout)
  TextView secondText;
  @Bind(R.id.second_img)
  ImageView secondImg;
  @Bind(R.id.second_layout)
  ConstraintLayout secondLayout;
  @Bind(R.id.first_text)
  TextView firstText;
  @Bind(R.id.first_img)
  ImageView firstImg;
  @Bind(R.id.xianggang_layout)
  ConstraintLayout firstLayout;
  /**
   * These dividers are hidden together with the fourth and fifth rows when a type offers only
   * three options.
   */
  @Bind(R.id.county_divided4)
  View countyDivided4;
  @Bind(R.id.county_divided5)
  View countyDivided5;
  /**
   * Layout id of the chosen row, starting at xianggang_layout for the first row;
   * changeNextActivity reads it when next is tapped.
   */
  private int selectId;
  /**
   * Application data handed in by the previous screen; changeSelectBussinessCode changes it in
   * place and changeNextActivity passes it on under "info".
   */
  private VJingBean mBean;
  private VJingType mVjingType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vjing_applica_cata);
    // Must follow setContentView so the binder can find the views; before this call every bound
    // field is null.
    ButterKnife.bind(this);
    // The caller must supply a "bundle" extra holding "info" and "type"; without it bundle is null
    // and the next line throws.
    Bundle bundle = getIntent().getBundleExtra("bundle");
    mBean  = (VJingBean) bundle.getSerializable("info");
    int type = bundle.getInt("type");
    // The type is resolved once here; initText, changeSelectBussinessCode and changeNextActivity
    // all compare this constant by identity.
    mVjingType = VJingType.getVJingType(type);
    new TitleBuilder(this)
        .setTitleText(mVjingType.getName())
        .setLeftImage(R.mipmap.back)
        .setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // initText has to run after binding and after mVjingType is set, because it branches on the
    // type and writes into the bound views.
    initText();
    // Preselects the first row, setting icon, selectId and reason code together so the bean
    // already holds a code if next is tapped with no row tap.
    firstImg.setVisibility(View.VISIBLE);
    selectId = R.id.xianggang_layout;
    changeSelectIcon(R.id.first_img);
    changeSelectBussinessCode(R.id.xianggang_layout);
  }

  /**
   * Fills the row texts for the current type. PASSPORT uses all five rows. XIANGGANG, AOMEN and
   * GANGAO share the HM texts and TAIWAN uses the TW texts, each with three rows. Both hide rows
   * four and five and their dividers with GONE, so they take no space. Any other type keeps the
   * layout's own texts.
   */
  private void initText(){
    if (mVjingType == VJingType.PASSPORT){
      firstText.setText(VJingPassportApplyType.FIRST_APPLY.getContent());
      secondText.setText(VJingPassportApplyType.DROP.getContent());
      thirdText.setText(VJingPassportApplyType.ADD_QUOTE.getContent());
      fouthText.setText(VJingPassportApplyType.OUT_DATE.getContent());
      fifthText.setText(VJingPassportApplyType.INFO_CHANGE.getContent());
    }else if(mVjingType == VJingType.XIANGGANG
        || mVjingType == VJingType.AOMEN
        || mVjingType == VJingType.GANGAO){
      firstText.setText(VJingHMApplyType.PASSPORT_QUOTE.getContent());
      secondText.setText(VJingHMApplyType.PASSPORT.getContent());
      thirdText.setText(VJingHMApplyType.QUOTE.getContent());
      fouthLayout.setVisibility(View.GONE);
      fifthLayout.setVisibility(View.GONE);
      countyDivided4.setVisibility(View.GONE);
      countyDivided5.setVisibility(View.GONE);
    }else if(mVjingType == VJingType.TAIWAN){
      firstText.setText(VJingTWApplyType.PASSPORT_QUOTE.getContent());
      secondText.setText(VJingTWApplyType.PASSPORT.getContent());
      thirdText.setText(VJingTWApplyType.QUOTE.getContent());
      fouthLayout.setVisibility(View.GONE);
      fifthLayout.setVisibility(View.GONE);
      countyDivided4.setVisibility(View.GONE);
      countyDivided5.setVisibility(View.GONE);
    }
  }

  /**
   * The first row is identified by xianggang_layout for every document type. A row tap updates
   * selectId, the icon and the bean together, while a tap on next only reads selectId.
   */
  @OnClick({R.id.third_layout, R.id.fifth_layout, R.id.fouth_layout, R.id.second_layout, R.id.next,R.id.xianggang_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.next:
        // Logs the bean as it stands before navigation, with every reason code chosen so far.
        LogUtil.log("---------" + mBean);
        changeNextActivity(selectId);
        break;
      case R.id.xianggang_layout:
        selectId = R.id.xianggang_layout;
        changeSelectIcon(R.id.first_img);
        changeSelectBussinessCode(R.id.xianggang_layout);
        break;
      case R.id.second_layout:
        selectId = R.id.second_layout;
        changeSelectIcon(R.id.second_img);
        changeSelectBussinessCode(R.id.second_layout);
        break;
      case R.id.third_layout:
        selectId = R.id.third_layout;
        changeSelectIcon(R.id.third_img);
        changeSelectBussinessCode(R.id.third_layout);
        break;
      case R.id.fouth_layout:
        selectId = R.id.fouth_layout;
        changeSelectIcon(R.id.fouth_img);
        changeSelectBussinessCode(R.id.fouth_layout);
        break;
      case R.id.fifth_layout:
        selectId = R.id.fifth_layout;
        changeSelectIcon(R.id.fifth_img);
        changeSelectBussinessCode(R.id.fifth_layout);
        break;
    }
  }

  /**
   * Records the chosen reason in the bean's base info. PASSPORT sets the Ppc flag to "1" and the
   * Ppc reason, the three HM types set the Scc pair and TAIWAN sets the Dlc pair. The flag is set
   * even when id matches no row. Example: TAIWAN with third_layout sets hasDlc to "1" and
   * cardReasonDlc to VJingTWApplyType.QUOTE's code.
   */
  private void changeSelectBussinessCode(int id){
    if (mVjingType == VJingType.PASSPORT){
      mBean.getmBaseInfo().setHasPpc("1");
      if (id == R.id.xianggang_layout){
        mBean.getmBaseInfo().setCardReasonPpc(VJingPassportApplyType.FIRST_APPLY.getCode());
      }else if(id == R.id.second_layout){
        mBean.getmBaseInfo().setCardReasonPpc(VJingPassportApplyType.DROP.getCode());
      }else if(id == R.id.third_layout){
        mBean.getmBaseInfo().setCardReasonPpc(VJingPassportApplyType.ADD_QUOTE.getCode());
      }else if(id == R.id.fouth_layout){
        mBean.getmBaseInfo().setCardReasonPpc(VJingPassportApplyType.OUT_DATE.getCode());
      }else if(id == R.id.fifth_layout){
        mBean.getmBaseInfo().setCardReasonPpc(VJingPassportApplyType.INFO_CHANGE.getCode());
      }
    }else if(mVjingType == VJingType.XIANGGANG
        || mVjingType == VJingType.AOMEN
        || mVjingType == VJingType.GANGAO){
      mBean.getmBaseInfo().setHasScc("1");
      if (id == R.id.xianggang_layout){
        mBean.getmBaseInfo().setCardReasonScc(VJingHMApplyType.PASSPORT_QUOTE.getCode());
      }else if (id == R.id.second_layout){
        mBean.getmBaseInfo().setCardReasonScc(VJingHMApplyType.PASSPORT.getCode());
      }else if (id == R.id.third_layout){
        mBean.getmBaseInfo().setCardReasonScc(VJingHMApplyType.QUOTE.getCode());
      }
    }else if(mVjingType == VJingType.TAIWAN){
      mBean.getmBaseInfo().setHasDlc("1");
      if (id == R.id.xianggang_layout){
        mBean.getmBaseInfo().setCardReasonDlc(VJingTWApplyType.PASSPORT_QUOTE.getCode());
      }else if (id == R.id.second_layout){
        mBean.getmBaseInfo().setCardReasonDlc(VJingTWApplyType.PASSPORT.getCode());
      }else if (id == R.id.third_layout){
        mBean.getmBaseInfo().setCardReasonDlc(VJingTWApplyType.QUOTE.getCode());
      }
    }

  }

  /**
   * Keeps exactly one check icon visible. The image whose id is passed becomes VISIBLE and the
   * other four become INVISIBLE, which keeps their space so the rows do not shift. An id that
   * matches none of the five changes nothing.
   */
  private void changeSelectIcon(int id) {
    if (id == R.id.first_img) {
      firstImg.setVisibility(View.VISIBLE);
      secondImg.setVisibility(View.INVISIBLE);
      thirdImg.setVisibility(View.INVISIBLE);
      fouthImg.setVisibility(View.INVISIBLE);
      fifthImg.setVisibility(View.INVISIBLE);
    } else if (id == R.id.second_img) {
      firstImg.setVisibility(View.INVISIBLE);
      secondImg.setVisibility(View.VISIBLE);
      thirdImg.setVisibility(View.INVISIBLE);
      fouthImg.setVisibility(View.INVISIBLE);
      fifthImg.setVisibility(View.INVISIBLE);
    } else if (id == R.id.third_img) {
      firstImg.setVisibility(View.INVISIBLE);
      secondImg.setVisibility(View.INVISIBLE);
      thirdImg.setVisibility(View.VISIBLE);
      fouthImg.setVisibility(View.INVISIBLE);
      fifthImg.setVisibility(View.INVISIBLE);
    } else if (id == R.id.fouth_img) {
      firstImg.setVisibility(View.INVISIBLE);
      secondImg.setVisibility(View.INVISIBLE);
      thirdImg.setVisibility(View.INVISIBLE);
      fouthImg.setVisibility(View.VISIBLE);
      fifthImg.setVisibility(View.INVISIBLE);
    } else if (id == R.id.fifth_img) {
      firstImg.setVisibility(View.INVISIBLE);
      secondImg.setVisibility(View.INVISIBLE);
      thirdImg.setVisibility(View.INVISIBLE);
      fouthImg.setVisibility(View.INVISIBLE);
      fifthImg.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds one bundle under the same keys onCreate reads and sends it on. PASSPORT always starts
   * VJingApplicaTypeActivity. For GANGAO and TAIWAN, the second row also goes there, while the
   * other rows go to VJingDestinationActivity or VJingApplicaReasonActivity. Example: TAIWAN with
   * selectId third_layout starts VJingApplicaReasonActivity.
   */
  private void changeNextActivity(int id){
    Intent intent = new Intent(this,VJingApplicaTypeActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtra("bundle",bundle);
    // getContent gives the integer stored under "type", the same key and form that onCreate reads
    // and passes to getVJingType.
    bundle.putInt("type",mVjingType.getContent());
    bundle.putSerializable("info",mBean);
    if (mVjingType == VJingType.PASSPORT){
      startActivity(intent);
    }else if(mVjingType == VJingType.GANGAO){
      if (id == R.id.second_layout){
        startActivity(intent);
      }else {
        // The second intent reuses the same filled bundle, so both destinations get identical
        // "type" and "info" values.
        Intent intent1 = new Intent(this,VJingDestinationActivity.class);
        intent1.putExtra("bundle",bundle);
        startActivity(intent1);
      }
    }else if(mVjingType == VJingType.TAIWAN){
      if (id == R.id.second_layout){
        startActivity(intent);
      }else {
        Intent intent1 = new Intent(this,VJingApplicaReasonActivity.class);
        intent1.putExtra("bundle",bundle);
        startActivity(intent1);
      }
    }
  }
}
