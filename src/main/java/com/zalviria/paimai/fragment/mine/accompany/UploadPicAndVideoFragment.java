/*
 * Manages one video slot and a grid of up to 17 photo tiles, and uploads each picked file to
 * object storage with the rule (OssBean) requested when the view is created. A bottom popup starts
 * camera or album picking; picked photos are queued in pendingBeans, findExistingBean makes the
 * last usable one currentBean, uploadPicture compresses and sends it, and onUploadResult removes
 * it and starts the next until the queue is empty. Videos come from a picker (request 4) or the
 * camera (request 5), are copied and shrunk on a background task, then sent by uploadVideo.
 * Deletes go through presenter.deletePic, and isDeleting tells onDeleteResult whether a photo or
 * the video was removed. The shared fields currentBean, currentPath, currentUri and videoPath are
 * written both on background tasks and on the main thread.
 */
package com.zalviria.paimai.fragment.mine.accompany;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadAccompanyPictureActivity;
import com.zalviria.paimai.adapter.index.sasa.UploadAccompanyPicAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;
import com.zalviria.paimai.bean.UploadBean;
import com.zalviria.paimai.bean.UploadFragmentPic;
import com.zalviria.paimai.databinding.FragmentUploadPicVideoBinding;
import com.zalviria.paimai.databinding.ItemUploadAccompanyBinding;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.GridItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.AppNavigator;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.GsonUtils;
import com.bumptech.glide.Glide;
import unnamed.MediaFileUtil;
import unnamed.PermissionHelper;
import unnamed.PhotoPicker;
import unnamed.PrioritizedTask;
import unnamed.RemoteImageLoader;
import unnamed.StringUtils;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UploadPicPresenter;
import unnamed.UploadPicView;
import com.hw.videoprocessor.VideoProcessor;
import com.iceteck.silicompressorr.SiliCompressor;
import unnamed.ViewCapture;
import org.greenrobot.eventbus.EventBus;

//上传图片和视频界面
public class UploadPicAndVideoFragment extends MVPBaseFragment<UploadPicView, UploadPicPresenter> implements UploadPicView {

    /**
     * Upload category read from the arguments; onDeleteResult compares it with the UploadType keys
     * to pick a cache name, and submitPics forwards it.
     */
    public String type;
    /**
     * Content Uri of the photo being uploaded, set by findExistingBean; uploadPicture reads it on
     * API 29 and above, and a single pending photo is handed to cropImage with it.
     */
    public Uri currentUri;
    /**
     * Local file path of the photo being uploaded; uploadPicture and the crop result replace it
     * with the path of the compressed or cropped copy before sending.
     */
    public String currentPath;

    /**
     * Tiles shown by the adapter; setupViews hands this same list object to the adapter, so after
     * that point it must be changed in place, not reassigned. Its last tile is the "add" tile
     * unless the grid is full at 17.
     */
    public ArrayList<UploadBean> pictures = new ArrayList<>();

    /**
     * Queue of tiles that have a local Uri but no uploaded key_name; created lazily on the first
     * photo result and consumed from its end.
     */
    public ArrayList<UploadBean> pendingBeans;
    /**
     * Null until onUploadRuleResult succeeds; onItemClick refuses to start picking while it is
     * still null.
     */
    public OssBean ossBean;
    /**
     * videoPath holds a local file or a remote signed url; videoName is the object name sent on
     * upload and on delete.
     */
    public String videoPath, videoName, storeCarId;
    //选图偏移量，即第一张图片要选择到第几个位置
    public int pickOffset;
    //用来判断删除的是图片还是视频
    public boolean isDeleting;
    /**
     * Set to true once the video is removed and back to false after a video upload succeeds;
     * submitPics passes it on in the posted event.
     */
    public boolean deleted;
    public UploadAccompanyPicAdapter adapter;
    /**
     * Tile that the next upload or delete result applies to; set by findExistingBean,
     * onDeleteClick and onItemClick.
     */
    public UploadBean currentBean;
    //裁剪输出的Uri
    public Uri captureUri;
    public FragmentUploadPicVideoBinding fragmentBinding;
    /**
     * Bound to the included video layout, so the video tile's views are reached through this
     * binding, not through the adapter.
     */
    public ItemUploadAccompanyBinding itemBinding;
    /**
     * True when the popup was opened for the video slot (from playVideo) and false for photos
     * (from onItemClick); the popup handler and the permission callback both branch on it.
     */
    public boolean isPickAfterPermission;



    /**
     * Packs its arguments into a Bundle under the keys that onCreate reads back, so renaming a key
     * here needs the same change there.
     */
    public static UploadPicAndVideoFragment newInstance(
            String type, String auditStatus, String storeCarId, String tempVideoPath, ArrayList<UploadBean> uploadBeans) {
        UploadPicAndVideoFragment uploadVideoFragment = new UploadPicAndVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("uploadBeans", uploadBeans);
        bundle.putString("mTempVideoPath",tempVideoPath);
        bundle.putString("id",storeCarId);
        bundle.putString("type", type);
        bundle.putString("audit_status", auditStatus);
        uploadVideoFragment.setArguments(bundle);
        return uploadVideoFragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            type = getArguments().getString("type");
            storeCarId = getArguments().getString("id");
            videoPath = getArguments().getString("mTempVideoPath");
            // Replaces the default empty list with the one passed in, which may be null;
            // onViewCreated turns a null into an empty list before it is used.
            pictures = (ArrayList<UploadBean>) getArguments().getSerializable("uploadBeans");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentBinding = FragmentUploadPicVideoBinding.inflate(getLayoutInflater());
        // The video tile is an included layout inside the fragment layout, so it is bound
        // separately from its root view.
        itemBinding = ItemUploadAccompanyBinding.bind(fragmentBinding.layoutVideo.getRoot());

        return fragmentBinding.getRoot();
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //获取上传规则(oss密钥)
        DialogHelper.showLoading(getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        // The answer arrives in onUploadRuleResult, which stores ossBean and dismisses the loading
        // dialog shown just above.
        presenter.getUploadRule("https://www.app.example/foreign1/PersonalAPI/uploadRule", params);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }

        // An "add" tile is appended when the list is empty, or when it has fewer than 17 tiles and
        // the last one is not already "add"; for example 5 filled tiles become 6 with the add tile
        // last, while 17 tiles get none.
        if (pictures.size() == 0) {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setKey("add");
            uploadBean.setName("更多照片");
            pictures.add(uploadBean);
        } else if (pictures.size() < 17 && !("add".equals(pictures.get(pictures.size() - 1).getKey()))) {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setKey("add");
            uploadBean.setName("更多照片");
            pictures.add(uploadBean);
        }
        // Views are built only after pictures has its final add tile, because the adapter takes
        // this list as it stands.
        setupViews();
        super.onViewCreated(view, savedInstanceState);
    }

    //删除视频
    private void deleteVideo(View view) {
        // An empty videoName means the video was not uploaded from this screen: a remote path is
        // reduced to its object name and deleted on the server, while a local path is cleared on
        // screen only. A non-empty videoName goes straight to the server delete.
        boolean isLocal = false;
        if (TextUtils.isEmpty(videoName)) {
            if (videoPath.contains("http")) {
                //如果是网络路径
                String[] datas = videoPath.split("\\?OSSAccessKeyId");
                if (datas != null && datas.length > 0) {
                    videoPath = datas[0];
                }
                videoName = new File(videoPath).getName();
            } else {
                isLocal = true;
            }
        }
        // A local video was never stored remotely, so the tile is reset to the placeholder icon
        // and marked deleted without a request and without posting submitPics.
        if (isLocal) {
            itemBinding.ivPic.setVisibility(View.GONE);
            itemBinding.ivPlay.setVisibility(View.GONE);
            itemBinding.ivDelete.setVisibility(View.GONE);
            Glide.with(Objects.requireNonNull(getActivity())).load(2131492866).into(itemBinding.ivIcon);
            videoPath = "";
            videoName = "";
            deleted = true;
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", YouCheKuApplication.getInstance().getUid());
            if (!TextUtils.isEmpty(storeCarId)) {
                params.put("store_car_id", storeCarId);
            }
            ArrayList<String> dd = new ArrayList<>();
            dd.add(videoName);
            params.put("video", GsonUtils.toJson(dd));
            // Routes the coming onDeleteResult to its video branch; onDeleteClick sets this to
            // false for photos.
            isDeleting = true;
            presenter.deletePic("https://www.app.example/foreign1/PersonalAPI/DeletePic", params);
        }
    }

    /**
     * Acts only on status 200; any other status just shows the server message. The photo branch
     * returns before the toast, so the message is shown only for the video branch and for
     * failures.
     */
    @Override
    public void onDeleteResult(HttpResponse response) {
        if (response.status == 200) {
            if (!isDeleting) {
                // The cached copy stored under the tile's name is removed from the cache that
                // matches this fragment's type; a type that matches none of the three keys skips
                // this step.
                if (!TextUtils.isEmpty(type)) {
                    if(type.equals(UploadAccompanyPictureActivity.UploadType.CAR.key)){
                        AppNavigator.removeCache(currentBean.getName(),"ACCOMPANY_PICS_CAR");
                    }else if(type.equals(UploadAccompanyPictureActivity.UploadType.PAPER.key)){
                        AppNavigator.removeCache(currentBean.getName(),"ACCOMPANY_PICS_PAPER");
                    }else if(type.equals(UploadAccompanyPictureActivity.UploadType.OTHER.key)){
                        AppNavigator.removeCache(currentBean.getName(),"ACCOMPANY_PICS_OTHER");
                    }
                }
                //删除图片
                if (currentBean != null) {
                    // A tile with an empty key is a free photo and is removed outright, while a
                    // named slot stays in place with its Uri, url and key_name cleared so it shows
                    // as empty again.
                    if (TextUtils.isEmpty(currentBean.getKey())) {
                        //如果key为空
                        pictures.remove(currentBean);
                        // Restores the add tile after a full grid shrinks; for example 17 tiles
                        // with no add tile lose one to 16, index 15 is then the last tile, and an
                        // add tile is appended to make 17 again.
                        if (pictures.size() == 16) {
                            //如果不存在增加按钮,增加增加按钮
                            if (!"add".equals(pictures.get(15).getKey())) {
                                UploadBean bean = new UploadBean();
                                bean.setName("更多图片");
                                bean.setKey("add");
                                pictures.add(bean);
                            }
                        }
                    } else {
                        //重置uri 三个参数
                        currentBean.setUri(null);
                        currentBean.setUrl("");
                        currentBean.setKey_name("");
                    }
                    // The host activity is told to submit everything again after each photo delete
                    // when it is UploadAccompanyPictureActivity.
                    if (getActivity() instanceof UploadAccompanyPictureActivity) {
                        ((UploadAccompanyPictureActivity) getActivity()).submitAll();
                    }
                    adapter.notifyDataSetChanged();
                }
                return;
            } else {
                // Video delete: hides the tile's image, play and delete icons, shows the
                // placeholder, clears both video fields and posts the new state through
                // submitPics.
                itemBinding.ivPic.setVisibility(View.GONE);
                itemBinding.ivPlay.setVisibility(View.GONE);
                itemBinding.ivDelete.setVisibility(View.GONE);
                Glide.with(Objects.requireNonNull(getActivity())).load(2131492866).into(itemBinding.ivIcon);
                videoPath = "";
                videoName = "";
                deleted = true;
                submitPics();
            }
        }
        ToastUtils.showShort(response.msg);
    }


    /**
     * With no video yet, tapping the tile opens the picker popup in video mode; otherwise the one
     * video is played from position 0 with the delete button hidden.
     */
    private void playVideo(View view) {
        if (TextUtils.isEmpty(videoPath)) {
            isPickAfterPermission = true;
            showPickPopup();
        } else {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            ArrayList<CycleBean> list = new ArrayList<>();
            list.add(new CycleBean(videoPath, "视频", "video", "video"));
            intent.putExtra("cycle_list", list);
            intent.putExtra("pos", 0);
            intent.putExtra("isShowDelete", false);
            startActivity(intent);
        }

    }

    /**
     * Results are told apart by their path: a path containing "video" is treated as the video
     * upload, anything else as the current photo.
     */
    @Override
    public void onUploadResult(int resultCode, String msg, String imagePath) {
        //上传结果，需要分是图片还是视频
        if (imagePath != null && imagePath.contains("video")) {
            //视频
            DialogHelper.hideLoading();
            if (resultCode == 200) {
                itemBinding.ivDelete.setVisibility(View.VISIBLE);
                itemBinding.ivPic.setVisibility(View.VISIBLE);
                itemBinding.ivPlay.setVisibility(View.VISIBLE);
                deleted = false;
                // The thumbnail is taken from videoPath, the local file that was just uploaded.
                AppNavigator.loadVideoThumbnail(getActivity(), itemBinding.ivPic, videoPath);
            } else {
                ToastUtil.show(getActivity(), msg);
            }
        } else {
            //图片
            if (resultCode != 200) {
                //上传失败,清空数据
                currentBean.setName("");
                currentBean.setUrl("");
                currentBean.setUri(null);
                currentBean.setKey_name("");
                ToastUtils.showShort(msg);
            } else {
                // The uploaded bean leaves the queue; it now has a key_name, so later scans in
                // onActivityResult will not queue it again.
                pendingBeans.remove(currentBean);
                adapter.notifyDataSetChanged();
                if (getActivity() instanceof UploadAccompanyPictureActivity) {
                    ((UploadAccompanyPictureActivity) getActivity()).submitAll();
                }
            }
            // Chains the uploads one by one: each result starts the next photo until the queue is
            // empty or has no existing file left, and only then is the loading dialog hidden.
            if (pendingBeans.size() > 0) {
                if (!findExistingBean(pendingBeans)) {
                    ToastUtil.showTip(getContext(), "图片不存在");
                    DialogHelper.hideLoading();
                } else {
                    uploadPicture();
                }
            } else {
                DialogHelper.hideLoading();
            }
        }

    }

    @Override
    public void onUploadRuleResult(int resultCode, String msg, OssBean ossBean) {
        // Closes the loading dialog opened in onViewCreated; on failure ossBean keeps its old
        // value, which is null on first load.
        DialogHelper.dismiss();
        if (resultCode != 200) {
            ToastUtils.showShort(msg);
        } else {
            this.ossBean = ossBean;
        }
    }

    /**
     * Prepares an empty crop_image.jpg in the external cache and starts the system crop action for
     * the given Uri at an 8:7 aspect ratio with 800 by 700 output. The result comes back as
     * request 3.
     */
    public final void cropImage(Uri uri) {
        File outputImage;
            File outputImageDir = new File(Objects.requireNonNull(getContext()).getExternalCacheDir(), "crop_image.jpg");
            outputImage = outputImageDir;

        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        MediaFileUtil.getBitmapFromUri(uri, getContext());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 7);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 700);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        // From API 29 the crop output goes to a new MediaStore image row under DCIM, below that to
        // a file Uri on the cache file; captureUri keeps it for the request 3 handler.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outputImage.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            captureUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            captureUri = Uri.parse("file://" + outputImage.getAbsolutePath());
        }

        // The crop activity needs both read and write access to the passed Uris, which from API 24
        // it gets only through these grant flags.
        if (Build.VERSION.SDK_INT >= 24) {
            //添加Uri临时权限,需要添加读写两个临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, 3);
    }

    /**
     * Opens any app that returns a video document; the chosen Uri arrives as request 4.
     */
    public final void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 4);
    }

    /**
     * Opens the viewer on the given list starting at pos, with the delete button hidden.
     */
    public final void playCycleList(int pos, ArrayList<CycleBean> list) {
        Intent intent = new Intent(getContext(), VideoPlayActivity.class);
        intent.putExtra("cycle_list", list);
        intent.putExtra("pos", pos);
        intent.putExtra("url", "");
        intent.putExtra("isShowDelete", false);
        startActivityForResult(intent, 119);
    }
    /**
     * Runs on a background task. On API 29 and above it decodes currentUri, crops it to 8:7 and
     * saves it to a new image file; below that it compresses the file at currentPath into the
     * image cache. Either way currentPath becomes the new file before the upload.
     */
    public void uploadPicture() {

        //压缩图片后上传
        TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
            @Override
            public void execute() {
                if (Build.VERSION.SDK_INT >= 29) {
                    File destFile = MediaFileUtil.createImageFile(Objects.requireNonNull(getActivity()));
                    if (destFile != null) {
                        Bitmap originalBitmap = MediaFileUtil.getBitmapFromUri(currentUri, getActivity());
                        if (originalBitmap != null) {
                            Bitmap bitmap = ViewCapture.cropToRatio(originalBitmap, 8, 7);
                            MediaFileUtil.saveBitmap(bitmap, destFile.getAbsolutePath());
                        }
                        // currentPath points at the new file even when no bitmap could be decoded
                        // from currentUri.
                        currentPath = destFile.getPath();
                    }
                } else {
                    File destFile = new File(MediaFileUtil.getImageCacheDir(getActivity()), AppNavigator.createFileName() + ".jpg");
                    MediaFileUtil.compressImage(currentPath, destFile.getPath(), 480, 800, 1024, 8, 7);
                    currentPath = destFile.getPath();
                }
                if (currentBean != null) {
                    currentBean.setUrl(currentPath);
                    // Free photos get a bare timestamp key such as "T.jpg", named slots get their
                    // key in front, such as "front_T.jpg", where T is the current time in
                    // milliseconds.
                    String key;
                    if (TextUtils.isEmpty(currentBean.getKey())) {
                        key = System.currentTimeMillis() + ".jpg";
                    } else {
                        key = currentBean.getKey() + "_" + System.currentTimeMillis() + ".jpg";
                    }
                    // Setting key_name before sending marks the tile as started, so the pending
                    // scan in onActivityResult skips it from now on.
                    currentBean.setKey_name(key);
                    presenter.uploadFile("https://www.app.example/foreign1/", currentPath, key, ossBean);
                }
            }
        });
    }

    /**
     * Called from background tasks. The name always contains "video", which is what onUploadResult
     * checks to route the result to its video branch.
     */
    public final void uploadVideo() {
        videoName = "video_" + System.currentTimeMillis() + ".mp4";
        presenter.uploadFile("https://www.app.example/foreign1/", videoPath, videoName, ossBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop (request 3) still uploads the uncropped photo picked before
        // it; any other non-OK result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 3) {
                DialogHelper.showLoadingMessage(getContext(), "正在加载图片...");
                uploadPicture();
            }
            return;
        }
        switch (requestCode) {
            // Camera (1) and album (2) both return the picked photos as an EasyPhotos list under
            // the same extra.
            case 1:
            case 2:
                if (data == null || resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                    try {
                        //选择的图片集合
                        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                        if (pendingBeans == null) {
                            pendingBeans = new ArrayList<>();
                        }
                        if (photos != null && photos.size() > 0) {
                            boolean hasAdded = false;
                            for (int i = 0; i < photos.size(); i++) {
                                Photo photoBean = photos.get(i);
                                if (photoBean != null) {

                                    // Photo i goes to position pickOffset + i. Past the end of the
                                    // list it is appended as a free photo with an empty key.
                                    // Otherwise it fills the first empty slot at or after
                                    // pickOffset, or is appended when no such slot is left.
                                    // Taking over the add tile sets hasAdded so a new
                                    // add tile can be appended.
                                    boolean placed = false;
                                    // Example: pickOffset 2 and tiles [A filled, B, C empty, add];
                                    // the first photo fills C, and the second finds C taken and
                                    // fills the add tile at index 3, clearing its key and setting
                                    // hasAdded.
                                    if (pickOffset + i < pictures.size()) {
                                        UploadBean bean;
                                        for (int j = pickOffset; j < pictures.size(); j++) {
                                            bean = pictures.get(j);
                                            if(bean.getUri() == null && TextUtils.isEmpty(bean.getUrl())){
                                                bean.setUri(photoBean.uri);
                                                bean.setUrl(photoBean.path);
                                                if ("add".equals(bean.getKey())) {
                                                    bean.setKey("");
                                                    bean.setName("");
                                                    //增加按钮被占用
                                                    hasAdded = true;
                                                }
                                                placed = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!placed) {
                                        UploadBean uploadBean = new UploadBean();
                                        uploadBean.setUri(photoBean.uri);
                                        uploadBean.setUrl(photoBean.path);
                                        uploadBean.setName("");
                                        uploadBean.setKey("");
                                        pictures.add(uploadBean);
                                        hasAdded = true;
                                    }

                                }
                            }
                            // In the example above the list has 4 tiles, which is not 17, so a
                            // fresh add tile is appended and the grid keeps a way to add more.
                            if (pictures.size() != 17 && hasAdded) {
                                UploadBean bean = new UploadBean();
                                bean.setName("更多图片");
                                bean.setKey("add");
                                pictures.add(bean);
                            }
                        }
                        // Queues every tile that has a picked Uri and has not started uploading,
                        // including ones from earlier picks that were never sent.
                        for (UploadBean bean : pictures) {
                            if (bean.getUri() != null && TextUtils.isEmpty(bean.getKey_name())) {
                                pendingBeans.add(bean);
                            }
                        }
                        if (pendingBeans.size() > 0) {
                            if (!findExistingBean(pendingBeans)) {
                                ToastUtil.showTip(getContext(), "图片不存在");
                                return;
                            }
                            // Exactly one pending photo is sent through the crop screen first and
                            // uploaded from the request 3 result; several photos are uploaded
                            // directly, one after another.
                            if (pendingBeans.size() == 1) {
                                cropImage(currentUri);
                                return;
                            }
                        }
                        DialogHelper.showLoadingMessage(getContext(), "正在加载图片...");
                        uploadPicture();
                    } catch (Exception e) {
                        // Any error while handling the pick closes the dialog and clears
                        // currentPath so a stale path is not uploaded later.
                        DialogHelper.hideLoading();
                        currentPath = null;
                        ToastUtil.showTip(getContext(), "无法上传图片");
                        e.printStackTrace();
                    }
                break;
            //裁剪照片回调
            case 3:
                // On a background task the cropped image is decoded from captureUri and saved to a
                // new file. If nothing can be decoded, currentPath keeps the uncropped path that
                // findExistingBean set, and that file is uploaded instead.
                if (captureUri != null) {
                    TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
                        @Override
                        public void execute() {
                            File destFile = null;
                            Bitmap originalBitmap;
                            destFile = MediaFileUtil.createImageFile(Objects.requireNonNull(getActivity()));

                            if (destFile != null) {
                                originalBitmap = MediaFileUtil.getBitmapFromUri(captureUri, getActivity());
                                if (originalBitmap != null) {
                                    MediaFileUtil.saveBitmap(originalBitmap, destFile.getAbsolutePath());
                                    // The bitmap is recycled once saved, since only the written
                                    // file is used afterwards.
                                    originalBitmap.recycle();
                                    currentPath = destFile.getPath();
                                }
                            }
                            if (currentBean != null) {
                                currentBean.setUrl(currentPath);

                                String key;
                                // Same key scheme as uploadPicture: a bare timestamp for free
                                // photos, key plus timestamp for named slots.
                                if (TextUtils.isEmpty(currentBean.getKey())) {
                                    key = System.currentTimeMillis() + ".jpg";
                                } else {
                                    key = currentBean.getKey() + "_" + System.currentTimeMillis() + ".jpg";
                                }
                                currentBean.setKey_name(key);
                                presenter.uploadFile("https://www.app.example/foreign1/", currentBean.getUrl(), key, ossBean);
                            }
                        }
                    });
                }
                break;
            case 4:
                        if (data == null) {
                            return;
                        }
                        // A null Uri shows a message; otherwise the video is copied and processed
                        // on a background task, and dialogs are switched through runOnUiThread
                        // because that task is off the main thread.
                        Uri uri = data.getData();
                        if(uri==null){
                            ToastUtil.showTip(getActivity(),"视频不存在");
                        }else{
                            DialogHelper.showLoadingMessage(getActivity(),"视频加载中，请等待");
                            TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
                                @Override
                                public void execute() {
                                    try {
                                        File file = MediaFileUtil.copyFileDescriptor(Objects.requireNonNull(getActivity()), getActivity().getContentResolver().openFileDescriptor(uri, "r"));
                                        if(file!=null){

                                            videoPath = file.getAbsolutePath();
                                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                            mmr.setDataSource(videoPath);
                                            // A missing metadata value makes Integer.parseInt
                                            // throw, which the catch below reports as a failed
                                            // upload.
                                            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                            int width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                            int height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                            int bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                                            // The output is re-encoded at half the width, half the
                                            // height and half the bitrate, and cut at 60000 ms;
                                            // for example a 90 s clip at 1920x1080 and 8 Mbps
                                            // becomes the first 60 s at 960x540 and 4 Mbps.
                                            width = width/2;
                                            height = height/2;
                                            if(duration>=60000){
                                                duration = 60000;//60s
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogHelper.hideLoading();
                                                        DialogHelper.showLoadingMessage(getActivity(),"视频超过60s，正在截取,请等待");
                                                    }
                                                });
                                            }
                                            // Clips longer than 10 ms are re-encoded from the
                                            // picked Uri into a new cache file, and videoPath
                                            // moves to that file; shorter ones are uploaded as
                                            // copied.
                                            if(duration>10){
                                                File cacheFile = MediaFileUtil.createCacheFile(getActivity(),
                                                        System.currentTimeMillis()+".mp4");
                                                VideoProcessor.Processor helper = VideoProcessor.processor(getActivity());
                                                helper.input(uri);
                                                helper.output(Objects.requireNonNull(cacheFile).getAbsolutePath());
                                                helper.outWidth(width);
                                                helper.outHeight(height);
                                                helper.startTimeMs(0);
                                                helper.endTimeMs(duration);
                                                helper.bitrate(bitrate/2);
                                                helper.process();
                                                videoPath = cacheFile.getAbsolutePath();
                                            }
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogHelper.hideLoading();
                                                    DialogHelper.showLoadingMessage(getActivity(),"视频上传中，请等待");
                                                }
                                            });
                                            // The picker path passes false here, while the camera
                                            // path in request 5 passes true.
                                            AppNavigator.setVideoFromCamera(getActivity(), false);
                                            uploadVideo();
                                        }else{
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showTip(getActivity(),"视频不存在");
                                                    DialogHelper.hideLoading();
                                                }
                                            });
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(getActivity(),"视频上传失败");
                                                DialogHelper.hideLoading();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                break;
            // Camera video: the recording is copied locally and checked by preparing a MediaPlayer
            // on it, which throws for a file it cannot play and leads to the damaged-video
            // message. It is then compressed by SiliCompressor into the app's Movies folder at a
            // 2000000 bitrate and uploaded.
            case 5:
                if (data == null) {
                    return;
                }
                DialogHelper.showLoadingMessage(getActivity(),"正在上传视频...");
                TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
                    @Override
                    public void execute() {
                        try {
                            Uri uri = data.getData();
                            File file = MediaFileUtil.copyFileDescriptor(Objects.requireNonNull(getActivity()), getActivity().getContentResolver().openFileDescriptor(uri, "r"));
                            if (file == null) {
                                videoPath = "";
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showTip(getActivity(), "视频文件不存在");
                                        DialogHelper.hideLoading();
                                    }
                                });
                                return;
                            }
                            videoPath = file.getPath();
                            if (videoPath == null) {
                                videoPath = "";
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showTip(getActivity(), "视频不存在");
                                        DialogHelper.hideLoading();
                                    }
                                });
                                return;
                            }
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.prepare();
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            videoPath = SiliCompressor.with(getActivity()).compressVideo(videoPath, getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath(), 0, 0, 2000000);
                            mmr.setDataSource(videoPath);

                            AppNavigator.setVideoFromCamera(getActivity(), true);
                            uploadVideo();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any error clears videoPath, so the tile still reads as empty and
                            // tapping it opens the picker again.
                            videoPath = "";
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showTip(getActivity(), "视频已损坏"+e.getCause());
                                    DialogHelper.hideLoading();
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Request codes 1 (camera) and 2 (storage) match the checks in onPickOptionClicked; once
     * granted, the same action is run that the popup would have run, chosen by
     * isPickAfterPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if(isPickAfterPermission){
                            captureVideo();
                        }else{
                            PhotoPicker.openCamera(getActivity(), 1);
                        }
                    } catch (Exception e) {
                        ToastUtil.showError(getActivity(), "无法打开相机");
                    }
                } else {
                    ToastUtil.show(getActivity(), "没有权限");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(isPickAfterPermission){
                        openVideoPicker();
                    }else{
                        // The album limit is 17 minus pickOffset minus the tiles filled at or
                        // after it; for example pickOffset 3 with 2 filled tiles from there on
                        // allows 12 photos.
                        int imageCount = 0;
                        for (int i = pickOffset; i < pictures.size(); i++) {
                            if (!TextUtils.isEmpty(pictures.get(i).getUrl())) {
                                imageCount++;
                            }
                        }
                        PhotoPicker.openAlbum((FragmentActivity) getContext(), 17 - pickOffset - imageCount, 2);
                    }
                } else {
                    ToastUtil.show(getActivity(), "没有权限");
                }
                break;
        }
    }

    /**
     * Takes the last queued bean and loads its url and Uri into currentPath and currentUri. When
     * its path is empty or the file is missing, the bean is removed and the check repeats on the
     * new last bean. It returns false once the queue is empty, and the current fields then hold
     * the last bean examined.
     */
    public boolean findExistingBean(ArrayList<UploadBean> pendingBeans) {
        if (pendingBeans.size() > 0) {
            currentBean = pendingBeans.get(pendingBeans.size() - 1);
            currentPath = currentBean.getUrl();
            currentUri = currentBean.getUri();
            if (!TextUtils.isEmpty(currentPath) && new File(currentPath).exists()) {
                return true;
            } else {
                //如果当前图片不存在,移除此对象，获取下一个对象
                pendingBeans.remove(currentBean);
                return findExistingBean(pendingBeans);
            }
        }
        return false;
    }

    public void setupViews() {
        // A preset video shows its thumbnail, with the signed query dropped from videoPath first;
        // with no video only the placeholder icon is loaded.
        if (!TextUtils.isEmpty(videoPath)) {
            itemBinding.ivPic.setVisibility(View.VISIBLE);
            itemBinding.ivPlay.setVisibility(View.VISIBLE);
            itemBinding.ivDelete.setVisibility(View.VISIBLE);
            String[] datas = videoPath.split("\\?OSSAccessKeyId");
            if (datas != null && datas.length > 0) {
                videoPath = datas[0];
            }
            AppNavigator.loadVideoThumbnail(getActivity(), itemBinding.ivPic, videoPath);
        } else {
            Glide.with(Objects.requireNonNull(getActivity())).load(2131492866).into(itemBinding.ivIcon);
        }
        itemBinding.ivDelete.setOnClickListener(v -> deleteVideo(v));
        itemBinding.layoutItem.setOnClickListener(v -> playVideo(v));
        // The photo grid has 3 columns; the decoration is added on each call, so setupViews is
        // meant to run once per view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        fragmentBinding.recyclerView.addItemDecoration(new GridItemDecoration(10, 3));
        fragmentBinding.recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter subclass works on the same pictures list and writes the fragment's
        // currentBean, pickOffset and isPickAfterPermission from its click handlers.
        adapter = new UploadAccompanyPicAdapter(getActivity(),pictures) {
            //删除
            private void onDeleteClick(UploadBean bean, View v) {
                // Remembers the tile for onDeleteResult and asks the server to delete its key_name
                // as a car_pic entry. When a store car id is set but type is null, it returns
                // without any request.
                currentBean = bean;
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", YouCheKuApplication.getInstance().getUid());
                if (!TextUtils.isEmpty(storeCarId)) {
                    params.put("store_car_id", storeCarId);
                    if (type == null)
                        return;
                }

                ArrayList<String> dds = new ArrayList<>();
                dds.add(bean.getKey_name());
                params.put("car_pic", GsonUtils.toJson(dds));
                // False routes onDeleteResult to the photo branch.
                isDeleting = false;
                presenter.deletePic("https://www.app.example/foreign1/PersonalAPI/DeletePic", params);
            }
            //点击照片
            private void onItemClick(UploadBean bean, int position, View v) {
                // A filled tile opens the viewer; an empty slot or the add tile starts picking
                // into that position, but only once ossBean is loaded, otherwise the rule is
                // requested again and the user is told to retry.
                currentBean = bean;
                //点击查看照片
                if (StringUtils.isNotEmpty(bean.getUrl())) {
                    ArrayList<CycleBean> list = new ArrayList<>();
                    int pos = 0;
                    // Only tiles with a url go into the viewer list, so pos is the tapped tile's
                    // index in that shorter list; for example tiles [url, empty, url, url] tapped
                    // at position 2 give pos 1.
                    for (int i = 0; i < dataList.size(); i++) {
                        UploadBean b = dataList.get(i);
                        String url = b.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            if (i == position) {
                                pos = list.size();
                            }
                            list.add(new CycleBean(url, b.getName(), "", ""));
                        }
                    }
                    playCycleList(pos, list);
                } else {
                    //获取不到oss密钥
                    if (ossBean == null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("uid", YouCheKuApplication.getInstance().getUid());
                        presenter.getUploadRule("https://www.app.example/foreign1/PersonalAPI/uploadRule", params);
                        ToastUtils.showShort("正在获取秘钥，请稍后再试");
                        return;
                    }
                    // Picked photos are placed from this position onward in onActivityResult.
                    pickOffset = position;
                    isPickAfterPermission = false;
                    showPickPopup();
                }
            }

            @Override
            public void onBindViewHolder(@NonNull UpViewHold holder, int position) {
                super.onBindViewHolder(holder, position);
                UploadBean bean = dataList.get(position);
                holder.binding.tvName.setText(bean.getName());
                if (position == 0) {
                    holder.binding.ivRequired.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.ivRequired.setVisibility(View.GONE);
                }
                holder.binding.ivIcon.setImageResource(AppNavigator.getPicIcon(bean.getKey()));
                if ("add".equals(bean.getKey())) {
                    holder.binding.ivDelete.setVisibility(View.GONE);
                    holder.binding.ivPic.setVisibility(View.VISIBLE);
                    Glide.with(context).load(2131492866).into(holder.binding.ivIcon);
                } else if (TextUtils.isEmpty(bean.getUrl())) {
                    //无图片
                    holder.binding.ivDelete.setVisibility(View.GONE);
                    holder.binding.ivPic.setVisibility(View.GONE);
                } else {
                    holder.binding.ivPic.setVisibility(View.VISIBLE);
                    holder.binding.ivDelete.setVisibility(View.VISIBLE);
                    if (bean.getUri() != null) {
                        Glide.with(context).load(bean.getUri()).into(holder.binding.ivPic);
                    } else {
                        RemoteImageLoader.getInstance().load(getContext(), holder.binding.ivPic, bean.getUrl(), 2131165830);
                    }
                }
                //删除
                holder.binding.ivDelete.setOnClickListener(v -> onDeleteClick(bean,v));
                //选择照片
                holder.binding.layoutItem.setOnClickListener(v -> onItemClick(bean, position,v));
            }
        };
        fragmentBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Counts tiles with a url, so empty slots and an untaken add tile do not count, then posts the
     * video state and the pictures list itself on EventBus. Nothing is posted when the list is
     * null or empty.
     */
    public void submitPics() {
        if (pictures != null && pictures.size() != 0) {
            int uploadCount = 0;
            for (int i = 0; i < pictures.size(); i++) {
                if (!TextUtils.isEmpty(pictures.get(i).getUrl())) {
                    uploadCount++;
                }
            }
            UploadFragmentPic fragmentPic = new UploadFragmentPic();
            fragmentPic.setDelete(deleted);
            fragmentPic.setVideoPath(videoPath);
            fragmentPic.setVideoName(videoName);
            fragmentPic.setType(type);
            fragmentPic.setUploadCount(uploadCount);
            fragmentPic.setUploadBeans(pictures);
            EventBus.getDefault().post(fragmentPic);
        }
    }

    /**
     * Shows the picker sheet at the bottom, full screen width and 250 dp high, anchored on a
     * freshly inflated view. The window is dimmed to 0.7 alpha while it is open, and
     * restoreWindowAlpha undoes that on dismiss.
     */
    public final void showPickPopup() {
        @SuppressLint("InflateParams") View anchaoView = LayoutInflater
                .from(getContext()).inflate(2131427536,
                        null);
        View contentView = View.inflate(getContext(),
                2131427582, null);
        Button btnCamera = (Button) contentView
                .findViewById(2131230909);
        Button btnPiz = (Button) contentView
                .findViewById(2131230908);
        Button btnPh5 = (Button) contentView
                .findViewById(2131230910);
        Button btnCancel = (Button) contentView
                .findViewById(2131230907);
        View line_ph5 = contentView.findViewById(2131234207);
        // The cancel button and one divider are hidden; the sheet closes on an outside touch
        // because it is focusable and outside-touchable.
        btnCancel.setVisibility(View.GONE);
        line_ph5.setVisibility(View.GONE);
        int width = Objects.requireNonNull(getContext()).getResources().getDisplayMetrics().widthPixels;
        // 创建PopupWindow实例
        final PopupWindow pop = new PopupWindow(contentView, width,
                DensityUtil.dp2px(getContext(), 250f));
        pop.setAnimationStyle(2131755011);
        WindowManager.LayoutParams lp = ((Activity) getContext())
                .getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAtLocation(anchaoView, Gravity.BOTTOM | Gravity.START,
                0, 0);
        // All three buttons share one handler, which tells them apart by view id.
        View.OnClickListener listener = v -> onPickOptionClicked(pop, v);
        btnCamera.setOnClickListener(listener);
        btnPiz.setOnClickListener(listener);
        btnPh5.setOnClickListener(listener);
        pop.setOnDismissListener(() -> restoreWindowAlpha());
    }

    //选择图片的底部弹窗
    private void onPickOptionClicked(PopupWindow pop, View v) {
        // Camera and album act at once when checkPermission returns true; otherwise the action is
        // repeated from onRequestPermissionsResult after the grant. Whichever button was pressed,
        // the popup is dismissed afterwards.
        switch (v.getId()) {
            //相机
            case 2131230909:
                if (PermissionHelper.checkPermission(getActivity(),
                        Manifest.permission.CAMERA, 1)) {
                    try {
                        if(isPickAfterPermission){
                            // In video mode the camera records video; in photo mode the camera
                            // result comes back as request 1.
                            captureVideo();
                        }else{
                            PhotoPicker.openCamera((FragmentActivity) getContext(), 1);
                        }
                    } catch (Exception e) {
                        ToastUtil.showError(getContext(), "无法打开相机");
                    }
                }
                break;
            //相册
            case 2131230908:
                if (PermissionHelper.checkPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE, 2)) {
                    if(isPickAfterPermission){
                        openVideoPicker();
                    }else{
                        // Same album limit as in onRequestPermissionsResult: 17 minus pickOffset
                        // minus the tiles filled from pickOffset on.
                        int imageCount = 0;
                        for (int i = pickOffset; i < pictures.size(); i++) {
                            if (!TextUtils.isEmpty(pictures.get(i).getUrl())) {
                                imageCount++;
                            }
                        }
                        PhotoPicker.openAlbum((FragmentActivity) getContext(), 17 - pickOffset - imageCount, 2);
                    }
                }
                break;
            default:
                break;
        }
        pop.dismiss();
    }
    //恢复窗口透明
    private void restoreWindowAlpha() {
        // Sets the host window back to full opacity after the popup had dimmed it.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow()
                .getAttributes();
        lp.alpha = 1f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    /**
     * Asks the camera app for high quality video, limited to 60 seconds; the recording comes back
     * as request 5.
     */
    public final void captureVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startActivityForResult(intent, 5);

    }
}
