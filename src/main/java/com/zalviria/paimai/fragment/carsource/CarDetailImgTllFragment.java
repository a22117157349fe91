/*
 * Displays a car's images in a non-looping ImageCycleView, with a play button when a video URL is
 * present. The two factories put their inputs into fields and into the arguments Bundle under
 * "imageDescList" and "urlList". onCreateView restores the fields from those arguments before
 * inflating and configuring the carousel. The carousel listener routes play-button taps to the
 * video screen and image taps to one of two image viewers, depending on carId. It also trims URLs
 * at an "?OSSAccessKeyId" marker before display and before passing on the tapped path.
 */
package com.zalviria.paimai.fragment.carsource;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CarDetailImageActivity;
import com.zalviria.paimai.activity.carsource.CarImageActivity;
import com.zalviria.paimai.activity.carsource.CarVideoAndPicActivity;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.ImageCycleView;

import java.util.ArrayList;

import unnamed.AppNavigator;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import unnamed.StatusBarHelper;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class CarDetailImgTllFragment extends MVPBaseFragment {
    /**
     * Assigned by bindViews and used by setupImageCycle, so bindViews has to run first.
     */
    public ImageCycleView imageCycleView;
    public ArrayList<String> urlList;
    /**
     * Passed through as "vedio_url" only; whether the play button appears depends on videoUrl.
     */
    public String vedioUrl;
    public ArrayList<String> imageDescList;
    public String detectionId;
    public String reDetectionId;
    /**
     * With an empty carId, 0 selects the picture viewer title and any other value the documents
     * title.
     */
    public int pos;
    public String title;
    public String videoUrl;
    public String carId;


    /**
     * All values are stored in fields and also written to the arguments Bundle.
     */
    public static CarDetailImgTllFragment newInstanceFull(int pos, String vedioUrl, String title, String detectionId, String reDetectionId, String carId, ArrayList<String> descList, ArrayList<String> imageList) {
        // The list keys here differ from the other carousel fragment's keys and must match those
        // read in onCreateView.
        CarDetailImgTllFragment fragment = new CarDetailImgTllFragment();
        fragment.imageDescList=descList;
        fragment.pos = pos;
        fragment.vedioUrl = vedioUrl;
        fragment.urlList=imageList;
        fragment.title = title;
        fragment.detectionId = detectionId;
        fragment.reDetectionId = reDetectionId;
        fragment.carId = carId;
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("vedioUrl", vedioUrl);
        args.putString("title", title);
        args.putString("detectionId", detectionId);
        args.putString("reDetectionId", reDetectionId);
        args.putString("carId", carId);
        args.putStringArrayList("imageDescList", descList);
        args.putStringArrayList("urlList", imageList);
        fragment.setArguments(args);
        return fragment;
    }

    public static CarDetailImgTllFragment newInstanceForVideo(String videoUrl, String carId) {
        // No images are set, and "pos" is not stored, so onCreateView reads it back as 0.
        CarDetailImgTllFragment fragment = new CarDetailImgTllFragment();
        fragment.videoUrl = videoUrl;
        fragment.carId = carId;
        fragment.urlList = new ArrayList<>();
        fragment.imageDescList = new ArrayList<>();
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        args.putString("carId", carId);
        args.putStringArrayList("imageDescList", fragment.imageDescList);
        args.putStringArrayList("urlList", fragment.urlList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The Bundle replaces every field; keys that were not written come back as null strings
        // and 0 for pos.
        if (args != null) {
            pos = args.getInt("pos");
            vedioUrl = args.getString("vedioUrl");
            title = args.getString("title");
            detectionId = args.getString("detectionId");
            reDetectionId = args.getString("reDetectionId");
            carId = args.getString("carId");
            videoUrl = args.getString("videoUrl");
            imageDescList = args.getStringArrayList("imageDescList");
            urlList = args.getStringArrayList("urlList");
        }
        View view = inflater.inflate(R.layout.fragment_car_detail_gaikuang_image, container, false);
        StatusBarHelper.setStatusBarLight(getActivity(),false);
        // Order matters: setupImageCycle reads imageCycleView, which bindViews assigns.
        bindViews(view);
        setupImageCycle();
        return view;
    }

    public final void bindViews(View view) {
        imageCycleView = view.findViewById(R.id.fragment_car_detail_gaikuang_image_cycle_view);
    }
    /**
     * Loads the video cover and enables the play button only for a non-empty videoUrl, then
     * installs the listener and both lists with looping disabled.
     */
    public void setupImageCycle() {
        boolean isShowPlay = false;
        if (StringUtil.isNotEmpty(videoUrl)) {
            isShowPlay = true;
            AppNavigator.loadVideoCover(getActivity(), imageCycleView.videoCoverImg, videoUrl);
        }

        imageCycleView.setLoop(false);
        ImageCycleView.ImageListener imageCycleViewListener = new ImageCycleView.ImageListener() {
            @Override
            public void onItemClick(int position, View imageView) {
                // The tapped view is compared with the play image by id to decide between video
                // and image handling.
                if (imageView.getId() == imageCycleView.playImg.getId()) {
                    if (TextUtils.isEmpty(videoUrl)) {
                        ToastUtil.show(getContext(), "视频不存在");
                    } else {
                        Intent intent = new Intent(getActivity(), CarVideoAndPicActivity.class);
                        intent.putExtra("car_id", carId);
                        intent.putExtra("type", "2");
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("positionTitle", videoUrl);
                        // Any nonzero position is collapsed to item 1, e.g. position 2 yields 1
                        // and position 0 yields 0.
                        if (position == 0) {
                            intent.putExtra("item", position);
                        } else {
                            intent.putExtra("item", 1);
                        }
                        startActivity(intent);
                    }
                } else {
                    // A lone "no_pic" entry counts as no images, the same as a null or empty list.
                    if (urlList == null || urlList.size() == 0 ||
                            (urlList.size() == 1 && "no_pic".equals(urlList.get(0)))) {
                        ToastUtil.show(getActivity(), "暂无图片");
                        return;
                    }
                    String positionPath = urlList.get(position);
                    if (!StringUtil.isNotEmpty(positionPath)) {
                        ToastUtil.show(getActivity(), "图片不存在");
                        return;
                    }
                    // Keeps the part before the marker, e.g. "b.png?OSSAccessKeyId=k" becomes
                    // "b.png"; a URL without it stays whole.
                    String[] sz = positionPath.split("\\?OSSAccessKeyId");
                    if (sz.length > 0) {
                        positionPath = sz[0];
                    }
                    Intent intent;
                    // The viewer depends on carId: without it, CarImageActivity with a pos-based
                    // title and descriptions; with it, CarDetailImageActivity with car_id.
                    if(TextUtils.isEmpty(carId)){
                        intent = new Intent(getActivity(), CarImageActivity.class);
                        if(pos==0){
                            intent.putExtra("url_title","图片");
                        }else{
                            intent.putExtra("url_title","手续");
                        }
                        intent.putExtra("imageDescList",imageDescList);

                    }else{
                        intent = new Intent(getActivity(), CarDetailImageActivity.class);
                        intent.putExtra("car_id",carId);
                    }
                    intent.putExtra("positionTitle", positionPath);
                    LogUtils.d("当前点击的图片的路径 = " + positionPath);
                    intent.putExtra("title", title);
                    // The list goes out untrimmed, while positionTitle holds the trimmed path.
                    intent.putExtra("url_list", urlList);
                    intent.putExtra("vedio_url", vedioUrl);
                    intent.putExtra("detection_id", detectionId);
                    intent.putExtra("pos", pos);
                    intent.putExtra("re_detection_id", reDetectionId);
                    startActivity(intent);
                }
            }

            @SuppressLint({"UseCompatLoadingForDrawables","CheckResult"})
            @Override
            public void loadImage(String path, ImageView imageView) {
                // Nothing is loaded for an empty path.
                if (StringUtil.isEmpty(path)) return;
                LogUtils.d("车辆图片 path = " + path);
                RequestOptions options=new RequestOptions();
                options.placeholder(com.zalviria.paimai.R.drawable.default_bg);
                // The "no_pic" placeholder entry gets the no-image background; a real URL is
                // trimmed and loaded through Glide with a placeholder.
                if (!"no_pic".equals(path)) {
                    String[] sz = path.split("\\?OSSAccessKeyId");
                    if (sz.length > 0) {
                        path = sz[0];
                    }
                    RequestManager gl = Glide.with(getActivity());
                    gl.setDefaultRequestOptions(options);
                    gl.load(path)
                            .into(imageView);
                } else {
                    imageView.setBackground(getResources().getDrawable(com.zalviria.paimai.R.drawable.default_no_image));
                }
            }
        };
        imageCycleView.setShowPlayImg(isShowPlay);
        imageCycleView.setCycle_T(ImageCycleView.CycleType.CYCLE_VIEW_NORMAL);
        // Both lists go to the view side by side, descriptions first.
        imageCycleView.setImageResources(imageDescList,urlList, imageCycleViewListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
