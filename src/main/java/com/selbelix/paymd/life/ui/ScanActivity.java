/*
 * Lets the user pick an image from the gallery, decodes a QR code in it with zxing, and returns
 * the outcome to the caller. The pick button starts ACTION_PICK; onActivityResult loads the chosen
 * bitmap and calls decode. Every finished pick returns RESULT_OK, with success and failure told
 * apart by result_type. A cancelled pick returns nothing and keeps this screen open.
 */
package com.selbelix.paymd.life.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.TitleBuilder;

import java.io.IOException;

/**
 * 识别二维码：从相册选一张二维码图片，用 zxing 解码。Returns extras "result_type" (1 识别成功 / 2 失败)
 * and "result_string" (the decoded text).
 */
public class ScanActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the pick started in onClick to its answer in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        new TitleBuilder(this).setTitleText("扫一扫").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_scan_pick_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_scan_pick_image:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picks end here with no result set, and the screen stays open for
        // another try.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String text = null;
        try {
            // An unreadable image throws IOException; text then stays null and the failure result
            // is sent.
            text = decode(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Failure is reported as type 2 with an empty string rather than a missing extra, so a
        // reader gets "" and not null.
        if (text != null) {
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", text);
        } else {
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        // RESULT_OK is used for both outcomes; the caller has to check result_type.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, rows packed with stride width; a 1000x1000 image needs
        // 1,000,000 ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white; QRCodeReader looks only for QR
            // codes, not other barcode kinds.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }
}
