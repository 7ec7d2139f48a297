/*
 * A screen that shows an applicant's name and id number and offers the application categories,
 * with already-filled ones locked. It also takes camera photos as attachments and submits the
 * whole application. onCreate reads a VJingBean from the intent, and checkSelectAndInitStatus
 * marks categories flagged "1" as done and enables the next button. Every bound tap goes to
 * onViewClicked: a category tap opens VJingApplicaCataActivity with a type code and the bean,
 * while an attachment tap goes through checkPermissions, the camera, onActivityResult and
 * uploadFile. The next button confirms and calls saveIcmApplyInfo, which posts the bean's parts as
 * JSON strings. mBean is the shared state: uploads change it and later screens receive it.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJIngICmApplyInfoBean;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.bean.VJingFujianBean;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.ToastUtils;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VJingPersonalActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.vjing_passport_img)
    ImageView vjingPassportImg;
    @Bind(R.id.vjing_passport_layout)
    ConstraintLayout vjingPassportLayout;
    @Bind(R.id.vjing_xianggang_img)
    ImageView vjingGangaoImg;
    @Bind(R.id.vjing_xianggang_layout)
    ConstraintLayout vjingGangaoLayout;
    @Bind(R.id.vjing_aomen_img)
    ImageView vjingAomenImg;
    @Bind(R.id.vjing_aomen_layout)
    ConstraintLayout vjingAomenLayout;
    @Bind(R.id.vjing_taiwan_img)
    ImageView vjingTaiwanImg;
    @Bind(R.id.vjing_taiwan_layout)
    ConstraintLayout vjingTaiwanLayout;
    @Bind(R.id.vjing_next)
    Button vjingNext;
    @Bind(R.id.vjing_passport_mark_img)
    ImageView vjingPassportMarkImg;
    @Bind(R.id.vjing_xianggang_mark_img)
    ImageView vjingGangaoMarkImg;
    @Bind(R.id.vjing_aomen_mark_img)
    ImageView vjingAomenMarkImg;
    @Bind(R.id.vjing_taiwan_mark_img)
    ImageView vjingTaiwanMarkImg;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.vjing_type)
    TextView id;
    @Bind(R.id.vjing_person_fujian_layout)
    ConstraintLayout vjingPersonFujian;
    @Bind(R.id.vjing_person_browser)
    ConstraintLayout vjingPersonBrowser;
    @Bind(R.id.vjing_person_count)
    TextView vjingPersonCount;
    /**
     * Counts the attachments. onCreate sets it from mBean.getFujianCount(), so uploads made on
     * this screen add to any attachments the bean arrived with.
     */
    private int currentFUJIANNum = 0;
    /**
     * The application state received from the caller. Uploads update it, and it is passed on to
     * every screen opened from here.
     */
    private VJingBean mBean;
    /**
     * Business code copied from the bean in onCreate and used only for the final submission.
     * Uploads read it from mBean directly.
     */
    private String bc;
    /**
     * Loading indicator shared by the upload and submit requests. Each request shows it if it is
     * hidden and dismisses it in both callbacks.
     */
    private LoadingDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks up required
        // views in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_personal);
        ButterKnife.bind(this);
        // The left title button finishes the screen directly, without the confirmation that
        // onBackPressed shows. The right one opens the application record list.
        new TitleBuilder(this)
                .setTitleText("人员信息")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightText("申请记录")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         startActivity(new Intent(VJingPersonalActivity.this,VJingRecordActivity.class));
                    }
                });
        dialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // The intent must carry a "bundle" extra holding a serializable "info" VJingBean. Without
        // it, the calls below throw a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bundle.getInt("type", 0);
        //获取信息
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        bc = mBean.getBusinessCode();
        // Seeding the counter from the bean makes uploads continue the existing count. For
        // example, a bean with 2 attachments becomes 3 after one upload.
        currentFUJIANNum = mBean.getFujianCount();
        name.setText(mBean.getmBaseInfo().getChFullName());
        id.setText(mBean.getmBaseInfo().getIdCard());
        LogUtil.log("------------" + mBean);
        // Next starts disabled and is only enabled by checkSelectAndInitStatus when at least one
        // category is already filled.
        vjingNext.setEnabled(false);
        vjingPersonCount.setText("" + mBean.getFujianCount());
        checkSelectAndInitStatus();
    }

    //检查哪个选择着哪个不可点击
    private void checkSelectAndInitStatus() {
        // TextUtils.equals is null-safe, so a missing flag counts as not filled. For each flag
        // equal to "1", the layout is disabled so it cannot be reopened, its background switches
        // to the selected image, and next is enabled. Example: hasPpc "1", hasScc "0", hasDlc null
        // locks only the passport layout and still enables next.
        if (TextUtils.equals(mBean.getmBaseInfo().getHasPpc(), "1")) {
            //护照申请
            vjingPassportLayout.setEnabled(false);
            vjingPassportLayout.setBackgroundResource(R.mipmap.vjing_passport_bg_select);
            vjingNext.setEnabled(true);
        }
        if (TextUtils.equals(mBean.getmBaseInfo().getHasScc(), "1")) {
            //港澳申请
            vjingGangaoLayout.setEnabled(false);
            vjingGangaoLayout.setBackgroundResource(R.mipmap.vjing_gangao_bg_select);
            vjingNext.setEnabled(true);
        }
        if (TextUtils.equals(mBean.getmBaseInfo().getHasDlc(), "1")) {
            //台湾申请
            vjingTaiwanLayout.setEnabled(false);
            vjingTaiwanLayout.setBackgroundResource(R.mipmap.vjing_taiwan_bg_select);
            vjingNext.setEnabled(true);
        }
    }

    @AfterPermissionGranted(1)
    @OnClick({R.id.vjing_next, R.id.vjing_passport_layout, R.id.vjing_xianggang_layout, R.id.vjing_taiwan_layout, R.id.vjing_person_fujian, R.id.vjing_person_browser, R.id.vjing_aomen_layout})
    public void onViewClicked(View view) {
        // A fresh intent and bundle are built on every tap, even for cases that never use them.
        // The bundle is attached before it is filled. The values still arrive because putExtra
        // keeps that same Bundle object, which is written out only when startActivity sends the
        // intent.
        Intent intent = new Intent(this, VJingApplicaCataActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        switch (view.getId()) {
            case R.id.vjing_next:
                // Confirmation before submitting. The left button confirms and submits, and the
                // right button only closes the dialog. The message warns that no further materials
                // can be added after confirming.
                CommonDialog commonDialog = new CommonDialog(VJingPersonalActivity.this);
                commonDialog.setTitle("确认完成？");
                commonDialog.setLeftBtnText("确认完成");
                commonDialog.setContentColor("#ED4A4B");
                commonDialog.setContent("(1)点击确认完成后，不能添加其它材料；如需增加申请材料，请携带原件到受理现场提交;\n(2)通过【申请记录】功能，获取到本次预受理申请的二维码信息，前往相关出入境大厅打印预受理材料！\n(3)现场受理时工作人员须查验所有申请材料原件，请您受理时务必携带申请材料原件！");
                commonDialog.setRightBtnText("继续填写");
                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                    @Override
                    public void yesClick() {
                        commonDialog.dismiss();
                        // Each part is logged as JSON before the request object is built.
                        Gson gson = new Gson();
                        LogUtil.log("---------BaseInfo  " + gson.toJson(mBean.getmBaseInfo(), VJingBean.BaseInfo.class));
                        LogUtil.log("---------IcmWriteInfoHK  " + gson.toJson(mBean.getmIcmWriteInfoHK(), VJingBean.IcmWriteInfoHK.class));
                        LogUtil.log("---------IcmWriteInfoMC  " + gson.toJson(mBean.getmIcmWriteInfoMC(), VJingBean.IcmWriteInfoMC.class));
                        LogUtil.log("---------IcmWriteInfoTW  " + gson.toJson(mBean.getmIcmWriteInfoTW(), VJingBean.IcmWriteInfoTW.class));
                        LogUtil.log("---------PostInfoHZJson  " + gson.toJson(mBean.getmPostInfoHZJson(), VJingBean.PostInfoHZJson.class));
                        LogUtil.log("---------PostInfoHM  " + gson.toJson(mBean.getmPostInfoHM(), VJingBean.PostInfoHM.class));
                        LogUtil.log("---------PostInfoTW  " + gson.toJson(mBean.getmPostInfoTW(), VJingBean.PostInfoTW.class));
                        // The base info is serialized as it is, so a null one would become the
                        // string "null". Every other part that is null is replaced by a new empty
                        // instance, so the server receives an object with default fields instead
                        // of "null".
                        VJing vJing = new VJing();
                        vJing.setBusinessCode(bc);
                        vJing.setBaseInfo(gson.toJson(mBean.getmBaseInfo(), VJingBean.BaseInfo.class));
                        vJing.setPostInfoHZJson(gson.toJson(mBean.getmPostInfoHZJson() == null ? new VJingBean.PostInfoHZJson() : mBean.getmPostInfoHZJson(), VJingBean.PostInfoHZJson.class));
                        vJing.setIcmWriteInfoHK(gson.toJson(mBean.getmIcmWriteInfoHK() == null ? new VJingBean.IcmWriteInfoHK() : mBean.getmIcmWriteInfoHK(), VJingBean.IcmWriteInfoHK.class));
                        vJing.setIcmWriteInfoMC(gson.toJson(mBean.getmIcmWriteInfoMC() == null ? new VJingBean.IcmWriteInfoMC() : mBean.getmIcmWriteInfoMC(), VJingBean.IcmWriteInfoMC.class));
                        vJing.setPostInfoHM(gson.toJson(mBean.getmPostInfoHM() == null ? new VJingBean.PostInfoHM() : mBean.getmPostInfoHM(), VJingBean.PostInfoHM.class));
                        vJing.setIcmWriteInfoTW(gson.toJson(mBean.getmIcmWriteInfoTW() == null ? new VJingBean.IcmWriteInfoTW() : mBean.getmIcmWriteInfoTW(), VJingBean.IcmWriteInfoTW.class));
                        vJing.setPostInfoTW(gson.toJson(mBean.getmPostInfoTW() == null ? new VJingBean.PostInfoTW() : mBean.getmPostInfoTW(), VJingBean.PostInfoTW.class));
                        saveIcmApplyInfo(vJing);

                    }
                });
                commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                    @Override
                    public void noClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
                break;
            // The category cases pass a VJingType code under "type" and the bean under "info" to
            // the same target activity.
            case R.id.vjing_passport_layout: //护照
                bundle.putInt("type", VJingType.PASSPORT.getContent());
                bundle.putSerializable("info", mBean);
                startActivity(intent);
                break;
            case R.id.vjing_xianggang_layout: //港澳
                // This case builds a second intent to the same activity around the same bundle,
                // which has the same effect as the shared intent.
                Intent gangaoIntent = new Intent(this, VJingApplicaCataActivity.class);
                gangaoIntent.putExtra("bundle", bundle);
                bundle.putInt("type", VJingType.GANGAO.getContent());
                bundle.putSerializable("info", mBean);
                startActivity(gangaoIntent);
                break;
            case R.id.vjing_taiwan_layout: //台湾
                bundle.putInt("type", VJingType.TAIWAN.getContent());
                bundle.putSerializable("info", mBean);
                startActivity(intent);
                break;
            // The camera only opens after the permission check passes. Otherwise EasyPermissions
            // re-runs checkPermissions once the permission is granted.
            case R.id.vjing_person_fujian:  //上传附件
                checkPermissions();
                break;
            // The attachment browser receives only the bean, with no type code.
            case R.id.vjing_person_browser: //附件浏览
                Intent fujianIntent = new Intent(this, VJingFujianBrowserActivity.class);
                fujianIntent.putExtra("bundle", bundle);
                bundle.putSerializable("info", mBean);
                startActivity(fujianIntent);
                break;
        }
    }

    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    protected static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    protected static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    protected static final int READ_PHONE_STATE = 1002;

    public static final int REQUEST_CAMERA_PERM = 101;

    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 打开相机的Intent
            if (hasSdcard()) { // 判断存储卡是否可用，存储照片文件
                Uri ur;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                    // 通过FileProvider创建一个content类型的Uri
                    ur = FileProvider.getUriForFile(this, "com.selbelix.paymd.provider",
                            new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                } else {
                    ur = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                }
                camera.putExtra(MediaStore.EXTRA_OUTPUT, ur);
            }
            startActivityForResult(camera, PHOTO_REQUEST_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "请允许使用手机拍照权限", REQUEST_CAMERA_PERM, "android.permission.CAMERA");
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdcard() {
        // Only the fully mounted state counts. A read-only mount or a missing card returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied camera permission triggers the dialog. Its button opens the system's
        // application settings so the user can grant the permission by hand.
        for (String permission : perms) {
            if (permission.equals("android.permission.CAMERA")) {
                DialogHelper.getDailogTextViewForLeft(this, "温馨提示", "需要开启V派对您手机的拍照权限才能使用，是否现在开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding the result is what lets EasyPermissions call onPermissionsGranted and
        // onPermissionsDenied and re-run the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 拍照返回后上传照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful camera result is handled. The photo is read back from the fixed path
        // the capture intent wrote to. The exists check skips the upload when the camera saved
        // nothing there. Because the file name never changes, each capture overwrites the previous
        // one, and the upload starts straight away.
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA: // 当选择拍照时调用
                if (resultCode == RESULT_OK) {
                    if (hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        if (tempFile.exists()) {
                            uploadFile(mBean.getBusinessCode(), tempFile);
                        }
                    } else {
                        new ToastUtils(this).showShort("未找到存储卡，无法存储照片！");
                    }
                }
                break;
        }
    }

    /**
     * Shared by the capture intent and onActivityResult. The two must name the same file for the
     * upload to find the photo.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    protected static final int PHOTO_REQUEST_CUT = 3;
    protected static final int PHOTO_REQUEST_IMAGE = 4;

    //保存申请信息
    private void saveIcmApplyInfo(VJing vJing) {
        if (dialog != null && !dialog.isShowing()) dialog.show();
        // Sends the business code and seven JSON strings as separate arguments, in the order the
        // API method declares them.
        Call<VJIngICmApplyInfoBean> call = ApiClient.API.
                saveIcmApplyInfo(vJing.getBusinessCode(),
                        vJing.getBaseInfo(),
                        vJing.getPostInfoHZJson(),
                        vJing.getIcmWriteInfoHK(),
                        vJing.getIcmWriteInfoMC(),
                        vJing.getPostInfoHM(),
                        vJing.getIcmWriteInfoTW(),
                        vJing.getPostInfoTW());
        call.enqueue(new Callback<VJIngICmApplyInfoBean>() {
            @Override
            public void onResponse(Call<VJIngICmApplyInfoBean> call, Response<VJIngICmApplyInfoBean> response) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                // Success needs both an HTTP success and a body RESULT of "true".
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity and removes the
                // activities above it in the task, this one included. Any other RESULT shows the
                // server's MSG, and an HTTP error shows a generic connection message.
                if (response.isSuccessful()) {
                    if (TextUtils.equals(response.body().getRESULT(), "true")) {
                        Toast.makeText(VJingPersonalActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(VJingPersonalActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(VJingPersonalActivity.this, response.body().getMSG(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VJingPersonalActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VJIngICmApplyInfoBean> call, Throwable t) {
                // A transport failure only hides the loader and shows an error. The user stays on
                // this screen and can confirm again.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Toast.makeText(VJingPersonalActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void uploadFile(String businessCode, File file) {
        if (dialog != null && !dialog.isShowing()) dialog.show();
        // The business code goes as a plain form part. The photo goes as the "fileStream" part
        // with an image media type and the file's own name.
        RequestBody info = RequestBody.create(MultipartBody.FORM, businessCode);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileStream", file.getName(), fileRQ);
        Call<VJingFujianBean> call = ApiClient.API.uploadFile(info, part);
        call.enqueue(new Callback<VJingFujianBean>() {
            @Override
            public void onResponse(Call<VJingFujianBean> call, Response<VJingFujianBean> response) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (response.isSuccessful()) {
                    // On a "true" result, the counter, the bean's count and the displayed count
                    // all move together. The server's file id is appended to the bean's attachment
                    // list, so the browser screen and later screens see the new file.
                    if (TextUtils.equals(response.body().getRESULT(), "true")) {
                        currentFUJIANNum++;
                        mBean.setFujianCount(currentFUJIANNum);
                        mBean.getFujianList().add(response.body().getFileid());
                        vjingPersonCount.setText(currentFUJIANNum + "");
                    } else {
                        Toast.makeText(VJingPersonalActivity.this, response.body().getMSG(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VJingPersonalActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VJingFujianBean> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Toast.makeText(VJingPersonalActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Holds the submission as strings, mirroring the arguments of the save request. The ""
     * defaults are overwritten in the confirm handler before saveIcmApplyInfo reads them.
     */
    private class VJing {
        private String businessCode = "";
        private String baseInfo = "";
        private String postInfoHZJson = "";
        private String icmWriteInfoHK = "";
        private String icmWriteInfoMC = "";
        private String postInfoHM = "";
        private String icmWriteInfoTW = "";
        private String postInfoTW = "";

        public String getBusinessCode() {
            return businessCode;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }


        public String getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(String baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getPostInfoHZJson() {
            return postInfoHZJson;
        }

        public void setPostInfoHZJson(String postInfoHZJson) {
            this.postInfoHZJson = postInfoHZJson;
        }

        public String getIcmWriteInfoHK() {
            return icmWriteInfoHK;
        }

        public void setIcmWriteInfoHK(String icmWriteInfoHK) {
            this.icmWriteInfoHK = icmWriteInfoHK;
        }

        public String getIcmWriteInfoMC() {
            return icmWriteInfoMC;
        }

        public void setIcmWriteInfoMC(String icmWriteInfoMC) {
            this.icmWriteInfoMC = icmWriteInfoMC;
        }

        public String getPostInfoHM() {
            return postInfoHM;
        }

        public void setPostInfoHM(String postInfoHM) {
            this.postInfoHM = postInfoHM;
        }

        public String getIcmWriteInfoTW() {
            return icmWriteInfoTW;
        }

        public void setIcmWriteInfoTW(String icmWriteInfoTW) {
            this.icmWriteInfoTW = icmWriteInfoTW;
        }

        public String getPostInfoTW() {
            return postInfoTW;
        }

        public void setPostInfoTW(String postInfoTW) {
            this.postInfoTW = postInfoTW;
        }
    }

    //返回退出
    @Override
    public void onBackPressed() {
        // Replaces the default back action and never calls super, so back alone never closes the
        // screen. The left button abandons the application and returns to MainActivity, clearing
        // the activities above it. The right button only closes the dialog.
        CommonDialog commonDialog = new CommonDialog(VJingPersonalActivity.this);
        commonDialog.setTitle("是否放弃本次申请");
        commonDialog.setLeftBtnText("放弃");
        commonDialog.setRightBtnText("我再想想");
        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
            @Override
            public void yesClick() {
                commonDialog.dismiss();
                Intent intent = new Intent(VJingPersonalActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
            @Override
            public void noClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
}
