/*
 * Shows a paged gallery of image URLs with a caption badge in the bottom-end corner and an
 * optional video thumbnail in the bottom-start corner. setImageResources copies both lists, hands
 * the page count to the base pager and refreshes the caption. From then on one ImageListener loads
 * every page image and receives every tap, on a page or on the video thumbnail. The caption is
 * rebuilt on each page change from the two lists, which share positions but may differ in length.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's pictures, one page each (shown by loadImage), with the page's description and number
 * in the corner. With setShowPlayImg(true) a video cover with a play button sits over the pager;
 * tapping it reports the play button to onItemClick.
 */
public class ImageCycleView extends BaseCycleView {

    /**
     * Must be given through setImageResources before any page is bound or tapped, since both page
     * hooks call it without a null check.
     */
    public interface ImageListener {
        void onItemClick(int position, View imageView);

        void loadImage(String path, ImageView imageView);
    }

    public final ImageView videoCoverImg;
    public final ImageView playImg;
    private final FrameLayout videoLayout;
    private final TextView descText;
    /**
     * Private copies, so later changes to the caller's lists do not affect paging; positions line
     * up between the two lists.
     */
    private final List<String> descList = new ArrayList<>();
    private final List<String> urlList = new ArrayList<>();
    private ImageListener listener;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        descText = new TextView(context);
        descText.setTextColor(Color.WHITE);
        // Translucent black behind white text keeps the counter readable over any photo.
        descText.setBackgroundColor(Color.parseColor("#66000000"));
        descText.setPadding(dp(8), dp(2), dp(8), dp(2));
        LayoutParams descLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        descLp.setMargins(0, 0, dp(10), dp(10));
        addView(descText, descLp);

        videoLayout = new FrameLayout(context);
        videoCoverImg = new ImageView(context);
        videoCoverImg.setId(View.generateViewId());
        videoCoverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoLayout.addView(videoCoverImg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playImg = new ImageView(context);
        playImg.setId(View.generateViewId());
        playImg.setImageResource(android.R.drawable.ic_media_play);
        videoLayout.addView(playImg, new LayoutParams(dp(32), dp(32), Gravity.CENTER));
        LayoutParams videoLp = new LayoutParams(dp(96), dp(64), Gravity.BOTTOM | Gravity.START);
        videoLp.setMargins(dp(10), 0, 0, dp(10));
        addView(videoLayout, videoLp);
        videoLayout.setVisibility(GONE);
        // Cover and button share one handler that reports the pager's current item with playImg as
        // the view, so onItemClick can tell a video tap from a page tap by the view it receives.
        View.OnClickListener play = v -> {
            if (listener != null) {
                listener.onItemClick(viewPager.getCurrentItem(), playImg);
            }
        };
        videoCoverImg.setOnClickListener(play);
        playImg.setOnClickListener(play);
    }

    public void setShowPlayImg(boolean show) {
        videoLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageResources(List<String> descList, List<String> urlList, ImageListener listener) {
        this.descList.clear();
        if (descList != null) {
            this.descList.addAll(descList);
        }
        this.urlList.clear();
        if (urlList != null) {
            this.urlList.addAll(urlList);
        }
        this.listener = listener;
        // The page count follows the URLs only, and extra descriptions are ignored. Calling
        // onPageChanged(0) here refreshes the caption, which also hides it when the list is empty.
        setPageCount(this.urlList.size());
        onPageChanged(0);
    }

    @Override
    protected void bindPage(int position, View page) {
        // The cast requires every page view to be an ImageView.
        listener.loadImage(urlList.get(position), (ImageView) page);
    }

    @Override
    protected void onPageClick(int position, View page) {
        listener.onItemClick(position, page);
    }

    @Override
    protected void onPageChanged(int position) {
        if (urlList.isEmpty()) {
            descText.setVisibility(GONE);
            return;
        }
        // A missing or null description falls back to the bare counter: with descList ["Front"]
        // and three URLs, page 0 reads "Front  1/3" and page 2 reads "3/3".
        String desc = position < descList.size() && descList.get(position) != null ? descList.get(position) + "  " : "";
        descText.setText(desc + (position + 1) + "/" + urlList.size());
        descText.setVisibility(VISIBLE);
    }
}
