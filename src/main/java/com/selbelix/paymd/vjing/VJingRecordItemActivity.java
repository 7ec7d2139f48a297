/*
 * Shows one application record as a QR code: the "code" extra, which VJingRecordActivity fills
 * with the record's ewm value, is encoded into a square bitmap and set on the bound ImageView.
 */
package com.selbelix.paymd.vjing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;
import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.TitleBuilder;

public class VJingRecordItemActivity extends AppCompatActivity {
    @Bind(R.id.qrCode)
    ImageView qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_record_item);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("申请记录").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VJingRecordItemActivity.this.finish();
            }
        });
        String content = getIntent().getStringExtra("code");
        // Stays null when encoding throws WriterException, and setImageBitmap(null) then leaves
        // the ImageView empty instead of ending the screen.
        Bitmap bitmap = null;
        try {
            //根据字符串生成二维码图片并显示在界面上，第二个参数为图片的大小（800*800）
            bitmap = EncodingHandler.createQRCode(content, 800);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        qrCode.setImageBitmap(bitmap);
    }
}
