/*
 * Runs a full-screen camera screen that writes one image to the file path of the Uri passed as
 * MediaStore.EXTRA_OUTPUT and returns that path as the "data" extra with RESULT_OK. Camera 0 is
 * opened in onResume and released when the surface is destroyed. onResume and the SurfaceHolder
 * callbacks all call startPreview, which sets focus, preview size and picture size before
 * attaching the surface. The shutter button captures a JPEG, scales it to the screen size and
 * saves it. The album button instead asks for storage permission, lets the user pick an image,
 * corrects its orientation and saves it to the same path.
 */
package com.zalviria.paimai.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.databinding.ActivityScanVinCameraBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.Collections;
import java.util.List;

import unnamed.BitmapHelper;
import unnamed.CameraHelper;
import unnamed.PermissionHelper;
import unnamed.ToastUtil;

public class ScanVinCameraActivity extends MVPBaseActivity implements SurfaceHolder.Callback {

    /**
     * Request codes only need to differ from each other; they are matched in
     * onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_STORGAE_PERMISSIONS = 1;
    private static final int REQUEST_IMAGE = 160;

    private CameraHelper cameraHelper;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * 0 is off, 1 is torch, 2 is auto. toggleFlash cycles 0->1->2->0, and takePhoto picks its
     * CameraHelper call from the current value.
     */
    private int flashMode = 0;//OFF

    /**
     * Screen size in pixels, read once in onCreate. It is used to pick the preview size and as the
     * size every captured bitmap is scaled to.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Null when the caller passes no EXTRA_OUTPUT; then neither a capture nor a picked image gets
     * saved.
     */
    private Uri outputUri;
    private ActivityScanVinCameraBinding binding;

    private void setListeners() {
        //闪光灯
        binding.ivFlash.setOnClickListener(this::toggleFlash);
        //照相机
        binding.ivTakePhoto.setOnClickListener(this::takePhoto);
        //相册
        binding.ivAlbum.setOnClickListener(this::onGalleryClick);
    }

    /**
     * 相册点击
     */
    private void onGalleryClick(View v) {
        // check storage permission
        checkStoragePermission();
    }

    /**
     * 检测是否有权限
     */
    private void checkStoragePermission() {
        // A true return opens the gallery at once. Otherwise the gallery opens from
        // onRequestPermissionsResult once the request comes back granted.
        if (PermissionHelper.requestPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORGAE_PERMISSIONS)) {
            openGallery();
        }
    }


    /**
     * 打开图库
     */
    private void openGallery() {
        // ACTION_PICK on the external image collection lets the user choose one image. Its content
        // Uri comes back in onActivityResult under REQUEST_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, REQUEST_IMAGE);
    }


    private Camera openCamera(int id) {
        Camera camera = null;
        try {
            // Camera.open throws when the camera is busy or unavailable; null is returned then, so
            // callers get null instead of an exception.
            camera = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanVinCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        outputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The callback is registered in onCreate so that surfaceCreated, which can arrive after
        // onResume, still starts the preview with the camera opened there.
        setupSurface();
        initDisplay();
        setListeners();
    }

    private void setupSurface() {
        surfaceHolder = binding.surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void initDisplay() {
        cameraHelper = CameraHelper.getInstance();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        previewWidth = metrics.widthPixels;
        previewHeight = metrics.heightPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        // camera is null on the first resume and after surfaceDestroyed released it, so returning
        // to the screen reopens camera 0.
        if (camera == null) {
            camera = openCamera(0);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // startPreview runs again on every surface size change and reconfigures the parameters of
        // the same camera.
        if (camera != null) camera.startPreview();
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Releasing here frees the camera while there is no surface. onResume opens it again
        // because releaseCamera sets the field back to null.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopPreview and release. The field is then
            // nulled so the null checks in onResume, toggleFlash and takePhoto see the release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void configureCamera(Camera camera) {
        if (camera == null) {
            ToastUtil.showWarning(this, "无法获取相机");
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        // set auto-focus
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only where the device lists it; otherwise the camera
        // keeps its default focus mode.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //有自动对焦
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // set preview size
        List<Camera.Size> supportPreviewSizes = parameters.getSupportedPreviewSizes();
        // The screen width is passed here as the target the preview size is picked by.
        Camera.Size previewSize = CameraHelper.getInstance().getPreviewSizeByHeight(supportPreviewSizes, previewWidth);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // set picture size
        List<Camera.Size> supportPictureSizes = parameters.getSupportedPictureSizes();
        // Collections.sort reorders the supported list in place using CameraHelper.AreaComparator.
        // The picture size is then chosen from that list, with the preview's height and width
        // passed in that order.
        Collections.sort(supportPictureSizes, new CameraHelper.AreaComparator());
        Camera.Size pictureSize;
        pictureSize = CameraHelper.getInstance().getBestPreviewSize(supportPictureSizes, previewSize.height, previewSize.width);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        // None of the changes above take effect until this single setParameters call.
        camera.setParameters(parameters);
    }

    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        // Any exception here, including one raised when camera is still null after a failed open,
        // ends in the warning toast without closing the activity.
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(surfaceHolder);
            // Orientation is computed for camera id 0, the same id onResume opens.
            cameraHelper.setCameraDisplayOrientation(this, 0, camera);
            camera.startPreview();
        } catch (Exception e) {
            ToastUtil.showWarning(this, "无法获取相机");
            e.printStackTrace();
        }
    }

    private void toggleFlash(View view) {
        if (camera == null) {
            return;
        }
        // Each case updates flashMode, the camera parameter and the button icon together so the
        // three stay in step. For example, from 1 a tap sets 2, FLASH_MODE_AUTO and flash_auto.
        Camera.Parameters parameters = camera.getParameters();
        switch (flashMode) {
            case 0:
                //OFF -> TORCH
                flashMode = 1;
                binding.ivFlash.setImageResource(R.drawable.flash_on);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                break;
            case 1:
                //TORCH -> AUTO
                flashMode = 2;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(parameters);
                binding.ivFlash.setImageResource(R.drawable.flash_auto);
                break;
            case 2:
                //AUTO -> OFF
                flashMode = 0;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                binding.ivFlash.setImageResource(R.drawable.flash_off);
                break;
        }
    }

    /**
     * 点击拍照按钮
     *
     * @param view 事件视图
     */
    private void takePhoto(View view) {
        // Taps after a release or a failed open are ignored because camera is null.
        if (camera == null) {
            return;
        }
        // The selected flash mode is reapplied through CameraHelper right before the capture.
        switch (flashMode) {
            case 0:
                //OFF
                cameraHelper.enableTorchIfNotOff(camera);
                break;
            case 1:
                //ON
                cameraHelper.enableTorchIfNotOn(camera);
                break;
            case 2:
                //AUTO
                cameraHelper.enableTorchIfNotAuto(camera);
                break;
        }

        capturePhoto();
    }

    private void capturePhoto() {
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                Bitmap pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The picture is oriented with angle 0 and then scaled to exactly the screen size,
                // e.g. 1080x2340 on such a screen, whatever aspect ratio the camera produced.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(cameraHelper.getOrientedBitmap(0, pictureBitmap), previewWidth, previewHeight, true);

                // Without an output Uri the callback returns before saving, so no result is set
                // and the activity stays open.
                if (outputUri == null) {
                    return;
                }

                // getPath expects a file-style Uri; the caller reads the saved image back from
                // this path.
                String path = outputUri.getPath();
                // save pic file
                BitmapHelper.saveBitmap(path, scaledBitmap);
                // free memory
                if (!pictureBitmap.isRecycled()) {
                    pictureBitmap.recycle();
                }
                if (!scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
                // 返回图片路径
                Intent intent = new Intent();
                intent.putExtra("data", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORGAE_PERMISSIONS) {
            // Only the first grant result is checked, matching the single permission that was
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.showShort("没有权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other cancelled request, returns without changing anything.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_IMAGE && data != null) {
            try {
                // The picked content Uri is decoded through the content resolver rather than as a
                // file path. The result passes through BitmapHelper.correctOrientation and is
                // saved to the same output path a capture uses.
                Bitmap correctedBitmap = BitmapHelper.correctOrientation(BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(data.getData())));
                String srcFilePath = outputUri.getPath();
                BitmapHelper.saveBitmap(srcFilePath, correctedBitmap);

                if (!correctedBitmap.isRecycled()) {
                    correctedBitmap.recycle();
                }

                Intent intent = new Intent();
                intent.putExtra("data", srcFilePath);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
