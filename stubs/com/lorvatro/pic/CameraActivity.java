/*
 * Plain stand-in for the camera screen of the custom camera SDK (com.lorvatro.pic): the camera is
 * a device that this host does not have. The screen shows the SDK's camera layout; the shutter
 * takes a plainly generated frame (a portrait picture of one flat colour, lighter for the front
 * camera) and, as the SDK's camera does, returns its file path as IMG_PATH to PermissionActivity.
 */
package com.lorvatro.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity implements View.OnClickListener {

    /** The size of a generated frame: a portrait picture, as the phone held upright takes. */
    static final int FRAME_WIDTH = 480;
    static final int FRAME_HEIGHT = 640;

    private final int[] flashIcons = {R.drawable.btn_camera_flash_auto, R.drawable.btn_camera_flash_on, R.drawable.btn_camera_flash_off};
    private int flashIndex = 0;
    private boolean front;
    private ImageView flashLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvatro_camera);
        flashLight = (ImageView) findViewById(R.id.flash_light);
        flashLight.setImageResource(flashIcons[flashIndex]);
        flashLight.setOnClickListener(this);
        findViewById(R.id.img_camera).setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_frontback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.flash_light) {
            flashIndex = (flashIndex + 1) % flashIcons.length;
            flashLight.setImageResource(flashIcons[flashIndex]);
        } else if (id == R.id.camera_frontback) {
            front = !front;
        } else if (id == R.id.img_camera) {
            takePicture();
        }
    }

    private void takePicture() {
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(front ? Color.LTGRAY : Color.GRAY);
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("IMG_PATH", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
