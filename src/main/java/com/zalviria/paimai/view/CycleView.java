/*
 * Shows pictures and videos in the shared cycle pager, with looping off. setData copies the items
 * and sets the page count. Each page is a VideoView when its URL contains ".mp4" and a fitted
 * ImageView otherwise. Both kinds go to the listener, first through onItemInstantiated and then
 * through loadItem with that URL. A delete button in the top-right corner is hidden until
 * setShowDelete(true), and reports the page that is showing. Page changes go to onPageSelected,
 * and taps on pages do nothing.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CycleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture and video viewer: one page per item (a VideoView for an .mp4 url, an ImageView
 * otherwise), each filled by loadItem. With setShowDelete(true) a delete button asks the listener
 * to delete the current item.
 */
public class CycleView extends BaseCycleView {

    public interface OnCycleListener {
        void loadItem(String url, View itemView);

        void onDeleteClicked(int position);

        void onPageSelected(int position);

        void onItemInstantiated(int position, View itemView);
    }

    private final List<CycleBean> items = new ArrayList<>();
    private final TextView deleteButton;
    private OnCycleListener listener;

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        setBackgroundColor(Color.BLACK);
        deleteButton = new TextView(context);
        deleteButton.setText(R.string.cycle_delete);
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(deleteButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        // Hidden by default; setShowDelete turns it on.
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                // Reports the position of the page on screen; removing the item and calling
                // setData again is left to the listener.
                listener.onDeleteClicked(viewPager.getCurrentItem());
            }
        });
    }

    public void setShowDelete(boolean show) {
        deleteButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setData(List<CycleBean> data, OnCycleListener listener) {
        items.clear();
        // A null list gives zero pages.
        if (data != null) {
            items.addAll(data);
        }
        this.listener = listener;
        setPageCount(items.size());
    }

    private String urlAt(int position) {
        // A null item or null URL becomes the empty string, so callers can use contains without a
        // null check.
        String url = items.get(position) == null ? null : items.get(position).getUrl();
        return url == null ? "" : url;
    }

    @Override
    protected View createPage(int position) {
        // Matches anywhere in the URL, so "clip.mp4?t=1" also gets a VideoView.
        if (urlAt(position).contains(".mp4")) {
            return new VideoView(getContext());
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    protected void bindPage(int position, View page) {
        // The listener sees the new view before loading starts, for example to keep a reference to
        // a VideoView.
        listener.onItemInstantiated(position, page);
        listener.loadItem(urlAt(position), page);
    }

    @Override
    protected void onPageClick(int position, View page) {
    }

    @Override
    protected void onPageChanged(int position) {
        // Checked because a page change can come before setData has set a listener.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
}
