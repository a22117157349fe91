/*
 * Lets the user write a complaint with up to ten screenshots, submit it, and see the most recent
 * earlier complaint. onCreate inflates the layout, sets up the image grid and listeners, then asks
 * the presenter for the last complaint, whose reply arrives in showLastComplain. Pictures from the
 * camera or album come back in onActivityResult and are appended to cycleBeans, the list that the
 * grid, the preview screen and the submit request all read. Camera and album each use one request
 * code, 177 and 803, for the permission request, its result callback and the picker, so each
 * number must match in all three places.
 */
package com.zalviria.paimai.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.adapter.mine.ComplainImageAdapter;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivityComplainBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FileUtils;
import unnamed.AppNavigator;
import unnamed.ComplainSubmitPresenter;
import unnamed.ToastUtil;
import unnamed.ViewCapture;
import unnamed.PhotoPickerHelper;
import unnamed.ComplainSubmitView;
import unnamed.PermissionHelper;
import unnamed.BottomSelectPopup;
import unnamed.DialogHelper;

public class ComplainActivity extends MVPBaseActivity<ComplainSubmitView, ComplainSubmitPresenter>
  implements ComplainSubmitView,
  View.OnClickListener {

  public ActivityComplainBinding binding;

  /**
   * Grid adapter. After every change to cycleBeans it is handed that list again through setData.
   */
  public ComplainImageAdapter imageAdapter;
  /**
   * Holds the picked images. Its size decides which grid cells open the preview, how many more
   * pictures the album may add, and how many image keys submitComplain sends.
   */
  public List<CycleBean> cycleBeans;
  /**
   * Filled by showLastComplain and read by openComplainProgress when the summary card is tapped.
   */
  public HttpResponse.LastComplain lastComplain;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityComplainBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initViews();
    bindListeners();
    requestLastComplain();
  }

  @SuppressLint("SetTextI18n")
  public final void initViews() {
    imageAdapter = new ComplainImageAdapter(this);
    // Five columns, so ten screenshots fill two rows.
    binding.rvImages.setLayoutManager(new GridLayoutManager(this, 5));
    binding.rvImages.setAdapter(imageAdapter);
    cycleBeans = new ArrayList<>();
    binding.tvImageTitle.setText("相关截图(不超过10张)");
  }

  public final void bindListeners(){
    binding.tvCopyNumber.setOnClickListener(this);
    binding.tvToDetail.setOnClickListener(this);
    binding.tvSubmit.setOnClickListener(this);
    // Positions below cycleBeans.size() are existing pictures and open the preview. A tap at or
    // past the end is the add cell and opens the picker; for example, with three pictures,
    // position 3 is the add cell.
    imageAdapter.setListener((view, position, data) -> {
      int id = view.getId();
      if (id == R.id.iv_image) {
        if (position < cycleBeans.size()) {
          enterVideoPlay(position, data);
        } else {
          showPhotoPicker();
        }
      } else if (id == R.id.iv_delete) {
        // Removing by position shifts later images down by one. The list is then handed back so
        // the grid redraws with the new positions.
        cycleBeans.remove(position);
        imageAdapter.setData(cycleBeans);
      } else {
        showPhotoPicker();
      }
    });
    binding.layoutLastComplain.setOnClickListener(this::openComplainProgress);
    binding.etDescription.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @SuppressLint("UseCompatLoadingForDrawables")
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The background only shows whether the box is empty. submitComplain still checks the
        // trimmed text itself, so whitespace-only input switches the background and is still
        // rejected.
        if (s.length() != 0) {
          binding.tvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_999));
        } else {
          binding.tvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_ccc));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Sends the whole image list plus the tapped position, so the viewer starts at that picture.
   * Delete is switched off there. The cast works because initViews creates cycleBeans as an
   * ArrayList.
   */
  private void enterVideoPlay(int position, Object data) {
    Intent intent = new Intent(this, VideoPlayActivity.class);
    intent.putParcelableArrayListExtra("cycle_list", (ArrayList<? extends Parcelable>) cycleBeans);
    intent.putExtra("isShowDelete", false);
    intent.putExtra("pos", position);
    startActivity(intent);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    // Opening the progress screen from tv_to_detail sends no status extra, so that screen starts
    // on its first tab.
    switch (v.getId()) {
      case R.id.tv_to_detail:
        startActivity(new Intent(this, ComplainProgressActivity.class));
        break;
      case R.id.tv_copy_number:
        showCallDialog();
        break;
      case R.id.tv_submit:
        submitComplain();
        break;
    }
  }

  /**
   * Passes the last complaint's status, which the progress screen parses as the index of the tab
   * to open.
   */
  private void openComplainProgress(View view) {
    Intent intent = new Intent(this, ComplainProgressActivity.class);
    intent.putExtra("status", lastComplain.status);
    startActivity(intent);
  }

  /**
   * Index 0 is the camera and index 1 is the album. The picker opens right away only when
   * requestPermission returns true. Otherwise onRequestPermissionsResult opens it once permission
   * is granted under the same request code.
   */
  public final void showPhotoPicker() {
    BottomSelectPopup popup = new BottomSelectPopup(this);
    List<String> list = new ArrayList<>();
    list.add("拍照");
    list.add("相册");
    popup.setItems(list);
    popup.setListener((source, index) -> {
      switch (index) {
        case 0:
          if (PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, 177)) {
            PhotoPickerHelper.openCamera(this, 177);
          }
          break;
        case 1:
          if (PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 803)) {
            // The album limit is whatever is left of ten. With four pictures already picked, the
            // album allows six more.
            PhotoPickerHelper.openAlbum(this, 10 - cycleBeans.size(), 803);
          }
          break;
      }
      // The popup closes after either choice, whether or not the picker opened.
      popup.dismiss();
    });
    popup.show();
  }

  public final void showCallDialog() {
    DialogHelper.showConfirmDialog(this, "提示", "确定呼叫：" + "10000000000", "取消", "呼叫",new DialogHelper.ConfirmDialogListener() {
      @Override
      public void onConfirm() {
        // Dialing starts only after the user confirms, and only when the call-permission check
        // returns true.
        if (PermissionHelper.requestPermission(ComplainActivity.this, Manifest.permission.CALL_PHONE, 1)) {

          Intent intent = AppNavigator.dialIntent("10000000000");
          startActivity(intent);
        }
      }

      @Override
      public void onCancel() {

      }
    });
  }

  public final void submitComplain() {
    // The text is trimmed only for this emptiness check. The untrimmed text is what gets sent.
    if (binding.etDescription.getText().toString().trim().length() == 0) {
      Toast.makeText(this, "问题描述不能为空", Toast.LENGTH_SHORT).show();
      return;
    }

    HashMap<String,String> paramMap = new HashMap<>();
    // Each image goes under a numbered key in grid order, image0, image1 and so on. With no images
    // the map is empty and only the description is sent.
    for (int i = 0; i<cycleBeans.size(); i++){

      paramMap.put("image"+i,cycleBeans.get(i).getUrl());
    }

    // The loading dialog stays up until onComplainSubmitted or hideLoading closes it.
    DialogHelper.showLoading(this);
    presenter.addComplain("https://www.auction.example/foreign1/PersonalAPI/addComplain",userManager.getToken(),paramMap,binding.etDescription.getText().toString() );
  }

  @Override
  public void onComplainSubmitted(String msg) {
    DialogHelper.hideLoading();
    ToastUtil.showToast(this, msg);
    startActivity(new Intent(this, ComplainProgressActivity.class));
    binding.etDescription.setText("");
    cycleBeans.clear();
    imageAdapter.refresh();
  }

  @Override
  public void showLastComplain(HttpResponse response) {
    DialogHelper.hideLoading();
    // The loading dialog is already closed at this point. A status other than 200 shows the server
    // message and leaves the summary card as it was.
    if (response.status != 200) {
      ToastUtils.showShort(response.msg);
      return;
    }
    // Only the LastComplainData subtype carries the complaint; any other response is ignored.
    if (!(response instanceof HttpResponse.LastComplainData)) {
      return;
    }
    lastComplain = ((HttpResponse.LastComplainData)response).data;
    // If there is no previous complaint, or it has no id, the summary card is hidden.
    if (lastComplain == null || TextUtils.isEmpty(lastComplain.id)) {
      binding.layoutLastComplain.setVisibility(View.GONE);
      return;
    }
    binding.layoutLastComplain.setVisibility(View.VISIBLE);
    binding.tvLastDescription.setText(lastComplain.description);
    // The order row is optional. Without an order number it is hidden while the description still
    // shows.
    if (TextUtils.isEmpty(lastComplain.order_no)) {
      binding.layoutOrderInfo.setVisibility(View.GONE);
      return;
    }
    binding.layoutOrderInfo.setVisibility(View.VISIBLE);
    binding.tvOrderNo.setText("订单号：" + lastComplain.order_no);
    binding.tvPlateNumber.setText("车辆：" + lastComplain.plate_number);
  }

  /**
   * Sends only the user id. The answer comes back through showLastComplain.
   */
  public final void requestLastComplain() {
    getContext();
    DialogHelper.showLoading(this);
    HashMap<String,String> paramMap = new HashMap<>();
    paramMap.put("uid",userId);
    presenter.getLastComplain("https://www.auction.example/foreign1/PersonalAPI/get_last_complain",paramMap);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the camera and album request codes carry picked photos; other results are ignored.
    if (requestCode != 177 && requestCode != 803) {
      return;
    }
    if(data == null){
      return;
    }
    // The picker returns its photos in this extra. If the list is missing, the images stay
    // unchanged.
    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
    if( null == resultPhotos){
      return;
    }
    for(int i = 0;i<resultPhotos.size();i++){

      //Android Q 及以上先把图片保存到本地文件
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // A photo whose temp file or decoded bitmap cannot be made is skipped, so fewer images may
        // be added than were picked.
        File file = FileUtils.createTempFile(this);
        if (file == null) {
          continue;
        }

        Bitmap bitmap = ViewCapture.decodeBitmap(resultPhotos.get(i).uri, this);
        if (bitmap == null) {
          continue;
        }

        FileUtils.saveBitmap(bitmap, file.getAbsolutePath());
        // The bitmap is recycled once it is written, because only the saved file's path is kept.
        bitmap.recycle();

        // Labels use the index within this batch, so each new batch starts numbering again at 0.
        CycleBean cycleBean = new CycleBean(file.getPath(), "图片"+i, "", "");
        cycleBeans.add(cycleBean);
      } else {
        CycleBean cycleBean = new CycleBean(resultPhotos.get(i).path, "图片"+i, "", "");
        cycleBeans.add(cycleBean);
      }
    }

    // All photos from the batch are added first, and the grid is then refreshed once.
    imageAdapter.setData(cycleBeans);

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Runs after the user answers a request from showPhotoPicker, and repeats that choice when the
    // first result is a grant.
    switch (requestCode) {
      case 177:
        //拍照权限
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          PhotoPickerHelper.openCamera(this, 177);
        } else {
          ToastUtil.showToast(this, "没有权限");
        }
        break;
      case 803:
        //相册权限
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          PhotoPickerHelper.openAlbum(this, 10 - cycleBeans.size(), 803);
        } else {
          ToastUtil.showToast(this, "没有权限");
        }
        break;
    }
  }

  @Override
  public void hideLoading() {
    DialogHelper.hideLoading();
  }

}
