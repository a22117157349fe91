/*
 * Lets the user add up to ten extra vehicle photos in a three-column grid, preview them, delete
 * them through the server, and upload new ones taken with the camera or picked from the album.
 * uploadBeans holds the uploaded pictures, followed by one placeholder entry while there is room;
 * the placeholder has key "add" and no URL and is drawn as the add button. Picked photos go into
 * selectedBeans. A single photo passes through the system crop screen first, while several go
 * straight to upload. Each upload runs on uploadExecutor, and the presenter's onUploadPicResult
 * callback removes the finished entry and starts the next, so photos upload one at a time, last
 * picked first. currentBean, currentImagePath and currentUri are shared by the click handlers,
 * activity results, worker tasks and callbacks, and must be set before an upload starts.
 */
package com.zalviria.paimai.fragment.mine.accompany;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadAccompanyPictureActivity;
import com.zalviria.paimai.adapter.index.sasa.UploadAccompanyPicAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;
import com.zalviria.paimai.bean.UploadBean;
import com.zalviria.paimai.bean.UploadFragmentPic;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ImageFileUtils;
import unnamed.AppNavigator;
import unnamed.ToastUtil;
import unnamed.ImageLoadHelper;
import unnamed.ViewCapture;
import unnamed.JsonHelper;
import unnamed.DensityUtil;
import unnamed.PhotoPicker;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;
import unnamed.PermissionHelper;
import unnamed.UploadPicView;
import unnamed.PrioritizedTask;
import unnamed.UploadPicPresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

/**
 * The presenter reports back through the UploadPicView callbacks onOssTokenReceived,
 * onUploadPicResult and onDeletePicResult, each of which reads or updates the shared fields below.
 */
public class UploadAcPicFragment extends MVPBaseFragment<UploadPicView, UploadPicPresenter> implements UploadPicView{
    public UploadAccompanyPicAdapter adapter;
    public TextView titleView, tipView;
    public RecyclerView recyclerView;
    /**
     * Rule kept by the methods below: at most ten entries, with pictures first and the URL-less
     * placeholder only at the end.
     */
    public ArrayList<UploadBean> uploadBeans = new ArrayList<>();
    public String picType;
    public String storeCarId;
    /**
     * Set from the tail of selectedBeans by findValidLastImage, then overwritten by the upload
     * task with the path of the compressed or cropped copy.
     */
    public String currentImagePath;
    public Uri currentUri;
    /**
     * Written by cropImage and read when the crop screen returns with request code 3.
     */
    public Uri cropOutputUri;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1 (camera) and 2 (album) are the ones onPicSourceClicked passes to
        // PermissionHelper, so a grant here resumes the action the user chose.
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        PhotoPicker.openCamera(getActivity(), 1);
                    } catch (Exception e) {
                        ToastUtil.showError(getActivity(), "无法打开相机");
                    }
                } else {
                    ToastUtil.showInfo(getActivity(), "没有权限");
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The limit counts the placeholder. For example, 3 pictures plus the
                    // placeholder give size 4, so 11 - 4 = 7 more may be picked, which reaches
                    // exactly ten.
                    PhotoPicker.openAlbum(getActivity(), 11 - uploadBeans.size(), 2);
                } else {
                    ToastUtil.showInfo(getActivity(), "没有权限");
                }
                break;
            default:
        }

    }

    /**
     * Stays null until onOssTokenReceived gets status 200, and it is passed to every uploadPic
     * call; clicks on the placeholder are refused while it is null.
     */
    public OssBean ossBean;
    /**
     * The bean that the next delete or upload result applies to. It is set on cell clicks and
     * moved to the new placeholder after a successful upload.
     */
    public UploadBean currentBean;
    /**
     * Works as a stack of picked photos: the last entry is uploaded next, and onUploadPicResult
     * removes it.
     */
    public ArrayList<UploadBean> selectedBeans = new ArrayList<>();
    /**
     * The PriorityBlockingQueue is unbounded, so the pool never grows past its 5 core threads. It
     * orders tasks by their natural ordering, so each submitted Runnable has to be comparable, as
     * PrioritizedTask is used here.
     */
    public final ExecutorService uploadExecutor = new ThreadPoolExecutor(5,6,0, TimeUnit.SECONDS,new PriorityBlockingQueue<Runnable>());

    /**
     * The argument keys stored here are read back in onCreate.
     */
    public static UploadAcPicFragment newInstance(String type, ArrayList<UploadBean> data, String id, String audit_status) {
        UploadAcPicFragment uploadPicFragment = new UploadAcPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("audit_status", audit_status);
        bundle.putSerializable("uploadBeans", data);
        bundle.putString("id", id);
        uploadPicFragment.setArguments(bundle);

        return uploadPicFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            picType = getArguments().getString("type");
        }
        // uploadBeans may come back null when no list was passed; onViewCreated replaces null with
        // a fresh list.
        storeCarId = getArguments().getString("id");
        uploadBeans = (ArrayList<UploadBean>) getArguments().getSerializable("uploadBeans");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_pic_d, container, false);
        initViews(view);
        return view;

    }

    public final void initViews(View v) {
        titleView = v.findViewById(R.id.tv_upload_pictures_title);
        tipView = v.findViewById(R.id.tv_upload_pictures_tip);
        recyclerView = v.findViewById(R.id.recyclerView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This loading dialog is closed by onOssTokenReceived when the upload-rule response
        // arrives.
        DialogHelper.showLoading(getContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        mPresenter.getUploadRule("https://api.host.example/foreign1/PersonalAPI/uploadRule", params);

        // The placeholder is appended only while there is room. An empty or null list becomes just
        // the placeholder, 4 pictures become 4 plus the placeholder, and 10 pictures get none, so
        // the grid is full.
        if (uploadBeans == null || uploadBeans.size() == 0) {
            uploadBeans = new ArrayList<>();
            UploadBean uploadBean = new UploadBean();
            uploadBean.setKey("add");
            uploadBeans.add(uploadBean);
        } else {
            if (uploadBeans.size() < 10) {
                UploadBean uploadBean = new UploadBean();
                uploadBean.setKey("add");
                uploadBeans.add(uploadBean);
            }
        }

        // The list must already have its placeholder here, because the adapter is built on this
        // same list object.
        initRecyclerView();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化图片
     */
    @SuppressLint("SetTextI18n")
    public void initRecyclerView() {
        // Without a type the adapter is never set, so the grid stays empty.
        if(TextUtils.isEmpty(picType)){
            ToastUtils.showShort("请传入必要参数");
            return;
        }

        titleView.setText("其他照片");
        tipView.setText("最多可上传10张车辆照片，不公开展示");
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // The anonymous subclass adds per-cell visibility and click handling on top of the
        // adapter's own binding, and it shares dataList with uploadBeans.
        adapter = new UploadAccompanyPicAdapter(getActivity(), uploadBeans) {
            @Override
            public void onBindViewHolder(@NonNull UpViewHold holder, int position) {
                super.onBindViewHolder(holder, position);
                UploadBean po = dataList.get(position);
                // An empty URL means the add cell. This also covers a bean whose upload failed,
                // since onUploadPicResult clears its URL.
                if (TextUtils.isEmpty(po.getUrl())) {
                    holder.binding.ivDelete.setVisibility(View.GONE);
                    holder.binding.ivPic.setVisibility(View.GONE);
                    holder.binding.ivAdd.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.mipmap.add_photo).into(holder.binding.ivAdd);
                } else {
                    holder.binding.ivDelete.setVisibility(View.VISIBLE);
                    holder.binding.ivPic.setVisibility(View.VISIBLE);
                    holder.binding.ivAdd.setVisibility(View.GONE);
                    ImageLoadHelper.getInstance().displayImage(getContext(), holder.binding.ivPic, po.getUrl(), R.mipmap.c_7);
                }

                // currentBean is recorded here because onDeletePicResult removes whichever bean it
                // points to once the server answers.
                holder.binding.ivDelete.setOnClickListener(v -> {
                    currentBean = po;

                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", YouCheKuApplication.getInstance().getUid());
                    // store_car_id is sent only when an id was passed in; the picture itself is
                    // identified by its key_name, sent as a one-element JSON array in other_pic.
                    if(!TextUtils.isEmpty(storeCarId)){
                        params.put("store_car_id",storeCarId);
                        if(picType == null ){
                            return;
                        }
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.add(po.getKey_name());
                    params.put("other_pic", JsonHelper.toJson(list));
                    mPresenter.deletePic("https://api.host.example/foreign1/PersonalAPI/DeletePic", params);
                });
                // A picture cell opens the preview, and the add cell opens the source chooser.
                holder.binding.itemContainer.setOnClickListener(v -> {
                    currentBean = po;
                    if (StringUtils.isNotEmpty(po.getUrl())) {
                        ArrayList<CycleBean> cycles = new ArrayList<>();
                        int pos = 0;
                        // Empty cells are skipped, so pos is the clicked cell's index among
                        // pictures only. For [A, B, placeholder], clicking B (position 1) gives
                        // pos 1 and a two-item preview list.
                        for (int i = 0; i < dataList.size(); i++) {
                            UploadBean data = dataList.get(i);
                            String url = data.getUrl();
                            if (TextUtils.isEmpty(url))
                                continue;
                            if (i == position)
                                pos = cycles.size();
                            cycles.add(new CycleBean(url, data.getName(), "", ""));
                        }
                        openPreview(pos, cycles);
                    } else {
                        //检测是否获取ossBean
                        if (ossBean == null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", YouCheKuApplication.getInstance().getUid());
                            mPresenter.getUploadRule("https://api.host.example/foreign1/PersonalAPI/uploadRule", params);
                            ToastUtils.showShort("正在获取秘钥，请稍后再试");
                            return;
                        }
                        openPicChooser();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 图片源选择
     */
    public final void openPicChooser() {
        // Inflated only to serve as the anchor view for showAtLocation; it is never added to the
        // screen.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_base_info, null);

        View contentView = View.inflate(getContext(), R.layout.popwindow_choose_pic_new, null);
        Button btnCamera = contentView.findViewById(R.id.btnCamera);
        Button btnAlbum = contentView.findViewById(R.id.btnAlbum);
        Button btnUrl = contentView.findViewById(R.id.btnUrl);
        Button btnCancel = contentView.findViewById(R.id.btnCancel);
        View line = contentView.findViewById(R.id.line);

        // Only the camera, album and URL buttons stay visible.
        btnCancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        // The popup spans the full screen width and is 250dp tall, converted to pixels for this
        // display.
        int screenWidth = Objects.requireNonNull(getContext()).getResources().getDisplayMetrics().widthPixels;
        PopupWindow popupWindow = new PopupWindow(contentView, screenWidth, DensityUtil.dp2px(getContext(), 250f));
        popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
                .getAttributes();
        // Dims the host window while the popup is open; resetWindowAlpha restores alpha 1 when the
        // popup is dismissed.
        lp.alpha = 0.7f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.START | Gravity.BOTTOM, 0, 0);

        // All three buttons share one listener. The URL button matches no case in the switch, so
        // it only closes the popup.
        View.OnClickListener clickListener = v -> onPicSourceClicked(popupWindow, v);
        btnCamera.setOnClickListener(clickListener);
        btnAlbum.setOnClickListener(clickListener);
        btnUrl.setOnClickListener(clickListener);
        popupWindow.setOnDismissListener(this::resetWindowAlpha);
    }

    private void onPicSourceClicked(PopupWindow popupWindow, View v) {
        switch (v.getId()) {
            case R.id.btnCamera:
                // If the check does not pass, the camera is opened later from
                // onRequestPermissionsResult under the same code 1.
                if (PermissionHelper.checkPermission(getActivity(), Manifest.permission.CAMERA, 1)) {
                    try {
                        PhotoPicker.openCamera(getActivity(), 1);
                    } catch (Exception e) {
                        ToastUtil.showError(getContext(), "无法打开相机");
                    }
                }
                break;
            case R.id.btnAlbum:
                if (PermissionHelper.checkPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE, 2)) {
                    // Same remaining-slot count as in onRequestPermissionsResult, including the
                    // placeholder in the size.
                    PhotoPicker.openAlbum(getActivity(), 11 - uploadBeans.size(), 2);
                }
                break;
        }
        // Runs for every button, and dismissing also fires the listener that restores the window
        // alpha.
        popupWindow.dismiss();
    }

    private void resetWindowAlpha() {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
                .getAttributes();
        lp.alpha = 1f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    @Override
    public void onDeletePicResult(HttpResponse entity) {
        // On failure only the server message is shown, and the list stays unchanged.
        if (entity.status != 200) {
            ToastUtils.showShort(entity.msg);
        } else {
            AppNavigator.removeRecord(currentBean.getName(),"ACCOMPANY_PICS_OTHER");
            if (uploadBeans != null && uploadBeans.size() > 0) {
                uploadBeans.remove(currentBean);
                // A full grid has no placeholder, so one must be restored. For 10 pictures,
                // deleting one leaves 9 entries with a URL at index 8, so the placeholder is
                // appended. For 9 pictures plus the placeholder, index 8 is the placeholder after
                // the delete, so nothing is added.
                if (uploadBeans.size() == 9 && !TextUtils.isEmpty(uploadBeans.get(8).getUrl())) {
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setKey("add");
                    uploadBeans.add(uploadBean);
                }
                // The host activity is told to resubmit after every successful change, both here
                // and after an upload.
                if (getActivity() instanceof UploadAccompanyPictureActivity) {
                    ((UploadAccompanyPictureActivity) getActivity()).submitAll();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onUploadPicResult(int code, String msg, String pic) {
        // Removes the entry just uploaded, which is the last one because findValidLastImage always
        // picks the tail.
        if (selectedBeans.size() > 0) {
            selectedBeans.remove(selectedBeans.size() - 1);
        }
        if (code != 200) {
            // Clearing the URL turns the cell back into an add cell; currentBean stays the same,
            // so the next photo retries the same slot.
            currentBean.setName("");
            currentBean.setUrl("");
            ToastUtils.showShort(msg);
        } else {
            AppNavigator.saveRecord(currentBean.getName(),"ACCOMPANY_PICS_OTHER");
            // The filled placeholder is now a real picture, so a new placeholder becomes the
            // target for the next photo. For example, 3 pictures plus the placeholder grow to 4
            // pictures plus a new placeholder; at ten entries none is added.
            if (uploadBeans.size() < 10) {
                UploadBean uploadBean = new UploadBean();
                uploadBean.setKey("add");
                uploadBeans.add(uploadBean);
                currentBean = uploadBeans.get(uploadBeans.size() - 1);
            }
            adapter.notifyDataSetChanged();
            if (getActivity() instanceof UploadAccompanyPictureActivity) {
                ((UploadAccompanyPictureActivity) getActivity()).submitAll();
            }
        }

        // This chains the batch: each result starts the next upload until selectedBeans is empty,
        // and then the loading dialog is closed.
        if (selectedBeans.size() > 0) {
            if (!findValidLastImage(selectedBeans)) {
                ToastUtil.showWarning(getContext(), "图片不存在");
                DialogHelper.hideLoading();
                return;
            }
            uploadCurrentPic();
        } else {
            DialogHelper.hideLoading();
        }
    }

    /**
     * 从数组里取出最后一个有效的图片
     */
    public boolean findValidLastImage(ArrayList<UploadBean> urls) {
        // Looks from the tail backwards and removes every entry whose path is null or whose file
        // is missing. It returns true at the first existing file, leaving currentImagePath and
        // currentUri set from it, or false once the list is empty. The list is changed in place.
        if (urls.size() > 0) {
            currentImagePath = urls.get(urls.size() - 1).getUrl();
            currentUri = urls.get(urls.size() - 1).getUri();

            if (currentImagePath == null) {
                urls.remove(urls.size() - 1);
                return findValidLastImage(urls);
            }

            String os = currentImagePath;
            File file = new File(os);
            if (!file.exists()) {
                urls.remove(urls.size() - 1);
                return findValidLastImage(urls);
            } else {
                return true;
            }
        }
        return false;
    }

    public final void openPreview(int index, ArrayList<CycleBean> cycleBeans) {
        // Request code 119 is handled in onActivityResult as a no-op.
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra("cycle_list", cycleBeans);
        intent.putExtra("pos", index);
        intent.putExtra("url", "");
        intent.putExtra("isShowDelete", false);
        startActivityForResult(intent, 119);
    }

    @Override
    public void onOssTokenReceived(int status, String msg, OssBean bean) {
        // Closes the dialog opened in onViewCreated, whatever the status.
        DialogHelper.dismissDialog();
        if (status != 200) {
            ToastUtils.showShort(msg);
        } else {
            ossBean = bean;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop screen (code 3) that is cancelled or fails still uploads the photo, using the
        // uncropped currentUri and currentImagePath set before cropImage was called.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 3) {
                DialogHelper.showLoadingText(getContext(), "正在加载图片...");
                uploadCurrentPic();
            }
            return;
        }
        switch (requestCode) {
            case 119:
                break;
            // 拍照和相册选择的结果同样处理
            case 1:
            case 2:
                if (data == null) {
                    return;
                }
                try {
                    // The photo picker returns its choices under this extra; each photo's path
                    // becomes the bean URL and its uri is kept for decoding on newer Android
                    // versions.
                    ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (selectedBeans == null) {
                        selectedBeans = new ArrayList<>();
                    }
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        for (Photo photo : selectedPhotos) {
                            if (photo == null) {
                                continue;
                            }
                            UploadBean bean = new UploadBean();
                            bean.setUri(photo.uri);
                            bean.setUrl(photo.path);
                            selectedBeans.add(bean);
                        }
                    }

                    // This also sets currentUri and currentImagePath, which the crop or upload
                    // step below reads.
                    if (selectedBeans.size() > 0) {
                        if (!findValidLastImage(selectedBeans)) {
                            ToastUtil.showWarning(getContext(), "图片不存在");
                            return;
                        }
                    }

                    // The size is checked after invalid entries were removed. Exactly one usable
                    // photo is sent to cropping, and anything else starts the upload chain
                    // directly.
                    if (selectedBeans.size() == 1) {
                        cropImage(currentUri);
                    } else {
                        DialogHelper.showLoadingText(getContext(), "正在加载图片...");
                        uploadCurrentPic();
                    }

                } catch (Exception e) {
                    DialogHelper.hideLoading();
                    currentImagePath = null;
                    ToastUtil.showWarning(getContext(), "无法上传图片");
                    e.printStackTrace();
                }
                break;
            case 3:
                if (cropOutputUri != null) {
                    // Decoding and saving run off the main thread; the cropped copy replaces
                    // currentImagePath only when both the file and the bitmap could be made.
                    uploadExecutor.execute(new PrioritizedTask(1) {
                        @Override
                        public void execute() {
                            // 创建压缩后的图片文件
                            File file = ImageFileUtils.createImageFile(Objects.requireNonNull(getActivity()));
                            if (file != null) {
                                Bitmap bitmap = ImageFileUtils.getBitmapFromUri(cropOutputUri, getActivity());
                                if (bitmap != null) {
                                    ImageFileUtils.saveBitmap(bitmap, file.getAbsolutePath());
                                    bitmap.recycle();
                                    currentImagePath = file.getPath();
                                }
                            }
                            if (currentBean != null) {
                                currentBean.setUrl(currentImagePath);
                            }
                            // The object key joins the bean's key with the current time in
                            // milliseconds. A placeholder bean gives "add_<millis>.jpg", and a
                            // bean without a key gives just "<millis>.jpg".
                            String key;
                            if (currentBean != null && !TextUtils.isEmpty(currentBean.getKey())) {
                                key = currentBean.getKey() + "_" + System.currentTimeMillis() + ".jpg";
                            } else {
                                key = System.currentTimeMillis() + ".jpg";
                            }
                            currentBean.setKey_name(key);
                            mPresenter.uploadPic("https://api.host.example/foreign1/", currentBean.getUrl(), key, ossBean);
                        }
                    });

                }
                break;
        }
    }

    /**
     * 图片上传
     */
    public void uploadCurrentPic() {
        uploadExecutor.execute(new PrioritizedTask(1) {

            @Override
            public void execute() {
                // From Android Q on, the image is decoded through its content uri and cut to an
                // 8:7 ratio before saving; the file-path branch below is used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 创建压缩后的图片文件
                    File file = ImageFileUtils.createImageFile(Objects.requireNonNull(getActivity()));
                    if (file != null) {
                        Bitmap bitmap = ImageFileUtils.getBitmapFromUri(currentUri, getActivity());
                        if (bitmap != null) {
                            Bitmap bitmap1 = ViewCapture.cropToRatio(bitmap, 8, 7);
                            ImageFileUtils.saveBitmap(bitmap1, file.getAbsolutePath());
                            currentImagePath = file.getPath();
                        }
                    }
                } else {
                    // Older versions compress straight from the file path into a newly named file
                    // in the pictures directory, with the ratio arguments 8 and 7 as above.
                    File picturesFolder = ImageFileUtils.getPicturesDir(getActivity());
                    // 创建压缩后的图片文件
                    File file = new File(picturesFolder, AppNavigator.newFileName() + ".jpg");
                    ImageFileUtils.compressImage(currentImagePath, file.getPath(), 480, 800, 1024, 8, 7);
                    currentImagePath = file.getPath();
                }
                if (currentBean != null) {
                    currentBean.setUrl(currentImagePath);
                }

                // Same key rule as in the crop branch of onActivityResult, and it is stored on the
                // bean as key_name so that a later delete can name the object.
                String key;
                if (currentBean != null && !TextUtils.isEmpty(currentBean.getKey())) {
                    key = currentBean.getKey() + "_" + System.currentTimeMillis() + ".jpg";
                } else {
                    key = System.currentTimeMillis() + ".jpg";
                }
                currentBean.setKey_name(key);
                mPresenter.uploadPic("https://api.host.example/foreign1/", currentBean.getUrl(), key, ossBean);
            }
        });
    }

    /**
     * 调用系统裁剪页面
     */
    public final void cropImage(Uri imageUri) {
        // The same cache file name is reused each time, so any previous crop is deleted and an
        // empty file is created first.
        File outDir = Objects.requireNonNull(getContext()).getExternalCacheDir();
        final File file = new File(outDir, "crop_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        ImageFileUtils.getBitmapFromUri(imageUri, getContext());
        // 兼容适配过程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and newer the crop output goes to a new MediaStore image row under DCIM, and
            // the content uri returned by insert becomes cropOutputUri.
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            cropOutputUri = getActivity().
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues); //一段具体的Uri路径
        } else {
            // Older versions get a plain file uri pointing at the cache file.
            cropOutputUri = Uri.parse("file://" + file.getAbsolutePath());
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("scale", true);
        // 裁剪框比例
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 7);
        // 裁剪输出大小，大小单位为像素
        intent.putExtra("outputX", 800);
        // 800 × 700 pixels is the 8:7 aspect scaled by 100, and it matches the 8:7 cut used in
        // uploadCurrentPic.
        intent.putExtra("outputY", 700);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        // The crop screen reads the source uri and writes cropOutputUri, so both read and write
        // grants are added from Android N on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断当前Android版本号
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//开启临时权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//开启临时权限
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // The result arrives in onActivityResult with code 3, both on success and on cancel.
        startActivityForResult(intent, 3);
    }
    /**
     * Only cells with a URL are passed on, so the placeholder is excluded. An empty or null list
     * returns without calling EventBus.getDefault().post.
     */
    public void postUploadedPics() {
        UploadFragmentPic pic = new UploadFragmentPic();
        pic.setType(picType);
        ArrayList<UploadBean> beans = new ArrayList<>();
        if (uploadBeans == null || uploadBeans.size() == 0) {
            return;
        }
        // The event carries a new list, but it holds the same UploadBean objects as uploadBeans,
        // together with picType as its type.
        for (int i = 0; i < uploadBeans.size(); i++) {
            if (!TextUtils.isEmpty(uploadBeans.get(i).getUrl())) {
                beans.add(uploadBeans.get(i));
            }
        }
        pic.setUploadBeans(beans);
        EventBus.getDefault().post(pic);
    }


}
