/*
 * Lets the user pick one of three pickup options, stores the choice in the VJingBean that was
 * passed in, and then opens the next screen. onCreate unpacks the bean and a type code from the
 * intent's bundle, preselects the first option and writes its code. Each option click updates
 * currentId, the marker images and the fetch-mode field. The next button reads currentId and the
 * type to choose the following activity. The bean is kept across these steps, so next sends
 * whatever the last option click, or onCreate's default, left in it.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingGetType;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

public class VJingApplicaTypeActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call, so
     * changeSelectIcon must not run earlier.
     */
    @Bind(R.id.first_img)
    ImageView firstImg;
    @Bind(R.id.xianggang_layout)
    ConstraintLayout firstLayout;
    @Bind(R.id.second_img)
    ImageView secondImg;
    @Bind(R.id.second_layout)
    ConstraintLayout secondLayout;
    @Bind(R.id.third_img)
    ImageView thirdImg;
    @Bind(R.id.third_layout)
    ConstraintLayout thirdLayout;
    @Bind(R.id.next)
    Button next;

    /**
     * Holds the layout id of the selected option (xianggang_layout, second_layout or
     * third_layout), not the image id, because the next branch compares against these layout ids.
     */
    private int currentId;
    /**
     * Parsed from the bundle's int type. It chooses which post-info object of the bean receives
     * the fetch mode, and it is sent on again as type through getContent.
     */
    private VJingType mVJingType;
    /**
     * Deserialized from the bundle's info entry. Option clicks write into it and every outgoing
     * bundle carries it.
     */
    private VJingBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_applica_type);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("领取方式").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The caller must put a Bundle under the key bundle that holds info and type;
        // getBundleExtra returns null when that key is absent, and the next line would then throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int type = bundle.getInt("type");
        mVJingType = VJingType.getVJingType(type);
        // Preselects the first option to match the marker set just below, so pressing next without
        // any click takes the first-option path.
        currentId = R.id.xianggang_layout;
        mBean = (VJingBean) bundle.getSerializable("info");
        changeSelectIcon(R.id.first_img);
        // Only the sub-object matching the type gets a code: PASSPORT uses the HZJson ppc field,
        // AOMEN, XIANGGANG and GANGAO share the HM scc field, and TAIWAN uses the TW dlc field;
        // any other type leaves the bean untouched. A missing sub-object is created first so the
        // setter has a target.
        if(mVJingType == VJingType.PASSPORT){
            if (mBean.getmPostInfoHZJson() != null) {
                mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.POLICE_STATION.getCode());
            } else {
                mBean.setmPostInfoHZJson(new VJingBean.PostInfoHZJson());
                mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.POLICE_STATION.getCode());
            }
        }else if(mVJingType == VJingType.AOMEN || mVJingType == VJingType.XIANGGANG || mVJingType == VJingType.GANGAO){
            if (mBean.getmPostInfoHM() != null) {
                mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.POLICE_STATION.getCode());
            } else {
                mBean.setmPostInfoHM(new VJingBean.PostInfoHM());
                mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.POLICE_STATION.getCode());
            }
        }else if(mVJingType == VJingType.TAIWAN){
            if (mBean.getmPostInfoTW() != null) {
                mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.POLICE_STATION.getCode());
            } else {
                mBean.setmPostInfoTW(new VJingBean.PostInfoTW());
                mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.POLICE_STATION.getCode());
            }
        }
    }

    /**
     * 改变图标
     */
    private void changeSelectIcon(int id){
        // Takes an image id, not a layout id. One marker becomes VISIBLE and the others INVISIBLE,
        // so they keep their space in the layout. The first option sets its own next label, while
        // options two and three share the other label. An id that matches none of the three
        // changes nothing.
        if(id == R.id.first_img){
            next.setText("确认提交");
            firstImg.setVisibility(View.VISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
        }else if(id == R.id.second_img){
            next.setText("下一步");
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.VISIBLE);
            thirdImg.setVisibility(View.INVISIBLE);
        }else if(id == R.id.third_img){
            next.setText("下一步");
            firstImg.setVisibility(View.INVISIBLE);
            secondImg.setVisibility(View.INVISIBLE);
            thirdImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.xianggang_layout, R.id.second_layout, R.id.third_layout, R.id.next})
    public void onViewClicked(View view) {
        Intent intent;
        // Both targets are prepared before the switch so the next case can pick one. CLEAR_TOP is
        // set only on the personal-info intent, so an existing instance of it in the back stack is
        // brought forward and the activities above it are finished.
        Intent address = new Intent(this, VJingAddressActivity.class);
        intent = new Intent(this, VJingPersonalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mBean);
        bundle.putInt("type", mVJingType.getContent());
        // The same bundle goes to both intents, so both carry info and the type's getContent
        // value.
        intent.putExtra("bundle", bundle);
        address.putExtra("bundle", bundle);
        switch (view.getId()) {
            // Each option case repeats the onCreate pattern with its own code: the first option
            // uses POLICE_STATION, the second MAIL and the third MAIL_CRED. Example: with type
            // TAIWAN, a click on second_layout sets currentId to second_layout, shows only
            // secondImg, and stores MAIL's code in the TW dlc field.
            case R.id.xianggang_layout:
                currentId = R.id.xianggang_layout;
                changeSelectIcon(R.id.first_img);
                if(mVJingType == VJingType.PASSPORT){
                    if (mBean.getmPostInfoHZJson() != null) {
                        mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.POLICE_STATION.getCode());
                    } else {
                        mBean.setmPostInfoHZJson(new VJingBean.PostInfoHZJson());
                        mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.POLICE_STATION.getCode());
                    }
                }else if(mVJingType == VJingType.AOMEN || mVJingType == VJingType.XIANGGANG || mVJingType == VJingType.GANGAO){
                    if (mBean.getmPostInfoHM() != null) {
                        mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.POLICE_STATION.getCode());
                    } else {
                        mBean.setmPostInfoHM(new VJingBean.PostInfoHM());
                        mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.POLICE_STATION.getCode());
                    }
                }else if(mVJingType == VJingType.TAIWAN){
                    if (mBean.getmPostInfoTW() != null) {
                        mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.POLICE_STATION.getCode());
                    } else {
                        mBean.setmPostInfoTW(new VJingBean.PostInfoTW());
                        mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.POLICE_STATION.getCode());
                    }
                }
                break;
            case R.id.second_layout:
                currentId = R.id.second_layout;
                changeSelectIcon(R.id.second_img);
                if(mVJingType == VJingType.PASSPORT){
                    if (mBean.getmPostInfoHZJson() != null) {
                        mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.MAIL.getCode());
                    } else {
                        mBean.setmPostInfoHZJson(new VJingBean.PostInfoHZJson());
                        mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.MAIL.getCode());
                    }
                }else if(mVJingType == VJingType.AOMEN || mVJingType == VJingType.XIANGGANG || mVJingType == VJingType.GANGAO){
                    if (mBean.getmPostInfoHM() != null) {
                        mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.MAIL.getCode());
                    } else {
                        mBean.setmPostInfoHM(new VJingBean.PostInfoHM());
                        mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.MAIL.getCode());
                    }
                }else if(mVJingType == VJingType.TAIWAN){
                    if (mBean.getmPostInfoTW() != null) {
                        mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.MAIL.getCode());
                    } else {
                        mBean.setmPostInfoTW(new VJingBean.PostInfoTW());
                        mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.MAIL.getCode());
                    }
                }
                break;
            case R.id.third_layout:
                currentId = R.id.third_layout;
                changeSelectIcon(R.id.third_img);
                if(mVJingType == VJingType.PASSPORT){
                    if (mBean.getmPostInfoHZJson() != null) {
                        mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.MAIL_CRED.getCode());
                    } else {
                        mBean.setmPostInfoHZJson(new VJingBean.PostInfoHZJson());
                        mBean.getmPostInfoHZJson().setFetchModePpc(VJingGetType.MAIL_CRED.getCode());
                    }
                }else if(mVJingType == VJingType.AOMEN || mVJingType == VJingType.XIANGGANG || mVJingType == VJingType.GANGAO){
                    if (mBean.getmPostInfoHM() != null) {
                        mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.MAIL_CRED.getCode());
                    } else {
                        mBean.setmPostInfoHM(new VJingBean.PostInfoHM());
                        mBean.getmPostInfoHM().setFetchModeScc(VJingGetType.MAIL_CRED.getCode());
                    }
                }else if(mVJingType == VJingType.TAIWAN){
                    if (mBean.getmPostInfoTW() != null) {
                        mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.MAIL_CRED.getCode());
                    } else {
                        mBean.setmPostInfoTW(new VJingBean.PostInfoTW());
                        mBean.getmPostInfoTW().setFetchModeDlc(VJingGetType.MAIL_CRED.getCode());
                    }
                }
                break;
            // Routing: the first option with XIANGGANG or AOMEN opens the destination screen, and
            // the first option with any other type opens personal info. Options two and three both
            // open the address screen. Example: type GANGAO with the default selection goes to
            // VJingPersonalActivity.
            case R.id.next:
                LogUtil.log("---------" + mBean);
                if (currentId == R.id.xianggang_layout) {
                    if (mVJingType == VJingType.XIANGGANG || mVJingType == VJingType.AOMEN) {
                        // Built here because only this branch uses it. It reuses the shared bundle
                        // and also sets CLEAR_TOP.
                        Intent intent1 = new Intent(this, VJingDestinationActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra("bundle", bundle);
                        startActivity(intent1);
                    } else {
                        startActivity(intent);
                    }
                } else if (currentId == R.id.second_layout) {
                    // address carries the same bundle but has no CLEAR_TOP flag, unlike the other
                    // two targets.
                    startActivity(address);
                } else if (currentId == R.id.third_layout) {
                    startActivity(address);
                }
                break;
        }

    }
    
}
