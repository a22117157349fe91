/*
 * Shows a report's pictures full screen on a black background, using the shared cycle pager with
 * looping off. setImageResources copies the full-size and thumbnail lists and makes one page per
 * entry of the longer list. bindPage picks the full-size URL for a page, falls back to its
 * thumbnail, and passes the result to the listener's loadImage. Taps go to did_select_item and
 * page changes to onPageSelected. The back button is public so the caller can attach its own
 * click.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen viewer of a report's pictures: one page per picture (its full-size source,
 * or its thumbnail when there is none), a back button in the top corner, and page changes and
 * taps reported to the listener.
 */
public class CarReportImageCycleView extends BaseCycleView {

    public interface CycleViewListener {
        void did_select_item(int position, View view);

        void loadImage(String pic, ImageView imageView);

        void onPageSelected(int position);
    }

    public final ImageView backButton;
    private final List<String> thumbList = new ArrayList<>();
    private final List<String> srcList = new ArrayList<>();
    private CycleViewListener listener;

    public CarReportImageCycleView(Context context) {
        this(context, null);
    }

    public CarReportImageCycleView(Context context, AttributeSet attrs) {
        // false keeps the pages still until the user swipes.
        super(context, attrs, false);
        setBackgroundColor(Color.BLACK);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Added after the pager and dots, so it is drawn on top of the pictures.
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    public void setImageResources(List<String> thumbList, List<String> srcList, CycleViewListener listener) {
        this.thumbList.clear();
        // A null list counts as empty.
        if (thumbList != null) {
            this.thumbList.addAll(thumbList);
        }
        this.srcList.clear();
        if (srcList != null) {
            this.srcList.addAll(srcList);
        }
        this.listener = listener;
        // The longer list decides the count: 2 full-size URLs and 3 thumbnails give 3 pages.
        setPageCount(Math.max(this.srcList.size(), this.thumbList.size()));
    }

    @Override
    protected View createPage(int position) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER shows the whole picture, letterboxed on the black background.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    protected void bindPage(int position, View page) {
        // A page past the end of the full-size list, or with a null or empty entry, uses its
        // thumbnail; with srcList ["", "b"], page 0 loads thumbList[0].
        String src = position < srcList.size() ? srcList.get(position) : null;
        if (src == null || src.isEmpty()) {
            // When neither list has an entry for the page, the fixed "no_pic" value is handed to
            // loadImage.
            src = position < thumbList.size() ? thumbList.get(position) : "no_pic";
        }
        listener.loadImage(src, (ImageView) page);
    }

    @Override
    protected void onPageClick(int position, View page) {
        listener.did_select_item(position, page);
    }

    @Override
    protected void onPageChanged(int position) {
        // Checked because a page change can come before setImageResources has set a listener.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
}
