/*
 * Full-screen viewer for one image whose URL or path arrives in the intent extra "path". Glide
 * loads it into a zoomable PhotoView with a placeholder, and a tap on the photo closes the screen.
 */
package com.zalviria.paimai.activity.mine.money;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.photoviewlibs.PhotoView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

/**
 * 查收转账图片
 */
public class LookTransferActivity extends MVPBaseActivity {

    public PhotoView photoView;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_transfer);
        photoView = findViewById(R.id.photoView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        photoView.setLayoutParams(layoutParams);
        // A single tap on the photo finishes the activity and returns to the caller.
        photoView.setOnPhotoTapListener((view, x, y) -> finish());
        String path = getIntent().getStringExtra("path");

        // The placeholder is set as the manager's default options before load, so this load uses
        // it while the image arrives.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.empty_custom_150px);
        RequestManager requestManager = Glide.with(this);
        requestManager.setDefaultRequestOptions(options);
        requestManager.load(path).into(photoView);
    }
}
