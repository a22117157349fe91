/*
 * Shows a car's pictures in a non-looping ImageCycleView with an optional video play button.
 * Factory methods store the inputs in fields and, except for newInstanceWithImages, also in the
 * arguments Bundle. onCreateView reloads the fields from that Bundle, binds the view and
 * configures the carousel. Taps open the video activity or a full image viewer, and the viewer
 * type depends on whether carId is set. Image URLs lose everything from an "?OSSAccessKeyId"
 * marker onward before they are shown or passed on as the tapped path.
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

/**
 * 轮播车辆图片
 */
public class CarDetaiImgFragment extends MVPBaseFragment {
    /**
     * Bound in bindViews; setupImageCycle dereferences it, so bindViews has to run first.
     */
    public ImageCycleView imageCycleView;
    /**
     * Image URLs in carousel order; a single "no_pic" entry means there are no pictures.
     */
    public ArrayList<String> urlList;
    /**
     * Forwarded unchanged as "vedio_url"; the play button depends on the separate videoUrl field.
     */
    public String vedioUrl;
    public ArrayList<String> imageDescList;
    public String detectionId;
    public String reDetectionId;
    /**
     * Chooses the viewer title when carId is empty (0 gives the picture title, anything else the
     * documents title) and is forwarded as "pos".
     */
    public int pos;
    public String title;
    public String videoUrl;
    /**
     * A non-empty value sends image taps to CarDetailImageActivity instead of CarImageActivity.
     */
    public String carId;


    /**
     * All values are stored in fields and also written to the arguments Bundle.
     */
    public static CarDetaiImgFragment newInstanceFull(int pos, String vedioUrl, String title, String detectionId, String reDetectionId, String carId,ArrayList<String> descList,ArrayList<String> imageList) {
        // The Bundle keys "descList" and "imageList" must match the keys read back in
        // onCreateView.
        CarDetaiImgFragment fragment = new CarDetaiImgFragment();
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
        args.putStringArrayList("descList", descList);
        args.putStringArrayList("imageList", imageList);
        fragment.setArguments(args);
        return fragment;
    }

    public static CarDetaiImgFragment newInstanceWithImages(int pos, String title, ArrayList<String> descList, ArrayList<String> imageList){
        // Sets fields only and attaches no arguments, so getArguments() is null and onCreateView
        // keeps these field values.
        CarDetaiImgFragment fragment=new CarDetaiImgFragment();
        fragment.imageDescList=descList;
        fragment.pos=pos;
        fragment.urlList=imageList;
        fragment.title = title;

        return fragment;
    }

    public static CarDetaiImgFragment newInstanceForVideo(String videoUrl, String carId) {
        // Starts with empty lists, so the carousel has no images. Because "pos" is absent,
        // onCreateView reads 0 for it, and the missing string keys read back as null.
        CarDetaiImgFragment fragment = new CarDetaiImgFragment();
        fragment.videoUrl = videoUrl;
        fragment.carId = carId;
        fragment.urlList = new ArrayList<>();
        fragment.imageDescList = new ArrayList<>();
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        args.putString("carId", carId);
        args.putStringArrayList("descList", fragment.imageDescList);
        args.putStringArrayList("imageList", fragment.urlList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar is switched to its non-light style each time this view is created.
        View view = inflater.inflate(R.layout.fragment_car_detail_gaikuang_image, container, false);
        StatusBarHelper.setStatusBarLight(getActivity(),false);
        Bundle args = getArguments();
        // Overwrites every field from the Bundle when one exists; for keys that were never put,
        // getString returns null and getInt returns 0.
        if (args != null) {
            pos = args.getInt("pos");
            vedioUrl = args.getString("vedioUrl");
            title = args.getString("title");
            detectionId = args.getString("detectionId");
            reDetectionId = args.getString("reDetectionId");
            carId = args.getString("carId");
            videoUrl = args.getString("videoUrl");
            imageDescList = args.getStringArrayList("descList");
            urlList = args.getStringArrayList("imageList");
        }
        // bindViews must come before setupImageCycle because the latter uses imageCycleView.
        bindViews(view);
        setupImageCycle();
        return view;
    }

    public final void bindViews(View view) {
        imageCycleView = view.findViewById(R.id.fragment_car_detail_gaikuang_image_cycle_view);
    }
    /**
     * Builds the carousel: it shows the play button and loads its cover only when videoUrl is
     * non-empty, turns looping off, and hands both lists and the click/load listener to the view.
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
                // Taps on the play image go to the video screen; taps on any other view are
                // treated as image taps.
                if (imageView.getId() == imageCycleView.playImg.getId()) {
                    if (TextUtils.isEmpty(videoUrl)) {
                        ToastUtil.show(getContext(), "视频不存在");
                    } else {
                        Intent intent = new Intent(getActivity(), CarVideoAndPicActivity.class);
                        intent.putExtra("car_id", carId);
                        intent.putExtra("type", "2");
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("positionTitle", videoUrl);
                        // Position 0 is passed as item 0 and every other position as 1, so a tap
                        // at position 3 also opens item 1.
                        if (position == 0) {
                            intent.putExtra("item", position);
                        } else {
                            intent.putExtra("item", 1);
                        }
                        startActivity(intent);
                    }
                } else {
                    // A null list, an empty list, or a list holding only "no_pic" shows a toast
                    // and opens nothing.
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
                    // Cuts the URL at the marker, e.g. "a.jpg?OSSAccessKeyId=x&Signature=y"
                    // becomes "a.jpg"; without the marker the whole string is kept as sz[0].
                    String[] sz = positionPath.split("\\?OSSAccessKeyId");
                    if (sz.length > 0) {
                        positionPath = sz[0];
                    }
                    Intent intent;
                    // Without a carId, CarImageActivity gets a title chosen by pos plus the
                    // description list; with one, CarDetailImageActivity gets the car id.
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
                    // Only the tapped path is trimmed; url_list still carries the full URLs.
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
                // An empty path returns without touching the ImageView, so it keeps whatever it
                // showed before.
                if (StringUtil.isEmpty(path)) return;
                LogUtils.d("车辆图片 path = " + path);
                RequestOptions options=new RequestOptions();
                options.placeholder(R.drawable.default_bg);
                // A "no_pic" entry sets the no-image drawable as background instead of loading
                // anything; any other path has the marker suffix removed and is loaded by Glide
                // with default_bg as placeholder.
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
                    imageView.setBackground(getResources().getDrawable(R.drawable.default_no_image));
                }
            }
        };
        imageCycleView.setShowPlayImg(isShowPlay);
        imageCycleView.setCycle_T(ImageCycleView.CycleType.CYCLE_VIEW_NORMAL);
        // Descriptions and URLs are passed as two parallel lists.
        imageCycleView.setImageResources(imageDescList,urlList, imageCycleViewListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
