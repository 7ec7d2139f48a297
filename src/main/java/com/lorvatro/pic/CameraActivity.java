package com.lorvatro.pic;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 自定义相机：预览、拍照、前后摄像头切换、闪光灯（自动/开/关），
 * 拍照后把图片路径以 IMG_PATH 返回给 PermissionActivity
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceHolder holder;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private ImageView flashLight;
    /**
     * 闪光灯模式，依次为自动、开、关
     */
    private final String[] flashModes = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF};
    private final int[] flashIcons = {R.drawable.btn_camera_flash_auto, R.drawable.btn_camera_flash_on, R.drawable.btn_camera_flash_off};
    private int flashIndex = 0;
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvatro_camera);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        flashLight = (ImageView) findViewById(R.id.flash_light);
        flashLight.setImageResource(flashIcons[flashIndex]);
        flashLight.setOnClickListener(this);
        findViewById(R.id.img_camera).setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_frontback).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            applyFlash();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void applyFlash() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(flashModes[flashIndex])) {
            parameters.setFlashMode(flashModes[flashIndex]);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.flash_light) {
            flashIndex = (flashIndex + 1) % flashModes.length;
            flashLight.setImageResource(flashIcons[flashIndex]);
            if (camera != null) {
                applyFlash();
            }
        } else if (id == R.id.camera_frontback) {
            if (Camera.getNumberOfCameras() > 1) {
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                releaseCamera();
                openCamera();
            }
        } else if (id == R.id.img_camera) {
            takePicture();
        }
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                        "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    taking = false;
                    Toast.makeText(CameraActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("IMG_PATH", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
