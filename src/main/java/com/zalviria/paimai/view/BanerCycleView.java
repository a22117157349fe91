/*
 * Feeds a list of image URLs into the shared cycle pager as the home banner. Looping is turned on
 * in the constructor, so pages move on by themselves. setImageResources copies the URLs and sets
 * the page count; after that, each page built by the base class is an ImageView that the listener
 * fills through displayImage, and page taps go to onImageClick. setImageResources must be called
 * before any page can be bound.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The home page banner: image pages moving on by themselves, each shown by displayImage. */
public class BanerCycleView extends BaseCycleView {

    public interface ImageCycleViewListener {
        void displayImage(String imageUrl, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    private final List<String> imageUrls = new ArrayList<>();
    private ImageCycleViewListener listener;

    public BanerCycleView(Context context) {
        this(context, null);
    }

    public BanerCycleView(Context context, AttributeSet attrs) {
        // true turns on the automatic move to the next page.
        super(context, attrs, true);
    }

    public void setImageResources(List<String> imageUrls, ImageCycleViewListener listener) {
        this.imageUrls.clear();
        // The URLs are copied, so later changes to the caller's list do not alter the pages
        // already shown.
        this.imageUrls.addAll(imageUrls);
        this.listener = listener;
        setPageCount(this.imageUrls.size());
    }

    @Override
    protected void bindPage(int position, View page) {
        // The cast holds because this class keeps the base createPage, which always returns an
        // ImageView.
        listener.displayImage(imageUrls.get(position), (ImageView) page);
    }

    @Override
    protected void onPageClick(int position, View page) {
        listener.onImageClick(position, page);
    }
}
