/*
 * Lets the user enter or scan a vehicle's VIN, plate and engine number and then query its traffic
 * violations. Fields can be prefilled from intent extras, and each field's clear button is shown
 * only while that field has text. The scan button opens a bottom popup. Choosing camera or gallery
 * goes through a permission check, then an activity result, then an upload through
 * presenter.uploadScan, whose reply in onScanResult fills the three fields. The search button
 * checks the fields and a stored certification flag, calls presenter.queryViolation, and
 * onViolationResult opens CarViolationDetailActivity with the returned data. A loading dialog is
 * shown before each request and hidden in the matching callback.
 */
package com.zalviria.paimai.activity.activity.violation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.ScanVinCameraActivity;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivityInquireViolationBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.AppNavigator;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.FileUtils;
import unnamed.GsonUtils;
import unnamed.InputTransformationMethod;
import unnamed.InquireViolationPresenter;
import unnamed.InquireViolationView;
import unnamed.PermissionHelper;
import unnamed.SpUtils;
import unnamed.ToastUtil;

public class InquireCarViolationActivity extends MVPBaseActivity<InquireViolationView, InquireViolationPresenter>
        implements View.OnClickListener, InquireViolationView {

    public ActivityInquireViolationBinding binding;
    /**
     * Directory under the app's external files dir where the camera target store_image.jpg and the
     * gallery copy scan.jpg are written.
     */
    public String imageDir;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInquireViolationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.titleText.setText("违章查询");

        imageDir = getExternalFilesDir(null).getPath();

        // Any of the three fields can be prefilled from these extras; an empty or missing extra
        // leaves its field untouched.
        String vin = getIntent().getStringExtra("vin");
        String plateNum = getIntent().getStringExtra("plate_number");
        String engineNum = getIntent().getStringExtra("engine_number");
        // Prefill happens before bindInputWatchers runs, so these setText calls do not pass
        // through the clear-button watchers.
        if (!TextUtils.isEmpty(vin))
            binding.vinEdit.setText(vin);
        if (!TextUtils.isEmpty(plateNum))
            binding.plateEdit.setText(plateNum);
        if (!TextUtils.isEmpty(engineNum))
            binding.engineEdit.setText(engineNum);

        binding.plateEdit.setTransformationMethod(new InputTransformationMethod());
        // 添加事件监听
        bindInputWatchers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 2 are the ones openCamera and openGallery pass to
        // PermissionHelper.checkAndRequest; only the first grant result is checked, as each of
        // those calls names a single permission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraCapture();
            } else {
                ToastUtil.showToast(this, "没有权限");
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery();
            } else {
                ToastUtil.showToast(this, "没有权限");
            }
        }
    }

    // 输入框数据变化监听
    public final void bindInputWatchers() {
        // All six views share this activity as click listener, and onClick dispatches on the
        // clicked view's id.
        binding.clearVinButton.setOnClickListener(this);
        binding.clearPlateButton.setOnClickListener(this);
        binding.clearEngineButton.setOnClickListener(this);
        binding.scanButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.tipView.setOnClickListener(this);

        // Each watcher shows its field's clear button only while the field has text; the clear
        // button sets empty text, which fires the watcher and hides the button again.
        binding.vinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    binding.clearVinButton.setVisibility(View.GONE);
                } else {
                    binding.clearVinButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.plateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    binding.clearPlateButton.setVisibility(View.GONE);
                } else {
                    binding.clearPlateButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.engineEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    binding.clearEngineButton.setVisibility(View.GONE);
                } else {
                    binding.clearEngineButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 点击事件
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_car:  // 查询违章
                // Checks run in field order and stop at the first empty field, so one tap shows at
                // most one toast.
                if (TextUtils.isEmpty(binding.vinEdit.getText().toString())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                if (TextUtils.isEmpty(binding.plateEdit.getText().toString())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                if (TextUtils.isEmpty(binding.engineEdit.getText().toString())) {
                    ToastUtils.showShort("请输入完整信息");
                    return;
                }
                // 检验认证状态
                boolean certified = SpUtils.getBoolean(getContext(), "IS_AUDIT_DESC", false);
                // The certification flag is read from preferences under "IS_AUDIT_DESC" with a
                // default of false, so a user with no stored flag gets the certification tip and
                // no request is sent.
                if (!certified) {
                    AppNavigator.showTip(getContext(), "请先进行个人认证");
                    return;
                }
                // Request body is uid plus the three trimmed fields; the plate is also
                // upper-cased, so " ab123 " goes out as "AB123".
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", userId);
                params.put("vin", binding.vinEdit.getText().toString().trim());
                params.put("plate_number", binding.plateEdit.getText().toString().trim().toUpperCase());
                params.put("engine_number", binding.engineEdit.getText().toString().trim());

                // The loading dialog stays up until onViolationResult hides it.
                DialogHelper.showLoading(getContext());
                presenter.queryViolation("https://www.car-auction.example/foreign1/PersonalAPI/violationInquiry", params);
                break;

            case R.id.img_clear_vin:
                binding.vinEdit.setText("");
                break;

            case R.id.img_clear_plate:
                binding.plateEdit.setText("");
                break;

            case R.id.img_clear_engine:
                binding.engineEdit.setText("");
                break;

            // Tapping the tip view hides it; nothing in this activity shows it again.
            case R.id.ll_tip_popup:  // 隐藏提示
                binding.tipView.setVisibility(View.GONE);
                break;

            case R.id.btn_scan:  // 启动扫描
                showScanPopup();
                break;

            default:
                break;
        }
    }

    // 扫描弹窗
    public final void showScanPopup() {
        // contentView is inflated only to serve as the anchor for showAtLocation; the popup's
        // content is menuView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_action_bottom_bar, null);
        View menuView = View.inflate(this, R.layout.layout_alert_dialog_photo, null);

        Button btnTakePhoto = menuView.findViewById(R.id.btn_take_photo);
        Button btnPickPhoto = menuView.findViewById(R.id.btn_pick_photo);
        Button btnCancel = menuView.findViewById(R.id.btn_cancel);
        Button btnEdit = menuView.findViewById(R.id.btn_edit);
        // The edit button of the photo menu layout is hidden here, and only take, pick and cancel
        // get listeners.
        btnEdit.setVisibility(View.GONE);

        // Popup width is the screen width in pixels and its height is 250dp converted to pixels.
        int h = getResources().getDisplayMetrics().widthPixels;
        PopupWindow pop = new PopupWindow(menuView, h, DensityUtil.dp2px(this, 250.0F));
        pop.setAnimationStyle(R.style.anim_menu_bottombar);
        // 设置窗口透明
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The activity window is dimmed to alpha 0.7 while the popup is up; the dismiss listener
        // resets it to 1, so every path that closes the popup, outside touch included, undoes the
        // dim.
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);

        // Outside touch plus focus let the popup close on a tap outside it or on back.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(() -> restoreWindowAlpha());
        pop.showAtLocation(contentView, Gravity.BOTTOM | Gravity.START, 0, 0);

        // One listener serves all three buttons; onPopupItemClick routes by view id.
        View.OnClickListener onClickListener = v -> onPopupItemClick(pop, v);
        btnTakePhoto.setOnClickListener(onClickListener);
        btnPickPhoto.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
    }

    // 恢复透明度
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 1f;
        getWindow().setAttributes(wl);
    }

    // 扫描弹窗事件
    private void onPopupItemClick(PopupWindow pop, View view) {
        // Cancel falls to default, but every branch reaches dismiss, which also fires the
        // alpha-restoring listener.
        switch (view.getId()) {
            case R.id.btn_take_photo:
                openCamera();
                break;

            case R.id.btn_pick_photo:
                openGallery();
                break;

            default:
                break;
        }
        pop.dismiss();
    }

    // 打开相册
    public final void openGallery() {
        // When checkAndRequest returns false nothing more happens here; the matching request code
        // 2 is handled in onRequestPermissionsResult.
        if (PermissionHelper.checkAndRequest(this, Manifest.permission.READ_EXTERNAL_STORAGE, 2)) {
            try {
                pickImageFromGallery();
            } catch (Exception e) {
                ToastUtils.showShort("无法打开相机");
            }
        }
    }

    // 打开相机
    public final void openCamera() {
        // Same pattern as openGallery, with request code 1 for the camera permission.
        if (PermissionHelper.checkAndRequest(this, Manifest.permission.CAMERA, 1)) {
            try {
                startCameraCapture();
            } catch (Exception e) {
                ToastUtils.showShort("无法打开相机");
            }
        }
    }

    // 启动拍照
    public final void startCameraCapture() {
        String path = imageDir;
        // Nothing is launched and no message is shown when FileUtils.isSdCardAvailable() returns
        // false.
        if (FileUtils.isSdCardAvailable()) {
            File pathFiles = new File(path);
            if (!pathFiles.exists()) {
                pathFiles.mkdirs();
            }
            // The file name is fixed, so every capture targets the same store_image.jpg.
            File imageFile = new File(path, "store_image.jpg");
            Uri uri = Uri.fromFile(imageFile);

            // The capture goes to ScanVinCameraActivity with the file URI in
            // MediaStore.EXTRA_OUTPUT; its result returns under request code 161.
            Intent intent = new Intent(getContext(), ScanVinCameraActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 161);
        }
    }

    // 相册选择
    public final void pickImageFromGallery() {
        Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
        wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(wrapperIntent, 160);
    }

    // 上传图片扫描，从相册获取图片参与扫描
    public final void uploadScanBitmap(Bitmap bitmap) {
        // The bitmap arrives already compressed by onActivityResult and is saved as scan.jpg
        // before upload.
        Bitmap compressedBitmap = bitmap;
        // 保存图片
        File file = FileUtils.saveBitmap(imageDir, "scan.jpg", compressedBitmap);

        // 提交扫描文件
        DialogHelper.showLoading(getContext());
        // The endpoint goes into the params map under "url" beside uid and token, and the image
        // goes into a separate file map under "scan_pic"; uploadScanFile builds the same request
        // for an existing file.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "https://www.car-auction.example/foreign1/PersonalAPI/postScan");
        params.put("uid", userId);
        params.put("token", token);

        HashMap<String, File> fileMap = new HashMap<>();
        fileMap.put("scan_pic", file);
        presenter.uploadScan(params, fileMap);
    }

    // 上传扫描文件
    public final void uploadScanFile(File compressedImageFile) {
        // 提交扫描文件
        DialogHelper.showLoading(getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "https://www.car-auction.example/foreign1/PersonalAPI/postScan");
        params.put("uid", userId);
        params.put("token", token);

        HashMap<String, File> fileMap = new HashMap<>();
        fileMap.put("scan_pic", compressedImageFile);
        presenter.uploadScan(params, fileMap);
    }

    // 拍照或相册返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED; a cancelled result for either request code only calls
        // DialogHelper.cancelLoading and stops.
        if (resultCode == 0) { // 用户取消
            DialogHelper.cancelLoading();
            return;
        }
        if (requestCode == 160) {  // 相册选择返回
            try {
                // Any failure while reading, decoding, compressing or saving the image, a null
                // data intent included, lands in the catch and shows a toast.
                Uri iamgeUri = data.getData();

                ContentResolver resolver = getContentResolver();
                InputStream inputStream = resolver.openInputStream(iamgeUri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // 压缩图片
                bitmap = FileUtils.compressBitmap(bitmap);
                uploadScanBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "无法获取图片");
            }
        } else if (requestCode == 161) { // 拍照返回
            try {
                // The camera screen's photo path is read from the "data" string extra rather than
                // from the EXTRA_OUTPUT URI; a null path uploads nothing and shows nothing.
                String photoPath = data.getStringExtra("data");  // 照片
                if (photoPath != null) {
                    File compressedImageFile = new File(photoPath);
                    uploadScanFile(compressedImageFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "无法获取图片");
            }
        }

    }


    @Override
    public void onScanResult(int code, String result) {
        // Hides the dialog shown by uploadScanBitmap or uploadScanFile before the upload.
        DialogHelper.hideLoading();
        // For any code other than 200, result itself is shown as the message.
        if (code != 200) {
            ToastUtils.showShort(result);
            return;
        }

        try {
            // On 200, result is JSON for ScanData; its three values overwrite the fields, which
            // through the watchers also updates the clear buttons. A parse failure shows a toast
            // and leaves the fields as they were.
            HttpResponse.ScanData scanData = GsonUtils.fromJson(result, HttpResponse.ScanData.class);
            binding.vinEdit.setText(scanData.vin);
            binding.engineEdit.setText(scanData.engine_num);
            binding.plateEdit.setText(scanData.plate_num);
            ToastUtils.showShort("扫描完成");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析异常");
        }
    }

    @Override
    public void onViolationResult(HttpResponse result) {
        DialogHelper.hideLoading();
        // On status 200 the response is cast to CarViolationData and its data is passed under
        // "CARVIOLATION", the key CarViolationDetailActivity reads; any other status shows msg
        // instead.
        if (result.status == 200) {
            HttpResponse.CarViolationData violation = (HttpResponse.CarViolationData) result;
            Intent intent = new Intent(this, CarViolationDetailActivity.class);
            intent.putExtra("CARVIOLATION", violation.data);
            startActivity(intent);
        } else {
            ToastUtils.showShort(result.msg);
        }
    }
}
