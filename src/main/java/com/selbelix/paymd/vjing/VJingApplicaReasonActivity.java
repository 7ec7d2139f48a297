/*
 * Lets the user choose one application reason from up to six rows and forwards the choice, stored
 * on a VJingBean, to VJingApplicaCountActivity. onCreate reads the type id and the bean from the
 * intent's "bundle" extra, labels the rows from VJingHMReason or VJingTWReason depending on the
 * type, and preselects the first row. Every row click then runs changeAndSelectItem, which shows
 * that row's check image and hides the others, followed by initBean, which writes the matching
 * reason code into the HK, MC or TW info object of the bean. Only button5 leaves the screen,
 * carrying the type and the bean along.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.selbelix.paymd.constant.VJingHMReason;
import com.selbelix.paymd.constant.VJingTWReason;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

public class VJingApplicaReasonActivity extends AppCompatActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and are null
     * before that call.
     */
    @Bind(R.id.first_text)
    TextView firstText;
    @Bind(R.id.first_img)
    ImageView firstImg;
    @Bind(R.id.xianggang_layout)
    RelativeLayout firstLayout;
    /**
     * The second row's label is bound under the aomen_layout id, while the row itself uses
     * second_layout.
     */
    @Bind(R.id.aomen_layout)
    TextView secondText;
    @Bind(R.id.second_img)
    ImageView secondImg;
    @Bind(R.id.second_layout)
    RelativeLayout secondLayout;
    @Bind(R.id.third_text)
    TextView thirdText;
    @Bind(R.id.third_img)
    ImageView thirdImg;
    @Bind(R.id.third_layout)
    RelativeLayout thirdLayout;
    @Bind(R.id.fouth_text)
    TextView fouthText;
    @Bind(R.id.fouth_img)
    ImageView fouthImg;
    @Bind(R.id.fouth_layout)
    RelativeLayout fouthLayout;
    @Bind(R.id.fifth_text)
    TextView fifthText;
    @Bind(R.id.fifth_img)
    ImageView fifthImg;
    @Bind(R.id.fifth_layout)
    RelativeLayout fifthLayout;
    @Bind(R.id.sixth_text)
    TextView sixthText;
    @Bind(R.id.sixth_img)
    ImageView sixthImg;
    @Bind(R.id.sixth_layout)
    RelativeLayout sixthLayout;
    /**
     * Hidden together with the sixth row when only five reasons apply.
     */
    @Bind(R.id.last_divider)
    View lastDivider;
    /**
     * The only control that leaves this screen; the six rows just change the selection.
     */
    @Bind(R.id.button5)
    Button button5;

    /**
     * Set once in onCreate; it decides which reason enum labels the rows and which of the bean's
     * three info objects initBean writes.
     */
    private VJingType mVjingType;
    /**
     * Bean received from the previous screen; initBean changes it in place and onViewClicked hands
     * it on to the next screen.
     */
    private VJingBean mBean;
    /**
     * Id of the row most recently passed to changeAndSelectItem, recorded even when the id matches
     * no row.
     */
    private int currentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_applica_reason);
        // Must follow setContentView, since the binder finds the views in the layout set there and
        // every later step reads them.
        ButterKnife.bind(this);
        // The previous screen must supply a "bundle" extra; without it getBundleExtra returns null
        // and this line throws.
        int type_id = getIntent().getBundleExtra("bundle").getInt("type");
        mVjingType = VJingType.getVJingType(type_id);
        // A bean is required here: initBean dereferences mBean at the end of onCreate, so a
        // missing "info" entry fails right away.
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        new TitleBuilder(this).setTitleText(mVjingType.getName())
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Labels go first, then the first row is selected and initBean stores its code, so
        // pressing button5 straight away still sends a reason, for example
        // VJingHMReason.GROUP_TRAVEL's code for a XIANGGANG application.
        initTextAndStatus();
        changeAndSelectItem(R.id.xianggang_layout);
        initBean(R.id.xianggang_layout);
    }

    /**
     * AOMEN and XIANGGANG share the five VJingHMReason entries and hide the sixth row, while
     * TAIWAN fills all six rows from VJingTWReason in its own order. Any other type keeps whatever
     * texts the layout defines.
     */
    private void initTextAndStatus(){
        if ((mVjingType== VJingType.AOMEN)||(mVjingType==VJingType.XIANGGANG)){
            firstText.setText(VJingHMReason.GROUP_TRAVEL.getContent());
            secondText.setText(VJingHMReason.BUSINESS.getContent());
            thirdText.setText(VJingHMReason.VISIT.getContent());
            fouthText.setText(VJingHMReason.STAY.getContent());
            fifthText.setText(VJingHMReason.OTHER.getContent());
            // GONE also removes the row from layout, so it takes no space and cannot be clicked.
            sixthLayout.setVisibility(View.GONE);
            lastDivider.setVisibility(View.GONE);
        }else if(mVjingType==VJingType.TAIWAN){
            firstText.setText(VJingTWReason.GROUP_TRAVEL.getContent());
            // The TAIWAN order differs from the other two types: the second row is VISIT and the
            // third is BUSINESS, which initBean has to mirror.
            secondText.setText(VJingTWReason.VISIT.getContent());
            thirdText.setText(VJingTWReason.BUSINESS.getContent());
            fouthText.setText(VJingTWReason.INVITE.getContent());
            fifthText.setText(VJingTWReason.STAY.getContent());
            sixthText.setText(VJingTWReason.OTHER.getContent());
        }
    }

    /**
     * Shows the check image of exactly one row and makes the other five INVISIBLE, which keeps
     * their space so the rows do not shift. An id that matches no row leaves all images as they
     * were.
     */
    private void changeAndSelectItem(int checkedId){
        currentId = checkedId;
        if (checkedId == R.id.xianggang_layout){
            firstImg.setVisibility(View.VISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
            fifthImg.setVisibility(View.INVISIBLE);
            sixthImg.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.second_layout){
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.VISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
            fifthImg.setVisibility(View.INVISIBLE);
            sixthImg.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.third_layout){
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.VISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
            fifthImg.setVisibility(View.INVISIBLE);
            sixthImg.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.fouth_layout){
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.VISIBLE);
            fifthImg.setVisibility(View.INVISIBLE);
            sixthImg.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.fifth_layout){
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
            fifthImg.setVisibility(View.VISIBLE);
            sixthImg.setVisibility(View.INVISIBLE);
        }else if (checkedId == R.id.sixth_layout){
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
            fouthImg.setVisibility(View.INVISIBLE);
            fifthImg.setVisibility(View.INVISIBLE);
            sixthImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the selected row to a reason code for the current type and writes it to that type's
     * info object, creating the object first when the bean has none. The mapping follows the row
     * labels set by initTextAndStatus: the third row, for instance, stores VJingHMReason.VISIT for
     * XIANGGANG or AOMEN but VJingTWReason.BUSINESS for TAIWAN. For rows one to five, a type
     * outside these three writes nothing.
     */
    private void initBean(int checkedId){
        if (checkedId == R.id.xianggang_layout){
            if (mVjingType==VJingType.XIANGGANG){
                // Both branches end with the same setApplyReason call; the null check only decides
                // whether a fresh IcmWriteInfoHK has to be attached first.
                if (mBean.getmIcmWriteInfoHK()==null){
                    mBean.setmIcmWriteInfoHK(new VJingBean.IcmWriteInfoHK());
                    mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.GROUP_TRAVEL.getCode()));
                }else mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.GROUP_TRAVEL.getCode()));
            }else if (mVjingType==VJingType.AOMEN){
                // Same pattern for the MC info object, still using the shared VJingHMReason codes.
                if (mBean.getmIcmWriteInfoMC()==null){
                    mBean.setmIcmWriteInfoMC(new VJingBean.IcmWriteInfoMC());
                    mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.GROUP_TRAVEL.getCode()));
                }else mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.GROUP_TRAVEL.getCode()));
            }else if (mVjingType==VJingType.TAIWAN){
                // TAIWAN uses VJingTWReason codes, whose row order is set in initTextAndStatus.
                if (mBean.getmIcmWriteInfoTW()==null){
                    mBean.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
                    mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.GROUP_TRAVEL.getCode()));
                }else mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.GROUP_TRAVEL.getCode()));
            }
        }else if (checkedId == R.id.second_layout){
            if (mVjingType==VJingType.XIANGGANG){
                if (mBean.getmIcmWriteInfoHK()==null){
                    mBean.setmIcmWriteInfoHK(new VJingBean.IcmWriteInfoHK());
                    mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.BUSINESS.getCode()));
                }else mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.BUSINESS.getCode()));
            }else if (mVjingType==VJingType.AOMEN){
                if (mBean.getmIcmWriteInfoMC()==null){
                    mBean.setmIcmWriteInfoMC(new VJingBean.IcmWriteInfoMC());
                    mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.BUSINESS.getCode()));
                }else mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.BUSINESS.getCode()));
            }else if (mVjingType==VJingType.TAIWAN){
                // The second row for TAIWAN is VISIT, matching the label that initTextAndStatus
                // put there.
                if (mBean.getmIcmWriteInfoTW()==null){
                    mBean.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
                    mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.VISIT.getCode()));
                }else mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.VISIT.getCode()));
            }
        }else if (checkedId == R.id.third_layout){
            if (mVjingType==VJingType.XIANGGANG){
                if (mBean.getmIcmWriteInfoHK()==null){
                    mBean.setmIcmWriteInfoHK(new VJingBean.IcmWriteInfoHK());
                    mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.VISIT.getCode()));
                }else mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.VISIT.getCode()));
            }else if (mVjingType==VJingType.AOMEN){
                if (mBean.getmIcmWriteInfoMC()==null){
                    mBean.setmIcmWriteInfoMC(new VJingBean.IcmWriteInfoMC());
                    mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.VISIT.getCode()));
                }else mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.VISIT.getCode()));
            }else if (mVjingType==VJingType.TAIWAN){
                if (mBean.getmIcmWriteInfoTW()==null){
                    mBean.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
                    mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.BUSINESS.getCode()));
                }else mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.BUSINESS.getCode()));
            }
        }else if (checkedId == R.id.fouth_layout){
            if (mVjingType==VJingType.XIANGGANG){
                if (mBean.getmIcmWriteInfoHK()==null){
                    mBean.setmIcmWriteInfoHK(new VJingBean.IcmWriteInfoHK());
                    mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.STAY.getCode()));
                }else mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.STAY.getCode()));
            }else if (mVjingType==VJingType.AOMEN){
                if (mBean.getmIcmWriteInfoMC()==null){
                    mBean.setmIcmWriteInfoMC(new VJingBean.IcmWriteInfoMC());
                    mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.STAY.getCode()));
                }else mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.STAY.getCode()));
            }else if (mVjingType==VJingType.TAIWAN){
                if (mBean.getmIcmWriteInfoTW()==null){
                    mBean.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
                    // The fourth row for TAIWAN is INVITE, a reason the five-row types do not
                    // offer.
                    mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.INVITE.getCode()));
                }else mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.INVITE.getCode()));
            }
        }else if (checkedId == R.id.fifth_layout){
            if (mVjingType==VJingType.XIANGGANG){
                if (mBean.getmIcmWriteInfoHK()==null){
                    mBean.setmIcmWriteInfoHK(new VJingBean.IcmWriteInfoHK());
                    mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.OTHER.getCode()));
                }else mBean.getmIcmWriteInfoHK().setApplyReason((VJingHMReason.OTHER.getCode()));
            }else if (mVjingType==VJingType.AOMEN){
                if (mBean.getmIcmWriteInfoMC()==null){
                    mBean.setmIcmWriteInfoMC(new VJingBean.IcmWriteInfoMC());
                    mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.OTHER.getCode()));
                }else mBean.getmIcmWriteInfoMC().setApplyReason((VJingHMReason.OTHER.getCode()));
            }else if (mVjingType==VJingType.TAIWAN){
                if (mBean.getmIcmWriteInfoTW()==null){
                    mBean.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
                    mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.STAY.getCode()));
                }else mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.STAY.getCode()));
            }
        }else if (checkedId == R.id.sixth_layout){
            // The sixth row is only labelled for TAIWAN and is GONE for AOMEN and XIANGGANG, so
            // this branch writes just the TW info object without checking the type.
            if (mBean.getmIcmWriteInfoTW()==null){
                mBean.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
                mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.OTHER.getCode()));
            }else mBean.getmIcmWriteInfoTW().setApplyReason((VJingTWReason.OTHER.getCode()));
        }

    }
    /**
     * One handler serves all six rows and button5, which it tells apart by id. The intent and its
     * bundle are built on every click, but only the button5 branch starts it; row clicks just move
     * the selection and update the bean.
     */
    @OnClick({R.id.xianggang_layout, R.id.second_layout, R.id.third_layout, R.id.fouth_layout, R.id.fifth_layout, R.id.sixth_layout, R.id.button5})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this,VJingApplicaCountActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle",bundle);
        // The next screen receives the type as mVjingType.getContent(), whereas onCreate looked
        // the type up from the incoming int through getVJingType.
        bundle.putInt("type",mVjingType.getContent());
        bundle.putSerializable("info",mBean);
        switch (view.getId()) {
            case R.id.xianggang_layout:
                changeAndSelectItem(R.id.xianggang_layout);
                initBean(R.id.xianggang_layout);
                break;
            case R.id.second_layout:
                changeAndSelectItem(R.id.second_layout);
                initBean(R.id.second_layout);
                break;
            case R.id.third_layout:
                changeAndSelectItem(R.id.third_layout);
                initBean(R.id.third_layout);
                break;
            case R.id.fouth_layout:
                changeAndSelectItem(R.id.fouth_layout);
                initBean(R.id.fouth_layout);
                break;
            case R.id.fifth_layout:
                changeAndSelectItem(R.id.fifth_layout);
                initBean(R.id.fifth_layout);
                break;
            case R.id.sixth_layout:
                changeAndSelectItem(R.id.sixth_layout);
                initBean(R.id.sixth_layout);
                break;
            case R.id.button5:
                LogUtil.log("---------"+mBean);
                // This activity stays on the back stack under the next screen, since it is not
                // finished here.
                startActivity(intent);
                break;
        }
    }
}
