package com.zalviria.paimai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** A swipeable row of pictures; each page is shown by loadImage and reports its clicks. */
public class VideoAndImageCycleView extends BaseCycleView {

    public interface ImageCycleViewListener {
        void loadImage(String url, ImageView imageView);

        void onItemClick(int position, View imageView);
    }

    private final List<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;

    public VideoAndImageCycleView(Context context) {
        this(context, null);
    }

    public VideoAndImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setData(List<String> urls, ImageCycleViewListener listener) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        this.listener = listener;
        setPageCount(this.urls.size());
    }

    @Override
    protected void bindPage(int position, View page) {
        listener.loadImage(urls.get(position), (ImageView) page);
    }

    @Override
    protected void onPageClick(int position, View page) {
        listener.onItemClick(position, page);
    }
}
