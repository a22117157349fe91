/*
 * Manages one grid of up to 15 photo slots, lets the user fill them from the camera or the album,
 * and uploads each picked photo to storage described by an ossBean. onViewCreated requests the
 * upload rule and builds the grid, with a trailing "add" placeholder slot. A tap on an empty slot
 * opens the picker popup. Picked photos come back in onActivityResult, where they are placed into
 * slots and queued in selectedBeans. The queue is then worked off one photo at a time:
 * uploadCurrentPic, or the system crop screen when only one photo is queued, sends a photo, and
 * onUploadResult starts the next. The fields currentBean, currentPicPath and currentPicUri carry
 * the photo in progress between the main thread and the executor's pool threads.
 */
package com.zalviria.paimai.fragment.mine.accompany;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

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
import com.zalviria.paimai.databinding.FragmentUploadIdPicBinding;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.GridItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AppNavigator;
import unnamed.BitmapFileHelper;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import unnamed.JsonHelper;
import unnamed.NetImageLoader;
import unnamed.PermissionHelper;
import unnamed.PhotoSelector;
import unnamed.PrioritizedTask;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UploadPhotoIdPresenter;
import unnamed.UploadPhotoIdView;

/**
 * @Description : 证件照,其他照片上传
 */
public class UploadPhotoIdFragment extends MVPBaseFragment<UploadPhotoIdView, UploadPhotoIdPresenter> implements UploadPhotoIdView {
    /**
     * Pool for image decoding, cropping and upload calls. The PriorityBlockingQueue is unbounded,
     * so the pool never grows past its 5 core threads. Extra tasks wait in the queue in the order
     * that queue sorts them.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            5,
            6,
            0L,
            TimeUnit.SECONDS,
            new PriorityBlockingQueue<>()
    );
    public FragmentUploadIdPicBinding binding;
    /**
     * 类型
     */
    public String picType;
    /**
     * Grid data in display order. The "add" placeholder, when present, is a bean with key "add"
     * and no uri or url. The grid stays at 15 entries or fewer, placeholder included.
     */
    public ArrayList<UploadBean> uploadBeans = new ArrayList<>();
    /**
     * Queue of beans picked in this session and not yet uploaded. ensureImageExists always takes
     * the last entry. onUploadResult removes each bean once it uploads.
     */
    public ArrayList<UploadBean> selectedBeans = new ArrayList<>();
    /**
     * oss
     */
    public OssBean ossBean;
    public String currentPicPath;
    public Uri currentPicUri;
    public UploadAccompanyPicAdapter picAdapter;
    /**
     * 当前点击的图片
     */
    public UploadBean currentBean;
    public String recordId;

    /**
     * Adapter position of the slot the user tapped before opening the picker. Photo placement and
     * the album's selection limit both count from here.
     */
    public int uploadStartIndex;
    /**
     * 裁剪后图片的uri
     */
    public Uri outputUri;

    /**
     * Compared against "2" in deletePic to block deletion for the car picture type.
     */
    public String auditStatus;

    /**
     * The list is stored as a Serializable argument and read back in onCreate. A null list is
     * accepted, because onViewCreated replaces null with an empty list.
     */
    public static UploadPhotoIdFragment newInstance(String type,
                                                    ArrayList<UploadBean> uploadBeans,
                                                    String id,
                                                    String audit_status) {
        UploadPhotoIdFragment cardPicFragment = new UploadPhotoIdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("uploadBeans", uploadBeans);
        bundle.putString("audit_status",audit_status);
        bundle.putString("id", id);
        cardPicFragment.setArguments(bundle);
        return cardPicFragment;
    }

    /**
     * 跳转大图预览/播放
     *
     * @param cycleList
     */
    public final void openPreview(int pos, ArrayList<CycleBean> cycleList) {
        // Sends the list of slots that have images, plus the index of the tapped one among them.
        // The delete control stays hidden in the viewer.
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra("cycle_list", cycleList);
        intent.putExtra("pos", pos);
        intent.putExtra("url", "");
        intent.putExtra("isShowDelete", false);
        // cycle_list 当前展示的图片集合 pos 当前点击的位置
        startActivityForResult(intent, 119);
    }

    /**
     * Result of the getUploadRule request made in onViewCreated or onPicClicked. It closes the
     * dialog opened in onViewCreated. Only a 200 status stores the ossBean, and that ossBean is
     * required before a slot can open the picker.
     */
    @Override
    public void onUploadRuleResult(int status, String msg, OssBean ossBean) {
        DialogHelper.dismiss();
        if (status != 200) {
            ToastUtils.showShort(msg);
        } else {
            this.ossBean = ossBean;
        }
    }

    /**
     * Drives the upload queue forward. On failure the current slot is reset to empty and the bean
     * is left in the queue. On success the bean leaves the queue and the host activity is asked to
     * submit. Either way, ensureImageExists then picks the next bean, or the loading dialog closes
     * when the queue is empty.
     */
    @Override
    public void onUploadResult(int status, String msg, String Url) {
        if (status != 200) {
            currentBean.setName("");
            currentBean.setUrl("");
            currentBean.setUri(null);
            currentBean.setKey_name("");
            ToastUtils.showShort(msg);
        } else {
            // currentBean is set to the first entry here, but ensureImageExists below replaces it
            // with the last entry that still has a file.
            selectedBeans.remove(currentBean);
            if (selectedBeans.size() > 0) {
                currentBean = selectedBeans.get(0);
            }
            picAdapter.notifyDataSetChanged();
            if (getActivity() instanceof UploadAccompanyPictureActivity) {
                ((UploadAccompanyPictureActivity) getActivity()).submitAll();
            }
        }
        // The loading dialog opened in onActivityResult stays up until this branch finds the queue
        // empty or finds no remaining file.
        if ((selectedBeans.size() > 0)) {
            if (!ensureImageExists(selectedBeans)) {
                ToastUtil.showFail(getContext(), "图片不存在");
                DialogHelper.dismissLoading();
                return;
            }
            uploadCurrentPic();
        } else {
            DialogHelper.dismissLoading();
        }
    }

    /**
     * The server answered a delete for currentBean, set in deletePic. Beans without a key were
     * added by the user, so they are removed from the grid. Beans with a key are fixed slots, so
     * they are only cleared.
     */
    @Override
    public void onDeletePicResult(HttpResponse response) {
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            AppNavigator.recordEvent(currentBean.getName(), "ACCOMPANY_PICS_PAPER");
            if (currentBean != null) {
                if (TextUtils.isEmpty(currentBean.getKey())) {
                    uploadBeans.remove(currentBean);
                    // Restores the placeholder when the grid was full. Example: 15 photos and no
                    // placeholder; deleting one leaves 14 entries, index 13 is a photo, so an
                    // "add" bean is appended and the grid holds 15 entries again.
                    if (uploadBeans.size() == 14) {
                        if (!"add".equals(uploadBeans.get(13).getKey())) {
                            UploadBean uploadBean = new UploadBean();
                            uploadBean.setName("更多图片");
                            uploadBean.setKey("add");
                            uploadBeans.add(uploadBean);
                        }
                    }
                } else {
                    currentBean.setUri(null);
                    currentBean.setUrl("");
                    currentBean.setKey_name("");
                }
                if (getActivity() instanceof UploadAccompanyPictureActivity) {
                    ((UploadAccompanyPictureActivity) getActivity()).submitAll();
                }
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Request codes: 1 is the camera, 2 is the album (both set in onPickerOptionClicked), 3 is the
     * crop screen (set in startCrop). A crop screen that is cancelled still goes on to upload the
     * uncropped photo through uploadCurrentPic.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 3) {
                DialogHelper.showLoadingText(getContext(), "正在加载图片...");
                uploadCurrentPic(); // 执行其他操作, 例如上传图片
            }
        } else {
            if (requestCode == 1 || requestCode == 2) {
                if (data == null) {
                    return;
                }
                try {
                    // The picker library returns its selection under this extra key for both the
                    // camera and the album.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (selectedBeans == null) {
                        selectedBeans = new ArrayList<>();
                    }
                    if (photos != null && photos.size() > 0) {
                        boolean hasHandled = false;
                        //遍历所有选择的照片并作为所有上传照片
                        for (int i = 0; i < photos.size(); i++) {
                            Photo photo = photos.get(i);
                            if (photo != null) {
                                //上传与之前相同数量的图片且图片未上传成功,则进行覆盖,最大不超过15,否则添加
                                boolean placed = false;
                                if (uploadStartIndex + i < uploadBeans.size()) {
                                    for (int j = uploadStartIndex; j < uploadBeans.size(); j++) {
                                        UploadBean uploadBean = uploadBeans.get(j);
                                        if (uploadBean.getUri() == null && TextUtils.isEmpty(uploadBean.getUrl())) {
                                            uploadBean.setUri(photo.uri);
                                            uploadBean.setUrl(photo.path);
                                            //设置第一悬浮照片名字为空否则会被隐藏
                                            if ("add".equals(uploadBean.getKey())) {
                                                uploadBean.setKey("");
                                                uploadBean.setName("");
                                                hasHandled = true;
                                            }
                                            placed = true;
                                            break;
                                        }
                                    }
                                }
                                if (!placed) {
                                    UploadBean uploadBean = new UploadBean();
                                    uploadBean.setUri(photo.uri);
                                    uploadBean.setUrl(photo.path);
                                    uploadBean.setName("");
                                    uploadBean.setKey("");
                                    uploadBeans.add(uploadBean);
                                    hasHandled = true;
                                }
                            }
                        }
                        // A new placeholder is appended only when a slot was appended or the old
                        // placeholder was used. At exactly 15 entries none is added, so the grid
                        // stops offering more photos.
                        if (uploadBeans.size() != 15 && hasHandled) {
                            UploadBean uploadBean = new UploadBean();
                            uploadBean.setName("更多图片");
                            uploadBean.setKey("add");
                            uploadBeans.add(uploadBean);
                        }
                    }
                    //需要显示的数据,是最新添加的和之前没有的
                    for (int i = 0; i < uploadBeans.size(); i++) {
                        UploadBean bean = uploadBeans.get(i);
                        if (bean.getUri() != null && TextUtils.isEmpty(bean.getKey_name())) {
                            selectedBeans.add(bean);
                        }
                    }
                    // Queued beans are those with a local uri and no key_name yet, which means
                    // they are not yet uploaded. With only one queued bean it is sent to the crop
                    // screen first. Its upload then happens in the request-code-3 branch or, if
                    // the crop is cancelled, in the code at 214.
                    if ((selectedBeans.size() > 0)) {
                        if (!ensureImageExists(selectedBeans)) {
                            ToastUtil.showFail(getContext(), "图片不存在");
                            return;
                        }
                        if (selectedBeans.size()==1){
                            startCrop(currentPicUri);
                            return;
                        }
                    }
                    DialogHelper.showLoadingText(getContext(), "正在加载图片...");
                    uploadCurrentPic();
                } catch (Exception e) {
                    DialogHelper.dismissLoading();
                    currentPicPath = null;
                    ToastUtil.showFail(getContext(), "无法上传图片");
                    e.printStackTrace();
                }
            } else if (requestCode == 3) {
                // Runs on a pool thread. The cropped image at outputUri is decoded and rewritten
                // to a new file, and that file's path becomes the upload path. If decoding fails,
                // currentPicPath keeps the value that ensureImageExists set.
                if (outputUri != null) {
                    // 在子线程中执行文件操作
                    executor.execute(new PrioritizedTask(1) {
                        @Override
                        public void execute() {
                            File currentFile = BitmapFileHelper.createCropFile(Objects.requireNonNull(getActivity()));
                            if (currentFile != null) {
                                // 裁剪后的Bitmap
                                Bitmap cropBitmap = BitmapFileHelper.decodeUri(outputUri, getActivity());
                                if (cropBitmap != null) {
                                    // 将裁剪后的Bitmap保存到指定目录
                                    BitmapFileHelper.saveBitmap(cropBitmap, currentFile.getAbsolutePath());
                                    // 不再需要该cropBitmap时记得回收,cropBitmap最终保存到文件了,它便不再需要
                                    cropBitmap.recycle();
                                    currentPicPath = currentFile.getPath();
                                }
                            }
                            // Same naming and upload step as in uploadCurrentPic. The key_name is
                            // set before the upload so the bean no longer qualifies for
                            // selectedBeans in a later pick.
                            if (currentBean != null) {
                                currentBean.setUrl(currentPicPath);
                                String fileName;
                                if (TextUtils.isEmpty(currentBean.getKey())) {
                                    fileName = System.currentTimeMillis() + ".jpg";
                                } else {
                                    fileName = currentBean.getKey() + "_" + System.currentTimeMillis() + ".jpg";
                                }
                                currentBean.setKey_name(fileName);
                                mPresenter.uploadPic("https://www.autotrade.example/foreign1/", currentBean.getUrl(), fileName, ossBean);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match those written in newInstance. Without arguments the fields stay at
        // their defaults, and onViewCreated copes with a null uploadBeans.
        if (getArguments() != null) {
            picType = getArguments().getString("type");
            recordId = getArguments().getString("id");
            auditStatus = getArguments().getString("audit_status");
            uploadBeans = (ArrayList<UploadBean>) getArguments().getSerializable("uploadBeans");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because setupRecycler reaches the RecyclerView through
        // it.
        binding = FragmentUploadIdPicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Continues the camera or album action after the permission prompt started by
     * PermissionHelper.checkPermission with the same request codes 1 and 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {   // 相机权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    PhotoSelector.openCamera(getActivity(), 1);
                } catch (Exception e) {
                    ToastUtil.showError(getActivity(), "无法打开相机");
                }
            } else {
                // 被拒绝
                ToastUtil.showWarn(getActivity(), "没有权限");
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same selection limit as in onPickerOptionClicked: 15 minus the start index minus
                // the filled slots from there on. Example: start 3 with two filled slots after it
                // gives 15 - 3 - 2 = 10.
                int size = 0;
                for (int i = uploadStartIndex; i < uploadBeans.size(); i++) {
                    UploadBean uploadBean = uploadBeans.get(i);
                    if (!TextUtils.isEmpty(uploadBean.getUrl())) {
                        size++;
                    }
                }
                PhotoSelector.openAlbum((FragmentActivity) getContext(), 15 - uploadStartIndex - size, 2);

            } else {
                // 被拒绝
                ToastUtil.showWarn(getActivity(), "没有权限");
            }
        }
    }

    /**
     * The upload rule is fetched before the grid is built, so ossBean is usually ready when a slot
     * is tapped. onPicClicked fetches it again if it is still missing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        DialogHelper.showLoading(getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        mPresenter.getUploadRule("https://www.autotrade.example/foreign1/PersonalAPI/uploadRule", params);
        if (uploadBeans == null) {
            uploadBeans = new ArrayList<>();
        }
        // Ensures a trailing placeholder. An empty list gets just the placeholder. A list under 15
        // gets one appended unless its last entry is already a placeholder. A full list of 15 gets
        // none.
        if (uploadBeans.size() == 0) {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setKey("add");
            uploadBean.setName("更多照片");
            uploadBeans.add(uploadBean);
        } else if (uploadBeans.size() < 15) {
            if (!"add".equals(uploadBeans.get(uploadBeans.size() - 1).getKey())) {
                UploadBean uploadBean = new UploadBean();
                uploadBean.setKey("add");
                uploadBean.setName("更多照片");
                uploadBeans.add(uploadBean);
            }
        }
        setupRecycler();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 是否存在上传的图片
     */
    public boolean ensureImageExists(ArrayList<UploadBean> beans) {
        // Walks the queue from its end. Each entry whose url is null or names no existing file is
        // dropped, and the walk repeats. The first entry that does exist becomes currentBean,
        // currentPicPath and currentPicUri. Example: [A (file exists), B (missing)] drops B,
        // selects A and returns true. An empty or fully dropped list returns false. The recursion
        // depth is at most the list size.
        if (beans.size() > 0) {
            currentBean = beans.get(beans.size() - 1);
            currentPicPath = currentBean.getUrl();
            currentPicUri = currentBean.getUri();
            if (currentPicPath != null && new File(currentPicPath).exists()) {
                return true;
            }
            // 文件不存在则移除后继续查找
            beans.remove(currentBean);
            return ensureImageExists(beans);
        }
        return false;

    }

    /**
     * 初始化图片列表
     */
    public void setupRecycler() {
        // Three-column grid with 10-unit spacing. Each bind sets the views for one of three
        // states: placeholder, empty fixed slot, or filled slot.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.addItemDecoration(new GridItemDecoration(10, 3));
        binding.recyclerView.setLayoutManager(layoutManager);
        picAdapter = new UploadAccompanyPicAdapter(getActivity(), uploadBeans) {

            @Override
            public void onBindViewHolder(@NonNull UpViewHold holder, int position) {
                super.onBindViewHolder(holder, position);
                UploadBean uploadBean = dataList.get(position);
                holder.binding.tvName.setText(uploadBean.getName());
                // The default icon is loaded first on every bind, because holders are reused. Only
                // placeholders then swap it for the album icon.
                Glide.with(context).load(R.mipmap.img_default_bus).into(holder.binding.ivIcon);
                if ("add".equals(uploadBean.getKey())) {
                    holder.binding.ivDelete.setVisibility(View.GONE);
                    holder.binding.ivPhoto.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.mipmap.icon_xiangce2).into(holder.binding.ivIcon);
                } else {
                    // A fixed slot with no url shows only its name. A filled slot shows a local
                    // uri through Glide when one exists, and otherwise loads its url through
                    // NetImageLoader.
                    if (TextUtils.isEmpty(uploadBean.getUrl())) {
                        holder.binding.ivDelete.setVisibility(View.GONE);
                        holder.binding.ivPhoto.setVisibility(View.GONE);
                    } else {
                        holder.binding.ivPhoto.setVisibility(View.VISIBLE);
                        holder.binding.ivDelete.setVisibility(View.VISIBLE);
                        if (uploadBean.getUri() != null) {
                            Glide.with(context).load(uploadBean.getUri()).into(
                                    holder.binding.ivPhoto);
                        } else {
                            NetImageLoader.getInstance().loadImage(getContext(),
                                    holder.binding.ivPhoto,
                                    uploadBean.getUrl(), 2131165830);
                        }
                    }
                }
                // Listeners are rebound on every bind so that a reused holder acts on the bean and
                // position it shows now.
                holder.binding.ivDelete.setOnClickListener(view -> deletePic(uploadBean, view));
                holder.binding.layoutPhoto.setOnClickListener(view -> onPicClicked(uploadBean, position, view));
            }

            // Sends the bean's key_name as a one-element JSON array. currentBean is set first so
            // onDeletePicResult knows which slot to clear. When a record id exists, it is added as
            // store_car_id.
            private void deletePic(UploadBean uploadBean, @NonNull View view) {
                // For the car picture type, an audit status of "2" makes delete do nothing.
                if (getPicType(UploadPhotoIdFragment.this).equals(UploadAccompanyPictureActivity.UploadType.CAR.key) && !TextUtils.isEmpty(getAuditStatus(UploadPhotoIdFragment.this)) && "2".equals(getAuditStatus(UploadPhotoIdFragment.this))){
                    return;
                }
                currentBean = uploadBean;
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", YouCheKuApplication.getInstance().getUid());
                if (!TextUtils.isEmpty(getRecordId(UploadPhotoIdFragment.this))) {
                    params.put("store_car_id", getRecordId(UploadPhotoIdFragment.this));
                    if (UploadPhotoIdFragment.getPicType(UploadPhotoIdFragment.this) == null) {
                        return;
                    }
                    List<String> keys = new ArrayList<>();
                    keys.add(uploadBean.getKey_name());
                    params.put("credentials_pic", JsonHelper.toJson(keys));
                } else {
                    List<String> keys = new ArrayList<>();
                    keys.add(uploadBean.getKey_name());
                    params.put("credentials_pic", JsonHelper.toJson(keys));
                }
                mPresenter.deletePic("https://www.autotrade.example/foreign1/PersonalAPI/DeletePic", params);
            }

            // A filled slot opens the viewer. An empty slot or the placeholder opens the picker,
            // but only once ossBean is loaded; otherwise the rule is requested again and the user
            // is asked to retry.
            private void onPicClicked(UploadBean uploadBean, int position, @NonNull View view) {
                currentBean = uploadBean;
                if (StringUtils.isNotEmpty(uploadBean.getUrl())) {
                    int pos = 0;
                    ArrayList<CycleBean> cycleList = new ArrayList<>();
                    // Only slots with a url go into the viewer list, so pos maps an adapter
                    // position to an index in that list. Example: [A, empty, C] with C tapped at
                    // position 2 gives the list [A, C] and pos 1.
                    for (int i = 0; i < dataList.size(); i++) {
                        UploadBean bean = dataList.get(i);
                        String imageUrl = bean.getUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            if (i == position) {
                                pos = cycleList.size();
                            }
                            CycleBean cycleBean = new CycleBean(imageUrl,
                                    bean.getName(), "", "");
                            cycleList.add(cycleBean);
                        }
                    }
                    showPreview(UploadPhotoIdFragment.this, pos, cycleList);
                } else {
                    if (getOssBean(UploadPhotoIdFragment.this) == null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("uid", YouCheKuApplication.getInstance().getUid());
                        mPresenter.getUploadRule("https://www.autotrade.example/foreign1/PersonalAPI/uploadRule", params);
                        ToastUtils.showShort("正在获取秘钥，请稍后再试");
                    } else {
                        // Photos picked after this tap are placed from this position onward in
                        // onActivityResult.
                        uploadStartIndex = position;
                        openPickerPopup(UploadPhotoIdFragment.this);
                    }
                }
            }
        };
        binding.recyclerView.setAdapter(picAdapter);
    }

    /**
     * 发布上传结果
     */
    public void publishUploadResult() {
        // Counts slots with a url, which never includes the placeholder, and posts the count, the
        // type and the full list on the default EventBus.
        if (uploadBeans == null || uploadBeans.size() == 0) {
            return;
        }
        int size = 0;
        for (int i = 0; i < uploadBeans.size(); i++) {
            UploadBean uploadBean = uploadBeans.get(i);
            if (!TextUtils.isEmpty(uploadBean.getUrl())) {
                size++;
            }
        }
        UploadFragmentPic uploadFragmentPic = new UploadFragmentPic();
        uploadFragmentPic.setType(picType);
        uploadFragmentPic.setUploadCount(size);
        uploadFragmentPic.setUploadBeans(uploadBeans);
        EventBus.getDefault().post(uploadFragmentPic);
    }

    public final void showPickerPopup() {
        // contentView is inflated only to serve as the parent view for showAtLocation. The video
        // option and its divider are hidden, leaving camera, album and cancel.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_main, null);
        View vv = View.inflate(getContext(), R.layout.layout_layout_photo_popup, null);
        Button btnCamera = vv.findViewById(R.id.btn_camera);
        Button btnGallery = vv.findViewById(R.id.btn_gallery);
        Button btnCancel = vv.findViewById(R.id.btn_cancel);
        Button btnVideo = vv.findViewById(R.id.btn_video);
        View vButtomLine = vv.findViewById(R.id.v_bottom_line);
        btnVideo.setVisibility(View.GONE);
        vButtomLine.setVisibility(View.GONE);
        // The popup spans the screen width, is 250 dp tall and sits at the bottom. The host window
        // is dimmed to alpha 0.7 while it shows.
        int screenWidth = Objects.requireNonNull(getContext()).getResources().getDisplayMetrics().widthPixels;
        int popupWidth = screenWidth; // 设置为屏幕宽度
        int popupHeight = DensityUtil.dp2px(getContext(), 250.0F);
        final PopupWindow popupWindow = new PopupWindow(vv, popupWidth, popupHeight);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置背景透明度(从activity中拿)
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        // Camera, album and cancel share one listener. Each click closes the popup, and the
        // dismiss listener then restores the window alpha.
        View.OnClickListener listener = view -> onPickerOptionClicked(popupWindow, view);

        btnCamera.setOnClickListener(listener);
        btnGallery.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        //监听popupwindow一消失背景就恢复原来的透明度
        //下面PopupWindow点击外部以及返回消失的标识
        popupWindow.setOnDismissListener(this::restoreWindowAlpha); // 监听消失后,修改窗体透明度
        //设置外部可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.START, 0, 0);
    }

    /**
     * Runs on every dismiss, including outside taps and back presses, so the dimming from
     * showPickerPopup never stays on.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = ((Activity) Objects.requireNonNull(getContext())).getWindow().getAttributes();
        lp.alpha = 1f;
        //重新设置给显示出来
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    /**
     * Static forwarders to the fragment's members, used from inside the adapter subclass in
     * setupRecycler.
     */
    public static void openPickerPopup(UploadPhotoIdFragment cardPicFragment) {
        cardPicFragment.showPickerPopup();
    }

    public static void showPreview(UploadPhotoIdFragment cardPicFragment,
                                   int pos,
                                   ArrayList<CycleBean> cycleList) {
        cardPicFragment.openPreview(pos, cycleList);
    }

    public static String getPicType(UploadPhotoIdFragment cardPicFragment) {
        return cardPicFragment.picType;
    }

    public static String getAuditStatus(UploadPhotoIdFragment cardPicFragment) {
        return cardPicFragment.auditStatus;
    }

    public static String getRecordId(UploadPhotoIdFragment cardPicFragment) {
        return cardPicFragment.recordId;
    }

    public static OssBean getOssBean(UploadPhotoIdFragment cardPicFragment) {
        return cardPicFragment.ossBean;
    }

    public static Bitmap cropPhoto(UploadPhotoIdFragment cardPicFragment, Bitmap source, int width, int height) {
        return cardPicFragment.cropBitmap(source, width, height);
    }

    /**
     * When checkPermission returns false, the action is deferred to onRequestPermissionsResult
     * under the same request code. The popup is dismissed in every case.
     */
    private void onPickerOptionClicked(PopupWindow popupWindow, View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // 选择相机
                int size = 0;
                if (PermissionHelper.checkPermission(getActivity(), Manifest.permission.CAMERA, 1)) {
                    try {
                        PhotoSelector.openCamera(getActivity(), 1);
                    } catch (Exception e) {
                        ToastUtil.showError(getContext(), "无法打开相机");
                    }
                }
                break;
            case R.id.btn_gallery:
                // 选择相册
                size = 0;
                if (PermissionHelper.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 2)) {
                    for (int i = uploadStartIndex; i < uploadBeans.size(); i++) {
                        UploadBean uploadBean = uploadBeans.get(i);
                        if (!TextUtils.isEmpty(uploadBean.getUrl())) {
                            size++;
                        }
                    }

                    // Limits the selection to the slots left from uploadStartIndex. Example: start
                    // 1 with no filled slots after it allows 14 photos.
                    PhotoSelector.openAlbum(getActivity(), 15 - uploadStartIndex - size, 2);
                }
                break;

            default:
                break;
        }
        popupWindow.dismiss();
    }

    /**
     * Uploads currentBean from a pool thread. Call it only after ensureImageExists has set
     * currentBean, currentPicPath and currentPicUri. The server result arrives in onUploadResult,
     * which calls this again for the next queued photo.
     */
    public void uploadCurrentPic() {
        executor.execute(new PrioritizedTask(1) {
            @Override
            public void execute() {
                // From Android 10 the photo is read through its content uri and center-cropped to
                // 8:7 in memory. On older versions the file path is compressed into a timestamped
                // file in the app image directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 新的分区存储压缩
                    File croppedPhotoFile = BitmapFileHelper.createCropFile(Objects.requireNonNull(getActivity()));
                    if (croppedPhotoFile != null) {
                        Bitmap bitmap = BitmapFileHelper.decodeUri(currentPicUri, getActivity());
                        if (bitmap != null) {
                            // If decoding returns null, currentPicPath keeps the original file
                            // path and that file is uploaded as it is.
                            Bitmap cropBitmap = cropPhoto(UploadPhotoIdFragment.this, bitmap, 8, 7);
                            BitmapFileHelper.saveBitmap(cropBitmap, croppedPhotoFile.getAbsolutePath());
                            currentPicPath = croppedPhotoFile.getPath();
                        }
                    }
                } else {
                    //小于android10的使用旧方式
                    File outFile = new File(BitmapFileHelper.getImageDir(getActivity()),
                            AppNavigator.getTimeStamp() + ".jpg");
                    //处理原图,生成output图
                    BitmapFileHelper.compressImage(currentPicPath,
                            outFile.getPath(),
                            480, 800,
                            1024, 8, 7);
                    currentPicPath = outFile.getPath();
                }
                // Example names: a bean with key "front" becomes "front_<millis>.jpg", and a
                // user-added bean becomes "<millis>.jpg". The name is kept as key_name and is
                // later sent when the photo is deleted.
                if (currentBean != null) {
                    currentBean.setUrl(currentPicPath);
                    String fileName;
                    if (TextUtils.isEmpty(currentBean.getKey())) {
                        fileName = System.currentTimeMillis() + ".jpg";
                    } else {
                        fileName = currentBean.getKey() + "_" + System.currentTimeMillis() + ".jpg";
                    }
                    currentBean.setKey_name(fileName);
                    mPresenter.uploadPic("https://www.autotrade.example/foreign1/", currentBean.getUrl(), fileName, ossBean);
                }
            }
        });
    }

    /**
     * 裁剪图片的比例
     */
    public final Bitmap cropBitmap(Bitmap source, int width, int height) {
        // Keeps the full width and cuts a centered band of height width × height / width. Example:
        // 800×1000 at 8:7 gives a target of 700, with centerY 500 and y 150, so the rows from 150
        // to 850 are kept. When the image is too short for the band, y is 0 or less and the whole
        // source is returned.
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        int centerY = sourceHeight / 2;
        int targetHeight = sourceWidth * height / width;

        int x = 0;
        int y = centerY - targetHeight / 2;

        if (y > 0) {
            Bitmap croppedBitmap = Bitmap.createBitmap(source, x, y, sourceWidth, targetHeight);
            return croppedBitmap;
        } else {
            Bitmap croppedBitmap = Bitmap.createBitmap(source, x, 0, sourceWidth, sourceHeight);
            return croppedBitmap;
        }
    }

    /**
     * 开始裁剪
     */
    public final void startCrop(Uri uri) {
        // The crop file is recreated empty before each crop. Below Android 10 the crop app writes
        // straight to it through a file uri.
        File cropFile = new File(Objects.requireNonNull(getContext()).getExternalCacheDir(), "crop_image.jpg");

        try {
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        BitmapFileHelper.decodeUri(uri, getContext());
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪图片的宽高
        intent.putExtra("scale", true);
        // Fixes the crop box at 8:7 and the output at 800×700, the same ratio that cropBitmap
        // uses.
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 7);
        intent.putExtra("outputX", 800); // 输出一个大图
        intent.putExtra("outputY", 700);

        // 输出图片的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        // 不启用人脸识别
        intent.putExtra("noFaceDetection", true);

        // 不直接返回数据
        intent.putExtra("return-data", false);

        // Grants the crop app read and write access to the uris passed in the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // 设置保存剪切后图片的路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the output goes to a new MediaStore image entry under DCIM, and the
            // uri of that entry is kept in outputUri for the request-code-3 branch.
            ContentValues contentValues = new ContentValues();
            //设置文件名称
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, cropFile.getAbsolutePath());
            //设置文件类型
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            //新增时间
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            //RELATIVE_PATH所在路径
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            //ExternalContentUri
            outputUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            outputUri = Uri.parse("file://" + cropFile.getAbsolutePath());
        }
        // The result returns as request code 3 in onActivityResult, which reads the cropped image
        // from outputUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 选择裁剪app
        startActivityForResult(intent, 3);
    }

}
