/*
 * Collects three ID card photos and an address for a membership application, shows the server's
 * copy of that application, and submits it through the presenter. onCreate requires an
 * identity-verified flag from the intent, then asks the presenter for the record, and the
 * showYkInfo callback fills the form, seeds picUrls and sets canSubmit from the league status.
 * Clicks first set the shared picType and then call previewPic or clearPic, which act on that
 * slot. Photos from the album or camera come back through onActivityResult into showPic.
 * submitApply checks the form and sends picUrls, and a successful onSubmitResult opens the result
 * page, whose return triggers a refetch.
 */
package com.zalviria.paimai.activity.mine.ykvip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.activity.mine.setting.BankCardManageActivity;
import com.zalviria.paimai.activity.mine.verify.QualificationOpenActivity;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.YkInfoBean;
import com.zalviria.paimai.databinding.ActivitySupplementBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.PermissionHelper;
import unnamed.PickerDialog;
import unnamed.StringUtils;
import unnamed.SupplementPresenter;
import unnamed.SupplementView;

public class SupplementActivity extends MVPBaseActivity<SupplementView, SupplementPresenter> implements SupplementView, View.OnClickListener {

    /**
     * Selected slot, 1 to 3, set by onClick before previewPic or clearPic runs; showPic later uses
     * the same value, so the photo lands in the slot clicked last.
     */
    public int picType;
    /**
     * Stays null until showYkInfo runs; previewPic checks for null, but onPicSlotClick and the
     * back button read it directly.
     */
    public YkInfoBean ykInfo;
    /**
     * True while the form is editable: address enabled, button labelled for submit, delete icons
     * shown for filled slots.
     */
    public boolean canSubmit;
    public String bankComplete;
    /**
     * Inflated in onCreate; every method that touches views needs it set first.
     */
    public ActivitySupplementBinding binding;
    /**
     * Keys are "id_card_pic1" to "id_card_pic3". "" means no picture, "1" means the record already
     * has one, a local path comes from showPic and null comes from clearPic.
     */
    public final HashMap<String, String> picUrls = new HashMap<>();
    /**
     * Shared by every Glide load here; onCreate gives it the placeholder before the first load.
     */
    public final RequestOptions requestOptions = new RequestOptions();

    /*= = = = = = 预览图片 = = = = = =*/
    public final void previewPic() {
        // A click can come before the record arrives, so show a toast and do nothing else.
        if (ykInfo == null) {
            ToastUtils.showShort("无法获取数据");
            return;
        }

        // Status "0" or edit mode lets the click choose between preview and picker; any other
        // status only previews the stored picture.
        if ("0".equals(ykInfo.getLeague_status())) {
            onPicSlotClick();
        } else {
            if (canSubmit) {
                onPicSlotClick();
            } else {
                switch (picType) {
                    case 1:
                        // An empty URL means the record has no picture for this slot, so the click
                        // does nothing.
                        if (!"".equals(ykInfo.getId_card_pic1()))
                            openPicPreview("身份证正面", ykInfo.getId_card_pic1());
                        break;
                    case 2:
                        if (!"".equals(ykInfo.getId_card_pic2()))
                            openPicPreview("身份证反面", ykInfo.getId_card_pic2());
                        break;
                    case 3:
                        if (!"".equals(ykInfo.getId_card_pic3()))
                            openPicPreview("手持身份证", ykInfo.getId_card_pic3());
                        break;
                }
            }
        }
    }

    /*= = = = = = 移除图片 = = = = = =*/
    public final void clearPic() {
        //根据图片类型进行清理
        switch (picType) {
            // Any picType outside 2 and 3 resets slot 1.
            case 1:
            default:
                // Restores the same resource the request options use as placeholder and hides the
                // delete icon, so onPicSlotClick treats the slot as empty again.
                binding.imgSlot1.setImageResource(2131492867);
                binding.deleteImg1.setVisibility(View.GONE);
                break;
            case 2:
                binding.imgSlot2.setImageResource(2131492867);
                binding.deleteImg2.setVisibility(View.GONE);
                break;
            case 3:
                binding.imgSlot3.setImageResource(2131492867);
                binding.deleteImg3.setVisibility(View.GONE);
                break;
        }
        //同时需要网络中保存的信息也一并进行清除
        picUrls.put("id_card_pic" + picType, null);
    }

    /*= = = = = = 展示相片 = = = = = =*/
    public final void showPic(String path) {
        ImageView targetImgSlot;
        View tipIcon;
        // Picks the image view and delete icon for the current slot, with slot 1 as the fallback.
        switch (picType) {
            case 1:
            default:
                targetImgSlot = binding.imgSlot1;
                tipIcon = binding.deleteImg1;
                break;
            case 2:
                targetImgSlot = binding.imgSlot2;
                tipIcon = binding.deleteImg2;
                break;
            case 3:
                targetImgSlot = binding.imgSlot3;
                tipIcon = binding.deleteImg3;
                break;
        }
        // A visible delete icon is what onPicSlotClick reads as a filled slot.
        tipIcon.setVisibility(View.VISIBLE);
        // The local path replaces any "1" marker, so submitApply sends this path for the slot.
        picUrls.put("id_card_pic" + picType, path);
        RequestBuilder<Drawable> rd = Glide.with(this).load(path);
        rd.apply(requestOptions);
        rd.into(targetImgSlot);
    }

    /*= = = = = = 打开图片预览框 = = = = = =*/
    public final void openPicPreview(String title, String picUrl) {
        // Builds a one-item list and starts at index 0 with delete hidden, so the viewer shows
        // only this picture.
        ArrayList<CycleBean> cycleList = new ArrayList<>();
        cycleList.add(new CycleBean(picUrl, title, "pic_1", "pic_1"));
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("cycle_list", cycleList);
        intent.putExtra("pos", 0);
        intent.putExtra("url", "");
        intent.putExtra("isShowDelete", false);
        // onActivityResult has no branch for 119, so nothing happens when the viewer returns.
        startActivityForResult(intent, 119);
    }

    /*= = = = = = = 点击上传相片 = = = = = =*/
    public final void onPicSlotClick() {
        switch (picType) {
            case 1:
                // The delete icon is the filled flag: when shown, the click previews the record's
                // picture; otherwise it opens the album/camera picker.
                if (binding.deleteImg1.getVisibility() == View.VISIBLE) openPicPreview("身份证正面", ykInfo.getId_card_pic1());
                else showPhotoPicker();
                break;
            case 2:
                if (binding.deleteImg2.getVisibility() == View.VISIBLE) openPicPreview("身份证反面", ykInfo.getId_card_pic2());
                else showPhotoPicker();
                break;
            case 3:
                if (binding.deleteImg3.getVisibility() == View.VISIBLE) openPicPreview("手持身份证", ykInfo.getId_card_pic3());
                else showPhotoPicker();
                break;
            default:
                break;
        }
    }

    /*= = = = = = 绑定点击事件 = = = = = =*/
    public final void bindClickListeners() {
        // Every view goes to onClick, which tells them apart by id.
        binding.imgSlot1.setOnClickListener(this); //身份证正面
        binding.imgSlot2.setOnClickListener(this); //身份证反面
        binding.imgSlot3.setOnClickListener(this); //手持身份证
        binding.deleteImg1.setOnClickListener(this);
        binding.deleteImg3.setOnClickListener(this);
        binding.deleteImg2.setOnClickListener(this);
        binding.btnApply.setOnClickListener(this); //重新申请
        binding.titleBar.backBtn.setOnClickListener(this); //返回按钮
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each slot case sets picType before calling the shared method, since those methods take
        // no slot argument.
        switch (v.getId()) {
            case R.id.deleteImg1:
                picType = 1;
                clearPic();
                break;
            case R.id.deleteImg2:
                picType = 2;
                clearPic();
                break;
            case R.id.deleteImg3:
                picType = 3;
                clearPic();
                break;
            case R.id.imgSlot1:
                picType = 1;
                previewPic();
                break;
            case R.id.imgSlot2:
                picType = 2;
                previewPic();
                break;
            case R.id.imgSlot3:
                picType = 3;
                previewPic();
                break;
            case R.id.btnApply: //重新申请
                //提交
                if ("提交".equals(binding.btnApply.getText().toString())) {
                    submitApply();
                } else {
                    //重新申请
                    canSubmit = true;
                    updateSubmitState();
                }
                break;
            case R.id.backBtn:
                // While editing and with status other than "5", ask before leaving; otherwise
                // close at once.
                if (canSubmit && !"5".equals(ykInfo.getLeague_status())) {
                    DialogHelper.showConfirmDialog(this, "温馨提示", "当前还未加入优客会员，中途退出将无法获得权益！", "取消",
                            "确定", new DialogHelper.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    finish();
                }
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySupplementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both extras are read before the early return, so bankComplete is set either way.
        boolean hasVerifyPerson = getIntent().getBooleanExtra("INTENT_HAS_VERIFY_PERSON", false);
        bankComplete = getIntent().getStringExtra("bankIsComplete");

        binding.titleBar.tvTitle.setText("补充资料");
        // Without verification only the dialog is shown; no fetch runs and no listeners are bound.
        if (!hasVerifyPerson) { //如果尚未通过个人认证
            showPersonalAuthDialog();
            return;
        }

        binding.layoutContent.setVisibility(View.VISIBLE);

        // Set before the fetch so loads in showYkInfo already use the placeholder.
        requestOptions.placeholder(2131492867);

        // uid is the field of the base activity; the result comes back in showYkInfo.
        presenter.fetchAuthPage("https://api.example/foreign1/AuthAPI/ykhyApply?uid=" + uid);
        bindClickListeners();
    }

    /*= = = = = = 选项选择 = = = = = =*/
    private void onPickerChoice(PickerDialog dialog, String choice, int pos) {
        // Position 0 is "相册" and 1 is "拍照", in the order showPhotoPicker adds them;
        // onActivityResult reads results for request codes 1 and 2 alike.
        switch (pos) {
            case 0:
                PermissionHelper.openAlbum(this, 1, 2);
                break;
            case 1:
                PermissionHelper.openCamera(this, 1);
                break;
            default:
                break;
        }
        // Dismissed for every position, including unknown ones.
        dialog.dismissDialog();
    }

    /*= = = = = = 展示图片选择器 = = = = = =*/
    public final void showPhotoPicker() {
        PickerDialog dialog = new PickerDialog(this);
        // The lambda captures the dialog so onPickerChoice can close it after the choice.
        dialog.setListener((choice, pos) -> onPickerChoice(dialog, choice, pos));
        List<String> pickerList = new ArrayList<>();
        pickerList.add("相册");
        pickerList.add("拍照");
        dialog.setOptions(pickerList);
        dialog.showDialog();
    }

    /*= = = = = = 展示完善银行卡信息提示框 = = = = = =*/
    public final void showCompleteBankDialog() {
        // Neither flag lets the dialog close itself; confirm opens the bank card page and keeps
        // this page, cancel closes this page.
        DialogHelper.showTipDialog(this, Color.parseColor("#4A90E2"), "温馨提示", "请确认是否已完善银行卡信息", "取消",
                "去完善银行卡信息", false, false, new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(SupplementActivity.this, BankCardManageActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    /*= = = = = = 展示优客信息 = = = = = =*/
    @Override
    public void showYkInfo(int code, YkInfoBean ykInfo) {

        this.ykInfo = ykInfo;

        // ID number and mobile are formatted by AppNavigator before display; the name is shown as
        // is.
        binding.tvIdCard.setText(AppNavigator.formatIdCard(ykInfo.getId_card()));
        binding.tvName.setText(ykInfo.getName());
        binding.tvMobile.setText(AppNavigator.formatMobile(ykInfo.getMobile()));

        // A non-zero status loads all three stored pictures and shows the address and status text;
        // status "0" loads only the first two.
        if (!"0".equals(this.ykInfo.getLeague_status())) {
            if ("".equals(this.ykInfo.getId_card_pic1())) {
                picUrls.put("id_card_pic1", "");
            } else {
                RequestBuilder<Drawable> rd = Glide.with(this).load(this.ykInfo.getId_card_pic1());
                rd.apply(requestOptions);
                rd.into(binding.imgSlot1);
                // "1" marks a picture held on the server, which counts as present in submitApply
                // and updateSubmitState.
                picUrls.put("id_card_pic1", "1");
            }
            if ("".equals(this.ykInfo.getId_card_pic2())) {
                picUrls.put("id_card_pic2", "");
            } else {
                RequestBuilder<Drawable> rd = Glide.with(this).load(this.ykInfo.getId_card_pic2());
                rd.apply(requestOptions);
                rd.into(binding.imgSlot2);
                picUrls.put("id_card_pic2", "1");
            }
            if ("".equals(this.ykInfo.getId_card_pic3())) {
                picUrls.put("id_card_pic3", "");
            } else {
                RequestBuilder<Drawable> rd = Glide.with(this).load(this.ykInfo.getId_card_pic3());
                rd.apply(requestOptions);
                rd.into(binding.imgSlot3);
                picUrls.put("id_card_pic3", "1");
            }

            binding.etAddress.setText(this.ykInfo.getAddress());
            binding.tvStatus.setText(ykInfo.getLeague_status_desc());
        } else {
            if ("".equals(this.ykInfo.getId_card_pic1())) {
                picUrls.put("id_card_pic1", "");
            } else {
                RequestBuilder<Drawable> rd = Glide.with(this).load(this.ykInfo.getId_card_pic1());
                rd.apply(requestOptions);
                rd.into(binding.imgSlot1);
                picUrls.put("id_card_pic1", "1");
            }

            if ("".equals(this.ykInfo.getId_card_pic2())) {
                picUrls.put("id_card_pic2", "");
            } else {
                RequestBuilder<Drawable> rd = Glide.with(this).load(this.ykInfo.getId_card_pic2());
                rd.apply(requestOptions);
                rd.into(binding.imgSlot2);
                picUrls.put("id_card_pic2", "1");
            }

            // With status "0" the hand-held photo is always empty and must be uploaded.
            picUrls.put("id_card_pic3", "");
        }

        // The status must not be null, since a switch on a null String throws
        // NullPointerException. Each branch calls updateSubmitState after setting canSubmit so the
        // delete icons and address field follow it.
        switch (ykInfo.getLeague_status()) {
            case "2":
                binding.btnApply.setVisibility(View.GONE);
                canSubmit = false;
                updateSubmitState();
                // Only status "2" with the bankIsComplete extra equal to "0" asks for bank card
                // details.
                if ("0".equals(bankComplete)) {
                    showCompleteBankDialog();
                }
                break;
            case "4":
                binding.layoutReject.setVisibility(View.VISIBLE);
                binding.tvRejectReason.setText(this.ykInfo.getReject_reason());
                binding.btnApply.setText("修改信息重新提交");
                canSubmit = false;
                updateSubmitState();
                break;
            case "1":
            case "5":
                binding.btnApply.setVisibility(View.GONE);
                canSubmit = false;
                updateSubmitState();
                break;
            case "3":
            case "6":
                binding.btnApply.setText("重新加入优客会员");
                canSubmit = false;
                updateSubmitState();
                break;
            // Here the button is left visible and updateSubmitState labels it for submit.
            default: //其他状态（如0），需要用户完善信息
                binding.layoutStatus.setVisibility(View.GONE);
                canSubmit = true;
                updateSubmitState();
                break;
        }
    }

    /*= = = = = = 展示个人认证弹窗 = = = = = =*/
    public final void showPersonalAuthDialog() {
        DialogHelper.showTipDialog(this, Color.parseColor("#4A90E2"), "温馨提示",
                "检测到您未进行个人认证，请先进行个人认证", "取消", "确定", false, false,
                new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(SupplementActivity.this, QualificationOpenActivity.class);
                        intent.putExtra("KEY_INTENT_FROM", "INTENT_FROM");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    /*= = = = = = 更新提交状态 = = = = = =*/
    public final void updateSubmitState() {
        // The delete icons follow picUrls: an empty value hides the icon and any other value shows
        // it. This must run after picUrls is seeded in showYkInfo.
        if (canSubmit) {
            binding.etAddress.setEnabled(true);
            binding.btnApply.setText("提交");
            if ("".equals(picUrls.get("id_card_pic1"))) { //没有图片时隐藏删除按钮
                binding.deleteImg1.setVisibility(View.GONE);
            } else {
                binding.deleteImg1.setVisibility(View.VISIBLE);
            }
            if ("".equals(picUrls.get("id_card_pic2"))) {
                binding.deleteImg2.setVisibility(View.GONE);
            } else {
                binding.deleteImg2.setVisibility(View.VISIBLE);
            }
            if ("".equals(picUrls.get("id_card_pic3"))) {
                binding.deleteImg3.setVisibility(View.GONE);
            } else {
                binding.deleteImg3.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside edit mode no slot can be cleared and the address is read-only; button
            // visibility is left as it was.
            binding.deleteImg3.setVisibility(View.GONE);
            binding.deleteImg1.setVisibility(View.GONE);
            binding.deleteImg2.setVisibility(View.GONE);
            binding.etAddress.setEnabled(false);
        }
    }

    /*= = = = = = 提交申请 = = = = = =*/
    public final void submitApply() {
        // Checks run in order (address, front, back, hand-held) and stop at the first failure, so
        // only one toast is shown.
        if ((StringUtils.isEmpty(binding.etAddress.getText().toString()))) {
            ToastUtils.showShort("请填写地址");
            return;
        }

        // A slot fails when its value is null, which clearPic sets, or "", which means no picture;
        // the other values pass here.
        if (picUrls.get("id_card_pic1") == null || "".equals(picUrls.get("id_card_pic1"))) {
            ToastUtils.showShort("请上传身份证正面照片");
            return;
        }

        if (picUrls.get("id_card_pic2") == null || "".equals(picUrls.get("id_card_pic2"))) {
            ToastUtils.showShort("请上传身份证反面照片");
            return;
        }

        if (picUrls.get("id_card_pic3") == null || "".equals(picUrls.get("id_card_pic3"))) {
            ToastUtils.showShort("请上传手持身份证照片");
            return;
        }

        // The loading dialog stays until onSubmitResult closes it.
        DialogHelper.showLoading(this);
        presenter.applyYkHy("https://api.example/foreign1/AuthAPI/ykhyApply", uid, picUrls, binding.etAddress.getText().toString());
    }

    /*= = = = = = 申请的提交结果 = = = = = =*/
    @Override
    public void onSubmitResult(int code, Object result) {
        // The loading dialog closes for every code, but only 200 moves on to the result page.
        DialogHelper.dismissLoading();
        if (code == 200) {
            startActivityForResult(new Intent(this, YkVipSubmintedActivity.class), 507);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first photo of the result list is used, and it goes to the slot in picType.
        if (requestCode == 1 || requestCode == 2) {
            if (data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (photos != null && photos.size() != 0) {
                    showPic(photos.get(0).path);
                }
            }
        } else if (requestCode == 507) { //提交结果返回
            // Coming back from the result page reloads the record, so the form shows the new
            // status.
            presenter.fetchAuthPage("https://api.example/foreign1/AuthAPI/ykhyApply?uid=" + uid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 with its first permission granted opens the camera; any other result
        // is ignored.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.openCamera(SupplementActivity.this, 1);
        }
    }

}
