/*
 * Collects a portrait photo, checks it with the server and then moves on to VJingPersonalActivity.
 * Tapping photo or image_container shows a tips dialog, and confirming it calls startPhoto.
 * startPhoto opens the camera, shows the captured base64 image and passes it to optimizePhoto.
 * optimizePhoto posts it together with the bean's business code. The shared flag isSetImg is reset
 * at every capture and set true only when the server answers RESULT "true". The next button reads
 * that flag: it either proceeds directly or offers a retake or a skip, and skipping also proceeds.
 * Every path forward passes mBean in the same "bundle"/"info" layout in which it arrived.
 */
package com.selbelix.paymd.vjing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatro.pic.CustomCameraSDK;
import com.lorvatro.pic.utils.PicUtils;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.bean.VJingPhotoBean;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VJingPhotoActivity extends AppCompatActivity {

    @Bind(R.id.photo)
    ImageView photo;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.image_container)
    RelativeLayout imageContainer;
    @Bind(R.id.upload_container)
    RelativeLayout mUploadContainer;
    @Bind(R.id.old_pic)
    ImageView mOldPic;
    @Bind(R.id.describe)
    TextView mDescribe;
    @Bind(R.id.new_pic)
    ImageView mNewPic;

    /**
     * Gates the next button; it goes true only in optimizePhoto's success branch and false on
     * every other outcome and at the start of each capture.
     */
    private boolean isSetImg = false;
    private VJingBean mBean;
    /**
     * Created in onCreate, shown when the camera returns a picture, and dismissed when the upload
     * call ends, whether it succeeds or fails.
     */
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_photo);
        ButterKnife.bind(this);

        new TitleBuilder(this).setTitleText("证件照").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VJingPhotoActivity.this.finish();
            }
        });
        // Requires a "bundle" extra with a VJingBean under "info"; a missing bundle throws here,
        // and a missing bean later fails in optimizePhoto at getBusinessCode.
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        dialog = new LoadingDialog(this,R.drawable.vnb_frame);
    }

    private void startPhoto(){
        // Clears the previous server result first, so a failed or abandoned retake leaves no stale
        // checked photo or message and next treats the photo as not collected.
        mNewPic.setImageBitmap(null);
        mDescribe.setText("");
        isSetImg = false;
        CustomCameraSDK.startCamera(VJingPhotoActivity.this, true, new CustomCameraSDK.PicCallback() {
            @Override
            public void onSuccess(String picture) {
                // The isShowing check keeps a retake from stacking a second show on a dialog
                // already visible.
                if (dialog != null && !dialog.isShowing()){
                    dialog.show();
                }

                // The title bar is rebuilt only after a capture, so the right-side retake action
                // first appears once a photo exists; before that only the back action set in
                // onCreate is present.
                new TitleBuilder(VJingPhotoActivity.this).setTitleText("证件照").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VJingPhotoActivity.this.finish();
                    }
                }).setRightText("重新采集").setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPhoto();
                    }
                });
                mUploadContainer.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the capture area's space in the layout while
                // the upload view is shown.
                imageContainer.setVisibility(View.INVISIBLE);
                mOldPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mOldPic.setImageBitmap(PicUtils.base64ToBitmap(picture));
                // The same base64 string just displayed is the one sent to the server.
                optimizePhoto(mBean.getBusinessCode(),picture);
            }

            @Override
            public void onError(String message) {
                // isSetImg was already reset and the views cleared at the start of startPhoto, so
                // a camera error leaves the photo marked as not collected.
                Toast.makeText(VJingPhotoActivity.this, "拍摄证件照失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.photo, R.id.next, R.id.image_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo:
            case R.id.image_container:
                // Inside this case dialog is the local AlertDialog builder, which hides the
                // LoadingDialog field of the same name.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("1、请穿着深颜色衣服\n" +
                        "2、请不要化浓妆\n" +
                        "3、请将头发梳理整齐，不能遮盖眉毛、双耳\n" +
                        "4、请摘下眼镜（含隐形眼镜、美瞳）\n" +
                        "5、请不要佩戴首饰（少数民族服饰除外）\n" +
                        "6、照相时，头部请贴合人像框，眼睛平视前方");
                dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The camera opens only after the tips dialog is acknowledged; no other
                        // path into startPhoto exists from these two views.
                        startPhoto();
                    }
                });
                dialog.create().show();
                break;
            case R.id.next:
                if (isSetImg) {
                    Intent intent = new Intent(this, VJingPersonalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mBean);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // The yes listener retakes the photo, and the no listener proceeds to the same
                    // screen as the success path, so a user can finish without a checked photo.
                    final CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setTitle("您未成功采集人像照片");
                    commonDialog.setLeftBtnText("重新采集");
                    commonDialog.setRightBtnText("跳过");
                    commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                        @Override
                        public void yesClick() {
                            commonDialog.dismiss();
                            startPhoto();
                        }
                    });
                    commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                        @Override
                        public void noClick() {
                            commonDialog.dismiss();
                            Intent intent = new Intent(VJingPhotoActivity.this, VJingPersonalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", mBean);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                    commonDialog.show();
                }
                break;
        }
    }
    private void optimizePhoto(String bussinessCode,String base64){
        Call<VJingPhotoBean> call = ApiClient.API.optimizePhoto(bussinessCode,base64);
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callbacks
        // on the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<VJingPhotoBean>() {
            @Override
            public void onResponse(Call<VJingPhotoBean> call, Response<VJingPhotoBean> response) {
                // The loading dialog is dismissed first, so it closes on every response, including
                // the error branches below.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (response.isSuccessful()){
                    // The comparison is exact and case-sensitive, and TextUtils.equals treats a
                    // null RESULT as unequal, so "TRUE" or a missing value both take the failure
                    // branch.
                    if (TextUtils.equals(response.body().getRESULT(),"true")){
                        isSetImg = true;
                        mNewPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mDescribe.setText("证件照采集成功，如对本次采集照片不满意，可点击右上角，重新采集!");
                        // The bitmap shown is the server's returned image, displayed next to the
                        // original capture in mOldPic.
                        mNewPic.setImageBitmap(PicUtils.base64ToBitmap(response.body().getImage()));
                    }else {
                        isSetImg = false;
                        final CommonDialog commonDialog = new CommonDialog(VJingPhotoActivity.this);
                        commonDialog.setTitle("图片校验错误");
                        // The dialog body is the server's MSG text, so the reason shown comes from
                        // the server rather than the app.
                        commonDialog.setContent(response.body().getMSG());
                        commonDialog.setLeftBtnText("重新拍摄");
                        commonDialog.setRightBtnText("跳过");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                startPhoto();
                            }
                        });
                        mDescribe.setText("本次采集证件照质检失败，请点击右上角，重新采集");
                        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                            @Override
                            public void noClick() {
                                commonDialog.dismiss();
                                Intent intent = new Intent(VJingPhotoActivity.this, VJingPersonalActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("info", mBean);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                        commonDialog.show();
                    }
                }else {
                    // A non-2xx HTTP status lands here; no dialog is offered, so the user has to
                    // retake the photo or press next to reach the skip choice.
                    isSetImg = false;
                    mDescribe.setText("本次采集证件照质检失败，请点击右上角，重新采集");
                    Toast.makeText(VJingPhotoActivity.this, "获取证件照错误", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<VJingPhotoBean> call, Throwable t) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // Network or conversion failures clear the flag the same way as a rejected photo,
                // but report the problem as a network error.
                isSetImg = false;
                mDescribe.setText("本次采集证件照质检失败，请点击右上角，重新采集");
                Toast.makeText(VJingPhotoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
